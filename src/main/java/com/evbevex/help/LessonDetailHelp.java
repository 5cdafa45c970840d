/*
 * Shows a help overlay whose text depends on the screen and button that opened it. onCreate reads
 * the caller name and button number from the intent extras and inflates the layout. It then looks
 * up the views and lets setTextForLesson size, style and fill them from
 * CommonStrings.localizedList. The view lookups must come before setTextForLesson, which
 * dereferences the fields they fill. Two panels stay visible only when the caller is LessonDetail,
 * and any touch closes the overlay.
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

public class LessonDetailHelp extends Activity 
{
	private Typeface font = null;
	private TextView txtHelpMenu = null;
	private TextView txtHelpLessonNev = null;
	private TextView txtHelpRight = null;
	private TextView txtHelpLeft = null;
	private TextView txtHelp = null;
	
	private RelativeLayout layHelp1 = null;
	private RelativeLayout layHelp2 = null;
	private RelativeLayout layHelp3 = null;
	private RelativeLayout layHelp4 = null;
	private RelativeLayout layHelp5 = null;
	/**
	 * Caller name from the extras, compared case-insensitively with "LessonDetail" to decide
	 * whether layHelp2 and layHelp5 stay visible.
	 */
	private String WhichClass="";
	/**
	 * Holds one more than the extra passed in. It stays 0 only when no extras arrived, and that
	 * value hides the help line.
	 */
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
        	WhichClass = extras.getString("WhichClass", "");
        	// The +1 maps the passed value onto the 1-based cases in setTextForLesson. An extra of
        	// 0 gives 1 and entry 181, and a missing key also gives 1 because the default is 0.
        	WhichButton = extras.getInt("WhichButton",0) + 1;
        }
        setContentView(R.layout.lesson_detail_help);
        
        // Raw display pixels, read before setTextForLesson because it picks the text size from
        // them.
        screen_width = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth(); 
    	screen_height = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight(); 
    	 
    	intialiseViewForLesson();
    	setTextForLesson();
    	if(!WhichClass.equalsIgnoreCase("LessonDetail"))
    	{
    		layHelp2.setVisibility(RelativeLayout.INVISIBLE);
    		layHelp5.setVisibility(RelativeLayout.INVISIBLE);
    	}
    }
      
    private void intialiseViewForLesson()
    {
		layHelp1 = (RelativeLayout)findViewById(R.id.layHelp1);
		layHelp2 = (RelativeLayout)findViewById(R.id.layHelp2);
		layHelp3 = (RelativeLayout)findViewById(R.id.layHelp3);
		layHelp4 = (RelativeLayout)findViewById(R.id.layHelp4);
		layHelp5 = (RelativeLayout)findViewById(R.id.layHelp5);
		
		//LessonNev
		txtHelpMenu = (TextView)findViewById(R.id.txtHelpMenu);
		txtHelpLessonNev = (TextView)findViewById(R.id.txtLessonNev);
		txtHelpRight = (TextView)findViewById(R.id.txtHelpRight);
		txtHelpLeft = (TextView)findViewById(R.id.txtHelpLeft);
		txtHelp = (TextView)findViewById(R.id.txtHelp);
    }
    private void setTextForLesson()
    {
    	// Size 11 needs both tests to pass: 480x800 gives 11, while 720x1280 fails the height test
    	// and gets 21.
    	if (screen_height<1200 && screen_width<800)
		{
			txtHelpMenu.setTextSize(11);
			txtHelpLessonNev.setTextSize(11);
			txtHelpRight.setTextSize(11);
			txtHelpLeft.setTextSize(11);
			txtHelp.setTextSize(11);
		}
		else
		{
			txtHelpMenu.setTextSize(21);
			txtHelpLessonNev.setTextSize(21);
			txtHelpRight.setTextSize(21);
			txtHelpLeft.setTextSize(21);
			txtHelp.setTextSize(21);
		}
		
		txtHelpMenu.setTypeface(font);
		txtHelpLessonNev.setTypeface(font);
		txtHelpRight.setTypeface(font);
		txtHelpLeft.setTypeface(font);
		txtHelp.setTypeface(font);
		
	//***************************************** For Text localization ***************************************
			txtHelpMenu.setText(CommonStrings.localizedList.get(161));
			txtHelpLessonNev.setText(CommonStrings.localizedList.get(159));
			txtHelpLeft.setText(CommonStrings.localizedList.get(157));
			txtHelpRight.setText(CommonStrings.localizedList.get(158));
			
			// Each button value picks one localized entry, and 5 and 8 share entry 185. Values 0
			// and 7, or any value above 8, hide the help line instead.
			if(WhichButton==1)
			{
				txtHelp.setText(CommonStrings.localizedList.get(181));
			}
			else if (WhichButton==2)
			{
				txtHelp.setText(CommonStrings.localizedList.get(182));
			}
			else if (WhichButton==3)
			{
				txtHelp.setText(CommonStrings.localizedList.get(183));
			}
			else if (WhichButton==4)
			{
				txtHelp.setText(CommonStrings.localizedList.get(184));
			}
			else if (WhichButton==5)
			{
				txtHelp.setText(CommonStrings.localizedList.get(185));
			}
			else if (WhichButton==6)
			{
				txtHelp.setText(CommonStrings.localizedList.get(180));
			}
			else if (WhichButton==8)
			{
				txtHelp.setText(CommonStrings.localizedList.get(185));
			}
			else
			{
				txtHelp.setVisibility(TextView.INVISIBLE);
			}
			
	//***************************************** For Text localization ***************************************
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) 
    {
    	// finish is called before the event is dispatched, so the very first touch event of any
    	// kind closes the overlay.
    	finish();
    	return super.dispatchTouchEvent(ev);
    }
   
}
