/*
 * Stores the app's SQLite lesson database and answers queries against it. It places the database
 * file in the app's databases folder, opens it, and reads lessons, sentences, audio timings,
 * practice questions, vocabulary pages, search results and a word of the day; it also inserts,
 * updates, lists and deletes user notes. A caller runs createDatabaseIfNotExists, or
 * updateDatabaseIfExists to replace the file from the expansion zip, then openDB, then queries,
 * then CloseDB. Every query and note method goes through the shared m_sqlDataBaseObj. Many queries
 * build their SQL from CommonStaticFunction.GetSelectedLangage(), sometimes as a column name and
 * sometimes as a value. Query methods flatten cursor rows into lists, often with several columns
 * as consecutive entries, and they swallow SQLException and return what they had built.
 */
package com.evbevex.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.CommonConstraint.CommonStaticFunction;
import com.CommonConstraint.CommonStrings;
import com.CommonConstraint.TraceActivity;
import com.BrabeVo.R;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainDatabase {

	/**
	 * Shared handle used by every query and note method; it stays null until openDB succeeds, and
	 * CloseDB closes it.
	 */
	private SQLiteDatabase m_sqlDataBaseObj = null;
	/**
	 * Context used for the raw resources and for opening the database by name.
	 */
	private Context m_contextObj = null;
	/**
	 * Instance field initializers run before this body, so DB_NAME already holds the file name
	 * here. DB_PATH is replaced by the folder that getDatabasePath reports, plus a trailing slash,
	 * so the copy methods write the same file that openDB later opens by name.
	 */
	public MainDatabase(Context ctx) {
		m_contextObj = ctx;
		DB_PATH = ctx.getDatabasePath(DB_NAME).getParent() + "/";
	}

	/**
	 * Only an initial value; the constructor always overwrites it.
	 */
	private String DB_PATH = "/data/data/"+CommonStrings.StringCommonPkg+"/databases/";
	private String DB_NAME = "New26Jan.sqlite";

	/**
	 * Copies the bundled database into DB_PATH only when the folder or the file is missing, and
	 * leaves an existing file untouched. mkdir creates just the last folder level, so the parent
	 * of DB_PATH must already exist.
	 */
	public  void createDatabaseIfNotExists(Context context)throws IOException {
		InputStream myInput;
		File dir = new File(DB_PATH);
		File file = new File(DB_PATH+DB_NAME);
		boolean doUpgrade = false;

		// Starts true and is cleared when the folder or the file is missing; that is what triggers
		// the copy below.
		boolean isFileExists = true;
		if(!dir.exists()){
			dir.mkdir();
			isFileExists = false;
		}
		else if(!file.exists())
		{

			isFileExists = false;
		}
		else
		{
			doUpgrade=false;
			if(doUpgrade)
			{
				file.delete();
				isFileExists = false;				
			}			

		}


		if(!isFileExists)
		{
			TraceActivity.writeActivity("Database is created....");
			String outFileName = DB_PATH + DB_NAME;
			OutputStream databaseOutputStream = new FileOutputStream(outFileName);
			// 1 KB buffer; each write uses only the byte count that read returned, so a short
			// final read adds no stale bytes.
			byte[] buff = new byte[1024];
			int length = 0;
			// The database is shipped split into eight raw resources; join them in order
			myInput = m_contextObj.getResources().openRawResource(R.raw.android1);
			while ((length = myInput.read(buff)) != -1) {
				databaseOutputStream.write(buff, 0, length);
			}
			myInput.close();

			myInput = m_contextObj.getResources().openRawResource(R.raw.android2);
			while ((length = myInput.read(buff)) != -1) {
				databaseOutputStream.write(buff, 0, length);
			}
			myInput.close();

			myInput = m_contextObj.getResources().openRawResource(R.raw.android3);
			while ((length = myInput.read(buff)) != -1) {
				databaseOutputStream.write(buff, 0, length);
			}
			myInput.close();

			myInput = m_contextObj.getResources().openRawResource(R.raw.android4);
			while ((length = myInput.read(buff)) != -1) {
				databaseOutputStream.write(buff, 0, length);
			}
			myInput.close();

			myInput = m_contextObj.getResources().openRawResource(R.raw.android5);
			while ((length = myInput.read(buff)) != -1) {
				databaseOutputStream.write(buff, 0, length);
			}
			myInput.close();

			myInput = m_contextObj.getResources().openRawResource(R.raw.android6);
			while ((length = myInput.read(buff)) != -1) {
				databaseOutputStream.write(buff, 0, length);
			}
			myInput.close();

			myInput = m_contextObj.getResources().openRawResource(R.raw.android7);
			while ((length = myInput.read(buff)) != -1) {
				databaseOutputStream.write(buff, 0, length);
			}
			myInput.close();

			myInput = m_contextObj.getResources().openRawResource(R.raw.android8);
			while ((length = myInput.read(buff)) != -1) {
				databaseOutputStream.write(buff, 0, length);
			}




			myInput.close();
			// Flushing and closing happen after the eighth part, so the file is complete before
			// openDB can use it.
			databaseOutputStream.flush();
			databaseOutputStream.close();
		}
	}

	/**
	 * Opens the expansion zip entry first: a missing expansion file or entry throws and keeps the
	 * database. Only then is the database deleted and rewritten from the entry; a read error
	 * reaches the caller.
	 */
	public  void updateDatabaseIfExists(Context context)throws IOException {

		InputStream myInput=new ZipResourceFile(CommonStrings.ZipPath).getInputStream("Database/hellohello.sqlite");
		if(myInput==null)
			throw new FileNotFoundException("Database/hellohello.sqlite");
		File file = new File(DB_PATH+DB_NAME);
		file.delete();

		String outFileName = DB_PATH + DB_NAME;
		OutputStream databaseOutputStream = new FileOutputStream(outFileName);


		// The finally closes both streams whether or not the copy loop throws, and the exception
		// still reaches the caller.
		try{ 
			byte[] buff = new byte[1024];
			int length = 0;
			while ((length = myInput.read(buff)) != -1) {
				databaseOutputStream.write(buff, 0, length);
			}
		}
		finally{
			myInput.close();
			databaseOutputStream.flush();
			databaseOutputStream.close();
		}
	}	

	/**
	 * Opens DB_NAME through the context, which resolves the name inside the app's databases
	 * folder, the folder the copy methods fill. It must run before any query. Exceptions are
	 * caught and ignored here.
	 */
	public void openDB(){

		try{
			m_sqlDataBaseObj=m_contextObj.openOrCreateDatabase(DB_NAME, Context.MODE_WORLD_READABLE, null);
		}catch(Exception e){
		}
	}

	/**
	 * Closes the shared handle; any exception, including one from a call before openDB, is
	 * ignored.
	 */
	public void CloseDB(){

		try{
			m_sqlDataBaseObj.close();
		}catch(Exception e){
		}
	}	
	/**
	 * Reads the hhContent column whose name is the selected language, so each hhContent row gives
	 * one label in that language.
	 */
	public ArrayList<String> getTopFlag() {

		ArrayList<String> ButtonList = new ArrayList<String>();
		String Language = CommonStaticFunction.GetSelectedLangage(); 

		String SqlQuery = "select " + Language + "  from hhContent";

		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getTopFlag : " + SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				// The loop runs getCount times after moveToFirst, so zero rows means nothing is
				// read and an empty list comes back. Most readers below use the same count-driven
				// pattern.
				int loop = dbCursor.getCount();				
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					ButtonList.add(dbCursor.getString(0));
					dbCursor.moveToNext();
				}
				// The cursor is closed here and again in finally; the finally covers the path
				// where getString throws.
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}
		return ButtonList;
	}


	/**
	 * Returns the Aboutus value from the selected language's hhLanguageMasterList row. With
	 * several rows the last one wins; with none the result stays null.
	 */
	public String getAboutData() {
		String AboutHtml = null;

		String SqlQuery = "select Aboutus from hhLanguageMasterList where Language  ='"+ CommonStaticFunction.GetSelectedLangage()+"'";
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getAboutData : " + SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();				
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					AboutHtml = dbCursor.getString(0);
					dbCursor.moveToNext();
				}
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}

		return AboutHtml;

	}

	/**
	 * Returns one lesson title per hhLessonMaster row for the selected language and the given
	 * Level, in LessonOrder.
	 */
	public ArrayList<String> getLesson(String Level ) {
		ArrayList<String> LessonList = new ArrayList<String>();

		String SqlQuery = "select LessonText  from hhLessonMaster where LessonLanguage = '"+ CommonStaticFunction.GetSelectedLangage() + "' and Level = '"+Level+"' order by LessonOrder";

		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getLesson : " + SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();				
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					try
					{
						// split(":")[1] is the text between the first and second ASCII colon,
						// trimmed, so "Lesson 1: Greetings" gives "Greetings". Text without an
						// ASCII colon throws here and is retried with the full-width colon, so
						// every LessonText needs one of the two colons.
						LessonList.add(dbCursor.getString(0).split(":")[1].trim());
					}
					catch(Exception e){LessonList.add(dbCursor.getString(0).split("：")[1].trim());}

					dbCursor.moveToNext();
				}
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}


		return LessonList;

	}

	/**
	 * Reads the same rows in the same order as getLesson, but splits each LessonInfo into an array
	 * of parts.
	 */
	public ArrayList<String[]> getLessonDescription(String Level ) {
		ArrayList<String[]> LessonList = new ArrayList<String[]>();

		String SqlQuery = "select LessonInfo  from hhLessonMaster where LessonLanguage = '"+ CommonStaticFunction.GetSelectedLangage() + "' and Level = '"+Level+"' order by LessonOrder";

		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getLessonDescription : " + SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();				
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					// The bar is escaped because split takes a regular expression: "a|b|c" gives
					// three parts, while an unescaped bar would split between every character.
					LessonList.add(dbCursor.getString(0).split("\\|"));
					dbCursor.moveToNext();
				}
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}


		return LessonList;

	}

	/**
	 * Returns the Header of each hhInstructionSet row in the selected language.
	 */
	public ArrayList<String> getSideButton() {
		ArrayList<String> SideButton = new ArrayList<String>();

		String SqlQuery = "select Header from hhInstructionSet where Language  = '"+ CommonStaticFunction.GetSelectedLangage() + "'";


		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getSideButton : " + SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();				
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					SideButton.add(dbCursor.getString(0));
					dbCursor.moveToNext();

				}
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}


		return SideButton;

	}
	/**
	 * Returns the trimmed sentence texts of one lesson whose SentenceLanguage contains French.
	 * LIKE with % on both sides matches anywhere in the value, and no ORDER BY is given.
	 */
	public ArrayList<String> getLearningLanguageList(int LessonNumber) {
		ArrayList<String> list = new ArrayList<String>();
		String SqlQuery = "SELECT SentenceText FROM hhLessonSentenceInfo Where ( SentenceLanguage Like '%French%') and  LessonNo = '" + LessonNumber + "'";
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getLearningLanguageList : " + SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();				
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					list.add(dbCursor.getString(0).trim());
					dbCursor.moveToNext();

				}
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}


		return list;
	}

	/**
	 * Same as getLearningLanguageList but matches the selected language, which gives the
	 * translation side of the lesson.
	 */
	public ArrayList<String> getTranslatedLanguageList(int LessonNumber) {
		ArrayList<String> list = new ArrayList<String>();
		String SqlQuery = "SELECT SentenceText FROM hhLessonSentenceInfo Where ( SentenceLanguage Like '%" + CommonStaticFunction.GetSelectedLangage() + "%') and  LessonNo = '" + LessonNumber + "'";
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getTranslatedLanguageList : " + SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();				
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					list.add(dbCursor.getString(0).trim());
					dbCursor.moveToNext();

				}
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}


		return list;
	}

	/**
	 * Uses the same filter and SentenceSeqNo order as getLearningLanguageShort, so entry i here is
	 * the duration of sentence i there. Each duration is converted to milliseconds and returned as
	 * text.
	 */
	public ArrayList<String> getTimeList(int LessonNumber) {
		ArrayList<String> list = new ArrayList<String>();
		String SqlQuery = "SELECT AudioDuration FROM hhLessonShortSentences Where LessonNo = '" + LessonNumber + "' and SentenceLanguage Like '%French%'  order by SentenceSeqNo";		
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getTimeList : " + SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();				
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					String time = dbCursor.getString(0).trim();

					// AudioDuration needs at least 8 characters, with two-digit fields at
					// positions 0-1, 3-4 and 6-7; the characters at 2 and 5 are skipped unread.
					String min = time.substring(0,2);
					String sec = time.substring(3,5);
					String milisec = time.substring(6,8);

					// The third field counts hundredths of a second: "01:23:45" gives 1*60000 +
					// 23*1000 + 45*10 = 83450.
					String longSec = (Integer.parseInt(min)*60*1000)+(Integer.parseInt(sec)*1000)+(Integer.parseInt(milisec)*10)+"";

					list.add(longSec);
					dbCursor.moveToNext();

				}
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}


		return list;
	}

	/**
	 * Converts every IntroVideo AudioDuration with the same rule as getTimeList;
	 * getTextListForIntro reads the texts from the same table.
	 */
	public ArrayList<String> getTimeListForIntro() {
		ArrayList<String> list = new ArrayList<String>();
		String SqlQuery = "SELECT AudioDuration FROM IntroVideo";		
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getTimeListForIntro : " + SqlQuery);		
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();				
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					String time = dbCursor.getString(0).trim();

					String min = time.substring(0,2);
					String sec = time.substring(3,5);
					String milisec = time.substring(6,8);

					String longSec = (Integer.parseInt(min)*60*1000)+(Integer.parseInt(sec)*1000)+(Integer.parseInt(milisec)*10)+"";

					list.add(longSec);
					dbCursor.moveToNext();

				}
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}


		return list;
	}
	/**
	 * The selected language names the IntroVideo column that is read, giving one caption per row.
	 */
	public ArrayList<String> getTextListForIntro() {
		ArrayList<String> list = new ArrayList<String>();
		String SqlQuery = "SELECT " + CommonStaticFunction.GetSelectedLangage() + " FROM IntroVideo";		
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getTextListForIntro : " + SqlQuery);		
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();				
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){					
					list.add(dbCursor.getString(0));
					dbCursor.moveToNext();

				}
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}


		return list;
	}
	/**
	 * Returns the short sentences of one lesson in French, ordered by SentenceSeqNo and trimmed.
	 */
	public ArrayList<String> getLearningLanguageShort(int LessonNumber) {
		ArrayList<String> list = new ArrayList<String>();
		String SqlQuery = "SELECT SentenceText FROM hhLessonShortSentences Where LessonNo = '" + LessonNumber + "'  and SentenceLanguage Like '%French%'  order by SentenceSeqNo";
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getLearningLanguageShort : " + SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();				
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					list.add(dbCursor.getString(0).trim());
					dbCursor.moveToNext();

				}
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}


		return list;
	}

	/**
	 * Reads the same lesson and order as getLearningLanguageShort but for the selected language,
	 * so the two lists line up by index when each sentence exists in both languages.
	 */
	public ArrayList<String> getTranslatedLanguageShort(int LessonNumber) {
		ArrayList<String> list = new ArrayList<String>();
		String SqlQuery = "SELECT SentenceText FROM hhLessonShortSentences Where LessonNo = '" + LessonNumber + "'  and SentenceLanguage Like '%" + CommonStaticFunction.GetSelectedLangage() + "%'  order by SentenceSeqNo";
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getTranslatedLanguageShort : " + SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();				
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					list.add(dbCursor.getString(0).trim());
					dbCursor.moveToNext();

				}
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}


		return list;
	}

	/**
	 * Returns a flat list with two entries per question, the text and then its number. ORDER BY
	 * RANDOM() gives a new order on every call.
	 */
	public ArrayList<String> getPracticeQuestion(int LessonID) {
		ArrayList<String> PracticeQuestion = new ArrayList<String>();
		// The parentheses make CommonStrings.questionValue + LessonID evaluate on its own before
		// it is joined into the query text.
		String SqlQuery = "select QuestionText, QuestionNo from hhLessonQuestions where LessonId  = " + (CommonStrings.questionValue + LessonID) + " ORDER BY RANDOM()";
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getPracticeQuestion : " + SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();				

				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					PracticeQuestion.add(dbCursor.getString(0));
					PracticeQuestion.add(dbCursor.getString(1));
					dbCursor.moveToNext();

				}				
				dbCursor.close(); 
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}

		return PracticeQuestion;
	}




	/**
	 * Returns two entries per answer, AnswerText and then the Correct value, which the query
	 * labels hhLessonAnswers. Columns are read by index, so the label has no effect here. The id
	 * term is built from answerValue the same way getPracticeQuestion builds it from
	 * questionValue.
	 */
	public ArrayList<String> getPracticeSolution(int LessonID) {
		ArrayList<String> PracticeSolution = new ArrayList<String>();
		String SqlQuery = "select  AnswerText ,Correct  hhLessonAnswers from hhLessonAnswers where LessonId =" + (CommonStrings.answerValue+ LessonID );
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getPracticeSolution : " + SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					PracticeSolution.add(dbCursor.getString(0));
					PracticeSolution.add(dbCursor.getString(1));
					dbCursor.moveToNext();

				}				
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}

		return PracticeSolution;
	}

	/**
	 * Returns the HS text of the selected-language lesson with this LessonSeqNo, followed by two
	 * <br> tags. The last row wins, and no row gives an empty string.
	 */
	public String getSituationText(int LessonNumber) {
		String SituationText = "";
		String SqlQuery = "select  HS  from hhLessonMaster where LessonLanguage = '"+ CommonStaticFunction.GetSelectedLangage() + "' And LessonSeqNo  = " + LessonNumber;
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getSituationText : " + SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					SituationText = dbCursor.getString(0)+"<br>"+"<br>";
					dbCursor.moveToNext();

				}				
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}

		return SituationText;
	}


	/**
	 * Returns the sentences of one lesson in the given language, ordered by SentenceID rather than
	 * SentenceSeqNo and not trimmed. LessonNo is compared here without quotes.
	 */
	public ArrayList<String> getLesssonArray(int LessonNumber,String Language) {
		ArrayList<String> LesssonArray = new ArrayList<String>();
		String SqlQuery = "SELECT SentenceText FROM hhLessonShortSentences Where LessonNo = " + LessonNumber + "  and SentenceLanguage Like '%" + Language + "%'  order by SentenceID";
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getLesssonArray : " + SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();
				dbCursor.moveToFirst();
				// For lesson 16 the loop reads exactly 13 rows, whatever getCount reported.
				if(LessonNumber==16)
					loop=13;
				for(int i=0;i<loop;i++){

					LesssonArray.add(dbCursor.getString(0));
					dbCursor.moveToNext();

				}				
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}

		return LesssonArray;
	}
	/**
	 * Builds one HTML page per French BuildYourVocab row of the lesson. It returns two entries per
	 * row: the page, then the row's WL value.
	 */
	public ArrayList<String> getVocabularyList(int LessonNumber) {
		ArrayList<String> LesssonHtml = new ArrayList<String>();
		String SqlQuery = "SELECT SentenceText, WL FROM BuildYourVocab where SentenceLanguage = 'French' and LessonNo = '" + LessonNumber + "'";	
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getVocabularyList : " + SqlQuery);
		Cursor dbCursor = null;
		// Zero-based index of the row being built; it is written into each page's textclick links.
		int position = 0;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){

					String htmlString = dbCursor.getString(0);
					String Voc;
					// ExtraFont1 equal to 0 picks the smaller layout, 7px text in a 350-wide
					// table. Any other value picks 8px text in a 450-wide table. The rest of the
					// header is the same in both.
					if(CommonStrings.ExtraFont1 == 0){
						Voc   =  "<html><head><meta  http-equiv=\"Content-Type\" content=\"text/html;charset=utf-16le,initial-scale=1.0, user-scalable=no\" name=\"viewport\" />" +
								"<script language=\"javascript\">" +
								"function linkClicked(link) {" +
								" document.location = link;  }" +
								"</script>" +
								"<style>body { /*margin-top: 1px; margin-left: 0px; margin-right: 0px;*/ color: #234561; font-family: Helvetica, Arial, sans-serif; }.bodytext { color: #234561; font-size: 7px; }.bodytextlarge { color: #234561; font-size: 7px; font-weight: bold; }.linktext { color: #234561; font-size: 7px; text-decoration: none; background-color:#234561;  }</style>" +
								"</head>" +		
								"<body><Font size=\"5px\"><small><small><table width=\"350\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\"> <p style=\"line-height: 1.2\">";

					}
					else 
					{

						Voc   =  "<html><head><meta  http-equiv=\"Content-Type\" content=\"text/html;charset=utf-16le,initial-scale=1.0, user-scalable=no\" name=\"viewport\" />" +
								"<script language=\"javascript\">" +
								"function linkClicked(link) {" +
								" document.location = link;  }" +
								"</script>" +
								"<style>body { /*margin-top: 1px; margin-left: 0px; margin-right: 0px;*/ color: #234561; font-family: Helvetica, Arial, sans-serif; }.bodytext { color: #234561; font-size: 8px; }.bodytextlarge { color: #234561; font-size: 8px; font-weight: bold; }.linktext { color: #234561; font-size: 8px; text-decoration: none; background-color:#234561;  }</style>" +
								"</head>" +		
								"<body><Font size=\"6px\"><small><small><table width=\"450\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\"> <p style=\"line-height: 1.2\">";



					}
					Voc   +=  htmlString;

					// replace works literally and hits every onClick, putting an inline style
					// before it so each clickable link shows white text on the dark blue
					// background.
					Voc = Voc.replace("onClick", "style=\"color:#ffffff; text-decoration: none; background-color:#234561\" onClick ");
					// Rewrites the script call so links invoke window.demo.clickOnAndroid instead
					// of the page's linkClicked function.
					Voc = Voc.replaceAll("javascript: linkClicked","window.demo.clickOnAndroid");
					Voc = Voc.replaceAll(" </a>","</a>");
					// Puts the row index into each link: with position 2, "textclick:::" becomes
					// "textclick::2::".
					Voc = Voc.replaceAll("textclick:::","textclick::"+position+"::");
					// These fixed phrases get a closing </a>, or a > in the last case, inserted
					// before them in the stored text.
					Voc = Voc.replaceAll("Woman: but I also work as a","</a>Woman: but I also work as a");
					Voc = Voc.replaceAll("Woman: and then going","</a>Woman: and then going");
					Voc = Voc.replaceAll("Woman: It is at","</a>Woman: It is at");
					Voc = Voc.replaceAll("It is quarter till three",">It is quarter till three");

					// Every percent sign in the finished page, header included, becomes the entity
					// "&#037".
					Voc = Voc.replaceAll("%","&#037");
					Voc += "</p>";




					// The page and the WL value go in as consecutive entries, so page k sits at
					// index 2k and its WL at 2k+1.
					LesssonHtml.add(Voc);
					LesssonHtml.add(dbCursor.getString(1));
					dbCursor.moveToNext();
					position ++ ;

				}				
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}

		return LesssonHtml;
	}

	/**
	 * Returns two entries per hhWL row, WLName and then WLSeqNo, for one WL in the given language,
	 * ordered by rowid.
	 */
	public ArrayList<String> getVocabularyListDetail(String WLNumber,String language) {
		ArrayList<String> VocabularyListDetail = new ArrayList<String>();
		String SqlQuery = "SELECT WLName , WLSeqNo FROM hhWL  where  WL = '" + WLNumber + "' AND Language = '" + language + "' Order by rowid";
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getVocabularyListDetail : " + SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					VocabularyListDetail.add(dbCursor.getString(0));
					VocabularyListDetail.add(dbCursor.getString(1));
					dbCursor.moveToNext();
				}				
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}

		return VocabularyListDetail;
	}

	/**
	 * Counts the sentences of each LessonId in hhLessonShortSentences across all languages,
	 * keeping at most 30 groups.
	 */
	public ArrayList<Integer> getSentanceList() {
		ArrayList<Integer> SentanceList = new ArrayList<Integer>();
		String SqlQuery = "SELECT count(*) FROM hhLessonShortSentences Group by LessonId limit 0, 30";
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getSentanceList : " + SqlQuery);	
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					SentanceList.add(dbCursor.getInt(0));
					dbCursor.moveToNext();
				}				
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}

		return SentanceList;
	}	



	/**
	 * Adds a Notes row stamped with now(). Any exception is logged and the note is not stored.
	 */
	public void InsertNotes(int LessonId, String Notes) 
	{
		ContentValues values = new ContentValues();
		try {
			values.put("lessonid", LessonId);
			values.put("NotesName", Notes);
			values.put("Date", now());


			m_sqlDataBaseObj.insert("Notes", null, values);

		} catch (Exception e) {
			Log.d("Database Exception while Inserting Data " , e.getMessage());
		}
	}
	/**
	 * Rewrites the lessonid, text and timestamp of the note with this NotesID, passing the id as a
	 * bound argument; if no row matches, nothing changes.
	 */
	public void UpdateNotes(int LessonId,int NoteId,String Notes) 
	{
		ContentValues values = new ContentValues();
		try {
			values.put("lessonid", LessonId);
			values.put("NotesName", Notes);
			values.put("Date", now());

			String[] whr = {NoteId+""};


			m_sqlDataBaseObj.update("Notes", values, "NotesID = ? " , whr);

		} catch (Exception e) {
			Log.d("Database Exception while updating Data " , e.getMessage());
		}
	}
	/**
	 * Zero-padded 24-hour time in the device's default time zone. getNotesList relies on this
	 * layout to split date from time and to read the hour from the first two characters.
	 */
	public String now() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Returns the selected-language column of hhWLMaster for this WL; the last row wins, and no
	 * row gives an empty string.
	 */
	public String getVocHeading(String strWL) {
		String VocHeading = "";
		String SqlQuery = "SELECT " + CommonStaticFunction.GetSelectedLangage() + " FROM hhWLMaster   where  WL = '" + strWL + "'";
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getVocHeading : " + SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					VocHeading = dbCursor.getString(0);
					dbCursor.moveToNext();
				}				
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}

		return VocHeading;
	}
	/**
	 * Finds notes whose text contains searchText, which is bound as a LIKE argument. orderby is
	 * inserted as raw SQL, so it must be a valid ORDER BY expression such as a column name. Each
	 * note adds four entries: lessonid, text, a time or date label, and NotesID.
	 */
	public ArrayList<String> getNotesList(String searchText,String orderby) {
		ArrayList<String> NotesList = new ArrayList<String>();
		String SqlQuery = "SELECT lessonid , NotesName, Date , NotesID  FROM Notes where NotesName like ? order By "+orderby;
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getNotesList : " + SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, new String[] {"%"+searchText+"%"});			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();
				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					NotesList.add(dbCursor.getInt(0)+"");
					NotesList.add(dbCursor.getString(1));
					// Date holds now() text, so splitting on the space gives the date part and the
					// HH:mm:ss part.
					String[] dateTime =	dbCursor.getString(2).split(" ");

					// Notes from today show the 12-hour time, older notes show the date
					if(dateTime[0].equals(now().split(" ")[0]))
					{
						// Hour 00 becomes 12 AM, so "00:05:10" gives "12:05 AM". Hours 1 to 11
						// keep the stored text, so "09:30:00" gives "09:30 AM". Hour 12 gives
						// "12:15 PM". Later hours subtract 12, so "15:45:00" gives "3:45 PM" with
						// no leading zero.
						if(Integer.parseInt(dateTime[1].substring(0, 2)) == 0)
						{
							NotesList.add(12+dateTime[1].substring(2, 5)+" "+"AM");
						}
						else if(Integer.parseInt(dateTime[1].substring(0, 2)) < 12)
						{
							NotesList.add(dateTime[1].substring(0, 5)+" "+"AM");
						}
						else if(Integer.parseInt(dateTime[1].substring(0, 2)) == 12)
						{
							NotesList.add(dateTime[1].substring(0, 5)+" "+"PM");
						}
						else
						{
							int hour = (Integer.parseInt(dateTime[1].substring(0, 2))-12);

							NotesList.add(hour+dateTime[1].substring(2, 5)+" "+"PM");
						}
					}
					else
					{
						NotesList.add(dateTime[0]);
					}

					NotesList.add(dbCursor.getInt(3)+"");

					dbCursor.moveToNext();
				}				
				dbCursor.close();
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}

		return NotesList;
	}
	/**
	 * Deletes the note with this NotesID and logs how many rows were removed; an unknown id
	 * removes none.
	 */
	public void DeleteNote(int NotesID) 
	{
		try{			
			int deletedRows = m_sqlDataBaseObj.delete("Notes", " NotesID = " + NotesID, null);
			Log.d("Quewry------------------------->", "Delete from Notes where NotesID = "+ NotesID+"______________>"+deletedRows);
		}catch (SQLException e) {
			Log.e("Delete Items -> SQLExceptionCaught", e.toString());
		}
	}

	/**
	 * Searches in two passes. The first pass finds matching sentences and word-list names in
	 * French or the selected language, and records the keys and a language pair for each match.
	 * The second pass fetches each match's text in both languages of its pair and appends
	 * everything to one flat list.
	 */
	public ArrayList<String> getSearchData(String searchString) {
		ArrayList<String> searchData = new ArrayList<String>();
		ArrayList<Integer> searchLesson = new ArrayList<Integer>();
		ArrayList<String> searchWL = new ArrayList<String>();
		ArrayList<String> LessonLanguage = new ArrayList<String>();
		ArrayList<String> WLlanguage = new ArrayList<String>();
		String appLanguage="French";
		String nativeLanguage=CommonStaticFunction.GetSelectedLangage();

		// Both first-pass queries bind the same argument, the search text wrapped in %, so it
		// matches anywhere in the text.
		String SqlQuery1 = "SELECT LessonNo,SentenceSeqNo,SentenceLanguage FROM hhLessonShortSentences where (SentenceText like ?"+" and" +" (SentenceLanguage ="+"'"+ "French"+"'"+" or " +" SentenceLanguage ="+"'"+CommonStaticFunction.GetSelectedLangage() +"'))";
		String SqlQuery2 = "SELECT WLSeqNo,language FROM hhWL where (WLName like ?"+" and" +" (Language ="+"'"+ "French"+"'"+" or " +" Language ="+"'"+CommonStaticFunction.GetSelectedLangage() +"'))";
		String[] searchArgs = {"%"+searchString+"%"};
		Log.v("Search Query is 1 ---->>>> ", SqlQuery1);
		System.out.println("getSearchData1 : " + SqlQuery1);	
		Log.v("Search Query is 2 ---->>>> ", SqlQuery2);
		System.out.println("getSearchData2 : " + SqlQuery2);	
		Cursor dbCursor1 = null, dbCursor2 = null, dbCursor3 = null, dbCursor4 = null;
		try{
			dbCursor1 = m_sqlDataBaseObj.rawQuery(SqlQuery1, searchArgs);
			dbCursor2 = m_sqlDataBaseObj.rawQuery(SqlQuery2, searchArgs);			
			if (dbCursor1 != null) {

				int loop = dbCursor1.getCount();
				dbCursor1.moveToFirst();
				for(int i=0;i<loop;i++){
					// searchLesson grows by two per match, LessonNo then SentenceSeqNo, in step
					// with the two entries LessonLanguage gets.
					searchLesson.add(dbCursor1.getInt(0));
					searchLesson.add(dbCursor1.getInt(1));
					// A French match stores French then the native language; any other match
					// stores its own language then French. Either way the first entry is the
					// matched language and the second is the other side.
					if(dbCursor1.getString(2).equalsIgnoreCase(appLanguage)){
						LessonLanguage.add(appLanguage);
						LessonLanguage.add(nativeLanguage);
					}
					else
					{
						LessonLanguage.add(dbCursor1.getString(2));
						LessonLanguage.add(appLanguage);
					}
					dbCursor1.moveToNext();
				}				
				dbCursor1.close();
			}
			if (dbCursor2 != null) {

				int loop = dbCursor2.getCount();
				dbCursor2.moveToFirst();
				for(int i=0;i<loop;i++){
					// searchWL grows by one per match while WLlanguage grows by two, which is why
					// the loop below indexes WLlanguage with i*2.
					searchWL.add(dbCursor2.getString(0));
					if(dbCursor2.getString(1).equalsIgnoreCase(appLanguage))
					{
						WLlanguage.add(appLanguage);
						WLlanguage.add(nativeLanguage);
					}
					else
					{
						WLlanguage.add(dbCursor2.getString(1));
						WLlanguage.add(appLanguage);
					}
					dbCursor2.moveToNext();
				}				
				dbCursor2.close();
			} 			
			// For match i the keys are at 2i and 2i+1. The first query fetches the
			// matched-language text and the second fetches the other language. The non-greedy
			// pattern removes tags, so "<b>Bonjour</b>" becomes "Bonjour".
			for(int i=0;i<searchLesson.size()/2;i++)
			{
				String SqlQuery3 = "SELECT SentenceText FROM hhLessonShortSentences where LessonNo= "+searchLesson.get(i*2)+" AND SentenceSeqNo="+searchLesson.get(i*2+1)+" and (SentenceLanguage ="+"'"+LessonLanguage.get(i*2)+"'"+")";

				String SqlQuery5 = "SELECT SentenceText FROM hhLessonShortSentences where LessonNo= "+searchLesson.get(i*2)+" AND SentenceSeqNo="+searchLesson.get(i*2+1)+" and (SentenceLanguage ="+"'"+LessonLanguage.get(i*2+1)+"'"+")";

				Log.v("Search Query is 3 ---->>>> ", SqlQuery3);
				Log.v("Search Query is 5 ---->>>> ", SqlQuery5);
				// The cursor variables are reassigned, so the finally closes only the last ones;
				// each earlier cursor is closed inside the loop.
				dbCursor1 = m_sqlDataBaseObj.rawQuery(SqlQuery3, null);
				dbCursor2 = m_sqlDataBaseObj.rawQuery(SqlQuery5, null);			
				if (dbCursor1 != null) {

					int loop = dbCursor1.getCount();
					dbCursor1.moveToFirst();
					for(int j=0;j<loop;j++){
						searchData.add((dbCursor1.getString(0)).replaceAll("\\<.*?>",""));
						dbCursor1.moveToNext();
					}				
					dbCursor1.close();
				}
				if (dbCursor2 != null) {

					int loop = dbCursor2.getCount();
					dbCursor2.moveToFirst();
					for(int j=0;j<loop;j++){
						searchData.add((dbCursor2.getString(0)).replaceAll("\\<.*?>",""));
						dbCursor2.moveToNext();
					}				
					dbCursor2.close();
				} 			
			}
			// Word-list matches follow the same pattern on hhWL by WLSeqNo, but the names are
			// added without removing tags.
			for(int i=0;i<searchWL.size();i++)
			{
				String SqlQuery4 = "SELECT WLName FROM hhWL where WLSeqNo="+ "'"+searchWL.get(i)+"'"+" and (language ="+"'"+WLlanguage.get((i*2))+"'"+")";
				String SqlQuery6 = "SELECT WLName FROM hhWL where WLSeqNo=" + "'"+ searchWL.get(i)+ "'" + " and (language ="+ "'"+ WLlanguage.get(i*2+1)+ "'" + ")";
				Log.v("Search Query is 4 ---->>>> ", SqlQuery4);
				Log.v("Search Query is 6 ---->>>> ", SqlQuery6);
				dbCursor3 = m_sqlDataBaseObj.rawQuery(SqlQuery4, null);
				dbCursor4 = m_sqlDataBaseObj.rawQuery(SqlQuery6, null);	            

				if (dbCursor3 != null) {
					int loop = dbCursor3.getCount();
					dbCursor3.moveToFirst();
					for(int j=0;j<loop;j++){
						searchData.add(dbCursor3.getString(0));
						dbCursor3.moveToNext();
					}				
					dbCursor3.close();
				} 
				if (dbCursor4 != null) {

					int loop = dbCursor4.getCount();
					dbCursor4.moveToFirst();
					for(int j=0;j<loop;j++){
						searchData.add(dbCursor4.getString(0));
						dbCursor4.moveToNext();
					}				
					dbCursor4.close();
				} 
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor1!=null)
				dbCursor1.close();
			if(dbCursor2!=null)
				dbCursor2.close();
			if(dbCursor3!=null)
				dbCursor3.close();
			if(dbCursor4!=null)
				dbCursor4.close();
		}
		return searchData;       	
	}

	/**
	 * Maps a LessonOrder to the LessonSeqNo of the English hhLessonMaster row, reading only the
	 * first row; if the query raises SQLException the result stays 1.
	 */
	public int getLessonNumber(int lessonOrder) {

		int LessonNumber=1;
		String SqlQuery = "select LessonSeqNo from hhLessonMaster where LessonOrder = '" + lessonOrder + "' and LessonLanguage = 'English'";
		Log.v("Sql Query is---->>>> ", SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {						
				dbCursor.moveToFirst();
				LessonNumber = dbCursor.getInt(0);
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
				dbCursor.close();
		}

		return LessonNumber;
	}

	/**
	 * Returns every LessonText for the given language in LessonOrder, untrimmed. The loop stops on
	 * isAfterLast, so an empty result leaves the cursor past the end and nothing is read.
	 */
	public ArrayList<String> getAllLessonDesc(String lang) {

		ArrayList<String> allLessonDesc = new ArrayList<String>();			

		String SqlQuery = "select LessonText from hhLessonMaster where LessonLanguage = '"+lang+"' ORDER BY LessonOrder";
		Log.v("Sql Query is---->>>> ", SqlQuery);
		System.out.println("getAllLessonNo : " + SqlQuery);	
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			dbCursor.moveToFirst();
			while ( !dbCursor.isAfterLast() ){
				allLessonDesc.add(dbCursor.getString(0));
				dbCursor.moveToNext();
			}	
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
				dbCursor.close();
		}

		return allLessonDesc;
	}
	/**
	 * Picks one random hhWLDetails row and joins its French column and selected-language column
	 * with " / ", for example "chat / cat".
	 */
	public String getWordOfDay() {
		String SqlQuery = "SELECT French , " + CommonStaticFunction.GetSelectedLangage() + " FROM hhWLDetails ORDER BY RANDOM() limit 1";

		Log.v("Sql Query is---->>>> ", SqlQuery);
		String word="";
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {						
				dbCursor.moveToFirst();
				word = dbCursor.getString(0)+" / "+dbCursor.getString(1);
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
				dbCursor.close();
		}

		return word;
	}

	/**
	 * Returns two entries per sentence, SentenceSeqNo and then the text after the speaker prefix,
	 * for the selected language, in a new random order on each call.
	 */
	public ArrayList<String> getListenItQuestion(int LessonID) {
		ArrayList<String> ListenQuestion = new ArrayList<String>();
		String SqlQuery = "SELECT SentenceSeqNo, SentenceText FROM hhLessonShortSentences WHERE LessonNo  = '"+ LessonID + "'  AND SentenceLanguage  = '"+ CommonStaticFunction.GetSelectedLangage() +"' Order by Random()";
		
		Log.v("Sql Query is---->>>> ", SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();				

				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					ListenQuestion.add(dbCursor.getString(0));
					int index = 0;
					// indexOf returns -1 when there is no ASCII colon; the full-width colon is then
					// tried. With neither, substring(index+1) keeps the whole text. "Man: Hello"
					// gives " Hello", which is not trimmed.
					try{
						index = dbCursor.getString(1).indexOf(":");}
					catch(Exception e){index = dbCursor.getString(1).indexOf("：");}
					if(index==-1){index = dbCursor.getString(1).indexOf("：");}
					ListenQuestion.add(dbCursor.getString(1).substring(index+1, dbCursor.getString(1).length()));
					dbCursor.moveToNext();
				}				
				dbCursor.close(); 
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}
		return ListenQuestion;
	}

	/**
	 * Returns the RowId values up to 4 in random order as strings, for example "3", "1", "4", "2"
	 * when all four rows exist; fewer rows give a shorter list.
	 */
	public ArrayList<String> getRandomArray() {
		ArrayList<String> ListRandom = new ArrayList<String>();
		String SqlQuery = "SELECT RowId FROM hhLessonShortSentences where RowId <= 4 Order by Random() LIMIT 0,4";
		Log.v("Sql Query is---->>>> ", SqlQuery);
		Cursor dbCursor = null;
		try{
			dbCursor = m_sqlDataBaseObj.rawQuery(SqlQuery, null);			
			if (dbCursor != null) {

				int loop = dbCursor.getCount();				

				dbCursor.moveToFirst();
				for(int i=0;i<loop;i++){
					ListRandom.add(dbCursor.getInt(0)+"");
					dbCursor.moveToNext();

				}				
				dbCursor.close(); 
			}
		} 
		catch (SQLException mSQLException) {}
		finally
		{
			if(dbCursor!=null)
			{
				dbCursor.close();
			}
		}

		return ListRandom;
	}



}
