/*
 * Startup screen that runs once and then finishes: it makes sure the database exists, turns the
 * saved language into the CommonStrings flags, loads the localized list while the database is
 * open, and then hands over to the next screen.
 */
package com.BrabeVo;

import java.io.IOException;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.CommonConstraint.CommonStrings;
import com.CommonConstraint.TraceActivity;
import com.evbevex.dataBase.MainDatabase;
import com.evbevex.lesson.Hello_Lesson;
import com.evbevex.setting.Hello_Setting;

/**
 * The launcher: copies the database out of the raw resources on first run, loads the UI strings
 * of the saved language and opens Settings (no language saved yet) or the lesson list.
 */
public class HHLaunchScreen extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laucher);

		MainDatabase myDbHelper = new MainDatabase(this);
		// A failed copy is only logged; startup goes on, and the later database calls run
		// regardless.
		try {
			myDbHelper.createDatabaseIfNotExists(this);
		} catch (IOException e) {
			TraceActivity.writeActivity("Database not copied: " + e);
		}

		// An empty or unrecognised value leaves every flag false, which GetSelectedLangage reads
		// as English.
		String language = getSharedPreferences("preferences", MODE_PRIVATE).getString("language", "");
		CommonStrings.flagEng = language.equals("English");
		CommonStrings.flagSpa = language.equals("Spanish");
		CommonStrings.flagPor = language.equals("Portuguese");
		CommonStrings.flagIta = language.equals("Italian");
		CommonStrings.flagGer = language.equals("German");
		CommonStrings.flagFre = language.equals("French");
		CommonStrings.flagChi = language.equals("Chinese");
		CommonStrings.flagDut = language.equals("Dutch");
		CommonStrings.flagHin = language.equals("Hindi");
		CommonStrings.flagJpn = language.equals("Japanese");
		CommonStrings.flagRus = language.equals("Russian");
		CommonStrings.flagHun = language.equals("Hungarian");

		// The list must be read between openDB and CloseDB.
		myDbHelper.openDB();
		CommonStrings.localizedList = myDbHelper.getTopFlag();
		myDbHelper.CloseDB();

		startActivity(new Intent(this, language.equals("") ? Hello_Setting.class : Hello_Lesson.class));
		// Finishing takes this screen off the back stack.
		finish();
	}
}
