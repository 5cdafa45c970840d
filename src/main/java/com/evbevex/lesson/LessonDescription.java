/*
 * Drives one lesson screen that walks the learner through eight parts, indexed 0 to 7 by
 * whichButton: video alone, video with captions, video with captions and translation, sentence
 * audio with recording, typing the sentence, a bubble answer quiz, a brick listening quiz and a
 * vocabulary list. A part is chosen by a side button, the arrows, a horizontal swipe or the end of
 * the part-0 video; each route calls SetButtonBackGround and then the matching ButtonClickOne to
 * ButtonClickEight builder. One MediaPlayer, mp, plays both the lesson video and the per-sentence
 * clips from the expansion zip, while two Handlers repeat mUpdateTimeTask for the seek bars and
 * textWithVideo for caption or highlight sync against TimeList. Sentence lists, quiz data and
 * vocabulary come from MainDatabase, opened and closed around each group of reads. The two quizzes
 * share a rotating question queue in countForRepeating and a RightAnsCount, and each finished part
 * reports to the shared lesson progress bar.
 */
package com.evbevex.lesson;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.CommonConstraint.CommonStaticFunction;
import com.CommonConstraint.CommonStrings;
import com.CommonConstraint.TraceActivity;
import com.CommonConstraint.Utilities;
import com.Hello_Hello.CustomView.AutoResizeTextView;
import com.Hello_Hello.CustomView.MultiDirectionSlidingDrawer;
import com.Hello_Hello.CustomView.TextProgressBar;
import com.BrabeVo.IntroVedio;
import com.BrabeVo.R;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.evbevex.adaptor.BuildVocAdapter;
import com.evbevex.adaptor.GetTheMeaningAdapter;
import com.evbevex.adaptor.RecListAdapter;
import com.evbevex.dataBase.MainDatabase;
import com.evbevex.help.LessonDetailHelp;
import com.evbevex.notes.LinedEditText;
import com.evbevex.notes.Notes;
import com.evbevex.setting.Hello_Setting;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the listener for clicks, touches, both media seek bars and the lesson
 * player's callbacks, so nearly every button on the screen ends in onClick, which dispatches on
 * the view id; the ListActivity list view is used only by the meaning list that part 2 shows in
 * text mode.
 */
public class LessonDescription extends ListActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, View.OnTouchListener
{	    
    /**
     * Drawer whose scroll start pauses any playing media and stops both repeating tick tasks;
     * SetButtonBackGround closes it whenever a part is chosen.
     */
    private MultiDirectionSlidingDrawer mDrawer=null;
    
    /**
     * Side menu drawer; its open and close listeners swap the handle image and hide the logo
     * button while it is open.
     */
    private SlidingDrawer slide=null;
    private ImageView sliderHandle=null;
    private ImageView actflLogo=null;
    private Button butContactUs=null;
    private Button butSetting=null;
    private Button butHelp=null;
    private Button butFlag=null;
    private TextView txtLessonProgress=null;
    /**
     * Lesson progress bar; each completion in this screen stores progress through
     * CommonStaticFunction.setProgress and shows the returned value both as bar progress and as
     * bar text.
     */
    public TextProgressBar progressLesson=null;
    
    private ImageView ButPrevPart=null;    
    private TextView txtLessonPart=null;
    private ImageView ButNextPart=null;
    
    private Button butLesson=null; 
    private Button butNote=null;
    private Button butSearch=null;
    private TextView txtSearch=null;
    private TextView txtLesson=null;
    private TextView txtNote=null;
    private TextView txtRightQuestion=null;
    private TextView txtRightListen=null;
    private TextView txtRecord=null;
    /**
     * Caption over the video in parts 1 and 2; textWithVideo swaps its text as playback passes
     * each TimeList entry, and resizeText refits it to the view.
     */
    private AutoResizeTextView txtLearning=null;
    /**
     * Sentence text for parts 3 and 4, indexed by position; the bottom buttons show and hide it,
     * and in part 4 it reveals the expected answer after a check.
     */
    private AutoResizeTextView txtLearning1=null;
    private AutoResizeTextView txtNative1=null;
    private AutoResizeTextView txtNative=null;
    /**
     * Question of the bubble quiz; setNextPartRead gives it the full screen width, and bubbleTop's
     * start halves it so the chosen answer in txtReadAnswer can slide in beside it.
     */
    private AutoResizeTextView txtReadQuestion=null;
    private AutoResizeTextView txtReadAnswer=null;
    private EditText edtWriteIt=null;
    /**
     * Shown together with the typing field in part 4 and hidden in part 3.
     */
    private View edtWriteItTemp=null;
    
    /**
     * The eight part buttons, found by the names Button1 to Button8; index i selects the part with
     * whichButton i, and its label is CommonStrings.lessonPartText at i.
     */
    private Button[] SideButton=new Button[8];        

    /**
     * Plays both the lesson video and the per-sentence audio clips; playVideo and PlayAudio reset
     * it before loading new data, and both hold the activity lock while doing so.
     */
    private MediaPlayer mp=null; 
    private SurfaceView surfaceView=null;     
    private SurfaceHolder surfaceHolder=null;    
    private SeekBar videoSeekBar=null;
    private Button butPrev=null;
    private Button butPlayPlay=null;
    private Button butPlay=null;
    private Button butNext=null;
    private Button butDone=null;
    private TextView txtVideoTime=null;
    
    private SeekBar audioSeekBar=null;
    private Button ButAudioPrev=null;
    private Button ButAudioPlay=null;
    private Button ButAudioNext=null;
    
    

    private ViewFlipper mFlipper =null;
    public ProgressBar progressCommon=null;
    
    private RelativeLayout LayLessonPart=null;
    private RelativeLayout LayLessonVideo=null;
    private RelativeLayout LayVideoControl=null;
    private RelativeLayout LayHowToWrite=null;
    private RelativeLayout LayGetTheMeaning=null;
    private RelativeLayout LayRecord=null;
    private RelativeLayout LayWriteIt=null;
    private RelativeLayout LayListView=null;
    private RelativeLayout LayBuildYourVoc=null;
    private RelativeLayout LayNowYouReadIt=null;
    private RelativeLayout LayNowYouListenIt=null;
    private RelativeLayout LayBubbles=null;
    private LinearLayout LayLinearBubble=null;
    /**
     * Vertical offset in pixels the bubble auto-scroll moves to next, and the largest useful
     * offset, measured as list height minus visible area once the bubbles are laid out.
     */
    private int bubbleScrollPos=0,bubbleScrollMax;
    /**
     * Timer and task behind the bubble auto-scroll; startAutoScrolling creates them only when no
     * timer exists, and stopAutoScrolling cancels and clears the timer.
     */
    private TimerTask bubbleScrollScheduler;
    private Timer bubbleScrollTimer=null;

    private ScrollView scrollViewBubble=null;
    private RelativeLayout LayBottomButton=null;
    private RelativeLayout LayButton1=null;
    private RelativeLayout LayButton2=null;
    private RelativeLayout LayButton3=null;    
    private RelativeLayout LayBanner=null;    
    private Button ButListenPlay=null;
    private Button butRightWrong=null;    
    private ScrollView scrollHowToWrite=null;
    private TableLayout tableHowToWrite=null;
    

    private Button BottomBut1=null;
    private Button BottomBut2=null;
    private Button BottomBut3=null;
    private TextView BottomTxt1=null;
    private TextView BottomTxt2=null;
    private TextView BottomTxt3=null;
    /**
     * Eight answer bubbles in two inflated rows of four; addBubbleList sets their ids to 0 through
     * 7 so onClick's plain numeric cases reach checkRightOrWrongRead.
     */
    private Button[] bubble=new Button[8];
    /**
     * Four answer bricks of the listening quiz, found by the names butText1 to butText4; brick i
     * reports position i to checkRightOrWrongListen.
     */
    private Button[] butText=new Button[4];
    
    

    private Button ButStartRecord=null;    
    private Button ButRecordPlay=null;
    private Button ButRecordCheck=null;
    private ListView buildVocList=null;
    private SeekBar progressHorizontal=null;    

    /**
     * Path of the learner's recording for the current sentence: RecordingPath, LessonOrder, a
     * slash and position+1 with a .3gp suffix, so lesson 2 at position 0 ends in 2/1.3gp. It is
     * set before each record or play press.
     */
    public String mFileName = null;//record    
    /**
     * True while parts 1 and 2 show the video layout; BottomBut2 flips it to switch to the text
     * views and back.
     */
    private boolean videoView=true;
    /**
     * Chooses what the text view of parts 1 and 2 shows: true in part 2 gives the sentence and
     * translation list, false in part 1 gives the highlighted sentence table.
     */
    private boolean isGetTheMeaning=false;
    /**
     * True in parts 3 and 4, where the previous, play and next buttons step through and replay
     * sentence clips by position instead of seeking in the video.
     */
    private boolean NowYouSayIt=false;
    private boolean IsLearningVisible=false;
    /**
     * Toggles flipped after each record or play press so one button alternates start and stop; the
     * progress updaters also flip them when the tick count passes 100, so a timed-out stop leaves
     * the next press starting again.
     */
    private boolean mStartRecording = true;
    public boolean mStartPlaying = true;    
    /**
     * Chooses which updater RefreshHandler calls on each tick: true runs updateRecord, false runs
     * UpdatePlay; it also decides whether releasing the recording bar seeks.
     */
    public boolean PlayorRecord=true;
    private boolean IsNativeVisible=false;
    /**
     * True only in part 4, where BottomBut2 checks the typed answer and stepping between sentences
     * keeps the expected text hidden.
     */
    private boolean NowYouWriteIt=false;
    /**
     * True while part 3 shows the list of saved recordings instead of the sentence; the text and
     * translation buttons rebuild part 3 first to leave it.
     */
    private boolean FlagRecList=false;
    /**
     * Switches textWithVideo from captions to highlighting sentences inside the text table;
     * clearList turns it off on every part change.
     */
    private boolean isTextHighlightOn=false;
    /**
     * When set, textWithVideo searches for a fixed placeholder instead of the current sentence, so
     * the table rows stay plain; highLightTextOnOff toggles it.
     */
    private boolean isHighlightOff=false;
    
    
    /**
     * Tick counter of the record and playback bar, 1 to 101 while running and 0 when idle;
     * PlayDurantion is the recording's length in ms, which spreads 100 playback ticks across the
     * clip.
     */
    private int progrss=0,PlayDurantion=0;//for recording    
    /**
     * 0-based sentence index for parts 3 and 4, recordings and listening audio; PlayAudio loads
     * clip number position+1.
     */
    public int position=0;
    /**
     * Index of the current quiz question, taken from the head of countForRepeating.
     */
    private int count=0;
    /**
     * Queue of question indexes still to answer. The next question is taken from the head and
     * appended at the tail; a right answer removes that tail entry, a wrong one leaves it to come
     * round again. With [0,1,2,3,4], question 0 is asked leaving [1,2,3,4,0], and a right answer
     * makes it [1,2,3,4].
     */
    private ArrayList<Integer> countForRepeating=null;
    /**
     * Index into TimeList of the next caption textWithVideo will show; getTextPosition realigns it
     * after seeks and resumes.
     */
    private int whichText=0;
    /**
     * Full display width and a third of the display height; the video surface uses both and
     * several layouts derive their heights from videoHeight.
     */
    private int videoWidth=0,videoHeight=0;
    /**
     * Current part, 0 to 7, which is also the index into SideButton and lessonPartText;
     * SetButtonBackGround writes it.
     */
    private int whichButton=0;    
    /**
     * Lesson number from the "LessonId" extra, 1 when absent; it names the video, audio clips,
     * images and recording folder. LessonSeqNo is looked up from it and keys every database query
     * for lesson content.
     */
    private int LessonOrder=1;
    private int LessonSeqNo=1;
    /**
     * Skip step of the previous and next buttons inside the video, 5000 ms in each direction.
     */
    private int seekForwardTime = 5000; 
    private int seekBackwardTime = 5000;
    /**
     * Row the vocabulary list is scrolled to each time updateHandler runs.
     */
    public int ExpendRow=-1;
	/**
	 * Height of the part-4 layout seen by the last layout pass, so the header is re-laid out only
	 * when that height changes.
	 */
	private int tempHeight=-1;
	/**
	 * Right answers so far in the current quiz; in the listening quiz the goal is TotalSentence,
	 * the number of sentence pairs loaded.
	 */
	private int RightAnsCount=0;
    private int TotalSentence=0;
            
    private Utilities utils=null;//media utilities
    private Handler TextVideoHandler=null;//for displaying text 
    private Handler VideoHandler=null;
    
    private MediaRecorder mRecorder = null;//recording    
    private MediaPlayer mPlayer=null;//play    
    /**
     * Main-thread handler that delivers one tick at a time to updateRecord or UpdatePlay.
     */
    private RefreshHandler m_redrawHandler=null;
    public MainDatabase myDbHelper=null;//dbhelper obj    
    /**
     * Frame animations restarted on each bubble and brick when an answer is checked.
     */
    private AnimationDrawable[] bubbleAnimation=new AnimationDrawable[8];
    private AnimationDrawable[] brickAnimation=new AnimationDrawable[4];
    private Typeface font=null;
    /**
     * Labels read from the database; entries 0 to 3 name parts 1 to 4 and entry 4 names part 7, so
     * intializeView needs at least five.
     */
    private ArrayList<String> SideButtonText= new ArrayList<String>();
    /**
     * Full sentences and translations, used by the text table and the meaning list of parts 1 and
     * 2.
     */
    private ArrayList<String> learningLanguageList= new ArrayList<String>();    
    private ArrayList<String> translatedLanguageList=new ArrayList<String>();    
    /**
     * Per-sentence texts parallel to TimeList: entry i is the caption from TimeList[i] on, and the
     * sentence at position i in parts 3 and 4.
     */
    private ArrayList<String> learningLanguageListSort= new ArrayList<String>();    
    private ArrayList<String> translatedLanguageListSort=new ArrayList<String>();    
    /**
     * Caption start times in ms, stored as strings and parsed on each use; they must be numeric
     * and ascending for getTextPosition and the step-by-step advance in textWithVideo to agree.
     */
    private ArrayList<String> TimeList= new ArrayList<String>();    
    /**
     * Vocabulary entries at odd positions other than "NODATA", rebuilt by ButtonClickEight.
     */
    public ArrayList<String> TotalLinks=new ArrayList<String>();
    /**
     * Quiz data. In part 5 PracticeQuestion alternates question text and a 1-based answer group
     * number, and PracticeSolution holds eight entries per group: four pairs of answer text and a
     * marker, where a marker containing "IC" means wrong. In part 6 PracticeSolution alternates a
     * 1-based sentence number and its text, and PracticeQuestion is reused for four random brick
     * slots.
     */
    private ArrayList<String> PracticeQuestion= new ArrayList<String>();
    private ArrayList<String> PracticeSolution= new ArrayList<String>();
    private ArrayList<String> SearchDataList= new ArrayList<String>();
    private ArrayList<Integer> RecLists=new ArrayList<Integer>();      
    /**
     * Pool holding the two feedback sounds; their ids stay -1 when an asset cannot be opened.
     */
    private SoundPool soundPool =null;
    private int explosionIdForCorrect = -1;
    private int explosionIdForInCorrect = -1;
    private Vibrator vibrator=null;
    /**
     * Vibration length in ms, used for right and wrong answers alike.
     */
    private long vibrationTime = 500;
    private Animation hyperspaceJumpAnimation =null; 
    private BuildVocAdapter buildVocAdapter=null;
    public int finalPosition=-1;  
    private RecListAdapter recListAdapter=null;
    /**
     * One text view per full sentence in the part-1 text table, searched by textWithVideo for
     * highlighting.
     */
    private  TextView textViewArray[]=null;
    /**
     * In part 5, five 0-based answer group numbers, one per question. In part 6 the first four
     * entries are 1-based brick slots, so entry i names the brick that receives the i-th candidate
     * text.
     */
    private int randomQuestionNo[] = new int[5];
    private Animation bubbleTop,bubbleBottom,brickTop,brickBottom,animInvisible,animVisible,animNoEffect;
    /**
     * Time of the last touch in ms; mUpdateTimeTask hides the video controls once 2000 ms have
     * passed since it.
     */
    private long oldTimeOfTouch=0;   
    
    /**
     * Receives the message the video thread sends after prepare, so views are touched on the main
     * thread: it shows the big play button and, in part 0 only, presses it at once by calling
     * onClick with a bare view that carries that button's id.
     */
    private Handler showPlayButton = new Handler()
    {
      @Override
      public void handleMessage(Message msg)
      {
    	  butPlayPlay.setVisibility(View.VISIBLE);
    	  if(whichButton==0){
    		  View v=new View(LessonDescription.this);v.setId(R.id.ButVideoPlayPlay);onClick(v);
    	  }    	  
      }
    };
    

    /**
     * Runs every 100 ms while media plays: hides the controls 2 s after the last touch, shows the
     * remaining time as a negative timer and sets both seek bars from getProgressPercentage of
     * played against total. With 60000 ms total and 15000 ms played the timer is built from 45000
     * ms.
     */
    private Runnable mUpdateTimeTask = new Runnable()
    {    	
    	public void run()
    	{         
    		long totalDuration;
    		long currentDuration;
    		if(System.currentTimeMillis() - oldTimeOfTouch>2000){
    			LayVideoControl.setVisibility(View.INVISIBLE);
    		}
    		totalDuration = mp.getDuration();
    		currentDuration = mp.getCurrentPosition();
    		txtVideoTime.setText("-"+utils.milliSecondsToTimer(totalDuration - currentDuration));
    		int progress = utils.getProgressPercentage(currentDuration, totalDuration);
    		videoSeekBar.setProgress(progress);
    		audioSeekBar.setProgress(progress);      
    		// Reposts itself, so only removeCallbacks on VideoHandler stops it; pauses, part
    		// changes and completion all do so.
    		VideoHandler.postDelayed(this, 100);
    	}
    };

    /**
     * X positions of the last touch down and up, compared in dispatchTouchEvent to detect a swipe
     * of more than 200 px.
     */
    private float StartX=0,EndX=0;
    /**
     * Caption sync, every 500 ms. At most one caption advances per tick: when playback passes
     * TimeList[whichText] that entry is shown and whichText moves on. With times 0, 3000 and 7000
     * and whichText 1, a tick at 3200 ms shows entry 1 and sets whichText to 2; at position 0 it
     * restarts from entry 0.
     */
    private Runnable textWithVideo=new Runnable() {
		
		public void run() 
		{
			long milies=0;			
			// Caption mode: only the two caption views change.
			if(isTextHighlightOn==false){
			try
			{
				milies=mp.getCurrentPosition();				
				if(milies==0){
					whichText=0;
					txtLearning.setText(learningLanguageListSort.get(0));
                    txtNative.setText(translatedLanguageListSort.get(0));
				}
				else 
				{					
					if(whichText<TimeList.size()){
						if(milies>Integer.parseInt(TimeList.get(whichText))){													
							txtLearning.setText(learningLanguageListSort.get(whichText));
							txtNative.setText(translatedLanguageListSort.get(whichText));                            
                            txtLearning.resizeText();
                            txtNative.resizeText();                           
							whichText++;
						}						
					}
				}
			}
			catch (Exception e) {
			}
		}
		else{
			// Highlight mode for the part-1 text table: the current short sentence is searched
			// inside the full sentence rows and that range gets white text on a dark background.
			try {
				
				milies=mp.getCurrentPosition();
				if(milies==0)
				{
					whichText=0;
					
					String Matchtext=learningLanguageListSort.get(whichText);
					if(isHighlightOff){Matchtext="No Match";}
					String origninalStringText=textViewArray[0].getText().toString();			
					int index = origninalStringText.indexOf(Matchtext);							
					Spannable WordtoSpan = new SpannableString(origninalStringText);								
					
					WordtoSpan.setSpan(new ForegroundColorSpan(Color.WHITE), index, (Matchtext.length()+index),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );					
					WordtoSpan.setSpan(new BackgroundColorSpan(Color.rgb(26, 45, 61)), index,(Matchtext.length()+index), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);					   
				   	textViewArray[0].setText(WordtoSpan);
									
				}
				else{
					if(whichText<TimeList.size()){
						if(milies>Integer.parseInt(TimeList.get(whichText))){
							String Matchtext=learningLanguageListSort.get(whichText);
							if(isHighlightOff){Matchtext="No Match";}
							// Every row is first reset to plain text so only the current match
							// stays marked; each row containing the match is highlighted and
							// scrolled towards.
							for(int i=0;i<textViewArray.length;i++){
							 String origninalStringText=textViewArray[i].getText().toString();	
							 textViewArray[i].setText(origninalStringText);
							int index = origninalStringText.indexOf(Matchtext);							
							if(index!=-1){
							Spannable WordtoSpan = new SpannableString(origninalStringText);													
							WordtoSpan.setSpan(new ForegroundColorSpan(Color.WHITE), index, (Matchtext.length()+index),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );					
							WordtoSpan.setSpan(new BackgroundColorSpan(Color.rgb(26, 45, 61)), index,(Matchtext.length()+index), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
						   	textViewArray[i].setText(WordtoSpan);
						   	// The scroll target assumes 25 px per row and keeps the row about 450
						   	// px below the top: row 30 gives 300, and ScrollView clamps the
						   	// negative values of early rows to the top.
						   	scrollHowToWrite.scrollTo(0, (i*25)-450);
							}
							}								
							whichText++;
						}						
					}
				}				
			} catch (Exception e) {
				Log.d("Error ", "TextHighlighting Error");
			}			
			
		}//else of istext highlited
						
			// Reposts itself until removeCallbacks on TextVideoHandler, which pauses and part
			// changes perform.
			TextVideoHandler.postDelayed(this, 500);
		}
	};
	/**
	 * Refreshes the vocabulary list and scrolls it to ExpendRow; created on the main thread, it
	 * runs there whichever thread sends the message.
	 */
	public Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	buildVocAdapter.notifyDataSetChanged();
        	buildVocList.setSelection(ExpendRow);
        }
    };

    
    
	
	/**
	 * Reads the lesson id, sizes the video area, finds and wires all views, opens part 0, and then
	 * builds the answer animations and the remaining listeners.
	 */
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lesson_description);		
		//Initialize Lesson ID
		Bundle extras = getIntent().getExtras();
        if (extras != null) 
        {
        	// Without the extra the screen shows lesson 1.
        	LessonOrder=extras.getInt("LessonId", 1);
        }
        
        videoWidth = (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());
		// The video area is a third of the screen height; bottom bars and banners are sized from
		// it.
		videoHeight=(((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight())/3;
		font=Typeface.createFromAsset(getAssets(), "ARIAL.TTF");     
		
		
		// Order matters: intializeView finds the views that setText, SetButtonBackGround and
		// ButtonClickOne use, and ButtonClickOne starts loading the lesson video.
		intializeView();
		setText();
		SetButtonBackGround(0);
		ButtonClickOne();
		
		//for setting animation for right or wrong reading
		String test = Environment.getExternalStorageDirectory().getAbsolutePath();
		System.out.println("sd card is " + test);
		// Right answer in part 5: after a 1 s delay the chosen bubble rises 550 px and drifts 200
		// px right over 1 s. Its listener chains animVisible, animInvisible and then
		// setNextPartRead.
		bubbleTop=new TranslateAnimation(0, 200	,0 ,-550);
		bubbleTop.setDuration(1000);
		bubbleTop.setInterpolator(new AccelerateDecelerateInterpolator());
		bubbleTop.setRepeatCount(0);
		bubbleTop.setStartOffset(1000);
			
		animNoEffect=AnimationUtils.loadAnimation(LessonDescription.this,R.anim.translate_no_effect);
		
		// Wrong answer in part 5: every bubble falls 550 px after a 1 s delay; at the end the
		// question is cleared and the next one loaded.
		bubbleBottom=new TranslateAnimation(0, 0	,0 ,550);
		bubbleBottom.setDuration(1000);
		bubbleBottom.setInterpolator(new LinearInterpolator());
		bubbleBottom.setRepeatCount(0);
		bubbleBottom.setStartOffset(1000);
		
		
		// The right brick in part 6 rises 550 px over 2 s and fill-after keeps it off screen until
		// clearAnimation in setNextPartListen brings it back.
		brickTop=new TranslateAnimation(0, 0,0 ,-550);
		brickTop.setDuration(2000);
		brickTop.setInterpolator(new AccelerateDecelerateInterpolator());		
		brickTop.setFillAfter(true);
		brickTop.setFillEnabled(true);		
		brickTop.setRepeatCount(0);
		brickTop.setStartOffset(0);
		
		
		// The other bricks, or all four after a wrong answer, fall 550 px after 1 s; the end
		// listener loads the next listening question.
		brickBottom=new TranslateAnimation(0, 0	,0 ,550);
		brickBottom.setDuration(1000);
		brickBottom.setInterpolator(new LinearInterpolator());		
		brickBottom.setRepeatCount(0);
		brickBottom.setStartOffset(1000);
		
		
		// Slides the shown answer 350 px to the right after a 2 s pause; its end starts the next
		// read question.
		animInvisible=new TranslateAnimation(0, 350	,0 ,0);
		animInvisible.setDuration(1000);
		animInvisible.setInterpolator(new LinearInterpolator());		
		animInvisible.setRepeatCount(0);
		animInvisible.setStartOffset(2000);		
		
		
		animInvisible.setAnimationListener(new Animation.AnimationListener(){

			public void onAnimationEnd(Animation arg0) {
				setNextPartRead();
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation arg0) {
				// The answer view's layout width is zeroed here; setNextPartRead requests layout
				// after resetting both widths.
				txtReadAnswer.getLayoutParams().width=0;
			}
			
		});
		
		
		// Slides the answer view in from 350 px to the right after a 1 s delay.
		animVisible=new TranslateAnimation(350, 0	,0 ,0);
		animVisible.setDuration(1000);
		animVisible.setInterpolator(new LinearInterpolator());
		animVisible.setStartOffset(1000);
		animVisible.setRepeatCount(0);
		
		
		// Chain of a right answer: on start, question and answer each take half the width and the
		// answer slides in; on end, the bubbles hide and the answer slides out, and that
		// animation's end calls setNextPartRead.
		bubbleTop.setAnimationListener(new Animation.AnimationListener(){

			public void onAnimationEnd(Animation arg0) {
				for(int i=0;i<8;i++){
					bubble[i].setVisibility(View.INVISIBLE);	
				}
				txtReadAnswer.startAnimation(animInvisible);
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation arg0) {
				txtReadAnswer.getLayoutParams().width=videoWidth/2;
				txtReadQuestion.getLayoutParams().width=videoWidth/2;
				txtReadQuestion.requestLayout();
				txtReadAnswer.startAnimation(animVisible);
			}
			
		});
		
		
		bubbleBottom.setAnimationListener(new Animation.AnimationListener(){

			public void onAnimationEnd(Animation arg0) {
				for(int i=0;i<8;i++){
					bubble[i].setVisibility(View.INVISIBLE);	
				}
				// The question is cleared before setNextPartRead fills in the next one.
				txtReadQuestion.setText("");
				setNextPartRead();
			}

			public void onAnimationRepeat(Animation arg0) {
				
			}

			public void onAnimationStart(Animation arg0) {
				
			}
			
		});
		
		
		brickBottom.setAnimationListener(new Animation.AnimationListener(){

			public void onAnimationEnd(Animation arg0) {
				setNextPartListen();
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation arg0) {
			}
			
		});		
        
        slide.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {					
					@Override
					public void onDrawerClosed() {
						sliderHandle.setImageResource(R.drawable.nav_unsel);
						actflLogo.setVisibility(View.VISIBLE);				
					}
				});
		slide.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
					
					@Override
					public void onDrawerOpened() {
						sliderHandle.setImageResource(R.drawable.nav_sel);
						actflLogo.setVisibility(View.INVISIBLE);
						
					}
				});
		progressHorizontal.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){ 
			public void onStopTrackingTouch(SeekBar seekBar) { 
				// Only when the bar shows playback of a recording does releasing the thumb seek
				// it, to the time utils.progressToTimer gives for the bar's value against the
				// recording length; any error, such as from a released player, is ignored.
				if(PlayorRecord==false){
					progrss=seekBar.getProgress();
					try{
					int totalDuration = mPlayer.getDuration();
					int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
					mPlayer.seekTo(currentPosition);			
					}catch (Exception e) {}
				}
			} 
			public void onStartTrackingTouch(SeekBar seekBar) { } 
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) { } 
			}); 
		
		//Reset the answer state when the text changes
		edtWriteIt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
            public void afterTextChanged(Editable s) {            
            	edtWriteIt.setTextColor(Color.BLACK);
            	butRightWrong.setVisibility(View.INVISIBLE);
            }
        }); 		
		
        //Checking keyboard is open
		edtWriteIt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		  {
		   public void onGlobalLayout()
		   {		    
		    // Only part 4 has the typing field: when the part-4 layout is over 500 px tall the
		    // part header gets 80 px, otherwise none, which frees room while the keyboard shrinks
		    // that layout.
		    if(whichButton==4){
		    	int h = LayGetTheMeaning.getHeight();       		    	
                if ( h > 500) { 
                	LayLessonPart.getLayoutParams().height=80;
                }
                else{            
                	LayLessonPart.getLayoutParams().height=0;
                }
                // The listener runs after every layout pass; requesting layout only when the
                // height changed keeps it from asking for a new layout on each pass.
                if(h!=tempHeight){
                	
                	LayLessonPart.requestLayout();
                	tempHeight=h;
                }
		    }
		   }  
		  });		 	
 
		// Dragging the drawer pauses media and stops both tick tasks, leaving the play buttons
		// showing play.
		mDrawer.setOnDrawerScrollListener(new MultiDirectionSlidingDrawer.OnDrawerScrollListener() {
			
			public void onScrollStarted() {
				if(mp.isPlaying()){
					mp.pause();
					butPlay.setBackgroundResource(R.drawable.video_play);
					ButAudioPlay.setBackgroundResource(R.drawable.video_play);
					VideoHandler.removeCallbacks(mUpdateTimeTask);
					TextVideoHandler.removeCallbacks(textWithVideo);					
				}				
			}
			
			public void onScrollEnded() {
			}
		});	
}

    /**
     * Checks the bubble answer at position bublePos, 0 to 3, of the current question. The answer
     * group starts at randomQuestionNo[count]*8; the text sits at group+bublePos*2 and its marker
     * right after, so group 2 and position 1 read the marker at 19. Clicks are removed first so
     * one answer counts per question; addBubbleList restores them.
     */
    private void checkRightOrWrongRead(int bublePos) {

		//disabling click on bubble
		stopAutoScrolling();
		for(int i=0;i<8;i++){bubble[i].setOnClickListener(null);}		
		
		//if correct then start execution
		if(PracticeSolution.get((randomQuestionNo[count]*8)+(bublePos*2)+1).indexOf("IC")==-1){			
			playWrongRight(true);
			countForRepeating.remove(countForRepeating.size()-1);      //removing from last if answer correct else add at last positon
			RightAnsCount++;
			// The score is shown as right answers over a fixed five questions.
			txtRightQuestion.setText(Html.fromHtml("<font color=\"GREEN\">"+RightAnsCount+"</font>/<font color=\"WHITE\">5</font>"));		
			
			Drawable d=getResources().getDrawable(R.drawable.transparent);//for keeping last bubble clicked
			
			// Each bubble restarts one of four frame animations chosen by i%4+1, so bubbles 0 and
			// 4 share the first. On the last pass the clicked bubble's animation gets a trailing
			// transparent frame; the clicked bubble turns green, starts bubbleTop and its text is
			// copied to the answer view.
			for(int i=0;i<bubble.length;i++){            	
				int id=getResources().getIdentifier("buble_animation"+(i%4+1), "drawable", CommonStrings.StringCommonPkg);
            	bubble[i].setBackgroundResource(id);   
            	bubbleAnimation[i] = (AnimationDrawable)bubble[i].getBackground();
            	if(i==(bubble.length-1))
            	{
            		bubbleAnimation[bublePos].addFrame(d,200);  //putting transparent frame
            	}
            	bubbleAnimation[i].start();
            	bubble[bublePos].startAnimation(bubbleTop);
				bubble[bublePos].setTextColor(Color.rgb(64, 114, 44));
				txtReadAnswer.setText(bubble[bublePos].getText());
				
        	}			
			
			
			//now you read it complete
			if(RightAnsCount==5){
				// 6 is this part's 1-based number, matching the whichButton+1 scheme used
				// elsewhere; it is stored on the fifth right answer.
				int progress=CommonStaticFunction.setProgress(LessonDescription.this, LessonOrder, 6);
				 progressLesson.setProgress(progress);
				 progressLesson.setText(progress);
			}
		}//if answer correct   
		 else{
			 
			 //if answer is wrong
			 playWrongRight(false);
			 // Wrong answer: every bubble turns red, runs its frame animation and falls.
			 for(int i=0;i<bubble.length;i++){            	
					int id=getResources().getIdentifier("buble_animation"+(i%4+1), "drawable", CommonStrings.StringCommonPkg);
					bubble[i].setBackgroundResource(id);
	            	bubbleAnimation[i] = (AnimationDrawable)bubble[i].getBackground();
	            	bubbleAnimation[i].start();
					bubble[i].setTextColor(Color.rgb(169, 9, 9));
					bubble[i].startAnimation(bubbleBottom);
	        	}
			 
			 
		 }
		
	}

	/**
	 * Loads the next part-5 question while fewer than five are right, otherwise advances to part 6
	 * the way the next arrow does. The queue head becomes count and moves to the tail, which is
	 * where checkRightOrWrongRead removes it after a right answer.
	 */
	protected void setNextPartRead() {
		
		if(RightAnsCount<5)
		{
		count=countForRepeating.get(0); 
		countForRepeating.remove(0);
		countForRepeating.add(count);
		
		addBubbleList();
		txtRightQuestion.setText(Html.fromHtml("<font color=\"GREEN\">"+RightAnsCount+"</font>/<font color=\"WHITE\">5</font>"));		
		// Question takes the full width and the answer none, undoing the half split of a previous
		// right answer.
		txtReadQuestion.getLayoutParams().width=videoWidth;
		txtReadAnswer.getLayoutParams().width=0;
		txtReadQuestion.requestLayout();
		txtReadAnswer.requestLayout();
		// The question text is the even entry of pair count in PracticeQuestion.
		txtReadQuestion.setText(PracticeQuestion.get(count*2));
		}
		else{
			whichButton++;
			mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
            mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
            mFlipper.startFlipping();
            SetButtonBackGround(whichButton);
            WhichButtonClick(whichButton);
		}
	}

	/**
	 * Checks brick bublePos against the expected text, the odd entry of sentence pair count in
	 * PracticeSolution. All brick clicks are removed first; setNextPartListen or the wrong branch
	 * sets them again.
	 */
	private void checkRightOrWrongListen(int bublePos) {
		for(int i=0;i<4;i++){butText[i].setOnClickListener(null);}		
		
		if(PracticeSolution.get(count*2+1).equals(butText[bublePos].getText())){
			
			playWrongRight(true);
			countForRepeating.remove(countForRepeating.size()-1);      //removing from last if answer correct else add at last positon               			
			butText[bublePos].setTextColor(Color.rgb(64, 114, 44));
			RightAnsCount++;
			// The listening score counts against the number of sentences rather than a fixed five.
			txtRightListen.setText(Html.fromHtml("<font color=\"GREEN\">"+RightAnsCount+"</font>/<font color=\"WHITE\">"+TotalSentence+"</font>"));			
			for(int i=0;i<4;i++){
				
				butText[i].clearAnimation();
				// The chosen brick rises with brickTop; the others run brick_animation frames and
				// fall with brickBottom, whose end loads the next question.
				if(i!=bublePos)
				{
					butText[i].setBackgroundResource(R.drawable.brick_animation);				
					brickAnimation[i] = (AnimationDrawable)butText[i].getBackground();
	            	brickAnimation[i].start();			
					butText[i].startAnimation(brickBottom);
				}				
				else{
					
					butText[i].startAnimation(brickTop);
				}
			}
			//now you listen it complete
			if(RightAnsCount==TotalSentence){
				// 7 is this part's 1-based number; it is stored once every sentence has been
				// answered right.
				int progress=CommonStaticFunction.setProgress(LessonDescription.this, LessonOrder, 7);
				 progressLesson.setProgress(progress);
				 progressLesson.setText(progress);
			}
		}
		else{
			// A wrong answer leaves the question queued. All four bricks are refilled from
			// count, as in setNextPartListen, and fall with brickBottom. The end of that
			// animation calls setNextPartListen, which loads the next queued question.
			playWrongRight(false);
									
			for(int i=0;i<4;i++){
			butText[i].setTextColor(Color.rgb(169, 9, 9));				
			butText[i].setOnClickListener(this);
			butText[i].setBackgroundResource(R.drawable.brick_animation);
			butText[i].setVisibility(View.VISIBLE);
			butText[randomQuestionNo[i]-1].setText(PracticeSolution.get(((count+i)*2+1)%(TotalSentence*2)));
			
			brickAnimation[i] = (AnimationDrawable)butText[i].getBackground();
        	brickAnimation[i].start();			
			}
			for(int i=0;i<4;i++){
			butText[i].clearAnimation();
			butText[i].startAnimation(brickBottom);
			}			
		}
			
	}

	/**
	 * Loads the next listening question, or after TotalSentence right answers moves to part 7. A
	 * fresh random array from the database gives four 1-based brick slots, and the queue head
	 * becomes count and moves to the tail. Brick slot randomQuestionNo[i]-1 receives the text of
	 * sentence (count+i) modulo TotalSentence, so candidate 0 is the right answer.
	 */
	protected void setNextPartListen() {
		if(RightAnsCount<TotalSentence){
			myDbHelper.openDB();
			PracticeQuestion=myDbHelper.getRandomArray();
			myDbHelper.CloseDB();

			for (int i=0;i<4;i++)
			{
				// getRandomArray must give at least four numeric entries from 1 to 4, or the brick
				// lookup fails.
				randomQuestionNo[i]=Integer.parseInt(PracticeQuestion.get(i));
			}
			count=countForRepeating.get(0); 
			countForRepeating.remove(0);
			countForRepeating.add(count);

			for (int i=0;i<4;i++)
			{
				butText[i].clearAnimation();
				// The previous animation, including brickTop's fill-after, is cleared before the
				// neutral one starts.
				butText[i].startAnimation(animNoEffect);

				butText[i].setTextColor(Color.rgb(35, 69, 97));				
				butText[i].setOnClickListener(this);
				
				butText[i].setBackgroundResource(R.drawable.brick_bg);
				butText[i].setVisibility(View.VISIBLE);
				// Example with six sentences, count 4 and slots 3,1,4,2: slot 2 gets entry 9
				// (sentence 4, the answer), slot 0 gets entry 11, slot 3 gets 13 mod 12 = 1 and
				// slot 1 gets 15 mod 12 = 3.
				butText[randomQuestionNo[i]-1].setText(PracticeSolution.get(((count+i)*2+1)%(TotalSentence*2)));
			}			
		}
		else{
				whichButton++;
				mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
	            mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
	            mFlipper.startFlipping();
	            SetButtonBackGround(whichButton);
	            WhichButtonClick(whichButton);
	            // The next part plays no sentence.
	            return;
			}
		// The even entry of each pair is a 1-based sentence number, and position is 0-based. It
		// picks the audio file LessonOrder-(position+1).mp3 in PlayAudio.
		position=Integer.parseInt(PracticeSolution.get(count*2))-1;//-1 start with 0. coz loop start with 0 so to get start with 1 we start with 0 id
		// Plays this sentence's clip so the learner hears it before choosing.
		PlayAudio("true"); 
	}

	/**
	 * Creates handlers, players and helpers, reads the lesson's sequence number and side labels,
	 * finds every view, wires listeners, loads the feedback sounds and makes the recording folder.
	 * onCreate and onRestart both call it, so everything it builds is replaced on a restart.
	 */
	private void intializeView()
	{
		VideoHandler=new Handler();
		TextVideoHandler=new Handler();
		utils=new Utilities();//media utilities
		myDbHelper=new MainDatabase(this);//dbhelper obj
		m_redrawHandler=new RefreshHandler();
		// mPlayer plays back recordings; mp is the lesson player whose callbacks this activity
		// handles.
		mPlayer=new MediaPlayer();
		mp =new MediaPlayer();
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		hyperspaceJumpAnimation = AnimationUtils.loadAnimation(LessonDescription.this, R.anim.shake);
		// The database is opened only around the reads, as everywhere in this class.
		myDbHelper.openDB();
		LessonSeqNo=myDbHelper.getLessonNumber(LessonOrder);		
		SideButtonText=myDbHelper.getSideButton();
		myDbHelper.CloseDB();
		
		mp.setOnCompletionListener(this);
		mp.setOnErrorListener(this);
		mp.setOnInfoListener(this);
		mp.setOnPreparedListener(this);
		mp.setOnVideoSizeChangedListener(this);
		
		mDrawer=(MultiDirectionSlidingDrawer)findViewById(R.id.drawer); 		
        slide=(SlidingDrawer)findViewById(R.id.slideMenu);  		
		sliderHandle=(ImageView)findViewById(R.id.sliderhandle);
		actflLogo=(ImageView)findViewById(R.id.ACTFLLogo);
		butContactUs=(Button)findViewById(R.id.ButContactUs);
		butSetting=(Button)findViewById(R.id.ButSetting);
		butHelp=(Button)findViewById(R.id.ButHelp);
		butFlag=(Button)findViewById(R.id.ButFlag);
		txtLessonProgress=(TextView)findViewById(R.id.txtLessonProgress);		
		progressLesson=(TextProgressBar)findViewById(R.id.progressLesson);
		
		butLesson=(Button)findViewById(R.id.ButLesson);
		butNote=(Button)findViewById(R.id.ButNotes);
		butSearch=(Button)findViewById(R.id.butSearch);
		txtNote=(TextView)findViewById(R.id.txtNotes);
		txtSearch=(TextView)findViewById(R.id.txtSearch);
		txtLesson=(TextView)findViewById(R.id.txtLesson);
		txtRightQuestion=(TextView)findViewById(R.id.txtRightQuestion);
		txtRightListen=(TextView)findViewById(R.id.txtRightListen);
		txtRecord=(TextView)findViewById(R.id.txtRecord);
		txtLearning=(AutoResizeTextView)findViewById(R.id.txtLearning);
		txtLearning1=(AutoResizeTextView)findViewById(R.id.txtLearning1);
		txtNative=(AutoResizeTextView)findViewById(R.id.txtNative);
		txtNative1=(AutoResizeTextView)findViewById(R.id.txtNative1);
		txtReadQuestion=(AutoResizeTextView)findViewById(R.id.txtReadQuestion);
		txtReadQuestion.getLayoutParams().width=videoWidth;
		txtReadAnswer=(AutoResizeTextView)findViewById(R.id.txtReadAnswer);
		
		
		// Builds the shared labels for the eight parts: 0, 5 and 6 from the localized list, 1 to 4
		// and 7 from the database labels. add at an index inserts, so a second run puts fresh
		// labels at 0 to 7 and pushes earlier ones past them.
		int butLen=SideButton.length;
		for(int i=0;i<butLen;i++){
			
			if(i==0){
				CommonStrings.lessonPartText.add(i, CommonStrings.localizedList.get(40));
        	
			}
	    	else if(i==1||i==2||i==3||i==4){
	    		
	    		CommonStrings.lessonPartText.add(i,SideButtonText.get(i-1));
	    	}
	    	else if(i==5){
	    		CommonStrings.lessonPartText.add(i, CommonStrings.localizedList.get(93));
	    	}
	    	else if(i==6){
	    		CommonStrings.lessonPartText.add(i, CommonStrings.localizedList.get(94));
	    	}
	    	else if(i==7){
	    		
	    		CommonStrings.lessonPartText.add(i, SideButtonText.get(4));	
	    	}
		}
		
				
		for(int i=0;i<butLen;i++)
		{
			// View ids are looked up by name in CommonStrings.StringCommonPkg, so the layout must
			// define Button1 to Button8.
			int resID=getResources().getIdentifier("Button"+(i+1), "id", CommonStrings.StringCommonPkg);
			SideButton[i]=(Button)findViewById(resID);			
			SideButton[i].setOnClickListener(this);
		}
		
		//Find the answer bricks
		for(int i=0;i<4;i++){
			int resID1=getResources().getIdentifier("butText"+(i+1), "id", CommonStrings.StringCommonPkg);
			butText[i]=(Button)findViewById(resID1);		
			butText[i].setOnClickListener(this);
			butText[i].setTypeface(font);
			// Brick text size follows the shared font offset, like the other sized views in
			// setText.
			butText[i].setTextSize(CommonStrings.ExtraFont1+15);
		}
		
		ButPrevPart=(ImageView)findViewById(R.id.ButPrevPart);	
		txtLessonPart=(TextView)findViewById(R.id.txtLessonPart);			
		ButNextPart=(ImageView)findViewById(R.id.ButNextPart);				
		mFlipper =(ViewFlipper)findViewById(R.id.flipper);
		
		
		
		LayLessonPart=(RelativeLayout)findViewById(R.id.LayLessonPart);		
		LayLessonVideo=(RelativeLayout)findViewById(R.id.LayLessonVideo);		
		LayGetTheMeaning=(RelativeLayout)findViewById(R.id.LayGetTheMeaning);
		LayWriteIt=(RelativeLayout)findViewById(R.id.LayWriteIt);	
		LayHowToWrite=(RelativeLayout)findViewById(R.id.LayHowToWrite);	
		LayVideoControl=(RelativeLayout)findViewById(R.id.LayVideoControl);
		LayListView=(RelativeLayout)findViewById(R.id.layListView);
		LayRecord=(RelativeLayout)findViewById(R.id.LayRecord);
		LayBuildYourVoc=(RelativeLayout)findViewById(R.id.LayBuildYourVoc);
		LayNowYouReadIt=(RelativeLayout)findViewById(R.id.LayNowYouReadIt);
		LayNowYouListenIt=(RelativeLayout)findViewById(R.id.LayNowYouListenIt);
		scrollHowToWrite=(ScrollView)findViewById(R.id.scrollHowToWrite);	
		tableHowToWrite=(TableLayout)findViewById(R.id.tableHowToWrite);	
		
		LayBottomButton=(RelativeLayout)findViewById(R.id.LayBottomButton);	
		LayButton1=(RelativeLayout)findViewById(R.id.LayButton1);
		LayButton2=(RelativeLayout)findViewById(R.id.LayButton2);				
		LayButton3=(RelativeLayout)findViewById(R.id.LayButton3);
		LayBanner=(RelativeLayout)findViewById(R.id.LayBanner);
		ButListenPlay=(Button)findViewById(R.id.ButListenPlay);
		butRightWrong=(Button)findViewById(R.id.butRightWrong);	
		
		buildVocList=(ListView)findViewById(R.id.buildVocList);
		
		surfaceView=(SurfaceView)findViewById(R.id.videoLesson);
        surfaceHolder=surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Push buffers are what MediaPlayer's display needs on older Android versions; newer ones
        // set the type themselves.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
        butPrev=(Button)findViewById(R.id.ButVideoPrev);
        butPlayPlay=(Button)findViewById(R.id.ButVideoPlayPlay);
        butPlay=(Button)findViewById(R.id.ButVideoPlay);        
        butNext=(Button)findViewById(R.id.ButVideoNext);
        butDone=(Button)findViewById(R.id.But_Video_Done);
        
        videoSeekBar=(SeekBar)findViewById(R.id.video_seekBar); 
        videoSeekBar.setOnSeekBarChangeListener(this); 
        videoSeekBar.setOnTouchListener(null);
        txtVideoTime=(TextView)findViewById(R.id.txt_video_time);
        
        audioSeekBar=(SeekBar)findViewById(R.id.audioSeekBar); 
        audioSeekBar.setOnSeekBarChangeListener(this); 
        ButAudioPrev=(Button)findViewById(R.id.ButAudioPrev);
        ButAudioPlay=(Button)findViewById(R.id.ButAudioPlay);
        ButAudioNext=(Button)findViewById(R.id.ButAudioNext);
        
        BottomBut1=(Button)findViewById(R.id.BottomBut1);
        BottomBut2=(Button)findViewById(R.id.BottomBut2);
        BottomBut3=(Button)findViewById(R.id.BottomBut3);        
        BottomTxt1=(TextView)findViewById(R.id.BottomTxt1);
        BottomTxt2=(TextView)findViewById(R.id.BottomTxt2);
        BottomTxt3=(TextView)findViewById(R.id.BottomTxt3);
		
        edtWriteIt=(EditText)findViewById(R.id.edtWriteIt);
        edtWriteItTemp=(View)findViewById(R.id.edtWriteItTemp);
		ButStartRecord=(Button)findViewById(R.id.ButStartRecord);
		ButRecordPlay=(Button)findViewById(R.id.ButRecordPlay);
		ButRecordCheck=(Button)findViewById(R.id.ButRecordCheck);        
        progressHorizontal=(SeekBar)findViewById(R.id.progress_horizontal);
        progressCommon=(ProgressBar)findViewById(R.id.progressCommon);
        scrollViewBubble=(ScrollView)findViewById(R.id.scrollViewBubble);
        LayBubbles=(RelativeLayout)findViewById(R.id.LayBubbles);
        LayLinearBubble=(LinearLayout)findViewById(R.id.LayLinearBubble);
        scrollViewBubble.setVerticalScrollBarEnabled(false);
        // Consumes every touch on the bubble area so only the auto-scroll timer moves it.
        scrollViewBubble.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
        		
        butContactUs.setOnClickListener(this);
        butSetting.setOnClickListener(this);
        butHelp.setOnClickListener(this);
        actflLogo.setOnClickListener(this);
		
		butLesson.setOnClickListener(this);
		butNote.setOnClickListener(this);
		butSearch.setOnClickListener(this);
		txtLesson.setOnClickListener(this);
		txtSearch.setOnClickListener(this);
		txtNote.setOnClickListener(this);
		ButPrevPart.setOnClickListener(this);
		ButNextPart.setOnClickListener(this);
		
		
		butPrev.setOnClickListener(this);
		butPlayPlay.setOnClickListener(this);
		butPlay.setOnClickListener(this);
		butNext.setOnClickListener(this);
		butDone.setOnClickListener(this);
		LayLessonPart.setOnTouchListener(this);
		
		ButAudioPrev.setOnClickListener(this);
	    ButAudioPlay.setOnClickListener(this);
	    ButAudioNext.setOnClickListener(this);
	    LayButton1.setOnClickListener(this);	    
	    LayButton2.setOnClickListener(this);	    
	    LayButton3.setOnClickListener(this);
	    BottomBut1.setOnClickListener(this);	    
	    BottomBut2.setOnClickListener(this);	    
	    BottomBut3.setOnClickListener(this);	    
	    ButStartRecord.setOnClickListener(this);
	    ButRecordPlay.setOnClickListener(this);
	    ButRecordCheck.setOnClickListener(this);
	    edtWriteIt.setOnClickListener(this);
	    ButListenPlay.setOnClickListener(this);
	    
	    // Volume keys control the music stream, which the feedback SoundPool also plays on.
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);

        
         // A restart builds the pool again, so the earlier one is released.
         if(soundPool!=null){soundPool.release();}
         // Up to 10 simultaneous streams on the music stream.
         soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        try {
        AssetManager assetManager = getAssets();
	    AssetFileDescriptor descriptor1;
	    AssetFileDescriptor descriptor2;
		descriptor1 = assetManager.openFd("correct.mp3");
		descriptor2 = assetManager.openFd("incorrect.mp3");
		// Load ids later passed to playWrongRight; if opening an asset fails, the ids stay -1.
		explosionIdForCorrect = soundPool.load(descriptor1, 1);
		explosionIdForInCorrect = soundPool.load(descriptor2, 1);
		
		} catch (IOException e) {
			
		}
        
	    //for create folder in mobile sd card
        File f=new File(CommonStrings.RecordingPath+LessonOrder+"/");
    	// mkdirs does nothing when the folder exists; each sentence's recording goes into it.
    	f.mkdirs();   	 
	}
	
	/**
	 * Applies the font and sizes, offset from CommonStrings.ExtraFont1 and ExtraFont2, fills
	 * labels from the localized list by fixed index and shows the stored lesson progress. It needs
	 * the views intializeView found.
	 */
	private void setText()
    {
    	txtLessonProgress.setTypeface(font);
    	txtNote.setTypeface(font);
    	txtLesson.setTypeface(font);
    	txtSearch.setTypeface(font);
    	txtLessonPart.setTypeface(font);
    	butDone.setTypeface(font);
    	BottomTxt1.setTypeface(font);
    	BottomTxt2.setTypeface(font);
    	BottomTxt3.setTypeface(font);
    	txtLearning.setTypeface(font);
    	txtLearning1.setTypeface(font);
    	txtNative.setTypeface(font);
    	txtNative1.setTypeface(font);
    	txtRecord.setTypeface(font);   
    	txtRightQuestion.setTypeface(font);
    	txtRightListen.setTypeface(font);
    	
    	txtLessonProgress.setTextSize(CommonStrings.ExtraFont1+8);
    	txtNote.setTextSize(CommonStrings.ExtraFont1+8);
    	txtLesson.setTextSize(CommonStrings.ExtraFont1+8);
    	txtSearch.setTextSize(CommonStrings.ExtraFont1+8);
    	txtLessonPart.setTextSize(CommonStrings.ExtraFont1+23);
    	butDone.setTextSize(CommonStrings.ExtraFont1+9);
    	txtVideoTime.setTextSize(CommonStrings.ExtraFont1+9);
    	txtRecord.setTextSize(CommonStrings.ExtraFont1+9);  
    	txtRightQuestion.setTextSize(CommonStrings.ExtraFont1+18);
    	txtRightListen.setTextSize(CommonStrings.ExtraFont1+18);
    	
    	BottomTxt1.setTextSize(CommonStrings.ExtraFont1+10);
    	BottomTxt2.setTextSize(CommonStrings.ExtraFont1+10);
    	BottomTxt3.setTextSize(CommonStrings.ExtraFont1+10);    	
    	    	
		int butLen = SideButton.length;
		for(int i = 0 ; i < butLen ; i++)
		{
			// Side button labels come from the list intializeView filled, so both must agree on
			// eight entries.
			SideButton[i].setText(CommonStrings.lessonPartText.get(i));
			SideButton[i].setTypeface(font);
			SideButton[i].setTextSize(CommonStrings.ExtraFont2+12);
		}
    	    	
    	txtLessonProgress.setText(CommonStrings.localizedList.get(60));
    	int lessonProgress=CommonStaticFunction.getLessonProgress(LessonDescription.this, LessonOrder);
    	// Stored progress counts completed parts out of eight: 3 gives (3/8)*100 = 37.5, truncated
    	// to 37.
    	int progress=(int)(((double)lessonProgress/8)*100);
    	progressLesson.setProgress(progress);
    	progressLesson.setText(progress);
    	butDone.setText(CommonStrings.localizedList.get(65));
    	txtRecord.setText(CommonStrings.localizedList.get(100));
    	txtNote.setText(CommonStrings.localizedList.get(25));
    	txtLesson.setText(CommonStrings.localizedList.get(257));
    	txtSearch.setText(CommonStrings.localizedList.get(87));
        txtLearning.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
        txtNative.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
        txtReadQuestion.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
        txtReadAnswer.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
        txtReadQuestion.setMaxTextSize(CommonStrings.ExtraFont1+18);
        txtReadAnswer.setMaxTextSize(CommonStrings.ExtraFont1+18);
    }

	/**
	 * Central click handler keyed by view id. Buttons that open another screen or a dialog pause
	 * media first; then numeric ids 0 to 7 are bubbles, Button1 to Button8 pick parts, and the
	 * rest handle navigation, media, recording, quiz bricks and bottom buttons whose meaning
	 * depends on whichButton.
	 */
	@Override
	public void onClick(View v) 
	{
		 		
		 // Pausing here also stops both tick tasks, so nothing keeps polling the player behind the
		 // dialog or the next screen.
		 if(v.getId()==R.id.ButContactUs||v.getId()==R.id.ButSetting||v.getId()==R.id.ButHelp||v.getId()==R.id.ButLesson||
			    	v.getId()==R.id.ButNotes||v.getId()==R.id.txtLesson||v.getId()==R.id.txtNotes||v.getId()==R.id.txtSearch||v.getId()==R.id.butSearch){
			 	if(mp.isPlaying())
			    {
			    	mp.pause();
					VideoHandler.removeCallbacks(mUpdateTimeTask);
					TextVideoHandler.removeCallbacks(textWithVideo);
			    	butPlayPlay.setVisibility(View.VISIBLE);
			    	butPlay.setBackgroundResource(R.drawable.video_play);
			    	ButAudioPlay.setBackgroundResource(R.drawable.video_play);
			    }
		    }
		 
		switch(v.getId())
        {
        //bubbles carry the ids 0 to 7
        case 0:
        case 4:
        	// Ids 4 to 7 belong to the second row, which repeats the first row's four answers, so
        	// both rows map to positions 0 to 3.
        	checkRightOrWrongRead(0);
        	break;
        	
        case 1:
        case 5:
        	checkRightOrWrongRead(1);
        	break;
        	
        case 2:
        case 6:
        	checkRightOrWrongRead(2);
        	break;
        	
        case 3:
        case 7:
        	checkRightOrWrongRead(3);
        	break;
        	
        case R.id.txtSearch:
        case R.id.butSearch:        	
        	showSearchData();
        	break;	

        case R.id.Button1:
        	// Side buttons: SetButtonBackGround marks and stores the part, then its builder lays
        	// it out.
        	SetButtonBackGround(0);
    		ButtonClickOne();
    		break;    		
    		
    		
        case R.id.Button2:    
        	SetButtonBackGround(1);
    		ButtonClickTwo();    		
    		break;
    		
    		
        case R.id.Button3:
        	SetButtonBackGround(2);
    		ButtonClickThree();    		
    		break;    	
    		
        case R.id.Button4:
        	SetButtonBackGround(3);
    		ButtonClickFour();    		
    		break;    	
    		
        case R.id.Button5:
        	SetButtonBackGround(4);
    		ButtonClickFive();    		
    		break;    	
    		
        case R.id.Button6:
        	SetButtonBackGround(5);
    		ButtonClickSix();    		
    		break;    	
    		
        case R.id.Button7:
        	SetButtonBackGround(6);
    		ButtonClickSeven();    		
    		break;  
    		
        case R.id.Button8:
        	SetButtonBackGround(7);
            ButtonClickEight();            
            break;
            
        case R.id.ButContactUs:
        	CommonStaticFunction.Send_Mail(LessonDescription.this);
        	break;
        	
        case R.id.ButSetting:
        {
        	Intent intent=new Intent(LessonDescription.this,Hello_Setting.class);
        	startActivity(intent);
        	// The settings screen replaces this one.
        	finish();
        	break;
        }
        	
        case R.id.ButHelp:
        {
        	Intent intent=new Intent(LessonDescription.this,LessonDetailHelp.class);
        	intent.putExtra("WhichClass", "LessonDetail");
        	// Help opens for the current part.
        	intent.putExtra("WhichButton", whichButton);
        	startActivity(intent);
        	break;
        }
            
        case R.id.ButNotes:
        case R.id.txtNotes:    		
        	// Notes dialog: both buttons save the trimmed text for this lesson when it is not
        	// empty; the view button then opens the notes list.
        	final Dialog dialog=new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(R.layout.note_dialog); 
            dialog.setCancelable(true);
            Button view=(Button)dialog.findViewById(R.id.ViewButton);
            TextView title=(TextView)dialog.findViewById(R.id.Heading);
            Button close=(Button)dialog.findViewById(R.id.CrossButton);
            final LinedEditText text=(LinedEditText)dialog.findViewById(R.id.EdtNotes);  
            
            view.setText(CommonStrings.localizedList.get(78));            
            title.setText("");
            close.setText(CommonStrings.localizedList.get(116));
                        
            close.setOnClickListener(new View.OnClickListener() {
            	public void onClick(View v) {
            		String TxtNotes=text.getText().toString().trim();
                    if(TxtNotes.length()>0)
            		{
            			myDbHelper.openDB();
            			myDbHelper.InsertNotes(LessonOrder,TxtNotes);
            			myDbHelper.CloseDB();            		
            		}
            		dialog.dismiss();
            	}
            });
            
            view.setOnClickListener(new View.OnClickListener() {
            	public void onClick(View v) {
            		String TxtNotes=text.getText().toString().trim();            		
            		if(TxtNotes.length()>0)
            		{
            			myDbHelper.openDB();
            			myDbHelper.InsertNotes(LessonOrder,TxtNotes);
            			myDbHelper.CloseDB();            		
            		}
            		Intent intent=new Intent(LessonDescription.this,Notes.class);
		    		startActivity(intent);
            		dialog.dismiss();
            	}
            });
            
            dialog.show();            
            break;
                        
        case R.id.txtLesson:
        case R.id.ButLesson:
        	// Runs on a worker thread behind a wait dialog. When the "apprater" preference
        	// launch_count is exactly 2 it becomes 3 and the intro video intro2.mp4 opens, so that
        	// happens once; otherwise the lesson list opens. Either way this screen finishes.
        	final ProgressDialog MyDialog=ProgressDialog.show(this, "Please Wait", "Loading....", true);
            
            Thread newThread=new Thread(new Runnable() {
				
				@Override
				public void run() 
				{
					SharedPreferences prefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);
					if (prefs.getLong("launch_count", 1) == 2)
				    {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putLong("launch_count", 3);
						editor.commit();
						Intent intent = new Intent(LessonDescription.this, IntroVedio.class);
					    intent.putExtra("isplayVideo", "playing");
					    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    intent.putExtra("VideoName", "intro2.mp4");
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						MyDialog.dismiss();
						finish();
					}
					else
					{
						Intent intent = new Intent(LessonDescription.this, Hello_Lesson.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						MyDialog.dismiss();
						finish();
						
					}
				}
			});
            newThread.start();
            break;            
            
            case R.id.ButPrevPart:
            //go for previous of flipper
            	if(whichButton>0){
            	whichButton--;
	            mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
                mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
                mFlipper.startFlipping();
                SetButtonBackGround(whichButton);
                WhichButtonClick(whichButton);
            	}
            	else
            	{
            		finish();
            	}
            	break;
            	
            case R.id.ButNextPart:
            	// On the last part the next arrow acts like the lesson button.
            	if(whichButton<SideButton.length-1){
            	whichButton++;
	            mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
                mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
                mFlipper.startFlipping();
                SetButtonBackGround(whichButton);
                WhichButtonClick(whichButton);
            	}
            	else{            		
            		View tapView=new View(this); tapView.setId(R.id.ButLesson);
	             	onClick(tapView);
            	}
            	break;
		        
          //Video        
            case R.id.ButVideoPlayPlay:
		    if(mp!=null) 
		    {
	    	// The poster drawable on the surface would cover the video, so it is removed first.
	    	// start runs under the activity lock, so it waits while playVideo's thread is still
	    	// preparing.
	    	surfaceView.setBackgroundDrawable(null);
	    	synchronized (this) { mp.start(); }
	    	butPlayPlay.setVisibility(View.INVISIBLE);
	    	LayVideoControl.setVisibility(View.VISIBLE);
	    	butPlay.setBackgroundResource(R.drawable.video_pause);	    	
	    	updateProgressBar();
	    	updateText();
	    	// Captions are realigned with the point where playback resumes.
	    	whichText=getTextPosition(mp.getCurrentPosition());
		 }	
         break;
                    
            case R.id.ButVideoPrev:            	
            case R.id.ButAudioPrev:
            	// Sentence parts: steps back one sentence, plays it, shows its texts and clears
            	// the typed answer; in part 4 the expected text stays hidden. At position 0
            	// nothing happens.
            	if(NowYouSayIt==true){
            		if(position>0)
            		{
            		 position--;
            		 PlayAudio("true");
            		 ButAudioPlay.setBackgroundResource(R.drawable.video_pause);
            		 txtLearning1.setText(learningLanguageListSort.get(position));
            		 txtNative1.setText(translatedLanguageListSort.get(position));
            		 edtWriteIt.setText("");
            		 edtWriteIt.setTextColor(Color.BLACK);
            		 if(NowYouWriteIt==true){
     					txtLearning1.setVisibility(View.INVISIBLE);
     				}            		         		          		 
            		} 
            		break;
            	}
				// Video: back 5 s, never before 0; 3000 ms goes to 0 and 12000 ms to 7000.
				int currentPosition = mp.getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if(currentPosition - seekBackwardTime >= 0)
                {
                    // backward song
                    mp.seekTo(currentPosition - seekBackwardTime);
                }
                else
                {
                    // backward to starting position
                    mp.seekTo(0);
                }
                whichText=getTextPosition(mp.getCurrentPosition());                
            	break;
            	
            case R.id.ButVideoPlay:
            case R.id.ButAudioPlay:
            	// Toggles pause and resume. In sentence parts play restarts the current clip from
            	// the beginning rather than resuming it.
            	if(mp.isPlaying())
                {
                    mp.pause();
                    butPlay.setBackgroundResource(R.drawable.video_play);
                    ButAudioPlay.setBackgroundResource(R.drawable.video_play);
                    VideoHandler.removeCallbacks(mUpdateTimeTask);
    				TextVideoHandler.removeCallbacks(textWithVideo);      				
                }
                else
                {
                	if(NowYouSayIt==true){
                		PlayAudio("true");
                		ButAudioPlay.setBackgroundResource(R.drawable.video_pause);
                		break;
                	}
                	if(mp!=null)
		            {
                		mp.start();
                		butPlay.setBackgroundResource(R.drawable.video_pause);
                		ButAudioPlay.setBackgroundResource(R.drawable.video_pause);
		                butPlayPlay.setVisibility(View.INVISIBLE);
		                updateProgressBar();
		                updateText();
		            }	
                	
              }
            	break;
            	
            case R.id.ButVideoNext:
            case R.id.ButAudioNext:
            	// Sentence parts: forward one sentence, up to the last index of the sorted list.
            	if(NowYouSayIt==true){
            		if(position<(learningLanguageListSort.size()-1))
            		{
            		 position++;
            		 PlayAudio("true");
            		 ButAudioPlay.setBackgroundResource(R.drawable.video_pause);
            		 txtLearning1.setText(learningLanguageListSort.get(position));
            		 txtNative1.setText(translatedLanguageListSort.get(position));
            		 edtWriteIt.setText("");
            		 edtWriteIt.setTextColor(Color.BLACK);
            		 if(NowYouWriteIt==true){
     					txtLearning1.setVisibility(View.INVISIBLE);
     				}     		          		 
            		} 
            		break;
            	}
            	// Video: forward 5 s, at most to the end.
            	int currentPos = mp.getCurrentPosition();
                // check if seekForward time is within the duration
                if(currentPos + seekForwardTime <= (mp.getDuration()))
                {
                    // forward song
                    mp.seekTo(currentPos + seekForwardTime);
                }
                else
                {
                    // forward to end position
                    mp.seekTo(mp.getDuration());
                }
                whichText=getTextPosition(mp.getCurrentPosition());                
            	break;
            	
            // Done rewinds and pauses only if media is playing, then hides the controls and shows
            // the big play button.
            case R.id.But_Video_Done:
            	if(mp.isPlaying())
                {
            		mp.seekTo(0);
            		mp.pause();
            		VideoHandler.removeCallbacks(mUpdateTimeTask);
    				TextVideoHandler.removeCallbacks(textWithVideo);
    				
            	}
            	LayVideoControl.setVisibility(View.INVISIBLE);
				butPlayPlay.setVisibility(View.VISIBLE);
            	break;
                
            case R.id.ButStartRecord:                	
            	// Record toggles on mStartRecording: the first press starts recording sentence
            	// position+1 and the next stops it.
            	mFileName =CommonStrings.RecordingPath+LessonOrder+"/"+(position+1)+".3gp";                	
            	PlayorRecord=true;
            	onRecord(mStartRecording);
            	mStartRecording = !mStartRecording;
            	break;
            	
            case R.id.ButRecordPlay:                	
            	// Play toggles playback of the same sentence's recording.
            	mFileName =CommonStrings.RecordingPath+LessonOrder+"/"+(position+1)+".3gp";                	
            	PlayorRecord=false;
            	onPlay(mStartPlaying);                	
            	mStartPlaying = !mStartPlaying;
                break;
                
            case R.id.ButRecordCheck:                	
            	// Plays the lesson's own clip of the sentence for comparison.
            	PlayAudio("true");
            	ButAudioPlay.setBackgroundResource(R.drawable.video_pause);
             	break;
        
            case R.id.edtWriteIt:                	
            	// Tapping the field hides the header to make room for the keyboard and clears the
            	// last mark.
            	LayLessonPart.getLayoutParams().height=0;
            	butRightWrong.setVisibility(View.INVISIBLE);
            	edtWriteIt.setTextColor(Color.BLACK);
            	break;
		        		    
            case R.id.ButListenPlay:
            	PlayAudio("true");
             	break;
             	
             	
            case R.id.butText1:
            	checkRightOrWrongListen(0);
            	break;
            	
            case R.id.butText2:
            	checkRightOrWrongListen(1);
            	break;
            	
            case R.id.butText3:
            	checkRightOrWrongListen(2);
            	break;
            	
            case R.id.butText4:
            	checkRightOrWrongListen(3);
            	break;      	
		    
		    case R.id.LayButton1:		    
			case R.id.BottomBut1:
				
				// The first bottom button toggles the sentence text. Hiding also hides the
				// translation and resets the second button; showing first leaves the recordings
				// list by rebuilding part 3, which resets position to 0.
				if(IsLearningVisible==true){
					IsLearningVisible=false;
					IsNativeVisible=false;
					BottomBut1.setBackgroundResource(R.drawable.show_text);
					BottomTxt1.setText(CommonStrings.localizedList.get(34));
					BottomBut2.setBackgroundResource(R.drawable.translate);
					BottomTxt2.setText(CommonStrings.localizedList.get(33));
					txtLearning1.setVisibility(View.INVISIBLE);
					txtNative1.setVisibility(View.INVISIBLE);
				}
				else{
					if(FlagRecList==true){
						FlagRecList=false;
						SetButtonBackGround(3);
			    		ButtonClickFour();
					}
					IsLearningVisible=true;
					BottomBut1.setBackgroundResource(R.drawable.hide_text);
					BottomTxt1.setText(CommonStrings.localizedList.get(38));
					BottomBut2.setBackgroundResource(R.drawable.translate);
					BottomTxt2.setText(CommonStrings.localizedList.get(33));
					txtLearning1.setVisibility(View.VISIBLE);
					txtLearning1.setText(learningLanguageListSort.get(position));
				}
				break;
				
			case R.id.LayButton2:                
		    case R.id.BottomBut2:		    	
		    if(NowYouWriteIt==true)
            {
            	// Part 4: checks the typed text against the sentence, ignoring punctuation.
            	checkWithPanctuation(false,learningLanguageListSort.get(position),edtWriteIt.getText().toString());
            	break;
            }
            // Part 3: toggles the translation; showing it shows the sentence too.
            if(whichButton==3){
            	
            	if(IsNativeVisible==true){
					IsNativeVisible=false;
					txtNative1.setVisibility(View.INVISIBLE);					
				}
            	else
            	{
				if(FlagRecList==true){
					FlagRecList=false;
					SetButtonBackGround(3);
		    		ButtonClickFour();
				}
					IsNativeVisible=true;
					IsLearningVisible=true;
					BottomBut1.setBackgroundResource(R.drawable.hide_text);
					BottomTxt1.setText(CommonStrings.localizedList.get(38));
					BottomBut2.setBackgroundResource(R.drawable.translate);
					BottomTxt2.setText(CommonStrings.localizedList.get(33));
					txtLearning1.setVisibility(View.VISIBLE);
					txtNative1.setVisibility(View.VISIBLE);
					txtLearning1.setText(learningLanguageListSort.get(position));
					txtNative1.setText(translatedLanguageListSort.get(position));
				}
				break;
            }
		    	
		    	// Parts 1 and 2: the second button switches between the video and a text view.
		    	if(mp.isPlaying())mp.pause();
                
        		if(videoView==true){        			
        			videoView=false;        			
        			BottomBut2.setBackgroundResource(R.drawable.view_video_icon);
    				BottomTxt2.setText(CommonStrings.localizedList.get(66));
    				LayLessonVideo.setVisibility(View.INVISIBLE);
    				LayGetTheMeaning.setVisibility(View.VISIBLE);
    				LayListView.setVisibility(View.VISIBLE);
    				LayRecord.setVisibility(View.INVISIBLE);
    				LayWriteIt.setVisibility(View.INVISIBLE);
    				LayHowToWrite.setVisibility(View.INVISIBLE);
    				LayVideoControl.setVisibility(View.INVISIBLE);
    				// Part 2 shows the meaning list; part 1 rebuilds the text table and turns
    				// highlight mode on for textWithVideo.
    				if(isGetTheMeaning==true){
    					scrollHowToWrite.setVisibility(View.INVISIBLE);
    					getListView().setVisibility(View.VISIBLE);
    					getListView().setAdapter(new GetTheMeaningAdapter(this, learningLanguageList, translatedLanguageList));	
    				}
    				else{
    					LayButton3.setVisibility(View.VISIBLE);
    					BottomBut3.setBackgroundResource(R.drawable.view_video_icon);
    					BottomBut3.setVisibility(View.INVISIBLE);
    					BottomTxt3.setText(CommonStrings.localizedList.get(98));
    					BottomTxt3.setTextColor(getResources().getColor(R.color.SubHeader_txt));
    					isTextHighlightOn=true;
    					isHighlightOff=false;
    					tableHowToWrite.removeAllViews();
    					getListView().setVisibility(View.INVISIBLE);
    					scrollHowToWrite.setVisibility(View.VISIBLE);    					
    					
    					
    					// One table row per full sentence with a 1 px separator; textViewArray
    					// keeps the rows for highlighting.
    					textViewArray=new TextView[learningLanguageList.size()];
    					for(int i=0;i<textViewArray.length;i++){
    						TableRow row=new TableRow(this);
    						textViewArray[i]=new TextView(this);
    						textViewArray[i].setTypeface(font);
    						textViewArray[i].setTextColor(Color.rgb(35, 69, 97));
    						textViewArray[i].setTextSize(CommonStrings.ExtraFont1+15);
    						textViewArray[i].setText(learningLanguageList.get(i));
    						row.addView(textViewArray[i],new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    						row.setPadding(10, 10, 10, 10);
    						View line=new View(this);
    						line.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
    						line.setBackgroundResource(R.drawable.but_seperator);
    						tableHowToWrite.addView(row,new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
    						tableHowToWrite.addView(line);
    						tableHowToWrite.requestLayout();
    						
    					}
        			}
        		}
        		
        		else{        			
        			// Going back to video rebuilds part 2 or part 1 from scratch, reloading its
        			// lists and the video.
        			videoView=true;        			
        			BottomBut2.setBackgroundResource(R.drawable.view_text_icon);
					BottomTxt2.setText(CommonStrings.localizedList.get(67));
    				
					if(isGetTheMeaning==true){	    				
						SetButtonBackGround(2);
						ButtonClickThree();
					}
					else{						
						SetButtonBackGround(1);
						ButtonClickTwo();
					}    				
        		
        		}
        		break;
        		
			case R.id.LayButton3:
			case R.id.BottomBut3:
				// Part 1: the third button toggles whether highlights are shown.
				if(whichButton==1){//LayGetTheMeaning Visible(Text)
					highLightTextOnOff();					
				}
				else if(whichButton==3){ //LayRecord Visible(Recoding)
					
					// Part 3: the third button toggles the list of saved recordings; a press while
					// it shows rebuilds part 3.
					if(FlagRecList==true){
						
						FlagRecList=false;
						SetButtonBackGround(3);
			    		ButtonClickFour();
			    		break;
						
					}
					String[] recfiles=null;
					File recfolder = new File(CommonStrings.RecordingPath+LessonOrder);
					// Each file name such as 3.3gp gives sentence number 3; the list is built in
					// reverse of the order File.list returned. With no files a dialog says so
					// instead.
					recfiles=recfolder.list();
					RecLists.clear();
					
					if(recfiles.length!=0){
						for (int i=recfiles.length-1;i>=0;i--) {
							int sentenceNo=Integer.parseInt(recfiles[i].split("\\.")[0]);
							RecLists.add(sentenceNo);
						}
					
					
					IsNativeVisible=false;
					IsLearningVisible=false;
					FlagRecList=true;
					BottomBut1.setBackgroundResource(R.drawable.show_text);
					BottomTxt1.setText(CommonStrings.localizedList.get(34));
					BottomBut2.setBackgroundResource(R.drawable.translate);
					BottomTxt2.setText(CommonStrings.localizedList.get(33));
					
					BottomBut3.setBackgroundResource(R.drawable.hide_recording);
					BottomTxt3.setText(CommonStrings.localizedList.get(105));
					LayBuildYourVoc.setVisibility(View.VISIBLE);
					
					// The recordings adapter gets the sentence texts so each saved number can be
					// shown with its sentence.
					recListAdapter=new RecListAdapter(LessonDescription.this, learningLanguageListSort,RecLists,LessonOrder);
					buildVocList.setAdapter(recListAdapter);}
					else{showAlert("No Recording",CommonStrings.localizedList.get(107));}					
				}
				else
				{
					// Other parts: toggles the translation and shows both texts when turning it
					// on.
					if(IsNativeVisible==true){
						IsNativeVisible=false;
						txtNative1.setVisibility(View.INVISIBLE);
					}
					else{
							IsNativeVisible=true;
							IsLearningVisible=true;
							BottomBut1.setBackgroundResource(R.drawable.hide_text);
							BottomTxt1.setText(CommonStrings.localizedList.get(38));
							BottomBut3.setBackgroundResource(R.drawable.translate);
							BottomTxt3.setText(CommonStrings.localizedList.get(33));
							txtLearning1.setVisibility(View.VISIBLE);
							txtNative1.setVisibility(View.VISIBLE);
							txtLearning1.setText(learningLanguageListSort.get(position));
							txtNative1.setText(translatedLanguageListSort.get(position));
						}
					
				}
				break;	
        }//Switch End
	}
	/**
	 * Shows a message dialog whose OK button only closes it.
	 */
	private void showAlert(String title, String msg) {
		AlertDialog.Builder alert=new AlertDialog.Builder(LessonDescription.this);
		alert.setTitle(title);
		alert.setMessage(msg);    		    		
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});			    		    		
		alert.show();   
		
	}
	
	
	    
    /**
     * Stops the flipping that callers start just before, then lays out the chosen part; values
     * outside 0 to 7 do nothing.
     */
    private void WhichButtonClick(int part) 
    {    	
    	if(mFlipper.isFlipping())
        {
    		mFlipper.stopFlipping();
        }
    	
    	if(part==0)
    	{
    		ButtonClickOne();
    	}
    	else if(part==1)
    	{
    		ButtonClickTwo();
    	}
    	else if(part==2)
    	{
    		ButtonClickThree();
    	}
    	else if(part==3)
    	{
    		ButtonClickFour();
    		
    	}
    	else if(part==4)
    	{
    		ButtonClickFive();
    	}
    	else if(part==5)
    	{
    		ButtonClickSix();
    	}
    	else if(part==6)
    	{
    		ButtonClickSeven();
    	}
    	else if(part==7)
    	{
    		ButtonClickEight();
    	}		
	}

	/**
	 * Part 0: the video alone, with sentence-clip stepping off.
	 */
	private void ButtonClickOne() {
		VideoHandler.removeCallbacks(mUpdateTimeTask);
		TextVideoHandler.removeCallbacks(textWithVideo);
		// clearList resets highlight mode, header height and answer mark for every part builder.
		clearList();
		txtLessonPart.setText(CommonStrings.lessonPartText.get(whichButton));    	
		playVideo();
		LayLessonVideo.setVisibility(View.VISIBLE);
		LayVideoControl.setVisibility(View.INVISIBLE);
    	LayHowToWrite.setVisibility(View.INVISIBLE);
    	LayGetTheMeaning.setVisibility(View.INVISIBLE);
    	LayBuildYourVoc.setVisibility(View.INVISIBLE);
    	LayBottomButton.setVisibility(View.INVISIBLE);
    	LayNowYouReadIt.setVisibility(View.INVISIBLE);
    	LayNowYouListenIt.setVisibility(View.INVISIBLE);
    	ButAudioNext.setBackgroundResource(R.drawable.video_next);
		ButAudioPrev.setBackgroundResource(R.drawable.video_previous);
		NowYouSayIt=false;    		
	}

	/**
	 * Part 1: video with captions in the learning language only. The video starts loading on its
	 * thread while the sentence lists and TimeList are read, and whichText restarts at 0.
	 */
	private void ButtonClickTwo() {
		
		VideoHandler.removeCallbacks(mUpdateTimeTask);
		TextVideoHandler.removeCallbacks(textWithVideo);
		clearList();
		txtLessonPart.setText(CommonStrings.lessonPartText.get(whichButton));
		playVideo();
		  
		myDbHelper.openDB(); 
		learningLanguageList=myDbHelper.getLearningLanguageList(LessonSeqNo);
		translatedLanguageList=myDbHelper.getTranslatedLanguageList(LessonSeqNo);
		learningLanguageListSort=myDbHelper.getLearningLanguageShort(LessonSeqNo);
		translatedLanguageListSort=myDbHelper.getTranslatedLanguageShort(LessonSeqNo);
		TimeList=myDbHelper.getTimeList(LessonSeqNo);
		myDbHelper.CloseDB();
		
		LayLessonVideo.setVisibility(View.VISIBLE);
		LayHowToWrite.setVisibility(View.VISIBLE);
		LayVideoControl.setVisibility(View.INVISIBLE);
		txtNative.setVisibility(View.INVISIBLE);
	    LayGetTheMeaning.setVisibility(View.INVISIBLE);
	    LayBuildYourVoc.setVisibility(View.INVISIBLE);
	    LayNowYouReadIt.setVisibility(View.INVISIBLE);   	    	
    	LayNowYouListenIt.setVisibility(View.INVISIBLE);    	
    	txtLearning.setVisibility(View.VISIBLE);
    	// The first sentence shows before playback starts; textWithVideo takes over once it runs.
    	txtLearning.setText(learningLanguageListSort.get(0));
    	LayBottomButton.getLayoutParams().height=videoHeight/5;
    	LayBottomButton.setVisibility(View.VISIBLE);
    	LayButton1.setVisibility(View.INVISIBLE);
		LayButton2.setVisibility(View.VISIBLE);		
		LayButton3.setVisibility(View.INVISIBLE);
		BottomBut2.setBackgroundResource(R.drawable.view_text_icon);
		BottomTxt2.setText(CommonStrings.localizedList.get(67));
		BottomTxt2.setTextColor(getResources().getColor(R.color.SubHeader_txt));
		ButAudioNext.setBackgroundResource(R.drawable.video_next);
		ButAudioPrev.setBackgroundResource(R.drawable.video_previous);
		whichText=0;
		videoView=true;
		isGetTheMeaning=false;
		NowYouSayIt=false;
		NowYouWriteIt=false;
	}

	/**
	 * Part 2: like part 1 but with the translation caption too, and the text view shows the
	 * meaning list.
	 */
	private void ButtonClickThree() {
		VideoHandler.removeCallbacks(mUpdateTimeTask);
		TextVideoHandler.removeCallbacks(textWithVideo);
		clearList();
		txtLessonPart.setText(CommonStrings.lessonPartText.get(whichButton));
		playVideo(); 
		   
		myDbHelper.openDB(); 
		learningLanguageList=myDbHelper.getLearningLanguageList(LessonSeqNo);
		translatedLanguageList=myDbHelper.getTranslatedLanguageList(LessonSeqNo);
		learningLanguageListSort=myDbHelper.getLearningLanguageShort(LessonSeqNo);
		translatedLanguageListSort=myDbHelper.getTranslatedLanguageShort(LessonSeqNo);
		TimeList=myDbHelper.getTimeList(LessonSeqNo);
		myDbHelper.CloseDB();
		
		LayLessonVideo.setVisibility(View.VISIBLE);
		LayHowToWrite.setVisibility(View.VISIBLE);
		txtLearning.setVisibility(View.VISIBLE);
		LayNowYouListenIt.setVisibility(View.INVISIBLE);		
	    LayVideoControl.setVisibility(View.INVISIBLE);
	    LayBuildYourVoc.setVisibility(View.INVISIBLE);
	    LayGetTheMeaning.setVisibility(View.INVISIBLE);
	    LayNowYouReadIt.setVisibility(View.INVISIBLE);
	    txtNative.setVisibility(View.VISIBLE);
	    
	    txtLearning.setText(learningLanguageListSort.get(0));
	    txtNative.setText(translatedLanguageListSort.get(0));
	    	
    	LayBottomButton.getLayoutParams().height=videoHeight/5;
    	LayBottomButton.setVisibility(View.VISIBLE);
    	LayButton1.setVisibility(View.INVISIBLE);
		LayButton2.setVisibility(View.VISIBLE);		
		LayButton3.setVisibility(View.INVISIBLE);
		BottomBut2.setBackgroundResource(R.drawable.view_text_icon);
		BottomTxt2.setText(CommonStrings.localizedList.get(67));
		BottomTxt2.setTextColor(getResources().getColor(R.color.SubHeader_txt));
		ButAudioNext.setBackgroundResource(R.drawable.video_next);
		ButAudioPrev.setBackgroundResource(R.drawable.video_previous);
		whichText=0;
		videoView=true;
		isGetTheMeaning=true;
		NowYouSayIt=false;
		NowYouWriteIt=false;
	}

	/**
	 * Part 3: hides the video, shows the sentence area with recording controls and three bottom
	 * buttons, hides both texts and starts at sentence 0 with sentence stepping on.
	 */
	private void ButtonClickFour() {
		
		VideoHandler.removeCallbacks(mUpdateTimeTask);
		TextVideoHandler.removeCallbacks(textWithVideo);
		clearList();
		txtLessonPart.setText(CommonStrings.lessonPartText.get(whichButton));
		
		myDbHelper.openDB();
		learningLanguageListSort=myDbHelper.getLearningLanguageShort(LessonSeqNo);
		translatedLanguageListSort=myDbHelper.getTranslatedLanguageShort(LessonSeqNo);
		myDbHelper.CloseDB();
		
		LayLessonVideo.setVisibility(View.INVISIBLE);  
		butPlayPlay.setVisibility(View.INVISIBLE);
	    LayVideoControl.setVisibility(View.INVISIBLE);
    	LayHowToWrite.setVisibility(View.INVISIBLE);
    	LayListView.setVisibility(View.INVISIBLE);
    	LayBuildYourVoc.setVisibility(View.INVISIBLE);
    	LayNowYouListenIt.setVisibility(View.INVISIBLE);
    	LayNowYouReadIt.setVisibility(View.INVISIBLE);
    	
    	LayWriteIt.setVisibility(View.VISIBLE);
		LayGetTheMeaning.setVisibility(View.VISIBLE);
    	LayRecord.setVisibility(View.VISIBLE);
    	edtWriteIt.getLayoutParams().height=200;
    	edtWriteIt.setVisibility(View.INVISIBLE);
    	txtLearning1.setVisibility(View.INVISIBLE);
    	txtNative1.setVisibility(View.INVISIBLE);
    	edtWriteItTemp.setVisibility(View.INVISIBLE);
    	LayBottomButton.getLayoutParams().height=videoHeight/5;
    	LayBottomButton.setVisibility(View.VISIBLE);
    	LayButton1.setVisibility(View.VISIBLE);
		LayButton2.setVisibility(View.VISIBLE);		
		LayButton3.setVisibility(View.VISIBLE);
		BottomBut1.setBackgroundResource(R.drawable.show_text);
		BottomTxt1.setText(CommonStrings.localizedList.get(34));
		BottomBut2.setBackgroundResource(R.drawable.translate);
		BottomTxt2.setText(CommonStrings.localizedList.get(33));
		BottomBut3.setBackgroundResource(R.drawable.show_recording);
		BottomTxt3.setText(CommonStrings.localizedList.get(104));
		BottomBut3.setVisibility(View.VISIBLE);
		ButAudioPlay.setBackgroundResource(R.drawable.video_play);
		ButAudioNext.setBackgroundResource(R.drawable.audio_next);
		ButAudioPrev.setBackgroundResource(R.drawable.audio_previous);		
		position=0;		
		NowYouSayIt=true;
		IsLearningVisible=false;
		IsNativeVisible=false;
		NowYouWriteIt=false;
	}

	/**
	 * Part 4: like part 3 but with the typing field instead of recording, a punctuation-free check
	 * on the second button and the sentence text hidden until checked.
	 */
	private void ButtonClickFive() {

		VideoHandler.removeCallbacks(mUpdateTimeTask);
		TextVideoHandler.removeCallbacks(textWithVideo);
		
		clearList();
		txtLessonPart.setText(CommonStrings.lessonPartText.get(whichButton));
		
		myDbHelper.openDB();
		learningLanguageListSort=myDbHelper.getLearningLanguageShort(LessonSeqNo);
		translatedLanguageListSort=myDbHelper.getTranslatedLanguageShort(LessonSeqNo);
		myDbHelper.CloseDB();
		
		LayLessonVideo.setVisibility(View.INVISIBLE);  
		butPlayPlay.setVisibility(View.INVISIBLE);
	    LayVideoControl.setVisibility(View.INVISIBLE);
    	LayHowToWrite.setVisibility(View.INVISIBLE);
    	LayListView.setVisibility(View.INVISIBLE);
    	LayBuildYourVoc.setVisibility(View.INVISIBLE);
    	
    	LayNowYouReadIt.setVisibility(View.INVISIBLE);
    	LayNowYouListenIt.setVisibility(View.INVISIBLE);
    	LayWriteIt.setVisibility(View.VISIBLE);
		LayGetTheMeaning.setVisibility(View.VISIBLE);
    	LayRecord.setVisibility(View.INVISIBLE);
    	edtWriteIt.setVisibility(View.VISIBLE);
    	edtWriteItTemp.setVisibility(View.VISIBLE);
    	txtLearning1.setVisibility(View.INVISIBLE);
    	txtNative1.setVisibility(View.INVISIBLE);
    	
    	LayBottomButton.getLayoutParams().height=videoHeight/5;
    	LayBottomButton.setVisibility(View.VISIBLE);
    	LayButton1.setVisibility(View.INVISIBLE);
		LayButton2.setVisibility(View.VISIBLE);		
		LayButton3.setVisibility(View.INVISIBLE);
		
		BottomBut2.setBackgroundResource(R.drawable.with_punctuation);
		BottomTxt2.setText(CommonStrings.localizedList.get(28));
		position=0;
		ButAudioNext.setBackgroundResource(R.drawable.audio_next);
		ButAudioPrev.setBackgroundResource(R.drawable.audio_previous);
		txtLearning1.setText(learningLanguageListSort.get(position));
		// Field height depends on the screen: width under 750 and videoHeight, a third of the
		// height, under 1000 gives 130 px, else 300.
		if(videoWidth<750 && videoHeight<1000){edtWriteIt.getLayoutParams().height=130;}
		else{edtWriteIt.getLayoutParams().height=300;}
		edtWriteIt.setText("");
  		NowYouSayIt=true;
  		IsLearningVisible=false;
  		IsNativeVisible=false;
  		NowYouWriteIt=true;		

	}
	
	/**
	 * Part 5: resets the queue to questions 0 to 4 and the score, loads questions and answers,
	 * then shows the first question.
	 */
	private void ButtonClickSix() {
		countForRepeating=new ArrayList<Integer>(Arrays.asList(0,1,2,3,4));
		count=-1;
		RightAnsCount=0;		

		VideoHandler.removeCallbacks(mUpdateTimeTask);
		TextVideoHandler.removeCallbacks(textWithVideo);
		txtLessonPart.setText(CommonStrings.lessonPartText.get(whichButton));
		clearList();
		myDbHelper.openDB();
		PracticeQuestion=myDbHelper.getPracticeQuestion(LessonSeqNo);
		PracticeSolution=myDbHelper.getPracticeSolution(LessonSeqNo);
		myDbHelper.CloseDB();
		
		for(int i=0;i<randomQuestionNo.length;i++){
			// Each question's odd entry is a 1-based answer group; storing it 0-based lets
			// checkRightOrWrongRead multiply by 8. An entry of 3 gives 2, whose group starts at
			// 16. At least five questions must be loaded.
			randomQuestionNo[i]=Integer.parseInt(PracticeQuestion.get((i*2)+1))-1;
		}		
		
    	LayBottomButton.getLayoutParams().height=0;
    	LayLessonVideo.setVisibility(View.INVISIBLE);
    	LayGetTheMeaning.setVisibility(View.INVISIBLE);
    	LayBuildYourVoc.setVisibility(View.INVISIBLE);
    	LayBottomButton.setVisibility(View.INVISIBLE);
    	LayBuildYourVoc.setVisibility(View.INVISIBLE);
    	LayNowYouListenIt.setVisibility(View.INVISIBLE);
    	LayNowYouReadIt.setVisibility(View.VISIBLE);    	
    	setNextPartRead();    	
	}

	/**
	 * Part 6: loads sentence pairs, queues every sentence once, shows the lesson banner and score,
	 * and asks the first question.
	 */
	private void ButtonClickSeven() {
		count=-1;
		RightAnsCount=0;		

		VideoHandler.removeCallbacks(mUpdateTimeTask);
		TextVideoHandler.removeCallbacks(textWithVideo);
		txtLessonPart.setText(CommonStrings.lessonPartText.get(whichButton));
		
		clearList();
		myDbHelper.openDB();
		PracticeSolution=myDbHelper.getListenItQuestion(LessonSeqNo);
		myDbHelper.CloseDB();
		
		// Two entries per sentence, so 12 entries give 6 sentences, which is also the score goal.
		TotalSentence=(PracticeSolution.size())/2;
		
		//for listenRandomNumber
		
		 	countForRepeating=new ArrayList<Integer>();
			countForRepeating.clear();
			for(int c=0;c<TotalSentence;c++)
			{		    			
				countForRepeating.add(c);
			}
			
			
		LayBottomButton.getLayoutParams().height=0;
    	LayLessonVideo.setVisibility(View.INVISIBLE);
    	LayGetTheMeaning.setVisibility(View.INVISIBLE);
    	LayBuildYourVoc.setVisibility(View.INVISIBLE);
    	LayBottomButton.setVisibility(View.INVISIBLE);
    	LayBuildYourVoc.setVisibility(View.INVISIBLE);
    	LayNowYouReadIt.setVisibility(View.INVISIBLE);
    	LayNowYouListenIt.setVisibility(View.VISIBLE);
    	
    	// Banner image from external storage, frame plus LessonOrder as a png, half the video
    	// height tall.
    	String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/HHImages"+ File.separator+"frame"+LessonOrder+".png";
		Bitmap bitmap=BitmapFactory.decodeFile(imagePath);
		BitmapDrawable bd= new BitmapDrawable(getResources(), bitmap);	      	
		LayBanner.setBackgroundDrawable(bd);
		LayBanner.getLayoutParams().height=videoHeight/2;
    	txtRightListen.setText(Html.fromHtml("<font color=\"GREEN\">"+RightAnsCount+"</font>/<font color=\"WHITE\">"+TotalSentence+"</font>"));		
    	setNextPartListen();    	
	}
	
	/**
	 * Part 7: vocabulary list. Odd entries are links; those other than "NODATA" are collected in
	 * TotalLinks, and the whole list goes to the adapter.
	 */
	private void ButtonClickEight() {
		
		VideoHandler.removeCallbacks(mUpdateTimeTask);
		TextVideoHandler.removeCallbacks(textWithVideo);
				
		clearList();
		txtLessonPart.setText(CommonStrings.lessonPartText.get(whichButton));
		myDbHelper.openDB();
		ArrayList<String> htmlVocList=myDbHelper.getVocabularyList(LessonSeqNo);		
		myDbHelper.CloseDB();
		TotalLinks.clear();
		int listSize=htmlVocList.size();
		for (int i = 1; i < listSize; i+=2) {
			String links=htmlVocList.get(i);
			if(!(links.equalsIgnoreCase("NODATA"))){
			TotalLinks.add(links);}
		}
		
		buildVocAdapter=new BuildVocAdapter(LessonDescription.this, htmlVocList,LessonSeqNo);		
		
		LayBottomButton.getLayoutParams().height=0;		
    	LayLessonVideo.setVisibility(View.INVISIBLE);
    	LayGetTheMeaning.setVisibility(View.INVISIBLE);
    	LayNowYouReadIt.setVisibility(View.INVISIBLE);
    	LayNowYouListenIt.setVisibility(View.INVISIBLE);
    	LayBuildYourVoc.setVisibility(View.VISIBLE);       	
    	
    	buildVocList.setAdapter(buildVocAdapter);
    	LayBottomButton.setVisibility(View.INVISIBLE);
    	
	}
	
	/**
	 * Shows the lesson poster, then prepares the lesson video from the expansion zip on a worker
	 * thread and signals showPlayButton when ready. The seek bars reset at once on the calling
	 * thread.
	 */
	public void playVideo() 
    {
		butPlayPlay.setVisibility(View.INVISIBLE);
		surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(videoWidth,videoHeight));
      String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/HHImages"+ File.separator+"lessonInfo"+LessonOrder+".png";      
      Drawable d= Drawable.createFromPath(imagePath);
	  surfaceView.setBackgroundDrawable(d);
	  
       // Play video
		Thread t=new Thread(new Runnable() {
			
			public void run() 
			{
				// One preparation at a time: a thread of an earlier part change, PlayAudio and the
				// play button wait for the player until this one is done with it.
				synchronized (LessonDescription.this) {
				try
                {
                    mp.reset();
                    
                    try
                	{
                		ZipResourceFile zrf = new ZipResourceFile(CommonStrings.ZipPath);   
				   	    // The path inside the zip is Video/lesson plus LessonOrder, so lesson 4
				   	    // reads Video/lesson4.mp4.
				   	    AssetFileDescriptor descriptor = zrf.getAssetFileDescriptor("Video/lesson"+LessonOrder+".mp4");
		   	    		TraceActivity.writeActivity("path to video " + descriptor.getDeclaredLength());
						mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
	                    mp.setDisplay(surfaceHolder);
	                    mp.prepare();
	                    // Playback itself starts on the main thread, from the showPlayButton
	                    // handler or the play button.
	                    showPlayButton.sendEmptyMessage(0);	                    	
		                   
	                }
	                catch(Exception e)
	                {
	                	// When the video cannot be loaded the surface keeps its size with the
	                	// poster visible, and only a log line reports it.
	                	surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(videoWidth,videoHeight));
	                	Log.d("Error.... ","Video not found....");
	                }
                }
                catch(Exception e)
                {
                	Log.d("Error Occured :::: ","line no. 1618");
                }
				}
				
			}
		});
		t.start();		
		videoSeekBar.setProgress(0);
        videoSeekBar.setMax(100);
        audioSeekBar.setProgress(0);
        audioSeekBar.setMax(100);
	  	  
    }
	
	 public void updateProgressBar() 
	    {
		 // First progress tick 100 ms later; mUpdateTimeTask then reposts itself.
		 VideoHandler.postDelayed(mUpdateTimeTask,100);		 
	    }
    
	 public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) 
	    {
	    	
	    }
	 
	    public void onStartTrackingTouch(SeekBar seekBar) 
	    {		
	    	// Both tick tasks stop while the thumb is dragged so they do not move it.
	    	VideoHandler.removeCallbacks(mUpdateTimeTask);
			TextVideoHandler.removeCallbacks(textWithVideo);
	    }
	    
	    public void onStopTrackingTouch(SeekBar seekBar) 
	    {		    	
			// Releasing seeks to the time utils.progressToTimer gives for the bar's value,
			// realigns captions and restarts both ticks.
			VideoHandler.removeCallbacks(mUpdateTimeTask);
			int totalDuration = mp.getDuration();
	        int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
	        mp.seekTo(currentPosition);
	        whichText=getTextPosition(currentPosition);
	        updateProgressBar();
	        updateText();	        
	    }
	    
	    /**
	     * Returns the index of the last caption whose start time lies strictly before
	     * currentPosition, or 0 when none does or TimeList is empty. With times 0, 3000 and 7000,
	     * 5000 ms counts two and returns 1; 0 ms counts none and returns 0.
	     */
	    private int getTextPosition(int currentPosition)
	    {
	    	if(TimeList.size()>0)
            {
            	int count=0;
            	int ListTime=TimeList.size();
            	for(int i=0;i<ListTime;i++)
            	{
            		if(currentPosition>Integer.parseInt(TimeList.get(i)))
            		{
            			count++;
            		}
            	}
            	if(count>0)
            	{
            		return (count-1);
            	}
            } 
	    	return 0;
	    }
	  
	
	/**
	 * Runs when mp finishes the video or a sentence clip. Parts 0 to 2 store progress as part
	 * whichButton+1; part 0 then moves on through the next arrow, while every other part restores
	 * the poster and play button and resets the bars and captions.
	 */
	public void onCompletion(MediaPlayer player) 
    {
		TextVideoHandler.removeCallbacks(textWithVideo);
		VideoHandler.removeCallbacks(mUpdateTimeTask);
		//in progress bar set progress
		if(whichButton<3){int progress=CommonStaticFunction.setProgress(LessonDescription.this, LessonOrder, whichButton+1);
		 progressLesson.setProgress(progress);
		 progressLesson.setText(progress);}
		 
		if(whichButton==0){			
			// A bare view with the next arrow's id reuses onClick's part change.
			View tapView=new View(this); tapView.setId(R.id.ButNextPart); onClick(tapView);
		}
		else
		{
			LayVideoControl.setVisibility(View.INVISIBLE);
			butPlayPlay.setVisibility(View.VISIBLE);
			String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/HHImages"+ File.separator+"lessonInfo"+LessonOrder+".png";      
		    Drawable d= Drawable.createFromPath(imagePath);
			surfaceView.setBackgroundDrawable(d);
			ButAudioPlay.setBackgroundResource(R.drawable.video_play);
			videoSeekBar.setProgress(0);
	        videoSeekBar.setMax(100);        
	        audioSeekBar.setProgress(0);
	        audioSeekBar.setMax(100);        
	        whichText=0;
		}		
    }

	@Override
	public void onDestroy() {
        // Always call the superclass
        super.onDestroy();
        // Stops both tick tasks and the bubble timer before releasing the sound pool and the
        // lesson player.
        VideoHandler.removeCallbacks(mUpdateTimeTask);
		TextVideoHandler.removeCallbacks(textWithVideo);
		stopAutoScrolling();
		soundPool.release();
		mp.release();
		System.gc();
    }
	
	@Override
	protected void onStop() {

		super.onStop();
		// Stops the ticks, then pauses and releases the lesson player when the screen is no longer
		// visible.
		VideoHandler.removeCallbacks(mUpdateTimeTask);
		TextVideoHandler.removeCallbacks(textWithVideo);
		if(mp.isPlaying()){
			mp.pause();
			
			
		}
		mp.release();
		System.gc();
	}
	
	/**
	 * The holder is attached with setDisplay in playVideo, so the surface callbacks have nothing
	 * to do.
	 */
	public void surfaceCreated(SurfaceHolder holder) 
	{
		
	}
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
    {
		
    }
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		
	}

	/**
	 * Returning false makes MediaPlayer call onCompletion afterwards, so an error resets the
	 * screen as a finished video would.
	 */
	public boolean onError(MediaPlayer mp, int whatError, int extra) 
	{
		Log.d("Error Occured :::: "," :::: "+whatError+" :::: "+extra);
		return false;
	}

	public boolean onInfo(MediaPlayer mp, int whatInfo, int extra) 
	{
		Log.d("Info :::: "," :::: "+whatInfo+" :::: "+extra);
		return false;
	}

	/**
	 * Keeps the surface at the full width and a third of the height.
	 */
	public void onPrepared(MediaPlayer mp) 
	{
		surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(videoWidth,videoHeight));
	}

	 public void onSeekComplete(MediaPlayer mp) {
			
			
		}

	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) 
    {
		
    }
	
	
	/**
	 * Common step before a part builder runs: stops the tick tasks, rewinds and pauses playing
	 * media, greys every side button and marks the chosen one, stores whichButton, closes the
	 * drawer and hides the keyboard.
	 */
	public void SetButtonBackGround(int Selected_button_id)
	{	
				
		try{VideoHandler.removeCallbacks(mUpdateTimeTask);TextVideoHandler.removeCallbacks(textWithVideo);}catch (Exception e) {}
		// The read part's bubbles stop scrolling when the part changes.
		stopAutoScrolling();
		if(mp.isPlaying())
	    {
	    	mp.seekTo(0);
	    	mp.pause();
	    }
		
		
		int length=SideButton.length;		
		for(int i=0;i<length;i++)
		{
			SideButton[i].setBackgroundDrawable(null);			
			SideButton[i].setTextColor(Color.rgb(150,150,150));
		}
		SideButton[Selected_button_id].setTextColor(Color.WHITE);		
		SideButton[Selected_button_id].setBackgroundResource(R.drawable.button_sel_bg);		
		whichButton=Selected_button_id;		
		if(mDrawer.isOpened()){
			mDrawer.animateClose();
		}
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
   	 	inputManager.hideSoftInputFromWindow(edtWriteIt.getWindowToken(), 0);
   	 	
        
	}
	
	
	//for Audio Seekbar
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch records its time and shows the video controls, which mUpdateTimeTask hides 2
		// s later. Touches whose y lies from 10 px above to 40 px below a seek bar's top edge go
		// straight through, so dragging a bar is not taken as a swipe.
		oldTimeOfTouch=System.currentTimeMillis();
		LayVideoControl.setVisibility(View.VISIBLE);
		int[] location=new int[2];
		audioSeekBar.getLocationOnScreen(location);
		if(ev.getY()>=location[1]-10&&ev.getY()<=location[1]+40){
		return super.dispatchTouchEvent(ev);		
		}
		videoSeekBar.getLocationOnScreen(location);
		if(ev.getY()>=location[1]-10&&ev.getY()<=location[1]+40){
		return super.dispatchTouchEvent(ev);		
		}
		progressHorizontal.getLocationOnScreen(location);
		if(ev.getY()>=location[1]-10&&ev.getY()<=location[1]+40){
		return super.dispatchTouchEvent(ev);		
		}
	
		// Other touches are checked for a horizontal swipe of over 200 px: start 600 and end 350
		// moves to the next part, start 100 and end 400 to the previous one. The event is still
		// dispatched normally afterwards.
		if(ev.getAction()==MotionEvent.ACTION_DOWN)
		{
			StartX=ev.getX();
		}
		if(ev.getAction()==MotionEvent.ACTION_UP)
		{
			EndX=ev.getX();
					
	        //swipe from Right to Left              
			if(StartX>EndX&&(StartX-EndX>200)){
				 if(whichButton<SideButton.length-1){
				 		whichButton++;				 		
		            mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
		            mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
		            mFlipper.startFlipping();
		            SetButtonBackGround(whichButton);
		            WhichButtonClick(whichButton);
		       }
			 
			}
			
			//swipe Left to Right
			else if(EndX>StartX&&(EndX-StartX>200)){
	            	
	            	if(whichButton>0){	            	
	            	whichButton--;
		            mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
	                mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
	                mFlipper.startFlipping();
	                SetButtonBackGround(whichButton);
	                WhichButtonClick(whichButton);
	            	}	                
	             }
						      
			}		
			return super.dispatchTouchEvent(ev);
		
	}		
	   
	@Override
	public boolean onTouch(View v, MotionEvent me) {
		// Touches on the header are consumed and their x recorded; swipes are decided in
		// dispatchTouchEvent.
		if(v.getId()==R.id.LayLessonPart){	    	
		if(me.getAction()==MotionEvent.ACTION_DOWN)
		{
			StartX=me.getX();
		}
		if(me.getAction()==MotionEvent.ACTION_UP)
		{
			EndX=me.getX();
		}
		}
		return true;
	}
	public void updateText(){
		// First caption tick after 100 ms; textWithVideo then reposts itself.
		TextVideoHandler.postDelayed(textWithVideo, 100);
	}
	
	@Override
    protected void onPause() 
    {
        // The recorder and recording player are released when the screen pauses; nulling them lets
        // startRecording and startPlaying build new ones.
        super.onPause();
        
        if (mRecorder != null) 
        {
            mRecorder.release();
            mRecorder = null;
        }
 
        if (mPlayer != null) 
        {
            mPlayer.release();
            mPlayer = null;
        }
    }
	
	//Method for record          
    public void onRecord(boolean start) 
    {
    	// Starts or stops recording and drives the bar: the first tick is set to 1 so updateRecord
    	// schedules ticks, and 0 after a stop lets updateRecord reset the controls.
    	PlayorRecord=true;
        if (start) 
        {
        	startRecording();
        	ButStartRecord.setBackgroundResource(R.drawable.stop_record); 
        	progrss=1;
        	updateRecord();
        } 
        else 
        {
        	stopRecording();  
        	ButStartRecord.setBackgroundResource(R.drawable.record);
        	progrss=0;
        	progressHorizontal.setProgress(progrss);
        	updateRecord();
        }
    }
 
    
  //Method for play
    public void onPlay(boolean start) 
    {
        // Same for playback of the recording, with UpdatePlay pacing the bar.
        if (start) 
        {
            startPlaying();
            ButRecordPlay.setBackgroundResource(R.drawable.video_pause);            
            progrss=1;
            UpdatePlay();
        } 
        else                
        {
            stopPlaying();
            ButRecordPlay.setBackgroundResource(R.drawable.record_play);            
            progrss=0;
            UpdatePlay();            
        }
    }
 
    private void startPlaying() 
    {
        // Any earlier playback is released first so only one recording plays; the completion
        // listener resets the button and flips mStartPlaying so the next press plays again.
        stopPlaying();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				ButRecordPlay.setBackgroundResource(R.drawable.record_play);            
	        	progrss=0;
	        	progressHorizontal.setProgress(progrss);	
	        	mStartPlaying = !mStartPlaying;
	        	try{
	        	recListAdapter.notifyDataSetChanged();	        	
	        	}catch (Exception e) {}
			}
		});
        try 
        {
            mPlayer.setDataSource(mFileName);
            mPlayer.prepare();
            // The duration is read after prepare, once it is known, and paces UpdatePlay.
            PlayDurantion=mPlayer.getDuration();
            mPlayer.start();
        } catch (IOException e) {}
    }
    
    private void stopPlaying() 
    {
        // Releases the recording player; any exception is ignored.
        try{
        mPlayer.release();
        mPlayer=null;
        }catch (Exception e) {}
    }
 
    /**
     * Records microphone audio as 3GP with AMR narrowband into mFileName, which the caller sets
     * first.
     */
    private void startRecording() 
    {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setOutputFile(mFileName);        
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
 
        try 
        {
            mRecorder.prepare();
        } 
        catch (IOException e) {
            // An unprepared recorder would throw on start(): nothing is recorded.
            mRecorder.release();
            mRecorder = null;
            return;
        }
 
        mRecorder.start();
    }
 
    private void stopRecording() 
    {
    	// The button and bar are reset before stopping; the recordings list is refreshed, and any
    	// failure in stopping is ignored.
    	ButStartRecord.setBackgroundResource(R.drawable.record);
    	progrss=0;
    	progressHorizontal.setProgress(progrss);
        try{
        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;
        recListAdapter.notifyDataSetChanged();
        }catch (Exception e) {}
    }
    
    /**
     * One recording tick every 100 ms while progrss is 1 to 100, so about 100 ticks, ten seconds,
     * cap a recording, and the play button ignores clicks meanwhile. Past 100 the recording stops
     * and mStartRecording is flipped so the next press starts again.
     */
    private void updateRecord(){
    	if(progrss>0&&progrss<=100){
    		m_redrawHandler.sleep(100);
    		progrss++;    		
    		ButRecordPlay.setOnClickListener(null);
    		ButStartRecord.setOnClickListener(this);
    		try{recListAdapter.progress.setProgress(progrss);}catch (Exception e) {}
    		 		
    	}
    	else{
    		if(progrss>100){mStartRecording = !mStartRecording;}
    		progrss=0;
    		progressHorizontal.setProgress(progrss);
    		
    		stopRecording();
    		ButRecordPlay.setOnClickListener(this);
    		ButStartRecord.setOnClickListener(this);  
    		     		
    	}
    	
    }
    
/**
 * Playback ticks every PlayDurantion/100 ms so 100 ticks span the clip: a 4000 ms recording ticks
 * every 40 ms. Past 100 playback stops and mStartPlaying flips back.
 */
private void UpdatePlay(){
	if(progrss>0&&progrss<=100){
		m_redrawHandler.sleep(PlayDurantion/100);
		progrss++;
		ButRecordPlay.setOnClickListener(this);
		ButStartRecord.setOnClickListener(null);
		 
	}
	else{
		if(progrss>100){mStartPlaying = !mStartPlaying;}
		progrss=0;
		progressHorizontal.setProgress(progrss);
		ButRecordPlay.setBackgroundResource(R.drawable.record_play);
		stopPlaying();
		ButRecordPlay.setOnClickListener(this);
		ButStartRecord.setOnClickListener(this);
	}
	
}
    
    /**
     * Tick source for recording and playback: each message updates the bar and calls the updater
     * chosen by PlayorRecord, which schedules the next one.
     */
    class RefreshHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			progressHorizontal.setProgress(progrss);
			if(PlayorRecord==true){updateRecord();}else{UpdatePlay();}				
		}
		

		public void sleep(long delayMills) {
			// Removing the pending message first keeps at most one tick queued.
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMills);
		}
		};
		
		
		/**
		 * Plays one clip from the zip's Audio folder through mp. "true" means the current
		 * sentence, LessonOrder-(position+1).mp3, so lesson 3 at position 0 plays 3-1.mp3; any
		 * other value names the file directly. The lock is the one playVideo's thread holds, so a
		 * running video preparation finishes first.
		 */
		public synchronized void PlayAudio(String Audio){
			try{
				if(mp.isPlaying()){mp.stop();}
				mp.reset();
				System.gc();
				String PATH_TO_FILE;
				if(Audio.equals("true")){
					PATH_TO_FILE=LessonOrder+"-"+(position+1)+".mp3";
					// Reaching the last sentence stores progress for the current part.
					if(position==learningLanguageListSort.size()-1){
						int progress=CommonStaticFunction.setProgress(LessonDescription.this, LessonOrder, whichButton+1);
						 progressLesson.setProgress(progress);
						 progressLesson.setText(progress);
					}
				}
				else{PATH_TO_FILE=Audio+".mp3";}
				try
            	{
		            ZipResourceFile zrf = new ZipResourceFile(CommonStrings.ZipPath);   
				   	AssetFileDescriptor descriptor = zrf.getAssetFileDescriptor("Audio/"+PATH_TO_FILE);							
				   	mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
	                mp.prepare();
	                mp.start();
            	}
	            catch(Exception e){}		
				// Load errors are dropped; the bars reset and ticking starts regardless.
				videoSeekBar.setProgress(0);
		        videoSeekBar.setMax(100);
		        audioSeekBar.setProgress(0);
		        audioSeekBar.setMax(100);
		        updateProgressBar();
			}
			catch(Exception e){}
		}
	    	    		
			/**
			 * Shows the expected sentence and a right or wrong mark, comparing case-insensitively
			 * after trimming. With checkWithPanctuation false the listed punctuation is first
			 * removed from both strings, so "Hello, world!" and " hello world" both become HELLO
			 * WORLD and count as right; inner spaces must still match.
			 */
			private void checkWithPanctuation(boolean checkWithPanctuation,String originalString,String userString){
			
				txtLearning1.setVisibility(View.VISIBLE);
            	txtLearning1.setText(originalString);            	
            	butRightWrong.setVisibility(View.VISIBLE);
            	if(checkWithPanctuation){
            	if((originalString.toUpperCase().trim()).equals(userString.toUpperCase().trim())){
            		butRightWrong.setBackgroundResource(R.drawable.right_icon);
            		edtWriteIt.setTextColor(Color.rgb(64, 114, 44));
            		playWrongRight(true);
            	}else{
            		butRightWrong.setBackgroundResource(R.drawable.wrong_icon);
            		edtWriteIt.setTextColor(Color.rgb(169, 9, 9));
            		playWrongRight(false);
            		edtWriteIt.startAnimation(hyperspaceJumpAnimation);
            	}}
            	else
            	{
            		try {
            			
            			// String.replace is literal, so "." and "?" remove those characters
            			// themselves, not pattern matches.
            			originalString=originalString.replace("\u00c2\u00a1", "");            		
                		originalString=originalString.replace("!", "");
                		originalString=originalString.replace(",", "");
                		originalString=originalString.replace("\u00c2\u00bf", "");
                		originalString=originalString.replace("?", "");
                		originalString=originalString.replace(":", "");
                		originalString=originalString.replace(";", "");
                		originalString=originalString.replace(".", "");
                		originalString=originalString.replace("\u00e3\u20ac\u201a", "");
                		originalString=originalString.replace("\u00ef\u00bf\u00bd?", "");
                		originalString=originalString.replace("\u00e0\u00a5\u00a4", "");
					} catch (Exception e) {}
            		try {            			
            			userString=userString.replace("\u00c2\u00a1", "");
                		userString=userString.replace("!", "");
                		userString=userString.replace(",", "");
                		userString=userString.replace("\u00c2\u00bf", "");
                		userString=userString.replace("?", "");
                		userString=userString.replace(":", "");
                		userString=userString.replace(";", "");
                		userString=userString.replace(".", "");
                		userString=userString.replace("\u00e3\u20ac\u201a", "");
                		userString=userString.replace("\u00ef\u00bf\u00bd?", "");
                		userString=userString.replace("\u00e0\u00a5\u00a4", "");
                		
            		} catch (Exception e) {}
            		
            		if((originalString.toUpperCase().trim()).equals(userString.toUpperCase().trim())){
                		butRightWrong.setBackgroundResource(R.drawable.right_icon);
                		edtWriteIt.setTextColor(Color.rgb(64, 114, 44));
                		playWrongRight(true);
                	}else{
                		butRightWrong.setBackgroundResource(R.drawable.wrong_icon);
                		edtWriteIt.setTextColor(Color.rgb(169, 9, 9));
                		playWrongRight(false);
                		edtWriteIt.startAnimation(hyperspaceJumpAnimation);
                	}			
			
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Recreates the lesson player with all its listeners when none exists.
		if(mp==null){
			mp=new MediaPlayer();
			mp.setOnCompletionListener(this);
			mp.setOnErrorListener(this);
	    	mp.setOnInfoListener(this);
	    	mp.setOnPreparedListener(this);
	    	mp.setOnVideoSizeChangedListener(this);
		}
	}
	
	 @Override
	    protected void onRestart()
	    {
	        super.onRestart();
	        if(mp==null){
	        	mp=new MediaPlayer();
				mp.setOnCompletionListener(this);
				mp.setOnErrorListener(this);
		    	mp.setOnInfoListener(this);
		    	mp.setOnPreparedListener(this);
		    	mp.setOnVideoSizeChangedListener(this);
			}
	        // A restart rebuilds every view reference and listener and returns to part 0.
	        intializeView();
			setText();
			SetButtonBackGround(0);
			ButtonClickOne();	        
	    }
	
	/**
	 * Plays the right or wrong sound once at full volume and vibrates for 500 ms either way.
	 */
	private void playWrongRight(boolean isright){
		if(isright){
			soundPool.play(explosionIdForCorrect, 1, 1, 0, 0, 1f);
			vibrator.vibrate(vibrationTime);
		}
		else{
			soundPool.play(explosionIdForInCorrect, 1, 1, 0, 0, 1f);
			vibrator.vibrate(vibrationTime);
		}			
	}
	
	/**
	 * Shared reset run by every part builder.
	 */
	private void clearList() {
		isTextHighlightOn=false;
		LayLessonPart.getLayoutParams().height=80;
    	butRightWrong.setVisibility(View.INVISIBLE);
    	System.gc();
	}
	/**
	 * Search dialog: the search, done or enter key with at least three characters runs a database
	 * search off the main thread; even result entries are sentences and odd ones translations,
	 * shown in a meaning list or reported as no match.
	 */
	private void showSearchData() {
		final ArrayList<String> learningLanguageListTemp= new ArrayList<String>();   
		final ArrayList<String> translatedLanguageListTemp=new ArrayList<String>();
		
		final Dialog dialog= new Dialog(LessonDescription.this, R.style.FullHeightDialog);
		dialog.setContentView(R.layout.search_dialog);
		dialog.setCancelable(true);
		Button close=(Button)dialog.findViewById(R.id.CrossButton);    	
		final EditText edtText=(EditText)dialog.findViewById(R.id.edtText); 
		final ListView searchList=(ListView)dialog.findViewById(R.id.searchList);
		final ProgressBar progress=(ProgressBar)dialog.findViewById(R.id.progressBar);
		progress.setVisibility(View.INVISIBLE);
		edtText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					if (edtText.getText().toString().length() < 3) {
						showAlert("Try Again!","Please write minimum three character to search.");
					} else {
						AsyncTask<Void, Void, Void> searchInDB = new AsyncTask<Void, Void, Void>() {
							@Override
							protected void onPreExecute() {
								progress.setVisibility(View.VISIBLE);
								super.onPreExecute();
							}
							
							@Override
							protected void onPostExecute(Void result) {
								progress.setVisibility(View.INVISIBLE);
								super.onPostExecute(result);
								if (translatedLanguageListTemp.size() == 0) {
									showAlert("Try Again!","No match found, Try again with another text.");
								} else {
									searchList.setAdapter(new GetTheMeaningAdapter(LessonDescription.this, learningLanguageListTemp,translatedLanguageListTemp));
								}
							}
							
							@Override
							protected Void doInBackground(Void... params) {
								// The lists are cleared on the worker before filling;
								// onPostExecute reads them on the main thread after doInBackground
								// returns.
								learningLanguageListTemp.clear();
								translatedLanguageListTemp.clear();
								myDbHelper.openDB();
								SearchDataList = myDbHelper.getSearchData(edtText.getText().toString());								
								for (int i = 0; i < SearchDataList.size(); i++) {
									if (i % 2 == 0) {learningLanguageListTemp.add(SearchDataList.get(i));} 
									else {translatedLanguageListTemp.add(SearchDataList.get(i));}
								}
								myDbHelper.CloseDB();								
								return null;
							}
						};
						searchInDB.execute();
					}
					return true;
				}
				return false;
			}
		});
		close.setText(CommonStrings.localizedList.get(69));
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
		// Moves the dialog 180 px up from its gravity position.
		WMLP.y = -180;
		dialog.getWindow().setAttributes(WMLP);								
    	dialog.show();    
		
	}
	
	/**
	 * Toggles whether textWithVideo marks sentences in the part-1 table; highlight mode itself
	 * stays on either way, and the label and colour show the state.
	 */
	private void highLightTextOnOff(){
		if(isHighlightOff==false){
			isTextHighlightOn=true;
			isHighlightOff=true;
			BottomBut3.setBackgroundResource(R.drawable.view_video_icon);
			BottomBut3.setVisibility(View.INVISIBLE);
			BottomTxt3.setText(CommonStrings.localizedList.get(99));
			BottomTxt3.setTextColor(Color.rgb(90, 95, 95));
			
			
		}
		else{
			isTextHighlightOn=true;
			isHighlightOff=false;			
			BottomBut3.setBackgroundResource(R.drawable.view_video_icon);
			BottomBut3.setVisibility(View.INVISIBLE);
			BottomTxt3.setTextColor(Color.rgb(64, 114, 44));
			BottomTxt3.setText(CommonStrings.localizedList.get(98));
		}
	}
	
	/**
	 * Rebuilds the two bubble rows for the current question. Both rows get the same four answers,
	 * the even entries of group randomQuestionNo[count], and ids 0 to 7. After the first layout it
	 * scrolls to the top, measures the scroll range and starts auto-scrolling.
	 */
	@SuppressLint("NewApi")
	private void addBubbleList(){
		
		LayLinearBubble.removeAllViews();
		for(int i=0;i<2;i++){
			LinearLayout item = (LinearLayout)LayoutInflater.from(LessonDescription.this).inflate(R.layout.bubble_item,null);
			for(int ii=0;ii<4;ii++){
				int id=getResources().getIdentifier("bubble"+(ii+1), "id", "com.BrabeVo");
				bubble[i*4+ii]=(Button)item.findViewById(id);				
				bubble[i*4+ii].setId((i*4+ii));
				int strId=getResources().getIdentifier("bubble"+(ii+1)+"_1", "drawable", "com.BrabeVo");           
                bubble[i*4+ii].setBackgroundResource(strId);
				bubble[i*4+ii].setTypeface(font);
				bubble[i*4+ii].setTextSize(CommonStrings.ExtraFont1+13);
				bubble[i*4+ii].setOnClickListener(this);
				bubble[i*4+ii].setTextColor(Color.WHITE);
				bubble[i*4+ii].setVisibility(View.VISIBLE);    
				bubble[i*4+ii].setText(PracticeSolution.get((randomQuestionNo[count]*8)+(ii*2)));
				
			}
    		LayLinearBubble.addView(item);
		}		
		
		
		ViewTreeObserver vto = LayLinearBubble.getViewTreeObserver(); 
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
		    @Override 
		    public void onGlobalLayout() { 
		        // The listener removes itself so the measurement runs once per rebuild.
		        LayLinearBubble.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		        scrollViewBubble.fullScroll(ScrollView.FOCUS_UP);
		        bubbleScrollMax=LayLinearBubble.getMeasuredHeight()-LayBubbles.getHeight();
		        startAutoScrolling();
		        
		    } 
		});	
	}
	
	
	/**
	 * Advances the bubble list 2 px; past the measured range it returns to the top so the bubbles
	 * cycle.
	 */
	public void moveScrollView()
	{
	    bubbleScrollPos=(int) (scrollViewBubble.getScrollY()+2.0); 
	    if(bubbleScrollPos>bubbleScrollMax)
	    {
	    	bubbleScrollPos=0;
	    	scrollViewBubble.fullScroll(ScrollView.FOCUS_DOWN);
	    }
	    scrollViewBubble.smoothScrollTo(0, bubbleScrollPos);
	}

	public void startAutoScrolling()
	{
	    // Only one timer runs; a call while scrolling does nothing.
	    if(bubbleScrollTimer==null)
	    {
	    
	        bubbleScrollTimer = new Timer();

	        final Runnable Timer_Tick = new Runnable() {
	            public void run() {
	                moveScrollView();
	            }
	        };

	        if(bubbleScrollScheduler!=null)
	        {
	        	bubbleScrollScheduler.cancel();
	        	bubbleScrollScheduler=null;
	        }
	        bubbleScrollScheduler= new TimerTask() {
	            @Override
	            public void run() {                  
	                runOnUiThread(Timer_Tick);
	            }
	        };

	        // The task fires every 20 ms on a timer thread and hands each step to the main thread,
	        // about 100 px per second.
	        bubbleScrollTimer.schedule(bubbleScrollScheduler, 0, 20);
	    }
	}

	public void stopAutoScrolling()
	{
	    // Clearing the timer lets the next startAutoScrolling create a new one.
	    if(bubbleScrollTimer!=null)
	    {
	        bubbleScrollTimer.cancel();
	        bubbleScrollTimer=null;
	    }
	}
	
   }
