/*
 * Shows a help overlay for the lesson screen, built only when the caller named in the intent
 * extras is "Lesson" in any letter case. In that case onCreate inflates the layout, reads the
 * display size, looks up the label views and calls setTextForLesson to size, style and fill them.
 * For any other caller no layout is inflated. setTextForLesson writes English labels and then
 * overwrites each with an entry of CommonStrings.localizedList. Any touch finishes the activity.
 */
package com.evbevex.help;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CommonConstraint.CommonStrings;
import com.BrabeVo.R;

public class LessonHelp extends Activity
{
	private Typeface font = null;
	private TextView txtHelpMenu = null;
	private TextView txtHelpCourseProgress = null;
	private TextView txtHelpNote = null;
	private TextView txtHelpLessonPart1 = null;
	private TextView txtHelpLessonPart2 = null;
	private TextView txtHelpLessonPart3 = null;
	private TextView txtHelpLessonDesc = null;
	private TextView txtHelpLessonStart = null;
	
	private RelativeLayout layHelp1 = null;
	private RelativeLayout layHelp2 = null;
	private RelativeLayout layHelp3 = null;
	private RelativeLayout layHelp4a = null;
	private RelativeLayout layHelp4b = null;
	private RelativeLayout layHelp4c = null;
	private RelativeLayout layHelp5 = null;
	private RelativeLayout layHelp6 = null;
	/**
	 * Caller name. Only "Lesson", ignoring case, leads onCreate to build the overlay.
	 */
	private String WhichClass="";
	private int WhichButton=0;
	
	int screen_width;
	int screen_height;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        font = Typeface.createFromAsset(getAssets(), "ARIAL.TTF");
        Bundle extras = getIntent().getExtras(); 
      
        if (extras !=null)
        {
        	WhichClass = extras.getString("WhichClass");
        	WhichButton = extras.getInt("WhichButton",0);
        }
        // Every later step needs the inflated layout, so the size reading, view lookups and text
        // setup all sit inside this branch. Outside it the view fields stay null.
        if(WhichClass.equalsIgnoreCase("Lesson"))
        {
        	setContentView(R.layout.lesson_help);
        	
        	screen_width = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth(); 
        	screen_height = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight(); 
            intialiseViewForLesson();
            // An exception from setTextForLesson is printed and swallowed, so the overlay still
            // opens. Labels past the failing step keep whatever size, font or text they had so
            // far.
            try {
				setTextForLesson();
			} catch (Exception e) {
				e.printStackTrace();
			}

        }
    }
      
    private void intialiseViewForLesson()
    {
		layHelp1 = (RelativeLayout)findViewById(R.id.layHelp1);
		layHelp2 = (RelativeLayout)findViewById(R.id.layHelp2);
		layHelp4a = (RelativeLayout)findViewById(R.id.layHelp4a);
		layHelp4b = (RelativeLayout)findViewById(R.id.layHelp4b);
		layHelp4c = (RelativeLayout)findViewById(R.id.layHelp4c);
		layHelp5 = (RelativeLayout)findViewById(R.id.layHelp5);
		layHelp6 = (RelativeLayout)findViewById(R.id.layHelp6);
		
		//LessonNev
		txtHelpMenu = (TextView)findViewById(R.id.txtHelpMenu);
		txtHelpCourseProgress = (TextView)findViewById(R.id.txtHelpCourseProgress);
		txtHelpLessonPart1 = (TextView)findViewById(R.id.txtHelpLessonPart1);
		txtHelpLessonPart2 = (TextView)findViewById(R.id.txtHelpLessonPart2);
		txtHelpLessonPart3 = (TextView)findViewById(R.id.txtHelpLessonPart3);
		txtHelpLessonDesc = (TextView)findViewById(R.id.txtHelpLessonDesc);
		txtHelpLessonStart = (TextView)findViewById(R.id.txtHelpLessonStart);
    }
    private void setTextForLesson()
    {
		// Size 11 needs both dimensions under the limits: a 600x1024 display gets 11, while
		// 800x1280 fails both tests and gets 20.
		if(screen_height<1200 && screen_width<800)
		{
			txtHelpMenu.setTextSize(11);
			txtHelpCourseProgress.setTextSize(11);
			txtHelpLessonPart1.setTextSize(11);
			txtHelpLessonPart2.setTextSize(11);
			txtHelpLessonPart3.setTextSize(11);
			txtHelpLessonDesc.setTextSize(11);
			txtHelpLessonStart.setTextSize(11);
		}
		else
		{
			txtHelpMenu.setTextSize(20);
			txtHelpCourseProgress.setTextSize(20);
			txtHelpLessonPart1.setTextSize(20);
			txtHelpLessonPart2.setTextSize(20);
			txtHelpLessonPart3.setTextSize(20);
			txtHelpLessonDesc.setTextSize(20);
			txtHelpLessonStart.setTextSize(20);
			
		}

		txtHelpMenu.setTypeface(font);
		txtHelpCourseProgress.setTypeface(font);
		txtHelpLessonPart1.setTypeface(font);
		txtHelpLessonPart2.setTypeface(font);
		txtHelpLessonPart3.setTypeface(font);
		txtHelpLessonDesc.setTypeface(font);
		txtHelpLessonStart.setTypeface(font);
		
		// These English labels remain only where a localized lookup throws before reaching that
		// view. For example, if get(244) throws, txtHelpMenu already shows entry 161 and the other
		// six labels keep this text.
		txtHelpMenu.setText("Swipe left for more option");
		txtHelpCourseProgress.setText("View Course Progress");
		txtHelpLessonPart1.setText("Go to Part 1");
		txtHelpLessonPart2.setText("Go to Part 2");
		txtHelpLessonPart3.setText("Go to Part 3");
		txtHelpLessonDesc.setText("Click to see more information about the lesson");
		txtHelpLessonStart.setText("Click to start the lesson");
		
		
	//***************************************** For Text localization ***************************************
			
			txtHelpMenu.setText(CommonStrings.localizedList.get(161));
			txtHelpCourseProgress.setText(CommonStrings.localizedList.get(244));
			txtHelpLessonPart1.setText(CommonStrings.localizedList.get(245));
			txtHelpLessonPart2.setText(CommonStrings.localizedList.get(246));
			txtHelpLessonPart3.setText(CommonStrings.localizedList.get(247));
			txtHelpLessonDesc.setText(CommonStrings.localizedList.get(248));
			txtHelpLessonStart.setText(CommonStrings.localizedList.get(249));
				
	//***************************************** For Text localization ***************************************			
		
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) 
    {
    	// finish runs before the event is dispatched, so the first touch closes the activity even
    	// when no layout was inflated.
    	finish();
    	return super.dispatchTouchEvent(ev);
    }

 
   
}
