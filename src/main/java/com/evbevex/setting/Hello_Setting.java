/*
 * Runs the settings screen. The activity's own list shows twelve native-language rows, and tapping
 * one sets a global language flag, reloads the localized strings and saves the choice. Collapsible
 * sections for language, lesson reminders, word-of-day reminders, progress reset and the intro
 * video all route their taps through onClick, which calls closeAllLayOut before it expands a
 * section, so at most one section is open at a time. The lesson and word sections share one set of
 * four parallel string lists and one row adapter; boolLessonOpen decides which preference keys and
 * which alarm target are used. Switching a row On schedules a weekly repeating alarm for each
 * weekday it covers and keeps the request codes so they can be cancelled later.
 */
package com.evbevex.setting;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.TextView;
import android.widget.TimePicker;

import com.CommonConstraint.CommonStaticFunction;
import com.CommonConstraint.CommonStrings;
import com.CommonConstraint.TraceActivity;
import com.BrabeVo.IntroVedio;
import com.BrabeVo.R;
import com.evbevex.dataBase.MainDatabase;
import com.evbevex.help.LessonHelp;
import com.evbevex.lesson.Hello_Lesson;
import com.evbevex.remender.LessonReciever;
import com.evbevex.remender.WordOfDayReciever;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;

/**
 * The activity's own ListView holds the language rows, and every button or section row registered
 * in intializeView reports to onClick, which dispatches on the view id.
 */
public class Hello_Setting  extends ListActivity implements OnClickListener{   
	Button ButContactUs,ButSettings,ButHelp;
	RelativeLayout topheadder,SubHeadder;
	private SlidingDrawer slide=null;
	private ImageView sliderHandle=null,actflLogo=null;
	private Button butSetting,butHelp,butContactUs,butArrowLanguage,butFlag,butArrowLesson,butArrowWord;
	private Button butResetProgress,butEditLesson,butEditWord,butLesson,butNote,butPlayIntroVideo;
	private TextView txtPlayIntroVideo,txtLesson,txtNote,txtSettingMain,txtLanguageSelect,txtLessonReminder,txtWordOfDay,txtCourseProgress;
	private Typeface font=null;
	private SharedPreferences mPrefs=null;
	/**
	 * Language saved under "language" in the "preferences" file; an empty value means none has
	 * been chosen yet, and that both changes the first screen and decides where a language tap
	 * leads.
	 */
	private String fTime="";
	private RelativeLayout layLanguageRows,layForLanguage,layForLessonReminder,layForWordOfDay,layForResetProgress,layForPlayIntroVideo;
	private RelativeLayout layLessonReminder,layWordOfDay;
	private ListView listForLesson,listForWord;
	/**
	 * Open-section flags. Each one is set only after closeAllLayOut has cleared all of them, so at
	 * most one is true.
	 */
	private boolean boolLanguagesOpen=false,boolLessonOpen=false,boolWordOpen=false,boolCourseOpen=false,boolVideoOpen=false;
	/**
	 * Pixel height for the expanded language list and for a reminder list with more than five
	 * rows. onCreate replaces the 400 default with a share of the display height.
	 */
	private int layHight=400;
	/**
	 * Holder of the reminder row that getView built most recently; every getView call overwrites
	 * it.
	 */
	private ViewHolderForLesson Lessonholder=null;
	private DayListAdapter dayListAdapter;
	private LessonNotificationRow lessonNotificationAdapter;
	/**
	 * Parallel lists: index i of the day, time, id and on/off lists together describe one reminder
	 * row. All edits either replace an index in place or add or remove at the same index in all
	 * four, which keeps them aligned.
	 */
	private ArrayList<String> NotiDaysLessonList=new ArrayList<String>();
	private ArrayList<String> NotiTimeLessonList=new ArrayList<String>();
	/**
	 * Each entry is a comma-separated string of alarm request codes, one per weekday that the row
	 * schedules.
	 */
	private ArrayList<String> NotiIdsLessonList=new ArrayList<String>();
	private ArrayList<String> NotiOnOffLessonList=new ArrayList<String>();
	private boolean lessonEditMode=false,wordEditMode=false;
	/**
	 * deleteRow is the row showing its delete confirmation, selectedDay an index into ListofDays
	 * picked in the day dialog, and editPosition the row that the day or time picker will change;
	 * -1 means none.
	 */
	private int deleteRow=-1,selectedDay=-1,editPosition=-1;
	private ProgressDialog mSpinner;
	/**
	 * One week in milliseconds, 7 × 24 × 3600 × 1000 = 604800000, used as the repeat interval of
	 * every reminder alarm.
	 */
	private long miliSecInWeek=604800000;
    /**
     * Extra for the intro video screen: "playing" when started from the Play button, "notplaying"
     * after a first-run language choice.
     */
    String isplayVideo=null;

    
    /**
     * intializeView must run before setText, because setText styles those views and ends with
     * closeAllLayOut, which touches every expandable layout.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_layout);
		mSpinner = new ProgressDialog(this);
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		font=Typeface.createFromAsset(getAssets(),"ARIAL.TTF");
        intializeView();
        setText();
        // Activity-wide preferences file, distinct from the per-activity file that holds reminder
        // rows.
        mPrefs = getSharedPreferences("preferences", MODE_PRIVATE);
        fTime=mPrefs.getString("language","");
        
        topheadder=(RelativeLayout)findViewById(R.layout.topheadder);
        SubHeadder=(RelativeLayout)findViewById(R.id.SubHeadder);
        
        // First run: only the language section stays visible. layHight is set to 80% of the
        // display height before the synthetic click, because the click handler copies layHight
        // into the language list's height. For a 1280 px display that is 1024 px.
        if(fTime.equals(""))
        {
     	   slide.setVisibility(View.INVISIBLE);
    		txtSettingMain.setVisibility(View.INVISIBLE);
    		layForLessonReminder.setVisibility(View.INVISIBLE);
    		layForWordOfDay.setVisibility(View.INVISIBLE);
    		layForResetProgress.setVisibility(View.INVISIBLE);
    		layForPlayIntroVideo.setVisibility(View.INVISIBLE);
    		layHight=(int) (((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()*0.8);
    		
    		System.out.println();
    		// A bare View carrying layForLanguage's id makes onClick take the language case, so
    		// the language list opens without a tap.
    		View v=new View(this);
    		v.setId(R.id.layForLanguage);
    		onClick(v);
        }
        else
        {
     	   // Once a language is saved the list gets 60% of the display height, e.g. 768 px on a
     	   // 1280 px display.
     	   layHight=(int) (((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()*0.6);
        }
        
        
        // The handle image and logo visibility follow the drawer state: the logo is hidden while
        // the drawer is open and shown again when it closes.
        slide.setOnDrawerCloseListener(new OnDrawerCloseListener() {
            public void onDrawerClosed() {
            	sliderHandle.setImageResource(R.drawable.nav_unsel);
            	actflLogo.setVisibility(View.VISIBLE);
            }
        });
        slide.setOnDrawerOpenListener(new OnDrawerOpenListener() {
            public void onDrawerOpened() {
            	sliderHandle.setImageResource(R.drawable.nav_sel);
            	actflLogo.setVisibility(View.INVISIBLE);
            }
        });
    }
    
    private void intializeView()
    {
    	txtPlayIntroVideo=(TextView)findViewById(R.id.txtPlayIntroVideo);
    	butPlayIntroVideo=(Button)findViewById(R.id.ButPlayIntroVideo);

        slide=(SlidingDrawer)findViewById(R.id.slideMenu);
        sliderHandle=(ImageView)findViewById(R.id.sliderhandle);
        actflLogo=(ImageView)findViewById(R.id.ACTFLLogo);
        ButContactUs=(Button)findViewById(R.id.ButContactUs);
        ButSettings=(Button)findViewById(R.id.ButSetting);
        ButHelp=(Button)findViewById(R.id.ButHelp);
        butArrowLanguage=(Button)findViewById(R.id.butArrowLanguage);
        butArrowLesson=(Button)findViewById(R.id.butArrowLesson);
        butArrowWord=(Button)findViewById(R.id.butArrowWord);
        butResetProgress=(Button)findViewById(R.id.ButResetProgress);
        butEditLesson=(Button)findViewById(R.id.butEditLesson);
        butEditWord=(Button)findViewById(R.id.butEditWord);
        butLesson=(Button)findViewById(R.id.ButLesson);
        butNote=(Button)findViewById(R.id.ButNotes);
        txtNote=(TextView)findViewById(R.id.txtNotes);
        txtLesson=(TextView)findViewById(R.id.txtLesson);
        txtSettingMain=(TextView)findViewById(R.id.txtSettingMain);
        txtLanguageSelect=(TextView)findViewById(R.id.txtLanguageSelect);
        txtLessonReminder=(TextView)findViewById(R.id.txtLessonReminder);
        txtWordOfDay=(TextView)findViewById(R.id.txtWordOfDay);
        txtCourseProgress=(TextView)findViewById(R.id.txtCourseProgress);
        layLanguageRows=(RelativeLayout)findViewById(R.id.layLanguageRows);
        layForLanguage=(RelativeLayout)findViewById(R.id.layForLanguage);
        layForLessonReminder=(RelativeLayout)findViewById(R.id.layForLessonReminder);
        layForWordOfDay=(RelativeLayout)findViewById(R.id.layForWordOfDay);
        layForResetProgress=(RelativeLayout)findViewById(R.id.layForResetProgress);
        layForPlayIntroVideo=(RelativeLayout)findViewById(R.id.layForPlayVideo);
        layLessonReminder=(RelativeLayout)findViewById(R.id.layLessonReminder);
        layWordOfDay=(RelativeLayout)findViewById(R.id.layWordOfDay);
        listForLesson=(ListView)findViewById(R.id.listForLesson);
        listForWord=(ListView)findViewById(R.id.listForWord);
        // Created once and reused. The same row adapter serves both the lesson list and the word
        // list.
        lessonNotificationAdapter=new LessonNotificationRow(this);
        dayListAdapter=new DayListAdapter(this);
        
        // Language rows; their positions use the same order as the flags below and as
        // onListItemClick (0 English, 1 Spanish, …, 6 Chinese, 7 Dutch, 8 Hindi, 9 Japanese, 10
        // Russian, 11 Hungarian).
        getListView().setAdapter(new ImageAdapter(this));
		// Scrolls to the row of the current language. The chain stops at the first true flag, so
		// only one position is selected even if several flags were set.
		if(CommonStrings.flagChi)
			getListView().setSelection(6);
		else if(CommonStrings.flagEng)
			getListView().setSelection(0);
		else if(CommonStrings.flagFre)
			getListView().setSelection(5);
		else if(CommonStrings.flagGer)
			getListView().setSelection(4);
		else if(CommonStrings.flagIta)
			getListView().setSelection(3);
		else if(CommonStrings.flagPor)
			getListView().setSelection(2);
		else if(CommonStrings.flagSpa)
			getListView().setSelection(1);
		else if(CommonStrings.flagDut)
			getListView().setSelection(7);
		else if(CommonStrings.flagHin)
			getListView().setSelection(8);
		else if(CommonStrings.flagJpn)
			getListView().setSelection(9);
		else if(CommonStrings.flagRus)
			getListView().setSelection(10);
		else if(CommonStrings.flagHun)
			getListView().setSelection(11);
		

        // All listeners point to this activity, so onClick must have a case for each of these ids.
        ButContactUs.setOnClickListener(this);
        ButSettings.setOnClickListener(this);
        ButHelp.setOnClickListener(this);
        butArrowLanguage.setOnClickListener(this);
        butArrowLesson.setOnClickListener(this);
        butArrowWord.setOnClickListener(this);
        butResetProgress.setOnClickListener(this);
        butEditLesson.setOnClickListener(this);
        butEditWord.setOnClickListener(this);
        
        butPlayIntroVideo.setOnClickListener(this);
        
        layForLanguage.setOnClickListener(this);
        layForLessonReminder.setOnClickListener(this);
        layForWordOfDay.setOnClickListener(this);
        layForResetProgress.setOnClickListener(this);
        layForPlayIntroVideo.setOnClickListener(this);
    }
    
    /**
     * Applies the shared typeface and sizes of ExtraFont1 plus a fixed offset, then fills the
     * labels from CommonStrings.localizedList by index, so the labels follow whichever language
     * list is loaded.
     */
    private void setText()
    {
		butResetProgress.setTypeface(font);
		butEditLesson.setTypeface(font);
		butEditWord.setTypeface(font);
		butPlayIntroVideo.setTypeface(font);
    	txtSettingMain.setTypeface(font);
    	txtSettingMain.setTextSize(CommonStrings.ExtraFont1+40);

    	txtLanguageSelect.setTypeface(font);
    	txtLessonReminder.setTypeface(font);
    	txtWordOfDay.setTypeface(font);
    	txtCourseProgress.setTypeface(font);
    	txtPlayIntroVideo.setTypeface(font);

    	txtLanguageSelect.setTextSize(CommonStrings.ExtraFont1+20);
    	txtLessonReminder.setTextSize(CommonStrings.ExtraFont1+20);
    	txtWordOfDay.setTextSize(CommonStrings.ExtraFont1+20);
    	txtCourseProgress.setTextSize(CommonStrings.ExtraFont1+20);
    	txtPlayIntroVideo.setTextSize(CommonStrings.ExtraFont1+18);

    	
    	
    	txtLanguageSelect.setText(CommonStrings.localizedList.get(128));
    	txtLessonReminder.setText(CommonStrings.localizedList.get(130));
    	txtWordOfDay.setText(CommonStrings.localizedList.get(131));
    	txtCourseProgress.setText(CommonStrings.localizedList.get(150));
    	txtPlayIntroVideo.setText(CommonStrings.localizedList.get(153));

    	butResetProgress.setText(CommonStrings.localizedList.get(151));
    	butEditLesson.setText(CommonStrings.localizedList.get(132));
    	butEditWord.setText(CommonStrings.localizedList.get(132));
    	butPlayIntroVideo.setText(" Play ");
    	
    	butResetProgress.setTextSize(CommonStrings.ExtraFont1+15);
    	butEditLesson.setTextSize(CommonStrings.ExtraFont1+15);
    	butEditWord.setTextSize(CommonStrings.ExtraFont1+15);
    	butPlayIntroVideo.setTextSize(CommonStrings.ExtraFont1+15);
    	
		txtSettingMain.setText(CommonStrings.localizedList.get(24));
		txtSettingMain.setTypeface(Typeface.DEFAULT_BOLD);
		
		// Starts with every section collapsed and greyed, which also sets the default state of the
		// edit and action buttons.
		closeAllLayOut();
    }

	/**
	 * Each section case is a toggle. If that section is already open, everything collapses;
	 * otherwise everything collapses and then only that section expands.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ButHelp:
			Intent intent2=new Intent(Hello_Setting.this,LessonHelp.class);
			intent2.putExtra("WhichClass","Notes");
			intent2.putExtra("WhichButton", 0);
		    startActivity(intent2);
			break;
		case R.id.ButPlayIntroVideo:
              isplayVideo = "playing";
              System.out.println("Settings isplayVideo : "+ isplayVideo);
              // CLEAR_TOP removes any activities above an existing intro video activity in the
              // task before it is shown.
              Intent intent = new Intent(Hello_Setting.this,IntroVedio.class);
              intent.putExtra("isplayVideo", isplayVideo);
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              intent.putExtra("VideoName", "intro1.mp4");
              startActivity(intent);
              overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.ButContactUs:
			CommonStaticFunction.Send_Mail(Hello_Setting.this);
			break;
		case R.id.layForResetProgress:
			if(boolCourseOpen)
			{
				closeAllLayOut();
			}
			else
			{
				closeAllLayOut();
				boolCourseOpen=true;
				txtCourseProgress.setTextColor(Color.rgb(35, 69, 97));
				butResetProgress.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layForPlayVideo:
			if(boolVideoOpen)
			{
				closeAllLayOut();
			}
			else
			{
				closeAllLayOut();
				boolVideoOpen=true;
				txtPlayIntroVideo.setTextColor(Color.rgb(35, 69, 97));
				butPlayIntroVideo.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ButResetProgress:
			
			// Progress is reset only after confirmation; the negative button does nothing and the
			// dialog simply closes.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			 alert.setMessage(CommonStrings.localizedList.get(152));
			 alert.setPositiveButton(CommonStrings.localizedList.get(124), new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int whichButton) {
					resetCompletCourseProgress();
			   }
			 });
             alert.setNegativeButton(CommonStrings.localizedList.get(235), new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int whichButton) {
                  }
             }); 
			 alert.show();
			break;
		// Edit mode swaps the button label between the localized strings 132 and 95, and
		// refreshing the shared adapter redraws rows with delete and add controls instead of the
		// on/off switch.
		case R.id.butEditLesson:
			if(lessonEditMode)
			{
				butEditLesson.setText(CommonStrings.localizedList.get(132));
			}
			else
			{
				butEditLesson.setText(CommonStrings.localizedList.get(95));
			}
			lessonEditMode=!lessonEditMode;
			lessonNotificationAdapter.notifyDataSetChanged();
			break;
		// Also refreshes lessonNotificationAdapter, because the word list is bound to that same
		// adapter.
		case R.id.butEditWord:
			if(wordEditMode)
			{
				butEditWord.setText(CommonStrings.localizedList.get(132));
			}
			else
			{
				butEditWord.setText(CommonStrings.localizedList.get(95));
			}
			wordEditMode=!wordEditMode;
			lessonNotificationAdapter.notifyDataSetChanged();
			break;
		case R.id.butArrowLanguage:
		case R.id.layForLanguage:
			if(boolLanguagesOpen)
			{
				closeAllLayOut();
			}
			else
			{
				closeAllLayOut();
				boolLanguagesOpen=true;
				txtLanguageSelect.setTextColor(Color.rgb(35, 69, 97));
				// Height comes from layHight, so on first run the list fills 80% of the display.
				layLanguageRows.getLayoutParams().height=layHight;
				butArrowLanguage.setBackgroundResource(R.drawable.down_arrow);
			}
			break;
		case R.id.layForLessonReminder:
		case R.id.butArrowLesson:
			if(boolLessonOpen)
			{
				closeAllLayOut();
			}
			else
			{
				closeAllLayOut();
				// Reloads the shared lists from the lesson preference keys before counting rows.
				// They may still hold word rows from a previous open.
				initialiseNotificationForLesson();
				boolLessonOpen=true;
				txtLessonReminder.setTextColor(Color.rgb(35, 69, 97));
				int numOfRows=NotiDaysLessonList.size();
				
				// Rows are 80 px each, e.g. three rows give 240. The edit button appears only when
				// there is more than one row, since the last row can't be deleted.
				if(numOfRows>1)
				{
					butEditLesson.setVisibility(View.VISIBLE);
					layLessonReminder.getLayoutParams().height=numOfRows*80;
				}
				else
				{
					butEditLesson.setVisibility(View.INVISIBLE);
					layLessonReminder.getLayoutParams().height=numOfRows*80;
				}
				
				butArrowLesson.setBackgroundResource(R.drawable.down_arrow);
				listForLesson.setAdapter(lessonNotificationAdapter);
			}
			break;
		case R.id.layForWordOfDay:
		case R.id.butArrowWord:
			if(boolWordOpen)
			{
				closeAllLayOut();
			}
			else
			{
				closeAllLayOut();
				// Loads the word preference keys into the same shared lists, so from here on
				// NotiDaysLessonList holds word rows and is the right count for this section.
				initialiseNotificationForWord();
				boolWordOpen=true;
				txtWordOfDay.setTextColor(Color.rgb(35, 69, 97));
				int numOfRows=NotiDaysLessonList.size();
				if(numOfRows>1)
				{
					butEditWord.setVisibility(View.VISIBLE);
					layWordOfDay.getLayoutParams().height=numOfRows*80;
				}
				else
				{
					butEditWord.setVisibility(View.INVISIBLE);
					layWordOfDay.getLayoutParams().height=numOfRows*80;
				}				
				butArrowWord.setBackgroundResource(R.drawable.down_arrow);
				if(listForWord.getCount()==1)
				{
					butEditWord.setVisibility(View.INVISIBLE);
				}
				listForWord.setAdapter(lessonNotificationAdapter);
			}
			break;
		}
	}

	/**
	 * Clears all twelve global flags first so that exactly one is set for positions 0–11. Language
	 * starts as "English" but its flag is set only at position 0.
	 */
	public void onListItemClick(ListView parent, View v, int position, long id) {
		
		CommonStrings.flagChi=false;
		CommonStrings.flagEng=false;
		CommonStrings.flagFre=false;
		CommonStrings.flagGer=false;
		CommonStrings.flagIta=false;
		CommonStrings.flagPor=false;
		CommonStrings.flagSpa=false;
		CommonStrings.flagDut=false;
		CommonStrings.flagHin=false;
		CommonStrings.flagJpn=false;
		CommonStrings.flagRus=false;
		CommonStrings.flagHun=false;
		
		// The database is opened before getTopFlag and closed right after it. getTopFlag is called
		// after the new flag is set, and its result replaces the shared localized string list.
		MainDatabase myDbHelper=new MainDatabase(this);
		myDbHelper.openDB();
		String Language="English";
		
		if(position==0)
		{
			Language="English";
			CommonStrings.flagEng=true;
		}
		if(position==1)
		{
			Language="Spanish";
			CommonStrings.flagSpa=true;
		}
		if(position==2)
		{
			Language="Portuguese";
			CommonStrings.flagPor=true;
		}
		if(position==3)
		{
			Language="Italian";
			CommonStrings.flagIta=true;
		}
		if(position==4)
		{
			Language="German";
			CommonStrings.flagGer=true;
		}
		if(position==5)
		{
			Language="French";
			CommonStrings.flagFre=true;
		}
		
		if(position==6)
		{
			Language="Chinese";
			CommonStrings.flagChi=true;
		}
		if(position==7)
		{
			Language="Dutch";
			CommonStrings.flagDut=true;
		}
		if(position==8)
		{
			Language="Hindi";
			CommonStrings.flagHin=true;
		}
		if(position==9)
		{
			Language="Japanese";
			CommonStrings.flagJpn=true;
		}
		if(position==10)
		{
			Language="Russian";
			CommonStrings.flagRus=true;
		}
		if(position==11)
		{
			Language="Hungarian";
			CommonStrings.flagHun=true;
		}
		
		CommonStrings.localizedList=myDbHelper.getTopFlag();
		myDbHelper.CloseDB();
		// A new adapter redraws the rows so the highlight moves to the chosen language.
		getListView().setAdapter(new ImageAdapter(this));
		// The saved name is what onCreate reads back as fTime on the next visit.
		SharedPreferences.Editor ed=mPrefs.edit();
		ed.putString("language", Language);
		ed.commit();
		
		// On first run the flow continues to the intro video; otherwise it goes to the lesson
		// screen. In both cases this activity finishes.
		if(fTime.equals(""))
		{
			finish();
			isplayVideo = "notplaying";
            Intent intent = new Intent(Hello_Setting.this,IntroVedio.class);
            intent.putExtra("isplayVideo", isplayVideo);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("VideoName", "intro1.mp4");
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		}
		else
		{
			finish();
			Intent i=new Intent(Hello_Setting.this,Hello_Lesson.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		}
	}
    
    /**
     * Fixed twelve-row adapter for the language list. getView inflates a fresh row on every call
     * and never reuses convertView, so no state carries over between rows.
     */
    public class ImageAdapter extends BaseAdapter
    {
		@SuppressWarnings("unused")
		Context mContext;
	    private LayoutInflater mInflater;

	    public ImageAdapter(Context context) 
	    {
	        	mContext = context;
	            mInflater = LayoutInflater.from(context);
	    }
		public int getCount() 
		{
			return 12;
		}
		public Object getItem(int position) 
		{
			return position;
		}
		public long getItemId(int position) 
		{
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.setting_row, null);
			holder.txtLanguage=(TextView)convertView.findViewById(R.id.TextRow);
			holder.imgSettingRow=(ImageView)convertView.findViewById(R.id.imgSettingRow);
			
			holder.txtLanguage.setTypeface(font);
			holder.txtLanguage.setTextColor(Color.rgb(35, 69, 97));
			holder.txtLanguage.setTextSize(CommonStrings.ExtraFont1+17);
			
			// Even rows get a white background, giving alternating row shading.
			if(position %2 ==0)
			{
   				convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_white));
			}

			if(position==0)
			{
				holder.txtLanguage.setText("English is my native language");
				holder.imgSettingRow.setImageDrawable(getResources().getDrawable(R.drawable.flag_1));
			}
			if(position==1)
			{
				holder.txtLanguage.setText("El español es mi lengua materna");
				holder.imgSettingRow.setImageDrawable(getResources().getDrawable(R.drawable.flag_2));
			}
			if(position==2)
			{
				holder.txtLanguage.setText("O português é a minha língua nativa");
				holder.imgSettingRow.setImageDrawable(getResources().getDrawable(R.drawable.flag_3));
			}
			if(position==3)
			{
				holder.txtLanguage.setText("Italiano è la mia lingua madre");
				holder.imgSettingRow.setImageDrawable(getResources().getDrawable(R.drawable.flag_4));
			}
			if(position==4)
			{
				holder.txtLanguage.setText("Deutsch ist meine Muttersprache");
				holder.imgSettingRow.setImageDrawable(getResources().getDrawable(R.drawable.flag_5));
			}
			if(position==5)
			{
				holder.txtLanguage.setText("Le français est ma langue maternelle");
				holder.imgSettingRow.setImageDrawable(getResources().getDrawable(R.drawable.flag_6));
			}
			if(position==6)
			{
				holder.txtLanguage.setText("中文是我的母語");
				holder.imgSettingRow.setImageDrawable(getResources().getDrawable(R.drawable.flag_7));
			}
			
			if(position==7)
			{
				holder.txtLanguage.setText("Nederlands is mijn moedertaal");
				holder.imgSettingRow.setImageDrawable(getResources().getDrawable(R.drawable.flag_8));
			}
			if(position==8)
			{
				holder.txtLanguage.setText("हिंदी मेरी मूल भाषा है");
				holder.imgSettingRow.setImageDrawable(getResources().getDrawable(R.drawable.flag_12));
			}
			if(position==9)
			{
				holder.txtLanguage.setText("日本人は私の母国語です。");
				holder.imgSettingRow.setImageDrawable(getResources().getDrawable(R.drawable.flag_9));
			}
			if(position==10)
			{
				holder.txtLanguage.setText("Русский мой родной язык");
				holder.imgSettingRow.setImageDrawable(getResources().getDrawable(R.drawable.flag_10));
			}
			if(position==11)
			{
				holder.txtLanguage.setText("Hungarian az én anyanyelvi");
				holder.imgSettingRow.setImageDrawable(getResources().getDrawable(R.drawable.flag_11));
			}
				
			// Highlights only the row of the active language; the else-if chain stops at the first
			// matching flag and position.
			if(CommonStrings.flagDut && position==7)
			{
				convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.settings_sel));
				holder.txtLanguage.setTextColor(Color.WHITE);
			}
			else if(CommonStrings.flagChi && position==6)
			{
				convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.settings_sel));
				holder.txtLanguage.setTextColor(Color.WHITE);
			}
			else if(CommonStrings.flagEng && position==0)
			{
				convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.settings_sel));
				holder.txtLanguage.setTextColor(Color.WHITE);
			}
			else if(CommonStrings.flagFre && position==5)
			{
				convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.settings_sel));
				holder.txtLanguage.setTextColor(Color.WHITE);
			}
			else if(CommonStrings.flagGer && position==4)
			{
				convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.settings_sel));
				holder.txtLanguage.setTextColor(Color.WHITE);
			}
			else if(CommonStrings.flagIta && position==3)
			{
				convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.settings_sel));
				holder.txtLanguage.setTextColor(Color.WHITE);
			}
			else if(CommonStrings.flagPor && position==2)
			{
				convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.settings_sel));
				holder.txtLanguage.setTextColor(Color.WHITE);
			}
			else if(CommonStrings.flagSpa && position==1)
			{
				convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.settings_sel));
				holder.txtLanguage.setTextColor(Color.WHITE);
			}
			else if(CommonStrings.flagHin && position==8)
			{
				convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.settings_sel));
				holder.txtLanguage.setTextColor(Color.WHITE);
			}
			else if(CommonStrings.flagJpn && position==9)
			{
				convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.settings_sel));
				holder.txtLanguage.setTextColor(Color.WHITE);
			}
			else if(CommonStrings.flagRus && position==10)
			{
				convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.settings_sel));
				holder.txtLanguage.setTextColor(Color.WHITE);
			}
			else if(CommonStrings.flagHun && position==11)
			{
				convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.settings_sel));
				holder.txtLanguage.setTextColor(Color.WHITE);
			}
			
			return convertView;
		}
	}
	
	static class ViewHolder 
	{
		public TextView txtLanguage;
		public ImageView imgSettingRow;
	}
	/**
	 * Resets the screen to all sections closed: clears the open flags and both edit modes, hides
	 * the action buttons, greys the titles, collapses the three expandable layouts to height 0 and
	 * points the arrows up.
	 */
	private void closeAllLayOut()
	{
		boolLanguagesOpen=false;
		boolLessonOpen=false;
		boolWordOpen=false;
		boolCourseOpen=false;
		boolVideoOpen=false;
		lessonEditMode=false;
		wordEditMode=false;
		
		butResetProgress.setVisibility(View.INVISIBLE);
		butEditLesson.setVisibility(View.INVISIBLE);
		butEditWord.setVisibility(View.INVISIBLE);
		butPlayIntroVideo.setVisibility(View.INVISIBLE);
		
		txtLanguageSelect.setTextColor(Color.rgb(150, 150, 150));
		txtLessonReminder.setTextColor(Color.rgb(150, 150, 150));
		txtWordOfDay.setTextColor(Color.rgb(150, 150, 150));
		txtCourseProgress.setTextColor(Color.rgb(150, 150, 150));
		txtPlayIntroVideo.setTextColor(Color.rgb(150, 150, 150));
		
		
		layLanguageRows.getLayoutParams().height=0;
		layLessonReminder.getLayoutParams().height=0;
		layWordOfDay.getLayoutParams().height=0;
		
		butArrowLanguage.setBackgroundResource(R.drawable.up_arrow);
		butArrowLesson.setBackgroundResource(R.drawable.up_arrow);
		butArrowWord.setBackgroundResource(R.drawable.up_arrow);
	}

	/**
	 * The spinner is shown on the calling thread, the resets run on a background thread, and the
	 * spinner is dismissed through updateHandler. Lessons 0 to 30 inclusive are reset, and parts 1
	 * to 8 of each are marked updatable, which is 31 × 8 = 248 setUpdatable calls.
	 */
	private void resetCompletCourseProgress()
	{
		 mSpinner.show();
	    Thread t=new Thread(){
			public void run()
			{
				for(int LessonId=0;LessonId<=30;LessonId++)
				{					
					CommonStaticFunction.resetLessonProgress(Hello_Setting.this, LessonId, 0);
					for(int lessonPart=1;lessonPart<=8;lessonPart++)
					{
						CommonStaticFunction.setUpdatable(Hello_Setting.this, LessonId, lessonPart, true);	
					}
				}
				// The UI can't be touched from this thread, so a message goes to the handler,
				// which was created on the main thread and dismisses the spinner there.
				updateHandler.sendEmptyMessage(0);
			}
		};
		t.start();
	}
	  /**
	   * Row adapter for reminders, shared by the lesson and word lists. Its count and text come
	   * from the shared lists, and its listeners use boolLessonOpen to choose the alarm target and
	   * preference keys. Every row is inflated anew.
	   */
	  public class LessonNotificationRow extends BaseAdapter
	    {
			Context mContext;
		    private LayoutInflater mInflater;

		    public LessonNotificationRow(Context context) 
		    {
		        	mContext = context;
		            mInflater = LayoutInflater.from(context);
		    }
			public int getCount() {
				System.out.println("hellooooo"+NotiDaysLessonList.size());
				return NotiDaysLessonList.size();
			}
			public Object getItem(int position) {
				return position;
			}
			public long getItemId(int position) {
				return position;
			}
			public View getView(final int position, View convertView, ViewGroup parent) {
				System.out.println("position is : "+ position);
				Lessonholder = new ViewHolderForLesson(); 
				convertView=mInflater.inflate(R.layout.row_lesson_notification, null);
				Lessonholder.ButNotiDelete=(Button)convertView.findViewById(R.id.ButNotiDelete);
				Lessonholder.ButNotiSelectDay=(Button)convertView.findViewById(R.id.ButNotiSelectDay);
				Lessonholder.ButNotiSelectTime=(Button)convertView.findViewById(R.id.ButNotiSelectTime);
				Lessonholder.ButDelete=(Button)convertView.findViewById(R.id.ButDelete);
				Lessonholder.ButOnOff=(Button)convertView.findViewById(R.id.ButOnOff);
				Lessonholder.ButAddMore=(Button)convertView.findViewById(R.id.ButAddMore);
				Lessonholder.LayAddMore=(RelativeLayout)convertView.findViewById(R.id.LayAddMore);
				
				Lessonholder.ButDelete.setText(CommonStrings.localizedList.get(108));
				Lessonholder.ButNotiSelectDay.setTypeface(font);
				Lessonholder.ButNotiSelectDay.setTextSize(CommonStrings.ExtraFont1+12);
				Lessonholder.ButNotiSelectTime.setTypeface(font);
				Lessonholder.ButNotiSelectTime.setTextSize(CommonStrings.ExtraFont1+12);
				// Day and time labels come straight from the shared lists, so placeholder rows
				// show the set_day and set_time texts.
				Lessonholder.ButNotiSelectDay.setText(NotiDaysLessonList.get(position));
				Lessonholder.ButNotiSelectTime.setText(NotiTimeLessonList.get(position));
				
				int sizeOfOnOffList = NotiOnOffLessonList.size();
				System.out.println(" sizeOfOnOffList::: "+ sizeOfOnOffList);
				Iterator itr = NotiOnOffLessonList.iterator();
				while(itr.hasNext()){
					System.out.println("On/Off List : "+itr.next());
				}
				
				// The size check keeps a shorter on/off list from throwing; a row with no on/off
				// entry is drawn as off.
				if((NotiOnOffLessonList.size() > position) && NotiOnOffLessonList.get(position).equalsIgnoreCase("On"))
				{
					Lessonholder.ButOnOff.setBackgroundResource(R.drawable.on_off);
				}
				else
				{
					Lessonholder.ButOnOff.setBackgroundResource(R.drawable.off_on);
				}
				if((position==0 && lessonEditMode) || (position==0 && wordEditMode)) 
				{
					Lessonholder.LayAddMore.setVisibility(View.VISIBLE);
				}
				// With a single row, row 0's delete icon is hidden, matching the rule that the
				// last row can't be removed.
				if((position==0 && !lessonEditMode && NotiDaysLessonList.size()==1) || (position==0 && !wordEditMode && NotiDaysLessonList.size()==1)) 
				{
					Lessonholder.ButNotiDelete.setVisibility(View.INVISIBLE);
				}
				if((position==0 && lessonEditMode) || (position==0 && wordEditMode)) 
				{
					Lessonholder.LayAddMore.setVisibility(View.VISIBLE);
				}
				// Outside edit mode the delete icon and confirm button collapse to width 0. In
				// edit mode the add-more area and the on/off switch collapse instead.
				if(!lessonEditMode && !wordEditMode)
				{
					Lessonholder.ButNotiDelete.getLayoutParams().width=0;
					Lessonholder.ButDelete.getLayoutParams().width=0;
					Lessonholder.ButDelete.setTextSize(CommonStrings.ExtraFont1+8);
				}
				else
				{
					Lessonholder.LayAddMore.getLayoutParams().width=0;
					Lessonholder.ButOnOff.getLayoutParams().width=0;
				}
				// The row awaiting delete confirmation shows the confirm button and hides the
				// switch and add-more area.
				if(position==deleteRow)
				{
					Lessonholder.ButNotiDelete.setBackgroundResource(R.drawable.delete_sel);
					Lessonholder.ButDelete.setBackgroundResource(R.drawable.delete);
					Lessonholder.ButOnOff.getLayoutParams().width=0;
					Lessonholder.LayAddMore.getLayoutParams().width=0;
				}
				else
				{
					Lessonholder.ButDelete.getLayoutParams().width=0;
					Lessonholder.ButDelete.setTextSize(CommonStrings.ExtraFont1+8);
				}
				
				// Only the last row keeps its add-more area at full width; when there are exactly
				// two rows, that area is collapsed on the last row as well.
				if(position < NotiDaysLessonList.size()-1)
				{
					Lessonholder.LayAddMore.getLayoutParams().width=0;
				}

				if (position==1 && NotiDaysLessonList.size()==2)
					  Lessonholder.LayAddMore.getLayoutParams().width=0;
				
				// With two rows the edit button of the open section is shown again.
				if((position==0 && Lessonholder.LayAddMore.isPressed() ) || (position==1 && NotiDaysLessonList.size()==2))
				{
					if(boolLessonOpen)
					{
						butEditLesson.setVisibility(View.VISIBLE);
					}
					else if(boolWordOpen)
					{
						butEditWord.setVisibility(View.VISIBLE);
					}
				}
				
				// Toggles the delete confirmation. Tapping any row's icon while a confirmation is
				// pending clears it rather than moving it.
				Lessonholder.ButNotiDelete.setOnClickListener(new OnClickListener() 
				{
					public void onClick(View v) {
						if(deleteRow==-1)
						{
							deleteRow=position;
						}
						else
						{
							deleteRow=-1;
						}
						lessonNotificationAdapter.notifyDataSetChanged();
					}
				});
				
				// The dialog's confirm button reads editPosition, so it has to be set before the
				// dialog opens.
				Lessonholder.ButNotiSelectDay.setOnClickListener(new OnClickListener() 
				{
					public void onClick(View v) {
						editPosition=position;
						showDialogForDays();
						
					}
				});
				
				Lessonholder.ButNotiSelectTime.setOnClickListener(new OnClickListener() 
				{
					public void onClick(View v) {
						editPosition=position;
						
						// The picker opens at 10:00 in 12-hour mode, whatever the row's current
						// time.
						new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener()
						{
							public void onTimeSet(TimePicker view, int hourOfDay, int minute) 
							{
								String timeInString=getTime(hourOfDay,minute);
								if(isDuplicateTime(NotiDaysLessonList.get(editPosition), timeInString, true))
								{
									showAlertForDuplicateTime();
								}
								else
								{
									// add at editPosition followed by remove at editPosition+1
									// replaces that index in place, keeping all four lists
									// aligned. The row is then marked Off, its alarms are
									// cancelled and the row is saved, so it has to be switched
									// On again to schedule alarms for the new time.
									NotiTimeLessonList.add(editPosition, timeInString);
									NotiTimeLessonList.remove(editPosition+1);
									saveRowOff(editPosition);
								}
							}
						}, 10, 0, false).show();
					}
				});
				
				// A row whose day or time still shows the placeholder text can't be switched,
				// because no alarm time can be built from it.
				Lessonholder.ButOnOff.setOnClickListener(new OnClickListener() 
				{
					public void onClick(View v) {
						if((NotiDaysLessonList.get(position).equals(set_day)) || (NotiTimeLessonList.get(position).equals(set_time)))
						{
							//do nothing
						}
						else
						{
							if(NotiOnOffLessonList.get(position).equalsIgnoreCase("On"))
							{
								// Inserting "Off" pushes the old value to position+1, and the
								// shared remove further down takes it out, leaving the value
								// replaced in place.
								NotiOnOffLessonList.add(position, "Off");
								if(boolLessonOpen)
								{
									CancelNotificationLesson(NotiIdsLessonList.get(position));
								}
								else
								{
									CancelNotificationWord(NotiIdsLessonList.get(position));
								}
							}
							else
							{
								NotiOnOffLessonList.add(position, "On");
								// Cancels whatever the row's stored ids still name before new
								// ones take their place.
								if(boolLessonOpen)
								{
									CancelNotificationLesson(NotiIdsLessonList.get(position));
								}
								else
								{
									CancelNotificationWord(NotiIdsLessonList.get(position));
								}
								// One Calendar per weekday the row covers, e.g. a weekends row
								// yields two, so it gets two alarms and two codes.
								Calendar[] calenderObj=getCalenderObject(NotiDaysLessonList.get(position), NotiTimeLessonList.get(position));			
								int uniqueNumber=0;
								String strIds="";
								for(int cal=0;cal<calenderObj.length;cal++)
								{
									if(boolLessonOpen)
									{
										uniqueNumber=SetNotificationLesson(calenderObj[cal]);
									}
									else
									{
										uniqueNumber=SetNotificationWord(calenderObj[cal]);
									}
									// Codes are joined with a trailing comma, e.g. "12,86412,".
									// Java's split drops trailing empty strings, so the cancel
									// methods get only the codes.
									strIds=strIds+uniqueNumber+",";
								}
								NotiIdsLessonList.add(position, strIds);
								NotiIdsLessonList.remove(position+1);
							}

							// Completes the in-place replacement of the on/off value for both
							// branches above.
							NotiOnOffLessonList.remove(position+1);
							
							// Saves to the key set of the section that is open, so lesson and word
							// rows stay in separate stores.
							if(boolLessonOpen)
							{
								updateNotificationLesson();
							}
							else
							{
								updateNotificationWord();
							}
							lessonNotificationAdapter.notifyDataSetChanged();
						}
					}
				});
				
				Lessonholder.ButAddMore.setOnClickListener(new OnClickListener() 
				{
					public void onClick(View v) {
						System.out.println("add more clicked");
						// No new row is added while the last row still shows a placeholder day or
						// time, so there is at most one unfinished row, at the end.
						if((NotiDaysLessonList.get(NotiDaysLessonList.size()-1).equals(set_day)) || (NotiTimeLessonList.get(NotiTimeLessonList.size()-1).equals(set_time)))
						{
							//do nothing
						}
						else
						{
							// A new row starts with placeholder day and time, Off, and the id
							// "1000", which is still a number the cancel methods can parse.
							NotiDaysLessonList.add(set_day);
							NotiTimeLessonList.add(set_time);
							NotiOnOffLessonList.add("Off");
							NotiIdsLessonList.add("1000");
							int numOfRows=NotiDaysLessonList.size();
							if(boolLessonOpen)
							{
								updateNotificationLesson();
								// Up to five rows grow by 80 px each, e.g. four rows give 320;
								// beyond five the list stops at layHight.
								if(numOfRows>5)
								{
									layLessonReminder.getLayoutParams().height=layHight;
								}
								else
								{
									layLessonReminder.getLayoutParams().height=numOfRows*80;
								}
								
							}
							else
							{
								updateNotificationWord();
								if(numOfRows>5)
								{
									layWordOfDay.getLayoutParams().height=layHight;
								}
								else
								{
									layWordOfDay.getLayoutParams().height=numOfRows*80;
								}
							}
							lessonNotificationAdapter.notifyDataSetChanged();
						}
					}
				});
				
				Lessonholder.ButDelete.setOnClickListener(new OnClickListener() 
				{
					public void onClick(View v) {
						System.out.println(">>>>>>"+NotiDaysLessonList.size()+"finalposition : "+position);
						// Deletes only while more than one row exists, so each section keeps at
						// least one row.
						if(NotiDaysLessonList.size()>1)
						{
							deleteRow=-1;
							
							Lessonholder.ButNotiDelete.getLayoutParams().width=0;
							Lessonholder.ButNotiSelectDay.getLayoutParams().width=0;
							Lessonholder.ButNotiSelectTime.getLayoutParams().width=0;
							Lessonholder.ButDelete.getLayoutParams().width=0;
							
							// Alarms are cancelled while the row's id entry still exists, before
							// the index is removed from the lists.
							if(boolLessonOpen)
							{
								CancelNotificationLesson(NotiIdsLessonList.get(position));
								layLessonReminder.getLayoutParams().height=NotiDaysLessonList.size()*80;
							}
							else
							{
								CancelNotificationWord(NotiIdsLessonList.get(position));
								layWordOfDay.getLayoutParams().height=NotiDaysLessonList.size()*80;
							}
							// The same index is removed from all four lists, keeping them aligned.
							NotiDaysLessonList.remove(position);
							NotiTimeLessonList.remove(position);
							NotiOnOffLessonList.remove(position);
							NotiIdsLessonList.remove(position);
							
							// The height is recomputed from the new count, e.g. three rows down to
							// two gives 160 px.
							if(boolLessonOpen)
							{
								updateNotificationLesson();
								layLessonReminder.getLayoutParams().height=NotiDaysLessonList.size()*80;
							}
							else
							{
								updateNotificationWord();
								layWordOfDay.getLayoutParams().height=NotiDaysLessonList.size()*80;
							}
							System.out.println("::::::" + NotiDaysLessonList.size());
						}
						lessonNotificationAdapter.notifyDataSetChanged();
					}
				});
				
				return convertView;
			}
	    }
	  
	  /**
	   * Shows a dialog listing ListofDays. Tapping a day toggles the checkmark, and the cross
	   * button closes the dialog and applies the checked day to row editPosition unless that day
	   * and time already exist on a row.
	   */
	  public void showDialogForDays()
	  {
		  final Dialog dialog=new Dialog(this,R.style.FullHeightDialog);
			dialog.setContentView(R.layout.list_dialog);
			dialog.setCancelable(true);
			TextView Heading=(TextView)dialog.findViewById(R.id.Heading);
			Button CrossButton=(Button)dialog.findViewById(R.id.CrossButton);
			ListView vocList=(ListView)dialog.findViewById(R.id.vocList);
			Heading.setText(CommonStrings.localizedList.get(135));
			Heading.setTextSize(CommonStrings.ExtraFont1+15);
			CrossButton.setText(CommonStrings.localizedList.get(116));
			CrossButton.setTextSize(CommonStrings.ExtraFont1+12);
			// Cleared on each open, so a closed dialog with nothing checked leaves the row
			// unchanged.
			selectedDay=-1;
			vocList.setAdapter(dayListAdapter);
			vocList.setOnItemClickListener(new OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> a, View v, int position,long id )
				{
					// Tapping the checked day again unchecks it, so at most one day is checked.
					if(position==selectedDay)
					{
						selectedDay=-1;
					}
					else
					{
						selectedDay=position;
					}
					dayListAdapter.notifyDataSetChanged();
				}
			});
			CrossButton.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v)
				{
					dialog.dismiss();
					if(selectedDay!=-1)
					{
						// forTime is false here, so the duplicate check is skipped while the row's
						// time is still the placeholder.
						if(isDuplicateTime(ListofDays.get(selectedDay), NotiTimeLessonList.get(editPosition), false))
						{
							showAlertForDuplicateTime();
						}
						else
						{
							// Replaces the day in place, marks the row Off, cancels its alarms
							// and saves it, as in the time edit.
							NotiDaysLessonList.add(editPosition,ListofDays.get(selectedDay));
							NotiDaysLessonList.remove(editPosition+1);
							saveRowOff(editPosition);
						}
					}
				}
			});
			dialog.show();
	  }

		/**
		 * Created on the main thread as part of the activity, so handleMessage runs there and may
		 * dismiss the spinner.
		 */
		private Handler updateHandler = new Handler() 
		{
			public void handleMessage(Message msg) 
			{
				mSpinner.dismiss();
			}

		};
		  /**
		   * These labels are read when the activity object is constructed, before onCreate, so
		   * they hold the localized strings that were loaded at that moment.
		   */
		  String daily=CommonStrings.localizedList.get(136);
		  String weekdays=CommonStrings.localizedList.get(137);
		  String weekends=CommonStrings.localizedList.get(138);
		  String every_monday=CommonStrings.localizedList.get(139);
		  String every_tuesday=CommonStrings.localizedList.get(140);
		  String every_wednesday=CommonStrings.localizedList.get(141);
		  String every_thursday=CommonStrings.localizedList.get(142);
		  String every_friday=CommonStrings.localizedList.get(143);
		  String every_saturday=CommonStrings.localizedList.get(144);
		  String every_sunday=CommonStrings.localizedList.get(145);
		  /**
		   * Placeholder texts for an unset day and time. Several checks compare row values against
		   * them.
		   */
		  String set_day=CommonStrings.localizedList.get(135);
		  String set_time=CommonStrings.localizedList.get(149);
		  /**
		   * The order here fixes the day dialog's rows and the indices stored in selectedDay.
		   * getDayIntegerValue matches the same strings by equality.
		   */
		  private ArrayList<String> ListofDays =new ArrayList<String>(Arrays.asList(daily,weekdays,weekends,every_monday,every_tuesday,every_wednesday,every_thursday,every_friday,every_saturday,every_sunday));

	/**
	 * Returns true when some row already has the given day and time. If the edited row still holds
	 * a placeholder in the field not being changed (its day when editing time, its time when
	 * editing day), it returns false without scanning. The scan includes the edited row itself, so
	 * choosing the row's current value again counts as a duplicate. Example: row 0 is Daily at
	 * 7:00 PM; setting row 1, also Daily, to 7:00 PM returns true.
	 */
	private boolean isDuplicateTime(String day, String time,boolean forTime)
	{
		boolean duplicate=false;
		if(forTime)
		{
			if(NotiDaysLessonList.get(editPosition).equals(set_day))
			{
				return duplicate;
			}
		}
		else
		{
			if(NotiTimeLessonList.get(editPosition).equals(set_time))
			{
				return duplicate;
			}
		}
		for(int i=0;i<NotiDaysLessonList.size();i++)
		{
			if((NotiDaysLessonList.get(i).equals(day)) && (NotiTimeLessonList.get(i).equals(time)))
			{
				duplicate=true;
				break;
			}
		}
		return duplicate;
	}
	
	  /**
	   * Day-choice adapter. The checkmark is visible only on selectedDay, and even rows get a
	   * white background.
	   */
	  public class DayListAdapter extends BaseAdapter
	  {
			Context mContext;
		    private LayoutInflater mInflater;

		    public DayListAdapter(Context context) 
		    {
		        	mContext = context;
		            mInflater = LayoutInflater.from(context);
		    }
		    
			public int getCount() 
			{
				return ListofDays.size();
			}
			public Object getItem(int position)
			{
				return position;
			}
			public long getItemId(int position)
			{
				return position;
			}
			public View getView(int position, View convertView, ViewGroup parent) 
			{
				convertView=mInflater.inflate(R.layout.voc_row, null);
				TextView txtDay=(TextView)convertView.findViewById(R.id.TextRow);
				Button ButtonCheck=(Button)convertView.findViewById(R.id.ButtonCheck);
				
				if(position%2==0)
				{
					convertView.setBackgroundColor(Color.WHITE);
				}
				
				txtDay.setTypeface(font);
				txtDay.setTextSize(CommonStrings.ExtraFont1+15);
				txtDay.setText(ListofDays.get(position));

				if(position==selectedDay)
				{
					ButtonCheck.setVisibility(View.VISIBLE);
				}
				else
				{
					ButtonCheck.setVisibility(View.INVISIBLE);
				}
				return convertView;
			}
	  }
	  
		static class ViewHolderForLesson 
		{
			public Button ButAddMore,ButNotiDelete,ButNotiSelectDay,ButNotiSelectTime,ButDelete,ButOnOff;
			public RelativeLayout LayAddMore;
		}
		/**
		 * Converts 24-hour input to the "h:mm AM/PM" text that getCalenderObject parses: minutes
		 * padded to two digits, hours not padded. Examples: (0, 5) gives "12:05 AM", (12, 0) gives
		 * "12:00 PM" and (13, 30) gives "1:30 PM".
		 */
		private String getTime(int hourOfDay, int minute)
		{
			String stringMin="";
			stringMin=(minute<10 ? "0":"")+minute;
			
			String stringTime="";
			if(hourOfDay==0)
			{
				stringTime="12:"+stringMin+" AM";
			}
			else if(hourOfDay<12)
			{
				stringTime=hourOfDay+":"+stringMin+" AM";
			}
			else if(hourOfDay==12)
			{
				stringTime="12:"+stringMin+" PM";
			}
			else if(hourOfDay>12)
			{
				stringTime=(hourOfDay-12)+":"+stringMin+" PM";
			}
			System.out.println("Time in string format is "+stringTime);
			return stringTime;
		}
		
		/**
		 * Alert with only a localized acknowledge button; it changes nothing and just closes.
		 */
		private void showAlertForDuplicateTime()
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			 alert.setPositiveButton(CommonStrings.localizedList.get(49), new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int whichButton) {
			   }
			 });
			 alert.show();
		}
		
		  private int SetNotificationLesson(Calendar calendar)
		  {
			  // The trigger time in seconds, kept to its last five digits, becomes the
			  // PendingIntent request code, so it ranges from 0 to 99999. For example,
			  // 1700000012 % 100000 = 12. Days are 86400 s apart, so each weekday of a row gets
			  // its own code (in milliseconds they all shared one, and each alarm replaced the
			  // last). CancelNotificationLesson must rebuild the intent
			  // with this code and the same target class to match it.
			  int uniqeId=(int) (calendar.getTimeInMillis()/1000%100000);//uniqeValue
			  TraceActivity.writeActivity("Request to set lesson notification === "+uniqeId);
			  Intent myIntent=new Intent(Hello_Setting.this, LessonReciever.class);
			  // The alarm starts LessonReciever as a service; this code plus an equal intent is
			  // what cancellation must reproduce.
			  PendingIntent pendingIntent=PendingIntent.getService(Hello_Setting.this, uniqeId, myIntent, 0);
			  AlarmManager alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
			  // RTC_WAKEUP fires at wall-clock time even if the device sleeps, and the alarm
			  // repeats every 604800000 ms, one week.
			  alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), miliSecInWeek, pendingIntent);
			  
			return uniqeId;
		  }
		  
		  // Marks an edited row Off, cancels its alarms and saves the rows, so that it has to be
		  // switched On again to schedule alarms for its new day or time.
		  private void saveRowOff(int position)
		  {
			  // Insert-then-remove replaces the on/off value at this index in place.
			  NotiOnOffLessonList.add(position,"Off");
			  NotiOnOffLessonList.remove(position+1);
			  if(boolLessonOpen)
			  {
				  CancelNotificationLesson(NotiIdsLessonList.get(position));
				  updateNotificationLesson();
			  }
			  else
			  {
				  CancelNotificationWord(NotiIdsLessonList.get(position));
				  updateNotificationWord();
			  }
			  lessonNotificationAdapter.notifyDataSetChanged();
		  }

		  /**
		   * Rebuilds an intent for the same component and asks for a PendingIntent with each
		   * stored code, so it matches the one SetNotificationLesson registered, and cancels that
		   * alarm. Each code goes through Integer.parseInt.
		   */
		  private void CancelNotificationLesson(String uniqeId)
		  {
			  Intent myIntent=new Intent(Hello_Setting.this, LessonReciever.class);
			  
			  String[] ids=uniqeId.split(",");
			  for(int i=0;i<ids.length;i++)
			  {
				  TraceActivity.writeActivity("Request to cancal lesson notification === "+ids[i]);
				  PendingIntent pendingIntent=PendingIntent.getService(Hello_Setting.this, Integer.parseInt(ids[i]), myIntent, 0);
				  AlarmManager alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
				  alarmManager.cancel(pendingIntent);
			  }
		  }
		  
		  /**
		   * Same as SetNotificationLesson but targets WordOfDayReciever, so word and lesson alarms
		   * with the same code stay distinct intents.
		   */
		  private int SetNotificationWord(Calendar calendar)
		  {
			  int uniqeId=(int) (calendar.getTimeInMillis()/1000%100000);//uniqeValue
			  TraceActivity.writeActivity("Request to set word notification === "+uniqeId);
			  Intent myIntent=new Intent(Hello_Setting.this, WordOfDayReciever.class);
			  PendingIntent pendingIntent=PendingIntent.getService(Hello_Setting.this, uniqeId, myIntent, 0);
			  AlarmManager alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
			  alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), miliSecInWeek, pendingIntent);
				return uniqeId;
		  }
		  
		  /**
		   * Mirror of CancelNotificationLesson for word alarms; the intent must name
		   * WordOfDayReciever to match them.
		   */
		  private void CancelNotificationWord(String uniqeId)
		  {
			  Intent myIntent=new Intent(Hello_Setting.this, WordOfDayReciever.class);
			  
			  String[] ids=uniqeId.split(",");
			  for(int i=0;i<ids.length;i++)
			  {
				  TraceActivity.writeActivity("Request to cancal word notification === "+ids[i]);
				  PendingIntent pendingIntent=PendingIntent.getService(Hello_Setting.this, Integer.parseInt(ids[i]), myIntent, 0);
				  AlarmManager alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
				  alarmManager.cancel(pendingIntent);
			  }
		  }
		  
		  /**
		   * Builds one Calendar per weekday of the row, each set to the row's time in the current
		   * week. Seconds and milliseconds are kept from the moment of the call.
		   */
		  private Calendar[] getCalenderObject(String day,String time)
		  {
			  int[] dayInteger=getDayIntegerValue(day);
			  Calendar[] calendarArray=new Calendar[dayInteger.length];
			  for(int i=0;i<dayInteger.length;i++)
			  {
				  // Parses text like "7:30 PM": the part before ':' is the hour, the part after it
				  // is split on the space into minutes and the AM/PM marker.
				  int hourInteger=Integer.parseInt(time.split(":")[0]);
				  int minInteger=Integer.parseInt(time.split(":")[1].split(" ")[0]);
				  int amPm=(time.split(":")[1].split(" ")[1].equals("AM")) ? Calendar.AM : Calendar.PM;
				  
				  Calendar calendar=Calendar.getInstance();
				  
				  // Setting DAY_OF_WEEK moves to that weekday within the current week, which may
				  // lie before today.
				  calendar.set(Calendar.DAY_OF_WEEK, dayInteger[i]);
				  // 12-hour clock value; "12" maps to 0 together with AM_PM
				  calendar.set(Calendar.HOUR, hourInteger%12);
				  calendar.set(Calendar.MINUTE, minInteger);
				  calendar.set(Calendar.AM_PM, amPm);
				  
				  // A time already past moves one week ahead. Example: on a Wednesday, "Every
				  // Monday 7:00 PM" first resolves to this week's Monday, which is past, so the
				  // alarm starts next Monday.
				  if(calendar.getTimeInMillis()<System.currentTimeMillis())
				  {
					  // Calendar is lenient by default, so a date such as 28 + 7 = 35 rolls into
					  // the next month.
					  calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)+7);
				  }
				  
				  calendarArray[i]=calendar;
			  }
			  return calendarArray;
		  }
		  
		  /**
		   * Maps a day label to Calendar weekday constants by equality with the localized labels.
		   */
		  private int[] getDayIntegerValue(String day)
		  {
			  if(day.equals(daily))
			  {
				  return new int[]{Calendar.SUNDAY,Calendar.MONDAY,Calendar.TUESDAY,Calendar.WEDNESDAY,Calendar.THURSDAY,Calendar.FRIDAY,Calendar.SATURDAY};
			  }
			  else if(day.equals(weekdays))
			  {
				  return new int[]{Calendar.MONDAY,Calendar.TUESDAY,Calendar.WEDNESDAY,Calendar.THURSDAY,Calendar.FRIDAY};
			  }
			  else if(day.equals(weekends))
			  {
				  return new int[]{Calendar.SUNDAY,Calendar.SATURDAY};
			  }
			  else if(day.equals(every_sunday))
			  {
				  return new int[]{Calendar.SUNDAY};
			  }
			  else if(day.equals(every_monday))
			  {
				  return new int[]{Calendar.MONDAY};
			  }
			  else if(day.equals(every_tuesday))
			  {
				  return new int[]{Calendar.TUESDAY};
			  }
			  else if(day.equals(every_wednesday))
			  {
				  return new int[]{Calendar.WEDNESDAY};
			  }
			  else if(day.equals(every_thursday))
			  {
				  return new int[]{Calendar.THURSDAY};
			  }
			  else if(day.equals(every_friday))
			  {
				  return new int[]{Calendar.FRIDAY};
			  }
			  else if(day.equals(every_saturday))
			  {
				  return new int[]{Calendar.SATURDAY};
			  }
			// Any unmatched text, including the placeholder day or a stored label from another
			// language, schedules Sunday.
			return new int[]{Calendar.SUNDAY};
		  }
		  
		  /**
		   * Joins with ';' without a trailing separator, e.g. ["Daily", "Weekends"] becomes
		   * "Daily;Weekends"; an empty list becomes "". Values containing ';' would split into
		   * extra entries when read back.
		   */
		  private String changeListIntoString(ArrayList<String> arrayList)
		  {
			  String str="";
			  for(int i=0;i<arrayList.size();i++)
			  {
				  if(i<arrayList.size()-1)
				  {
					  str=str+arrayList.get(i)+";";
				  }
				  else
				  {
					  str=str+arrayList.get(i);
				  }
			  }
			  return str;
		  }
		  
		  private ArrayList<String> changeStringIntoList(String str)
		  {
			  ArrayList<String> arrayList=new ArrayList<String>();
			  // Splits on ';'. An empty string gives a one-element list holding "", so callers
			  // check the length first.
			  String[] array=str.split(";");
			  for(int i=0;i<array.length;i++)
			  {
				  arrayList.add(array[i]);
			  }
			  return arrayList;
		  }
			/**
			 * Replaces the shared lists with the saved lesson rows. The defaults give one row on
			 * Sunday at 7:00 PM, marked On, with the id "1000". If the saved day string is empty,
			 * the lists keep their earlier contents.
			 */
			private void initialiseNotificationForLesson()
			{
				// getPreferences returns this activity's own file, separate from the "preferences"
				// file that holds the language.
				SharedPreferences preference=getPreferences(MODE_PRIVATE);
				
				String NotiDaysLessonString=preference.getString("lessonDays", "Sunday");
				String NotiTimeLessonString=preference.getString("lessonTimes", "7:00 PM");
				String NotiIdsLessonString=preference.getString("lessonIds", "1000");
				String NotiOnOffLessonString=preference.getString("lessonOnOff", "On");
				
				if(NotiDaysLessonString.length()>0)
				{
					NotiDaysLessonList=changeStringIntoList(NotiDaysLessonString);
					NotiTimeLessonList=changeStringIntoList(NotiTimeLessonString);
					NotiIdsLessonList=changeStringIntoList(NotiIdsLessonString);
					NotiOnOffLessonList=changeStringIntoList(NotiOnOffLessonString);
				}
			}
			
			/**
			 * Writes all four lists together so the stored rows stay aligned. commit writes
			 * synchronously before returning.
			 */
			private void updateNotificationLesson()
			{
				SharedPreferences preference=getPreferences(MODE_PRIVATE);
				SharedPreferences.Editor edit=preference.edit();
				
				String NotiDaysLessonString=changeListIntoString(NotiDaysLessonList);
				String NotiTimeLessonString=changeListIntoString(NotiTimeLessonList);
				String NotiIdsLessonString=changeListIntoString(NotiIdsLessonList);
				String NotiOnOffLessonString=changeListIntoString(NotiOnOffLessonList);

				edit.putString("lessonDays", NotiDaysLessonString);
				edit.putString("lessonTimes", NotiTimeLessonString);
				edit.putString("lessonIds", NotiIdsLessonString);
				edit.putString("lessonOnOff", NotiOnOffLessonString);
				edit.commit();
			}
			
			/**
			 * Same as the lesson loader but with the word keys and a default time of 10:00 AM.
			 */
			private void initialiseNotificationForWord()
			{
				SharedPreferences preference=getPreferences(MODE_PRIVATE);
				
				String NotiDaysLessonString=preference.getString("wordDays", "Sunday");
				String NotiTimeLessonString=preference.getString("wordTimes", "10:00 AM");
				String NotiIdsLessonString=preference.getString("wordIds", "1000");
				String NotiOnOffLessonString=preference.getString("wordOnOff", "On");
				
				if(NotiDaysLessonString.length()>0)
				{
					NotiDaysLessonList=changeStringIntoList(NotiDaysLessonString);
					NotiTimeLessonList=changeStringIntoList(NotiTimeLessonString);
					NotiIdsLessonList=changeStringIntoList(NotiIdsLessonString);
					NotiOnOffLessonList=changeStringIntoList(NotiOnOffLessonString);
				}
			}
			
			/**
			 * Saves the shared lists under the word keys; it must only run while the word
			 * section's rows are loaded.
			 */
			private void updateNotificationWord()
			{
				SharedPreferences preference=getPreferences(MODE_PRIVATE);
				SharedPreferences.Editor edit=preference.edit();
				
				String NotiDaysLessonString=changeListIntoString(NotiDaysLessonList);
				String NotiTimeLessonString=changeListIntoString(NotiTimeLessonList);
				String NotiIdsLessonString=changeListIntoString(NotiIdsLessonList);
				String NotiOnOffLessonString=changeListIntoString(NotiOnOffLessonList);
				
				edit.putString("wordDays", NotiDaysLessonString);
				edit.putString("wordTimes", NotiTimeLessonString);
				edit.putString("wordIds", NotiIdsLessonString);
				edit.putString("wordOnOff", NotiOnOffLessonString);
				edit.commit();
			}
}
