/*
 * Runs the lesson menu: it shows a grid of ten lessons per level tab, marks each one locked or
 * unlocked from the purchase list in preferences, and sells single lessons or the whole course
 * through in-app billing. Lesson numbers and intros come from MainDatabase for the selected
 * language. Each level's lesson names and descriptions are reloaded whenever a tab is chosen.
 * Purchases are kept as a semicolon-separated string under "lessonPurchased". Billing callbacks in
 * HelloPurchaseObserver rewrite that string, then post unlockItem to the main thread to rebuild
 * the views. A worker thread started from onCreate fetches discount text and signals updateHandler
 * to refresh the price labels. State is shared with other screens through
 * CommonStrings.hasCompleteCourse and CommonStrings.Selected_tab.
 */
package com.evbevex.lesson;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.TextView;
import android.widget.Toast;

import com.CommonConstraint.CommonStaticFunction;
import com.CommonConstraint.CommonStrings;
import com.CommonConstraint.Rotate3dAnimation;
import com.Hello_Hello.CustomView.MultiDirectionSlidingDrawer;
import com.Hello_Hello.CustomView.TextProgressBar;
import com.BrabeVo.R;
import com.evbevex.dataBase.MainDatabase;
import com.evbevex.help.LessonHelp;
import com.evbevex.lesson.BillingService.RequestPurchase;
import com.evbevex.lesson.BillingService.RestoreTransactions;
import com.evbevex.lesson.Consts.PurchaseState;
import com.evbevex.lesson.Consts.ResponseCode;
import com.evbevex.notes.LinedEditText;
import com.evbevex.notes.Notes;
import com.evbevex.ratting.AppRater;
import com.evbevex.setting.Hello_Setting;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * One onClick serves every button, the notes views and the simulated tab clicks from
 * SetLessonPartButton. The Runnable side is the discount download that onCreate runs on its own
 * thread when the course is not owned.
 */
public class Hello_Lesson extends Activity implements
		OnClickListener,Runnable {

    private static final String TAG = "In App Purchase";

    /**
     * Created in onCreate on the main thread. The purchase observer uses it, and unlockItem
     * runnables are posted through it so view changes never run on a billing or worker thread.
     */
    private Handler mHandler;

    private HelloPurchaseObserver mHelloPurchaseObserver;
    private BillingService mBillingService;

    /**
     * Payload sent along with purchase requests
     */
    private String mPayloadContents = null;

    /**
     * Key in the activity's own getPreferences file, not in the "preferences" file behind mPrefs,
     * so its flag is stored separately from the purchase list.
     */
    private static final String DB_INITIALIZED = "db_initialized";

    private long lastTouchTime = -1;
    /**
     * The "preferences" file that holds the purchase list ("lessonPurchased") and the last
     * accepted discount reply ("jsonResponse").
     */
    private SharedPreferences mPrefs = null;

    /**
     * Raw purchase list, for example "lesson_1;lesson_5;". Every entry ends with a semicolon,
     * which lets onPurchaseStateChange add and remove "itemId;" pieces.
     */
    private String purchased = "";
    /**
     * Split form of purchased, used for membership tests such as contains("lesson_7"). unlockItem
     * clears and refills it.
     */
    private ArrayList<String> purchasedLesson = new ArrayList<String>();

	private Context m_context = null;
    /**
     * The three price strings are the labels shown until updateHandler runs. Only Price_Off is
     * ever replaced, by getPriceDetails.
     */
    private String Price_one_lesson="1.99";
	private String Price_all_lesson="14.99";
	private String Price_Off="75%";

	private Button ButDiscount=null;

	private Button butPriceAll=null;

	/**
	 * Written by the worker thread in run() and read on the main thread in updateHandler. The
	 * handoff is ordered because the message is sent only after the assignment.
	 */
	private String JsonResponse="";

	private RelativeLayout note_dialog_layout= null;

	private SlidingDrawer slide=null;

	private ImageView sliderHandle=null;

	private ImageView actflLogo=null;

	private Button butContactUs=null;

	private Button butSetting=null;

	private Button butHelp=null;

	private TextView txtCompleteCourse=null;

	private TextView txtOnly=null;

	private Button butNote=null;

	private TextView txtNote=null;

	private TextView txtCourseProgress=null;

	private TextProgressBar CourseProgressBar=null;

	private GridView gridFlashCard=null;

	private Button ButtonOne=null;
	private Button ButtonTwo=null;
	private Button ButtonThree=null;

	/**
	 * Number of the first lesson in the current level: 1, 11 or 21. Grid position p maps to lesson
	 * p + Counting, so position 4 on the second tab is lesson 15.
	 */
	private int Counting=1;
	/**
	 * Indexed by GettingLessonList with 0, 1 or 2, matching tabs one to three.
	 */
	private String [] strLevel={"Low","Mid","High"};

	private RelativeLayout RelBuy;

	/**
	 * LessonList and LessonDescList hold only the current level, so they are indexed by grid
	 * position (0-9), not by lesson number.
	 */
	private ArrayList<String> LessonList = new ArrayList<String>();
	private ArrayList<Integer> LessonProgressList = new ArrayList<Integer>();
	private ArrayList<String[]> LessonDescList = new ArrayList<String[]>();

	int screen_width,screen_height;

	/**
	 * ResID is the drawable shown in imgLesson. LessonId is the 1-based number of the last tapped
	 * lesson. It stays 0 until a thumbnail is tapped, yet notes are saved under it.
	 */
	private int ResID =0;
	private int LessonId=0;

	private Typeface font = null;

	private MainDatabase myDbHelper=null;

	/**
	 * Shared by all grid rows: each getView call reassigns it before use, so it only means
	 * something within one call.
	 */
	private ViewHolder holder = null;

	private RelativeLayout imgLesson=null;

	private long oldTime=0;

	/**
	 * Each entry has the form "number:intro" and covers all lessons of the language. onCreate
	 * splits it into the two parallel lists below, which must stay the same length.
	 */
	ArrayList<String> allLessonNoAndDesc=new ArrayList<String>();

	ArrayList<String> ListLessonNo=new ArrayList<String>();
	ArrayList<String> ListLessonIntro=new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order below matters. Views are looked up in intializeView before setText styles
		// them, and before the listeners, progress bar and grid use them.
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.lesson_layout);

		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		screen_width = display.getWidth();
		screen_height = display.getHeight();


		m_context=this ;

		mPrefs = getSharedPreferences("preferences",Context.MODE_PRIVATE);
		// The default "lesson_1;" means the first lesson is unlocked even when nothing has been
		// stored yet.
		purchased= mPrefs.getString("lessonPurchased", "lesson_1;");// 1st lesson free..
		JsonResponse=mPrefs.getString("jsonResponse","{\"CompleteCourse\":\"14.99\",\"Lesson\":\"1.99\",\"Discount\":\"75\"}");//Default Value

		myDbHelper = new MainDatabase(m_context);

		AppRater.app_launched(m_context);

		/** First lesson should be unlocked default */
		if(purchased.equals("lesson_1;") || purchased.equals("")){
			// Writes the default back, so the key exists with its trailing semicolon before any
			// purchase is appended to it.
			Editor ed = mPrefs.edit();
			ed.putString("lessonPurchased", "lesson_1;");
			ed.commit();
		}

		// String.split drops trailing empty strings, so "lesson_1;lesson_5;" gives exactly
		// ["lesson_1", "lesson_5"].
		String[] Items=purchased.split(";");

		for(String item:Items)
			purchasedLesson.add(item);

		/** Check for complete course purchase or not */
		CommonStrings.hasCompleteCourse = purchasedLesson.contains("OldUser") || purchasedLesson.contains("lesson_all");

		/** Set font type for translated data */
		font = Typeface.createFromAsset(getAssets(), "ARIAL.TTF");

		/** Get The selected language */
		String LangageSelected=CommonStaticFunction.GetSelectedLangage();
		// Reads every lesson's "number:intro" row for the chosen language. This happens before the
		// grid is built, because the adapter needs both lists.
		allLessonNoAndDesc=getLessonNoAndDesc(LangageSelected);

		Iterator itr = allLessonNoAndDesc.iterator();
		while(itr.hasNext()){
			String lessonDesc=(String)itr.next();
			// An entry with no colon makes sp[1] throw. Adding " " in the catch keeps
			// ListLessonIntro aligned with ListLessonNo by index.
			String [] sp = lessonDesc.split(":");
			ListLessonNo.add(sp[0].trim());
			try {
				ListLessonIntro.add(sp[1].trim());
			} catch (Exception e) {
				e.printStackTrace();
				ListLessonIntro.add(" ");
			}
		}

		intializeView();

		setText();

		// Slides the buy bar up by 150 pixels over one second when the drawer opens. animVisible
		// reverses the slide when it closes.
		final Animation animInvisible = new TranslateAnimation( 0, 0, 0, -150);
		animInvisible.setDuration(1000);
		animInvisible.setInterpolator(new LinearInterpolator());
		animInvisible.setRepeatCount(0);

		final Animation animVisible=	new TranslateAnimation(0,0,-150,0);
		animVisible.setDuration(1000);
		animVisible.setInterpolator(new LinearInterpolator());
		animVisible.setRepeatCount(0);

		//Rotate 3d Animation
		final Animation animRotate = new Rotate3dAnimation(-60, 60, 25f, 45f, 0.0f, true);
		// The discount badge swings between -60 and 60 degrees without end, reversing each cycle.
		animRotate.setDuration(1000);
		animRotate.setFillAfter(true);
		animRotate.setRepeatCount(Animation.INFINITE);
		animRotate.setRepeatMode(Animation.REVERSE);
		animRotate.setInterpolator(new AccelerateInterpolator());

		// setAnimation only attaches the animation; it plays when the view is next drawn.
		ButDiscount.setAnimation(animRotate);

		/**
		 *  Slide menu Listeners
		 */

		slide.setOnDrawerCloseListener(new OnDrawerCloseListener(){

			@Override
			public void onDrawerClosed() {
				// On close, the handle image is restored and the logo shown. The buy bar comes
				// back only while the full course is unowned.
				sliderHandle.setImageResource(R.drawable.nav_unsel);
				actflLogo.setVisibility(View.VISIBLE);
				if(!CommonStrings.hasCompleteCourse){
					RelBuy.setVisibility(View.VISIBLE);
					RelBuy.startAnimation(animVisible);
				}

			}

		});

		slide.setOnDrawerOpenListener(new OnDrawerOpenListener(){

			@Override
			public void onDrawerOpened() {
				// On open, the logo and buy bar are hidden so the menu has room. The bar animates
				// out before it is made invisible.
				sliderHandle.setImageResource(R.drawable.nav_sel);
				actflLogo.setVisibility(View.INVISIBLE);
				if(!CommonStrings.hasCompleteCourse){
					RelBuy.startAnimation(animInvisible);
					RelBuy.setVisibility(View.INVISIBLE);
				}

			}

		});

		try {
			Signature[] sign =  getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			@SuppressWarnings("unused")
			int SiginHashCode = sign[0].hashCode();

		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}

		// The handler has to exist before the observer, which takes it in its constructor. The
		// billing service needs a context before any request is made.
		mHandler = new Handler();
		mHelloPurchaseObserver = new HelloPurchaseObserver(mHandler);
		mBillingService = new BillingService();
		mBillingService.setContext(this);

		// Registering here lets callbacks arrive before the first onStart. onStart registers the
		// same observer again.
		ResponseHandler.register(mHelloPurchaseObserver);

		/**
		 * Make the UI component according to the purchase of product...
		 */
		if(CommonStrings.hasCompleteCourse) {
			RelBuy.setVisibility(View.INVISIBLE);
			txtCourseProgress.setVisibility(View.VISIBLE);
			CourseProgressBar.setVisibility(View.VISIBLE);
//----------------------------------- Counting the course progress for complete course -----------------------------------//
			int TotalProgress=0;

			// Sums the raw progress of all 30 lessons for the course bar.
			for(int i=1;i<=30;i++) {
				int lesson_progress = CommonStaticFunction.getLessonProgress(m_context, i);
				TotalProgress+=lesson_progress;
			}

			// Each lesson counts up to 8 (see getLessonProgressList), so 240 is the course
			// maximum. A total of 120 gives (120/240)*100 = 50.
			int CourseProgress = (int) ( ((double)TotalProgress/240)*100 );
			CourseProgressBar.setProgress(CourseProgress);
			CourseProgressBar.setText(CourseProgress);

//----------------------------------- Counting the course progress for complete course -----------------------------------//
		} else {
			RelBuy.setVisibility(View.VISIBLE);
			txtCourseProgress.setVisibility(View.INVISIBLE);
			CourseProgressBar.setVisibility(View.INVISIBLE);

			// The discount check runs only when the full course is unowned, since the price labels
			// it updates are then visible.
			final Thread t = new Thread(this);
			t.start();
		}

		// Needed here because SetLessonPartButton sets an adapter on this grid right away.
		gridFlashCard =(GridView) findViewById(R.id.GridView01);


		// Reopens the tab recorded in CommonStrings.Selected_tab, which also builds the first
		// grid.
		SetLessonPartButton();

	    // Sends the device details report in the background; its result is never used.
	    new RegisteredDevice().execute();
	}

	/**
	 * Settings all the View
	 */
	private void intializeView() {

		// All lookups come before any listener is set. getLessonProgressList at the end needs
		// CourseProgressBar to be found already.
		slide=(SlidingDrawer)findViewById(R.id.slideMenu);
		sliderHandle=(ImageView)findViewById(R.id.sliderhandle);
		actflLogo=(ImageView)findViewById(R.id.ACTFLLogo);

		RelBuy=(RelativeLayout) findViewById(R.id.LayBuy);
		note_dialog_layout=(RelativeLayout) findViewById(R.id.note_dialog_layout);



		ButDiscount =(Button)findViewById(R.id.ButDiscount);
		butPriceAll =(Button)findViewById(R.id.ButPriceAll);
		txtCompleteCourse=(TextView)findViewById(R.id.txtCompleteCourse);
		txtOnly=(TextView)findViewById(R.id.txtOnly);

		butContactUs =(Button)findViewById(R.id.ButContactUs);
		butSetting=(Button)findViewById(R.id.ButSetting);
		butHelp=(Button)findViewById(R.id.ButHelp);

		butNote=(Button)findViewById(R.id.ButNotes);
		txtNote=(TextView)findViewById(R.id.txtNotes);

		txtCourseProgress=(TextView)findViewById(R.id.txtCourseProgress);
		CourseProgressBar=(TextProgressBar)findViewById(R.id.progressLesson);

		imgLesson=(RelativeLayout)findViewById(R.id.imgLesson);

		ButtonOne =(Button)findViewById(R.id.ButPart1);
		ButtonTwo =(Button)findViewById(R.id.ButPart2);
		ButtonThree =(Button)findViewById(R.id.ButPart3);


		// Each of these views routes to the shared onClick switch on its id.
		RelBuy.setOnClickListener(this);
		butContactUs.setOnClickListener(this);
		butSetting.setOnClickListener(this);
		butHelp.setOnClickListener(this);
		butNote.setOnClickListener(this);
		txtNote.setOnClickListener(this);

		ButtonOne.setOnClickListener(this);
		ButtonTwo.setOnClickListener(this);
		ButtonThree.setOnClickListener(this);

		// This runs before any grid exists, so the adapter can index the list by lesson number
		// from the start.
		LessonProgressList = getLessonProgressList();

	}

	/**
	 * Needs intializeView first: every view here is dereferenced directly.
	 */
	private void setText() {


		txtNote.setTypeface(font);
		txtCompleteCourse.setTypeface(font);
		txtOnly.setTypeface(font);
		txtCourseProgress.setTypeface(font);
		ButtonOne.setTypeface(font);
		ButtonTwo.setTypeface(font);
		ButtonThree.setTypeface(font);

		// Sizes are offsets from CommonStrings.ExtraFont1, so one global value scales every label
		// together.
		txtNote.setTextSize(CommonStrings.ExtraFont1+9);
		txtCompleteCourse.setTextSize(CommonStrings.ExtraFont1+9);
		txtOnly.setTextSize(CommonStrings.ExtraFont1+9);
		txtCourseProgress.setTextSize(CommonStrings.ExtraFont1+9);
		ButtonOne.setTextSize(CommonStrings.ExtraFont1+17);
		ButtonTwo.setTextSize(CommonStrings.ExtraFont1+17);
		ButtonThree.setTextSize(CommonStrings.ExtraFont1+17);

		// Text comes from CommonStrings.localizedList by fixed index, so the order of that list
		// must match these positions.
		txtNote.setText(CommonStrings.localizedList.get(25));
		txtCourseProgress.setText(CommonStrings.localizedList.get(150));
		txtCompleteCourse.setText(CommonStrings.localizedList.get(61));
		txtOnly.setText(CommonStrings.localizedList.get(62));
		ButtonOne.setText(CommonStrings.localizedList.get(57));
		ButtonTwo.setText(CommonStrings.localizedList.get(58));
		ButtonThree.setText(CommonStrings.localizedList.get(59));

		// The enlarged lesson image starts hidden. A thumbnail tap sets its background, and
		// onBackPressed hides it again.
		imgLesson.setVisibility(View.INVISIBLE);

	}


	@Override
	protected void onRestart() {
		super.onRestart();

		// Progress may have changed in a lesson screen, so it is recomputed and the current tab's
		// grid is rebuilt.
		LessonProgressList = getLessonProgressList();
		SetLessonPartButton();

	}


	public void GettingLessonList(int LevelNo){
		// The database is opened and closed around the two reads. LevelNo outside 0-2 throws on
		// strLevel before the database is touched.
		myDbHelper.openDB();
		LessonList =myDbHelper.getLesson(strLevel[LevelNo]);
		LessonDescList=myDbHelper.getLessonDescription(strLevel[LevelNo]);
		myDbHelper.CloseDB();
	}

	//Getting Progress of each lesson.
	 private ArrayList<Integer>  getLessonProgressList(){

		 // The shared list is cleared and refilled in place, and the same instance is returned, so
		 // older references see the new values.
		 LessonProgressList.clear();

		int CompleteCourseProgress = 0;

		for(int i=1;i<=30;i++){
			int lesson_progress = CommonStaticFunction.getLessonProgress(m_context, i);
			CompleteCourseProgress+=lesson_progress;
			// Raw progress out of 8 becomes a percentage truncated by the int cast. For example, 3
			// gives 37.5, which is stored as 37.
			lesson_progress=(int) ( ((double)lesson_progress/8)*100 );
			// The value is already an int, so rounding to two decimals leaves it unchanged.
			double lesson_progress_roundoff=Math.round(lesson_progress * 100.0) / 100.0;
			LessonProgressList.add((int)lesson_progress_roundoff);
		}
		// This is the same 240-based course figure as in onCreate. The progress bar is updated
		// here even when it is hidden.
		int CourseProgress = (int) ( ((double)CompleteCourseProgress/240)*100 );

		CourseProgressBar.setProgress(CourseProgress);
		CourseProgressBar.setText(CourseProgress);

		return LessonProgressList;
	 }


	private void SetLessonPartButton(){

		// Builds a throwaway view carrying the id of the remembered tab so onClick applies that
		// tab's styling and data. If Selected_tab is not 1-3, the id matches no case and the grid
		// keeps its current adapter.
		View v=new View(this);
		if(CommonStrings.Selected_tab==1)
			v.setId(R.id.ButPart1);
		else if(CommonStrings.Selected_tab==2)
			v.setId(R.id.ButPart2);
		else if(CommonStrings.Selected_tab==3)
			v.setId(R.id.ButPart3);

		// This is a direct call, not a real click, so it runs synchronously on the caller's
		// thread.
		onClick(v);
	}

	/**
	 * Returns the database rows unchanged. Splitting them into number and intro is left to the
	 * caller.
	 */
	public ArrayList<String> getLessonNoAndDesc(String LANG){
		ArrayList<String> allLessonDesc=new ArrayList<String>();
		myDbHelper.openDB();
		allLessonDesc=myDbHelper.getAllLessonDesc(LANG);
		myDbHelper.CloseDB();

		Iterator itr = allLessonDesc.iterator();
		while(itr.hasNext()){
			String no =(String)itr.next();

		}
		return allLessonDesc;
	}

	/**
	 * A lesson that is neither in purchasedLesson nor covered by the full course starts a purchase
	 * of "lesson_" + LessonId. Otherwise the comic screen opens. LessonId must already be set by
	 * the thumbnail tap.
	 */
	void callDetailView(int position){

		if (!purchasedLesson.contains("lesson_"+LessonId) &&
				!CommonStrings.hasCompleteCourse ) {
			if(mBillingService.checkBillingSupported()){

				// The lesson only unlocks later, when onPurchaseStateChange stores the item and
				// unlockItem rebuilds the grid.
				mBillingService.requestPurchase("lesson_"+LessonId, mPayloadContents);

			}else
				Toast.makeText(m_context, "Try later.",Toast.LENGTH_LONG).show();
		}else{

			Intent intent= new Intent(this,LessonComic.class);
			// The lesson label is looked up by global lesson number, while the name and
			// description use the position within the current level.
			String lesson_getName = ListLessonNo.get(LessonId-1);
			intent.putExtra("LessonNoToShow", lesson_getName);
			intent.putExtra("LessonId", LessonId);
			intent.putExtra("LessonName",LessonList.get(position));
			intent.putExtra("Description", LessonDescList.get(position));
			// CLEAR_TOP removes any LessonComic instances above an existing one in the task
			// instead of stacking another.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			m_context.startActivity(intent);
		}
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// The whole-course product "lesson_all" is the same item that sets hasCompleteCourse once
		// it is stored.
		case R.id.LayBuy:
			if (mBillingService.checkBillingSupported()) {
				mBillingService.requestPurchase("lesson_all",mPayloadContents);
			}
			else
			Toast.makeText(m_context, "Try later.",Toast.LENGTH_LONG).show();
			break;

		case R.id.ButNotes:

		// ButNotes falls through to here, so both views open the same notes dialog.
		case R.id.txtNotes:
			final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
			dialog.setContentView(R.layout.note_dialog);

			dialog.setCancelable(true);

			Button view =(Button)dialog.findViewById(R.id.ViewButton);
			TextView title=(TextView)dialog.findViewById(R.id.Heading);
			Button close =(Button)dialog.findViewById(R.id.CrossButton);

			final LinedEditText text=(LinedEditText)dialog.findViewById(R.id.EdtNotes) ;

			view.setText(CommonStrings.localizedList.get(78));
			title.setText("");
			close.setText(CommonStrings.localizedList.get(116));

			close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// A blank note is not stored. A non-blank one is saved under LessonId, which
					// is 0 until a thumbnail has been tapped.
					String TxtNotes=text.getText().toString().trim();
					if(TxtNotes.length()>0){
						myDbHelper.openDB();
						myDbHelper.InsertNotes(LessonId, TxtNotes);
						myDbHelper.CloseDB();
					}
					dialog.dismiss();
				}
			});


			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {


					// Same save as the close button, then it opens the notes list. Saving first
					// means the new note is already in the database when Notes loads.
					String TxtNotes=text.getText().toString().trim();
					if(TxtNotes.length()>0){
						myDbHelper.openDB();
						myDbHelper.InsertNotes(LessonId, TxtNotes);
						myDbHelper.CloseDB();
					}

					Intent intent = new Intent(Hello_Lesson.this,Notes.class);
					startActivity(intent);
					dialog.dismiss();
				}
			});

			dialog.show();

			break;

		// Each tab highlights itself, sets Counting to its first lesson number, loads that level's
		// rows and installs a fresh adapter. It then records the tab so onRestart and unlockItem
		// reopen it.
		case R.id.ButPart1:

			ButtonOne.setBackgroundResource(R.drawable.level_sel);
			ButtonTwo.setBackgroundResource(R.drawable.level_unsel);
			ButtonThree.setBackgroundResource(R.drawable.level_unsel);

			ButtonOne.setTextColor(Color.rgb(255, 255, 255));
			ButtonTwo.setTextColor(Color.rgb(150, 150, 150));
			ButtonThree.setTextColor(Color.rgb(150, 150, 150));

			Counting=1;
			GettingLessonList(0);
			gridFlashCard.setAdapter(new LessonThumb(this));
			CommonStrings.Selected_tab=1;
			break;

		case R.id.ButPart2:

			ButtonOne.setBackgroundResource(R.drawable.level_unsel);
			ButtonTwo.setBackgroundResource(R.drawable.level_sel);
			ButtonThree.setBackgroundResource(R.drawable.level_unsel);

			ButtonOne.setTextColor(Color.rgb(150, 150, 150));
			ButtonTwo.setTextColor(Color.rgb(255, 255, 255));
			ButtonThree.setTextColor(Color.rgb(150, 150, 150));

			Counting=11;
			GettingLessonList(1);
			gridFlashCard.setAdapter(new LessonThumb(this));
			CommonStrings.Selected_tab=2;
			break;

		case R.id.ButPart3:
			ButtonOne.setBackgroundResource(R.drawable.level_unsel);
			ButtonTwo.setBackgroundResource(R.drawable.level_unsel);
			ButtonThree.setBackgroundResource(R.drawable.level_sel);

			ButtonOne.setTextColor(Color.rgb(150, 150, 150));
			ButtonTwo.setTextColor(Color.rgb(150, 150, 150));
			ButtonThree.setTextColor(Color.rgb(255, 255, 255));

			Counting=21;
			GettingLessonList(2);
			gridFlashCard.setAdapter(new LessonThumb(this));
			CommonStrings.Selected_tab=3;
			break;



		case R.id.ButContactUs:
			CommonStaticFunction.Send_Mail(this);
			break;

		case R.id.ButSetting:
		    Intent intent = new Intent(this,Hello_Setting.class);
			startActivity(intent);

			break;

		case R.id.ButHelp:

			 {
				 // Reuses the intent variable declared in the ButSetting case, since all switch
				 // cases share one scope.
				 intent = new Intent(this,LessonHelp.class);
				intent.putExtra("WhichClass", "Lesson");
				intent.putExtra("WhichButton", 0);
				startActivity(intent);
			}

		default:
			break;

		}

	}

    /**
     * Reloads the purchased lessons from the preferences and refreshes
     * the course progress views and the lesson grid.
     */
    private Runnable unlockItem() {
        // Posted through mHandler, so it always runs on the main thread. It reads the stored
        // purchase list again instead of trusting the in-memory copy, because the billing observer
        // has just rewritten preferences.
        return new Runnable() {

        	@Override
            public void run() {
        		purchased = mPrefs.getString("lessonPurchased", "lesson_1;");
    			String[] Items=purchased.split(";");
    			purchasedLesson.clear();
    			for(String item:Items)
    				purchasedLesson.add(item);

    			// The same rule as onCreate: either the "OldUser" entry or the "lesson_all" entry
    			// unlocks everything.
    			CommonStrings.hasCompleteCourse = purchasedLesson.contains("OldUser") || purchasedLesson.contains("lesson_all");

    			if(CommonStrings.hasCompleteCourse){
					txtCourseProgress.setVisibility(View.VISIBLE);
					CourseProgressBar.setVisibility(View.VISIBLE);
				}else{
					txtCourseProgress.setVisibility(View.INVISIBLE);
					CourseProgressBar.setVisibility(View.INVISIBLE);



				}

			gridFlashCard =(GridView) findViewById(R.id.GridView01);
			// Reapplies the current tab so every thumbnail redraws with the new lock state.
			SetLessonPartButton();

			}
        };
    }

	@Override
	public void run() {
		 // Runs on the thread started in onCreate. Views must not be touched here, so the result
		 // is handed to updateHandler.
		 try {
			 DefaultHttpClient client = new DefaultHttpClient();
			 String URL="http://www.lessons.example/service_discount.php?language=HHFrenchAndroid Tablet&ProductID="+getPackageName();
			 // Spaces in the query are encoded by hand, because the URL is built as a plain
			 // string.
			 URL = URL.replace(" ", "%20");
			 JsonResponse=CommonStaticFunction.connect(URL);
			 // The message is sent only on success. On an exception, JsonResponse becomes "Error",
			 // no message is sent and the labels keep their defaults.
			 updateHandler.sendEmptyMessage(0);

			 } catch (Exception e) {
				 JsonResponse="Error";
			 }

	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread and may update views.
	 */
	private Handler updateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {


			try{
				if(JsonResponse!=null) {
	    			// The reply text is turned into a stream for the pull parser. A parse failure
	    			// is caught, leaving the earlier price values.
	    			InputStream in = new ByteArrayInputStream(JsonResponse.getBytes("UTF-8"));
	    			getPriceDetails(in);
				}
			}catch(Exception e){
				e.printStackTrace();
			}

			// The reply is stored and the labels refreshed only when none of the three price
			// strings is empty.
			if(!Price_all_lesson.equals("") && !Price_one_lesson.equals("") && !Price_Off.equals("")){
				Editor ed = mPrefs.edit();
				ed.putString("jsonResponse", JsonResponse);
				ed.commit();
				ButDiscount.setText(Price_Off +"\n"+"Off");
				butPriceAll.setText("$"+ Price_all_lesson);
				// A new adapter forces every thumbnail to redraw with the current price text.
				gridFlashCard.setAdapter(new LessonThumb(Hello_Lesson.this));
			}
		}
	};

	/**
	 * tagName remembers the last recognised start tag, and only text that follows a "Message"
	 * start tag is copied into Price_Off. Resetting tagName after any text node means only the
	 * first text node after that tag counts. Parse or I/O errors leave the previous values.
	 */
	protected void getPriceDetails(InputStream in) {
		int tagName=0;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser  parser= factory.newPullParser();
			parser.setInput(in, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("information")) {
						tagName=1;
					} else if (parser.getName().equals("record")) {
						tagName=2;
					} else if (parser.getName().equals("Message")) {
						tagName=3;
					}
				}
				if (eventType == XmlPullParser.TEXT) {
					switch (tagName) {
					case 3:{
						Price_Off = parser.getText();
					}
					break;
					}
					tagName = 0;
				}
				eventType = parser.next();
			}
		}  catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Always reports ten rows. Each row's lesson number is position + Counting, and rows are built
	 * from the current level's lists.
	 */
	public class LessonThumb extends BaseAdapter{
		Context mContext;
		boolean firstClick = true;
		long time1 = 0;
		long time2 = 0;
		public static final int LESSONS_PER_LEVEL = 10;

		public LessonThumb(Context c) {
			this.mContext =c;
		}

		@Override
		public int getCount() {
			return LESSONS_PER_LEVEL;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// New rows are inflated, styled and tagged with a ViewHolder. Recycled rows reuse the
			// holder from their tag, so the per-position settings below must be applied again on
			// every call.
			if(convertView==null){
				firstClick = true;
				time1 = 0;
				time2 = 0;
				convertView = getLayoutInflater().inflate(R.layout.lesson_row_layout, null);
				holder= new ViewHolder();

				holder.imgLessonImage = (ImageView)convertView.findViewById(R.id.imgLessonImage);
				holder.imgclick=(ImageView)convertView.findViewById(R.id.imgClick);
				holder.TxtLessonNo = (TextView)convertView.findViewById(R.id.txtLessonNo);
				holder.TxtLessonName = (TextView)convertView.findViewById(R.id.txtLessonName);
				holder.TxtLessonProgress = (TextView)convertView.findViewById(R.id.txtLessonProgress);
				holder.LessonProgress =(TextProgressBar)convertView.findViewById(R.id.LessonProgressBar);

				holder.txtLessonDesc =(TextView)convertView.findViewById(R.id.txtLessonDesc);
				holder.DescList =(ListView)convertView.findViewById(R.id.descList);

				holder.mDrawer=(MultiDirectionSlidingDrawer)convertView.findViewById(R.id.drawer);
				holder.butPrice=(Button)convertView.findViewById(R.id.butPriceTag);

				holder.TxtLessonNo.setTypeface(font);
				holder.TxtLessonName.setTypeface(font);
				holder.TxtLessonProgress.setTypeface(font);
				holder.txtLessonDesc.setTypeface(font);

				holder.TxtLessonNo.setTextSize(CommonStrings.ExtraFont1+11);
				holder.TxtLessonName.setTextSize(CommonStrings.ExtraFont1+9);
				holder.TxtLessonProgress.setTextSize(CommonStrings.ExtraFont1+9);
				holder.txtLessonDesc.setTextSize(CommonStrings.ExtraFont1+9);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			// The description drawer lists the strings for this position in the current level.
			holder.DescList.setAdapter(new ListDescAdapter(Hello_Lesson.this,LessonDescList.get(position)));
			final int LessonNo = position+Counting;

			try {
				 // A label such as "Lesson 3" is split on the space and renumbered for the level:
				 // at Counting 11 it becomes "Lesson 13". A label without a numeric second word
				 // falls back to localized entry 19 plus LessonNo.
				 String [] lessonArr = ListLessonNo.get(position).split(" ");
				 int lessonNumberFinal=Counting+Integer.parseInt(lessonArr[1])-1;
				 holder.TxtLessonNo.setText(lessonArr[0]+" "+lessonNumberFinal);

			} catch (Exception e) {
				holder.TxtLessonNo.setText(CommonStrings.localizedList.get(19) +" "+ LessonNo);
			}

			try {
				// Intros are indexed by global lesson number, so lesson 13 reads index 12.
				holder.TxtLessonName.setText(ListLessonIntro.get(LessonNo-1));
				holder.txtLessonDesc.setText(CommonStrings.localizedList.get(56));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				ListLessonIntro.add(" ");
			}

			// The thumbnail is read from the HHImages folder on external storage. createFromPath
			// returns null when the file is missing, which leaves the image blank.
			String imagePath=Environment.getExternalStorageDirectory().getAbsolutePath()+ "/HHImages"+ File.separator+"page"+LessonNo+".png";
			Drawable d = Drawable.createFromPath(imagePath);
			holder.imgLessonImage.setBackgroundDrawable(d);

			// Locked rows show the single-lesson price and a dimmed image (alpha 150). Unlocked
			// rows show progress from LessonProgressList at LessonNo - 1 and a near-opaque image.
			if (!purchasedLesson.contains("lesson_"+LessonNo) &&
					!CommonStrings.hasCompleteCourse ) {

				holder.butPrice.setVisibility(View.VISIBLE);
				holder.butPrice.setText("$"+ Price_one_lesson);
				holder.imgLessonImage.setAlpha(150);
				holder.TxtLessonProgress.setVisibility(View.INVISIBLE);
				holder.LessonProgress.setVisibility(View.INVISIBLE);

			}else{
				holder.TxtLessonProgress.setVisibility(View.VISIBLE);
				holder.LessonProgress.setVisibility(View.VISIBLE);
				holder.TxtLessonProgress.setText(CommonStrings.localizedList.get(60));
				holder.LessonProgress.setProgress(LessonProgressList.get(LessonNo-1));
				holder.LessonProgress.setText(LessonProgressList.get(LessonNo-1));
				convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.after_purchase_bg));
				holder.butPrice.setVisibility(View.INVISIBLE);
				holder.imgLessonImage.setAlpha(250);

			}

			// A final copy is needed so the anonymous listener can capture the position.
			final int positionFinal=position;

			holder.imgclick.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Looks up drawable "page" + LessonNo in the package named by
						// CommonStrings.StringCommonPkg. It then stores the lesson number before
						// callDetailView reads LessonId.
						ResID =getResources().getIdentifier("page"+LessonNo, "drawable", CommonStrings.StringCommonPkg);
						imgLesson.setBackgroundResource(ResID);
						LessonId=LessonNo;
						callDetailView(positionFinal);
					}
				});
			return convertView;
		}

	}

    /**
     * Cached child views of one grid row, stored as the row's tag.
     */
    static class ViewHolder {

    	ImageView imgLessonImage;
    	ImageView imgclick;
    	TextView TxtLessonNo;
    	TextView TxtLessonName;
    	TextView TxtLessonProgress;

    	TextProgressBar LessonProgress;

    	TextView txtLessonDesc;
    	ListView DescList;
    	MultiDirectionSlidingDrawer mDrawer;
    	Button butPrice;
     }

	/**
	 * Shows one description string per row. A new row is inflated on every call, and convertView
	 * is never reused.
	 */
	public class ListDescAdapter extends BaseAdapter {

		Context mContext;
   	    private LayoutInflater mInflater;
        private String[] DescArray;

    	public ListDescAdapter(Context context, String[] array) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            mContext=context;
            mInflater= LayoutInflater.from(context);
            DescArray=array;
	    }

		public int getCount() {
            // A null array would throw here, so each level position needs a non-null entry in
            // LessonDescList.
            return DescArray.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Sublist holder;

            View view = mInflater.inflate(R.layout.desc_row, null);
            holder = new Sublist();

            holder.txtLanguage = (TextView) view.findViewById(R.id.txtDescription);
            holder.txtLanguage.setTypeface(font);

          	holder.txtLanguage.setTextSize(CommonStrings.ExtraFont1+9);

            holder.txtLanguage.setText(DescArray[position]);

            return view;
        }

	}


   /**
    * Row holder for ListDescAdapter, built fresh for each row.
    */
   static class Sublist {
        public TextView txtLanguage;
    }

    /**
     * Sends device and app details as query parameters on a background thread. The reply is
     * discarded and failures are only printed.
     */
    class RegisteredDevice extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {

				TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

				PackageInfo pInfo = null;
				try {
					// If the lookup fails, pInfo stays null and reading versionName below throws.
					pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
				String URL="http://www.lessons.example/soap/Conversational/WebServiceConversational_v1.php?method=SavehhConversationalDeviceDetails&DeviceId="+ telephonyManager.getDeviceId()+
	 					"&Token="+"Android Tablet"+
	 					"&Language="+CommonStaticFunction.GetSelectedLangage()+
	 					"&AppName="+"French"+
	 					"&DeviceType="+telephonyManager.getPhoneType()+
	 					"&Course="+"Conversational"+
	 					"&UserPurchased="+"No"+
	 					"&PurchaseType="+ "Complete Course"+
	 					"&TransactionLanguage="+"English"+
	 					"&AppVersion="+pInfo.versionName;

			 // Spaces in the fixed values and the language name are encoded before the request,
			 // like in run().
			 URL = URL.replace(" ", "%20");
			 System.out.println(URL);

			try {
				CommonStaticFunction.connect(URL);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}


	}

    /**
     * The billing framework calls these methods. The purchase-state handler edits the stored list
     * and always ends by posting unlockItem, so the UI follows the preferences.
     */
    private class HelloPurchaseObserver extends PurchaseObserver {
        public HelloPurchaseObserver(Handler handler) {
            super(Hello_Lesson.this, handler);
        }

        @Override
        public void onBillingSupported(boolean supported) {

            Log.i(TAG, "supported: " + supported);
            // When billing is supported, restoreDatabase asks for past transactions unless that
            // has already been done once.
            if (supported) {
                restoreDatabase();
            } else {

            	Toast.makeText(m_context, "Service not supported",Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPurchaseStateChange(PurchaseState purchaseState, String itemId,
                long purchaseTime, String developerPayload) {
            Log.i(TAG, "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);

            // A completed purchase appends "itemId;" to the stored list, unless that exact entry
            // is already there.
            if(purchaseState==PurchaseState.PURCHASED){
			   purchased = "";
        	   Editor ed = mPrefs.edit();
               purchased = mPrefs.getString("lessonPurchased", "lesson_1;");

               // Match whole entries so that e.g. "lesson_2" is not mistaken for "lesson_21"
               if(!(";" + purchased).contains(";" + itemId + ";")){
            	   purchased = purchased + itemId + ";";
               }

               ed.putString("lessonPurchased", purchased);
               ed.commit();

            }

			// A refund or cancellation removes every "itemId;" piece from the stored list.
			if (purchaseState == PurchaseState.REFUNDED || purchaseState == PurchaseState.CANCELED) {
				try {
					purchased = "";
					Editor ed = mPrefs.edit();
					purchased = mPrefs.getString("lessonPurchased", "lesson_1;");
					purchased = purchased.replaceAll(itemId + ";", "");

					ed.putString("lessonPurchased", purchased);
					ed.commit();
				}catch(Exception e){
					Log.d("Hello_Lesson Error:::: ", e.getMessage());
				}
			}
            // Runs for every state, not only the two handled above, so the grid is rebuilt after
            // each callback.
            mHandler.post(unlockItem());
        }

        @Override
        public void onRequestPurchaseResponse(RequestPurchase request,
                ResponseCode responseCode) {

			 Log.d(TAG, request.mProductId + ": " + responseCode);
			 // This only logs the result of the request. Unlocking happens later, through
			 // onPurchaseStateChange.
			 if (responseCode == ResponseCode.RESULT_OK) {
				 Log.i(TAG, "purchase was successfully sent to server");
			 } else if (responseCode == ResponseCode.RESULT_USER_CANCELED) {
				 Log.i(TAG, "user canceled purchase");
			 } else {
				 Log.i(TAG, "purchase failed");
			 }

        }

        @Override
        public void onRestoreTransactionsResponse(RestoreTransactions request,
                ResponseCode responseCode) {
            // Only a successful restore sets the flag, so a failed one is tried again on the next
            // supported-billing callback.
            if (responseCode ==ResponseCode.RESULT_OK) {
                Log.d(TAG, "completed RestoreTransactions request");


                // Remember that the transactions have been restored
                SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
                Editor edit = prefs.edit();
                edit.putBoolean(DB_INITIALIZED, true);
                edit.commit();
            } else {
                Log.d(TAG, "RestoreTransactions error: " + responseCode);
            }
        }
    }

    /**
     * If the database has not been initialized, we send a
     * RESTORE_TRANSACTIONS request to get the list of purchased items
     * for this user.
     */
    private void restoreDatabase() {
        // The flag lives in the activity-private preferences, and a restore is requested only
        // while it is false.
        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
        if (!initialized)
       	   mBillingService.restoreTransactions();
    }

    /**
     * Starts a background thread that refreshes the set of owned items.
     */
    private void initializeOwnedItems() {
        // The thread only posts to mHandler, so the actual work still runs on the main thread.
        new Thread(new Runnable() {
            public void run() {
            	doInitializeOwnedItems();
            }
        }).start();
    }

    /**
     * Posts the unlocking of the purchased items to the main UI thread.
     */
    private void doInitializeOwnedItems() {
    	mHandler.post(unlockItem());
    }




	@Override
	protected void onStart() {
		 super.onStart();
		 // Registration is paired with the unregister in onStop. The owned items are then reloaded
		 // from preferences each time the screen becomes visible.
		 ResponseHandler.register(mHelloPurchaseObserver);
		 initializeOwnedItems();
	}


	@Override
	protected void onStop() {
		 super.onStop();
		 // While the activity is stopped, billing callbacks are no longer delivered to this
		 // observer.
		 ResponseHandler.unregister(mHelloPurchaseObserver);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	    // Releases the billing service connection when the activity ends.
	    mBillingService.unbind();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		// Back first closes the enlarged lesson image if it is showing, and only otherwise leaves
		// the screen.
		if(imgLesson.getVisibility()==View.VISIBLE){
			imgLesson.setVisibility(View.INVISIBLE);
		}else
			super.onBackPressed();
	}


}
