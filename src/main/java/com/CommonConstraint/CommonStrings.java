/*
 * Global mutable state that the screens read and write through static fields. The launcher sets at
 * most one language flag, and GetSelectedLangage maps the flags back to a language name.
 */
package com.CommonConstraint;

import java.util.ArrayList;

import com.sellebex.apkExpConstant.CommonValues;

/**
 * State shared by the screens: the chosen native language (one flag), its UI strings, the lesson
 * part titles, purchase and layout settings, and where the expansion file and recordings are.
 */
public class CommonStrings {

	public static String StringCommonPkg = "com.BrabeVo";
	public static String ZipPath = CommonValues.getZipPath(true);
	/**
	 * Built once when the class loads, so a later change to StringCommonPkg does not change this
	 * path.
	 */
	public static String RecordingPath = android.os.Environment.getExternalStorageDirectory().getPath() + "/" + StringCommonPkg + "/Recording/";

	/** UI strings of the chosen language: row i of hhContent. */
	public static ArrayList<String> localizedList = new ArrayList<String>();
	public static ArrayList<String> lessonPartText = new ArrayList<String>();

	public static boolean hasCompleteCourse = false;
	public static int Selected_tab = 1;
	public static int ExtraFont1 = 0;
	public static int ExtraFont2 = 0;
	public static boolean BigScreen = true;

	/** Offsets of LessonId in hhLessonQuestions and hhLessonAnswers. */
	public static int questionValue = 0;
	public static int answerValue = 0;

	/**
	 * GetSelectedLangage never reads this flag; it returns English when no other flag is set.
	 */
	public static boolean flagEng = false;
	public static boolean flagSpa = false;
	public static boolean flagPor = false;
	public static boolean flagIta = false;
	public static boolean flagGer = false;
	public static boolean flagFre = false;
	public static boolean flagChi = false;
	public static boolean flagDut = false;
	public static boolean flagHin = false;
	public static boolean flagJpn = false;
	public static boolean flagRus = false;
	public static boolean flagHun = false;
}
