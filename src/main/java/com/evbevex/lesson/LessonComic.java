/*
 * Shows a lesson's comic image and, after a tap on it, an introduction page with the lesson
 * number, name, heading and description lines. On the first visit the text is typed one character
 * at a time, and later it is shown at once. onCreate fills StringArray, CharArray and TxtView by
 * shared index and builds one table row per description line. The comic's tap reaches onClick as
 * view id 7, and a Timer then posts each typing step to the UI thread. A per-lesson flag in the
 * Typewritter preferences, saved when typing ends, picks the mode, and the start button opens
 * LessonDescription.
 */
package com.evbevex.lesson;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.CommonConstraint.CommonStrings;
import com.BrabeVo.R;
import com.evbevex.dataBase.MainDatabase;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class LessonComic extends Activity implements View.OnClickListener 
{

	private Context context=null;
	
	private String LessonName=null;
	/**
	 * Description lines from the extras. Its length fixes the size of every text array, with three
	 * extra slots for the header lines.
	 */
	private String[] LessonDesc=null;
	private int LessonId=1;
	private String LessonNoToShow=null;
	
	
	private RelativeLayout layComic = null;
	private RelativeLayout layLesson = null;
	
	private RelativeLayout RelativeLayOne = null;			//Relative layout
	private RelativeLayout layLessonName = null;
	private RelativeLayout ImgLesson = null;				//Image Lesson
	
	private ImageView ImgAppStart=null;		//Application start button
	
	/**
	 * Shares indexes with StringArray and CharArray: 0 is the lesson number, 1 the name, 2 the
	 * heading, and 3 onward one slot per description line.
	 */
	private TextView[] TxtView =null;
	/**
	 * Bullet view for each description line. DTxtView[k] sits in the same table row as
	 * TxtView[k+3].
	 */
	private TextView[] DTxtView =null;
	private String[] StringArray=null;
	private char[][] CharArray=null;
	private TableLayout myTable=null;
	private Typeface font = null;
	
	
	private Timer timer=null;
	private TimerTask task=null;
	/**
	 * Created on the main thread in onCreate. The timer thread posts every typing step through it
	 * so that views change only on the UI thread.
	 */
	private Handler handler=null;
	
	
	// Current line and character of the typewriter effect
	private int i=0;
	private int j=0;
	
	public MainDatabase myDbHelper=null;
	
	/**
	 * Holds the per-lesson flag "lesson"+LessonId, which reads true until typing has finished
	 * once.
	 */
	private SharedPreferences m_prefs=null;
	private SharedPreferences.Editor editor=null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
       super.onCreate(savedInstanceState);
       requestWindowFeature(Window.FEATURE_NO_TITLE);
	
       context = this;
       
       Bundle extras = getIntent().getExtras();
       
       if (!extras.equals(null)) {
    	   LessonId = extras.getInt("LessonId");
    	   LessonNoToShow = extras.getString("LessonNoToShow");
		   LessonName=extras.getString("LessonName");
		   LessonDesc= extras.getStringArray("Description"); 
	   }
   
	    m_prefs = context.getSharedPreferences("Typewritter", Context.MODE_PRIVATE);
		editor = m_prefs.edit();
       setContentView(R.layout.lesson_comic);
       
       
       
       
       CharArray = new char[LessonDesc.length+3][];			//Character array
       TxtView = new TextView[LessonDesc.length+3];			//Total text view	
       DTxtView= new TextView[LessonDesc.length];			//Description bullet views
       StringArray = new String[LessonDesc.length+3];		//String Array
       
       //Lesson number, lesson name, heading string and the description lines ---->In the String Array
       for (int desc=0;desc<StringArray.length;desc++)
	   {    
	     // At desc 0 both header slots are filled, so desc 1 has nothing left to set.
	     if (desc==0)
	     {
	    	 StringArray[0]=LessonNoToShow;
	    	 StringArray[1]=LessonName;
	     }
	     if (desc==2)
	     	StringArray[desc]=CommonStrings.localizedList.get(56);
        
	     if (desc>2)
		     StringArray[desc]=LessonDesc[desc-3];
	  }
      font = Typeface.createFromAsset(getAssets(), "ARIAL.TTF");
      
      
      // Must run after the arrays above are allocated, since it stores views into TxtView and
      // DTxtView.
      intializeView();
      handler = new Handler();
	  for(int i=0;i<StringArray.length;i++) 
	  {
		  CharArray[i] = StringArray[i].toCharArray();
	  }
	  
	  // Picture named by LessonId, for example lessonInfo3.png for lesson 3, under HHImages on
	  // external storage.
	  String imagePath=Environment.getExternalStorageDirectory().getAbsolutePath() + "/HHImages"+ File.separator +"lessonInfo"+ LessonId + ".png";
	  Drawable d= Drawable.createFromPath(imagePath);							//Creating drawable from path
	  ImgLesson.setBackgroundDrawable(d);
	  // A display 1280 pixels high gives the image 426 pixels and the name area 256, because
	  // integer division drops the remainder.
	  ImgLesson.getLayoutParams().height=((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight()/3;
	  layLessonName.getLayoutParams().height=((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight()/5;
	
	  ImgLesson.requestLayout(); 
	 	
	  for (int i=0;i<TxtView.length;i++)
		  TxtView[i].setTypeface(font);
	  
	  for (int i=0;i<DTxtView.length;i++)
      {
		  DTxtView[i].setTypeface(font);
    	  DTxtView[i].setTextSize(CommonStrings.ExtraFont1+17);
      }
      
   }
   private void intializeView()
   {
	   	layComic=(RelativeLayout) findViewById(R.id.layComic);
	   
		layLesson=(RelativeLayout) findViewById(R.id.layLesson);
	   	
		layLessonName=(RelativeLayout) findViewById(R.id.layLessonName);
		// Runs before the remaining lookups. It assigns RelativeLayOne from the same layComic id
		// and gives the comic its picture and tap handler.
		createComicLayout();
		ImgLesson=(RelativeLayout) findViewById(R.id.imgLesson);				//Image Lesson
		ImgAppStart=(ImageView) findViewById(R.id.imgAppStart);
		ImgAppStart.setVisibility(View.INVISIBLE);
		
		
		TxtView[0]=(TextView) findViewById(R.id.txtLesson);
		TxtView[1]=(TextView) findViewById(R.id.txtLessonName);
		TxtView[2]=(TextView) findViewById(R.id.txtAfterLesson);
		
		myTable=(TableLayout) findViewById(R.id.myTableLayout);	// table
		
		
		// Starts at index 3 to skip the three header views found in the layout. Each row holds the
		// bullet and then the text, with 20 pixels of bottom padding.
		for(int d=3;d<StringArray.length;d++)
		{
			 TableRow row= new TableRow(this);
			 DTxtView[d-3]=new TextView(this);
			 TxtView[d]=new TextView(this);
			 DTxtView[d-3].setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
			 DTxtView[d-3].setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
			 row.addView(DTxtView[d-3], new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
			 row.addView(TxtView[d], new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
			 row.setPadding(0, 0, 0, 20);
			 myTable.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}
	 
   } 

   
   // onClick events of the page 
   @Override
   public void onClick(View v) {
	   // The button hidden here becomes visible again through onResume when this activity returns
	   // to the front.
	   if(v.getId()==R.id.imgAppStart) {
		    ImgAppStart.setVisibility(View.INVISIBLE);
			Intent intent = new Intent(LessonComic.this,LessonDescription.class);
			intent.putExtra("LessonId", LessonId);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	   }
	   // Id 7 is the throwaway view that the comic's tap handler in createComicLayout sends here.
	   if(v.getId()==7)
	   {
		    layComic.setVisibility(RelativeLayout.INVISIBLE);
		    layLesson.setVisibility(RelativeLayout.VISIBLE);
		   
	   	    // Every text is cleared first, so a repeated tap, such as the one onRestart triggers,
	   	    // starts from empty views. Sizes are the number +25, the name +19, the heading +15 and
	   	    // each description line +17.
	   	    for (int i=0;i<TxtView.length;i++)
			{
				 TxtView[i].setText("");  
				 
				 if(i==0)
					 TxtView[i].setTextSize(CommonStrings.ExtraFont1+25);
				 else if (i==1)
					 TxtView[i].setTextSize(CommonStrings.ExtraFont1+19);
				 else if (i==2)
					 TxtView[i].setTextSize(CommonStrings.ExtraFont1+15);
				 else
					 TxtView[i].setTextSize(CommonStrings.ExtraFont1+17);
			} 
		   
		 // First visit of the lesson: type the text one character at a time
		 if(m_prefs.getBoolean("lesson"+LessonId, true))
		 {
		 
	   	  timer=new Timer();  
	
		 // Inside the task, i and j are the fields, not the loop counters above, so progress
		 // carries over from tick to tick.
		 task=new TimerTask() {

			@Override
			public void run() {
			
				handler.post(new Runnable() {
				
					@Override
					public void run() {			
						 try
					   		{
							// At the end of a line, moves to the next one and shows its bullet, if
							// it is a description line, before any of its characters appear.
							if(j==CharArray[i].length)
						   		{
								 	i++;
								 	j=0;
								 	if(i>2)
								 	  {
								 		DTxtView[i-3].setText("-  ");
								 		myTable.requestLayout();
								 	  }
								}
							// Checked before the append, so the final character is still written
							// on this tick. For a last line "ab", one tick writes 'a' and the next
							// cancels the timer and writes 'b'.
							if(i==CharArray.length-1 && j==CharArray[i].length-1)
							{
								 task.cancel();
								 timer.cancel();
								 ImgAppStart.setVisibility(View.VISIBLE);
								 ImgAppStart.setOnClickListener(LessonComic.this);
								 // Storing false makes later visits to this lesson show the full
								 // text at once.
								 editor.putBoolean("lesson"+ LessonId, false);
								 editor.commit();
							}
							    TxtView[i].append(String.valueOf(CharArray[i][j]));
					   		 	j++;
						 }
					 catch (Exception e) {
							e.printStackTrace();
				    	 }
				      } //end of run for runnable
					}); //end of run for handler
			 } // end of run for TimerTask
	   }; //end of task TimerTask
				// First character after 1000 ms, then one every 50 ms.
				timer.scheduleAtFixedRate(task, 1000, 50);
	
			}
			else
			{
				// Fills every line at once, with the same bullets and start button that the end of
				// typing gives.
				for (int i=0;i<StringArray.length;i++)
				{
					  TxtView[i].setText(StringArray[i]); 
					 if(i>2)
					 {
						 DTxtView[i-3].setText("-  ");
						 myTable.requestLayout();
					 }
				}
			    ImgAppStart.setVisibility(View.VISIBLE);
				ImgAppStart.setOnClickListener(this);
			}
	   	}
	}
    
   
   
   @Override
   protected void onStop() 
   {
       super.onStop();
       try
       {
   		   	// task is null when typing never started, and the exception is swallowed. If typing is
   		   	// cut short, the flag is never saved, so the next visit, or onRestart, types the text
   		   	// again.
   		   	task.cancel();
   		   	timer.cancel();
       }
       catch(Exception Err)
       {
   	   
       }
       
    }

    @Override
    public void onBackPressed() 
    {
       // super.onBackPressed runs first, and the timer is then stopped so no more ticks post
       // typing steps.
       super.onBackPressed(); 
       try
       {
    	   task.cancel();
    	   timer.cancel();
       }
       catch(Exception Err)
       {
    	   
       }
       
    }
    @Override
    protected void onRestart() {
    	super.onRestart();
    	// Typing that onStop cut short starts again from the first line, as a tap on the comic
    	// starts it.
    	if(task!=null && m_prefs.getBoolean("lesson"+LessonId, true))
    	{
    		// The indexes and bullets are reset here because the tap path clears only TxtView. A
    		// non-null task means typing had started in this instance.
    		i=0;
    		j=0;
    		for (int d=0;d<DTxtView.length;d++)
    			DTxtView[d].setText("");
    		// performClick runs the comic's listener, which goes through onClick and creates a new
    		// Timer and TimerTask.
    		RelativeLayOne.performClick();
    	}
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on every resume, including the first one right after intializeView hid the button.
    	// onClick registers this activity as the button's listener only once the text is complete.
    	ImgAppStart.setVisibility(View.VISIBLE);
    }
    
    private void createComicLayout() {
        RelativeLayOne=(RelativeLayout) findViewById(R.id.layComic);	
    	
    	// Comic picture for this lesson, for example comic_lesson_3.png, decoded from HHImages on
    	// external storage.
    	String imagePath=Environment.getExternalStorageDirectory().getAbsolutePath() + "/HHImages"+ File.separator + "comic_lesson_" + LessonId +".png";
    	Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
    	BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
    	RelativeLayOne.setBackgroundDrawable(bd);
    		RelativeLayOne.setOnClickListener(new View.OnClickListener()
    		{
 			  @Override
 			  public void onClick(View v) 
 			  {
 				 // A throwaway view with id 7 lets the comic tap share onClick's branch for that
 				 // id.
 				 View tapView = new View(LessonComic.this);
 				 tapView.setId(7);
 				 LessonComic.this.onClick(tapView);
 				  
 			  }
 		  	});
     }
    
}
