/*
 * Plays an intro video from the expansion zip file on a full-screen surface and overlays captions
 * timed to the playback position, then opens the first lesson or closes. onCreate reads the intent
 * extras, loads the lesson and caption lists from the database, builds the player and calls
 * playVideo. playVideo's worker thread loads and prepares the video, then posts to showPlayButton,
 * which starts playback and the caption loop. onStop releases the player and onRestart builds a
 * new one and plays again. Completion or the close button ends the caption loop and either starts
 * Hello_Lesson with lesson 1 or finishes.
 */
package com.BrabeVo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CommonConstraint.CommonStrings;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.evbevex.dataBase.MainDatabase;
import com.evbevex.lesson.Hello_Lesson;

import java.util.ArrayList;
import java.util.Arrays;

public class IntroVedio extends Activity implements MediaPlayer.OnCompletionListener,MediaPlayer.OnInfoListener,MediaPlayer.OnPreparedListener,MediaPlayer.OnVideoSizeChangedListener,SurfaceHolder.Callback, View.OnClickListener{
	
	/**
	 * Only the first entry of this list and of LessonDescList is used, as the name and description
	 * of lesson 1; both need at least one entry before a lesson is started.
	 */
	private ArrayList<String> LessonList = new ArrayList<String>();
	private ArrayList<String[]> LessonDescList = new ArrayList<String[]>();
	private  MainDatabase myDbHelper = null;
	private SurfaceView surfaceView = null;
    private SurfaceHolder surfaceHolder = null;
	/**
	 * Display size, used both as the surface size and to choose small-screen caption layouts
	 * (width below 800 and height below 1200).
	 */
	private int videoWidth = 0;
	private int videoHeight = 0;
	private MediaPlayer mp = null;
	// Set while the surface exists; the player can show video only on a created surface.
	private volatile boolean surfaceReady = false;
	private ProgressBar Videoprogress = null;
	
	private String videoName = null;
	
	//For Video Text
	private TextView txtIntro = null;
	private Typeface font = null;
	/**
	 * Parallel lists: timeArrayList.get(i) is the playback position in milliseconds at which
	 * txtArrayList.get(i) appears.
	 */
	private ArrayList<String> txtArrayList = null;
	private ArrayList<String> timeArrayList = null;
	
	private Button closeVideo = null;

	/**
	 * Index of the next caption to show; intro1.mp4 starts at 0 and every other video at 19.
	 */
	private int whichText = 0;
	private Handler TextVideoHandler = null;
	
	/**
	 * Caption indices that pick a layout in textWithVideo; an index in none of the three lists
	 * gets the default top layout.
	 */
	private ArrayList<Integer> all_center_text = new ArrayList<Integer>(Arrays.asList(7,22,27));
	private ArrayList<Integer> intro_video1 = new ArrayList<Integer>(Arrays.asList(0,1,2,3));
	private ArrayList<Integer> intro_video2 = new ArrayList<Integer>(Arrays.asList(23,24,25,26));
	
	String isplayVideo=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.intro_vedio);
		Bundle extras = getIntent().getExtras();
        if(extras != null) 
        {  	
        	videoName = extras.getString("VideoName");
        	isplayVideo = extras.getString("isplayVideo");
        	
        	System.out.println("videoName : "+videoName);
        	System.out.println("isplayVideo : "+isplayVideo);
        	
        	// Any video other than intro1.mp4 starts at caption 19.
        	if(!videoName.equals("intro1.mp4")) {
        		whichText = 19;
        	}
        }
        
        font = Typeface.createFromAsset(getAssets(), "Franklin Gothic Medium.ttf");
		
		txtArrayList = new ArrayList<String>();
		timeArrayList = new ArrayList<String>();
		
		TextVideoHandler = new Handler();
		
		myDbHelper = new MainDatabase(this);
		myDbHelper.openDB();
		LessonList = myDbHelper.getLesson("Low");
		LessonDescList = myDbHelper.getLessonDescription("Low");
		
		//For Text With Video
		txtArrayList = myDbHelper.getTextListForIntro();
		timeArrayList = myDbHelper.getTimeListForIntro();
		
		myDbHelper.CloseDB();
		
		videoWidth = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		videoHeight = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		mp = new MediaPlayer();
		mp.setOnCompletionListener(this);
		mp.setOnInfoListener(this);
		mp.setOnPreparedListener(this);
		mp.setOnVideoSizeChangedListener(this);
	    surfaceView = (SurfaceView) findViewById(R.id.videoView);
	    Videoprogress = (ProgressBar) findViewById(R.id.Videoprogress);
	    
	    txtIntro = (TextView) findViewById(R.id.txtIntro);
	    closeVideo = (Button) findViewById(R.id.closeVideo);
	    
	   
	    surfaceHolder = surfaceView.getHolder();
	    surfaceHolder.addCallback(this);
	    // Push buffers let the player draw into the surface directly.
	    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	    // "playing" shows and wires the close button and "notplaying" hides it; any other value
	    // leaves the button as the layout defines it.
	    if(isplayVideo.equalsIgnoreCase("playing"))
	    {
	    	System.out.println("IntroVideo isplayVideo : "+isplayVideo);
	        closeVideo.setVisibility(View.VISIBLE);
		    
		    closeVideo.setOnClickListener(this);
	    }
	    else if(isplayVideo.equalsIgnoreCase("notplaying"))
	    {
	    	System.out.println("IntroVideo isplayVideo : "+isplayVideo);
	    	closeVideo.setVisibility(View.INVISIBLE);
	    }
	    // The surface may not exist yet, so the worker checks surfaceReady and surfaceCreated
	    // attaches the display later if needed.
	    playVideo();
	}
	
	/**
	 * Created on the main thread, so handleMessage runs there and may touch views and start the
	 * player.
	 */
	private Handler showPlayButton = new Handler() {
		public void handleMessage(Message msg) {
			// A player that onStop released while it was preparing is no longer mp and is not started.
			if (msg.obj != mp)
				return;
			Videoprogress.setVisibility(View.INVISIBLE);
			mp.start();
			updateText();
		}
	};
	
	public void playVideo() {
		surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(videoWidth, videoHeight));
		
		// The worker keeps the player it was started for, even if onStop replaces mp meanwhile.
		final MediaPlayer mp = this.mp;
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {	
					// reset returns the player to the idle state in which setDataSource is
					// allowed.
					mp.reset();
					try {
						// Looks up "Video/" plus videoName inside the expansion zip at
						// CommonStrings.ZipPath.
						ZipResourceFile zrf = new ZipResourceFile(CommonStrings.ZipPath);
						AssetFileDescriptor asset = zrf.getAssetFileDescriptor("Video/" + videoName);
						mp.setDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
						// The player keeps its own reference after setDataSource returns, so the
						// descriptor can be closed here.
						asset.close();
						if (surfaceReady)
							mp.setDisplay(surfaceHolder);
						// prepare blocks until the video is ready, which is why this runs off the
						// main thread.
						mp.prepare();
						// The player travels with the message so the handler can compare it with
						// the current mp.
						showPlayButton.obtainMessage(0, mp).sendToTarget();
					} catch (Exception e) {
						Log.d("Error.... ", "Video not found....");
					}
				}
				catch (Exception e){
					Log.d("Error Occured :::: ", "line no. 97 Intro Video");
				}
			}
		});
		t.start();
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Stops the caption loop before leaving the screen.
		TextVideoHandler.removeCallbacks(textWithVideo);
		
		// Both intro videos lead to lesson 1 when they finish; any other video just closes.
		if(videoName.equals("intro1.mp4") || videoName.equals("intro2.mp4"))
		{
			Intent startLesson = new Intent(this, Hello_Lesson.class);
			startLesson.putExtra("LessonId", 1);
			startLesson.putExtra("LessonName", LessonList.get(0));
			startLesson.putExtra("Description", LessonDescList.get(0));
			startActivity(startLesson);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		else{
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// onStop may already have released the player and set mp to null.
		if (mp != null)
			mp.release();
		System.gc();
	}

	protected void onStop() {
		super.onStop();
		TextVideoHandler.removeCallbacks(textWithVideo);
		// After release mp is null, so onRestart must build a new player before the screen plays
		// again.
		if (mp.isPlaying()) {
		  mp.pause();
		 }
		mp.release();
		mp = null;
		System.gc();
	}

	/** Back on the screen after onStop: a new player plays the video again from its start. */
	@Override
	protected void onRestart() {
		super.onRestart();
		mp = new MediaPlayer();
		mp.setOnCompletionListener(this);
		mp.setOnInfoListener(this);
		mp.setOnPreparedListener(this);
		mp.setOnVideoSizeChangedListener(this);
		// Restores the starting caption index that onCreate chose for this video.
		whichText = videoName.equals("intro1.mp4") ? 0 : 19;
		txtIntro.setText("");
		// Shown again until the new player is prepared and showPlayButton hides it.
		Videoprogress.setVisibility(View.VISIBLE);
		playVideo();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Either order works: if the surface comes first the worker attaches it, otherwise this
		// call does.
		surfaceReady = true;
		mp.setDisplay(holder);
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}
	
	public boolean onError(MediaPlayer mp, int whatError, int extra) {
		Log.d("Error Occured :::: ", " :::: " + whatError + " :::: " + extra);
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int whatInfo, int extra) {
		Log.d("Info :::: ", " :::: " + whatInfo + " :::: " + extra);
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Keeps the surface at the full display size once the video is ready.
		surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(videoWidth, videoHeight));
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}
	
	///Video With Text .....//////// 
	  public void updateText() {
		  // First caption check after 100 ms; textWithVideo then reposts itself every 500 ms.
		  TextVideoHandler.postDelayed(textWithVideo, 100);
		  // Keeps the caption drawn above the video surface.
		  txtIntro.bringToFront();
	  }
	  
	  // Shows the caption matching the playback position and places it for the screen size; repeats every 500 ms
	  private Runnable textWithVideo = new Runnable() {
		public void run() {
			try {
				long currentDuration = mp.getCurrentPosition();
				if (whichText < timeArrayList.size()) {
					// At most one caption advances per tick, once its start time is reached.
					if (currentDuration >= Integer.parseInt(timeArrayList.get(whichText))) {
						txtIntro.setText(txtArrayList.get(whichText));
							// For intro2.mp4 the index always advances; for other videos only
							// below 18, so intro1 shows captions 0 to 18 and stays on 18, and a
							// video starting at 19 keeps showing caption 19.
							if(videoName.equals("intro2.mp4") || (whichText < 18)){
							whichText++;
						}
					}
				}
				// The layout follows whichText after the advance, that is the next caption;
				// showing caption 0 moves the index to 1, which picks the intro_video1 top layout.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)txtIntro.getLayoutParams();
				if(intro_video1.contains(whichText)) {
					if(videoWidth < 800 && videoHeight < 1200 ) {
						System.out.println("in 7 inches");
						// A second argument of 0 removes the centering rule so it does not clash
						// with the top alignment added next.
						lp.addRule(RelativeLayout.CENTER_VERTICAL,0);
						lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						lp.setMargins(0, 60, 0, 0);
						txtIntro.setTextSize(30);
						txtIntro.setTypeface(Typeface.DEFAULT_BOLD);
					}
					else {
						System.out.println("in 10 inches");
						lp.addRule(RelativeLayout.CENTER_VERTICAL,0);
						lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						lp.setMargins(0, 80, 0, 0);
						txtIntro.setTextSize(60);
						txtIntro.setTypeface(Typeface.DEFAULT_BOLD);
					}
				}
				else if(all_center_text.contains(whichText)) {
		    		if(videoWidth < 800 && videoHeight < 1200 ) {
		    			System.out.println("in 7 inches");
		    			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP,0);
		    			lp.addRule(RelativeLayout.CENTER_VERTICAL);
		    			lp.setMargins(3, 0, 3, 0);
		    			txtIntro.setTextSize(17);
		    		}
		    		else {
		    			System.out.println("in 10 inches");
		    			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP,0);
		    			lp.addRule(RelativeLayout.CENTER_VERTICAL);
		    			lp.setMargins(5, 0, 5, 0);
		    			txtIntro.setTextSize(30);
		    			txtIntro.setTypeface(Typeface.DEFAULT_BOLD);
		    		}
		    	}
				else if(intro_video2.contains(whichText)) {
		    		if(videoWidth < 800 && videoHeight < 1200 ) {
		    			System.out.println("in 7 inches");
		    			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		    			lp.addRule(RelativeLayout.CENTER_VERTICAL,0);
		    			lp.setMargins(5, 200, 5, 0);
		    			txtIntro.setTextSize(20);
		    			txtIntro.setTypeface(Typeface.DEFAULT_BOLD);
		    		}
		    		else {
		    			System.out.println("in 10 inches");
		    			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		    			lp.addRule(RelativeLayout.CENTER_VERTICAL,0);
		    			lp.setMargins(5, 300, 5, 0);
		    			txtIntro.setTextSize(30);
		    			txtIntro.setTypeface(Typeface.DEFAULT_BOLD);
		    		}
		    	}					
				else {
					if(videoWidth < 800 && videoHeight < 1200 ) {
						System.out.println("in 7 inches");
						lp.addRule(RelativeLayout.CENTER_VERTICAL,0);
				    	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						lp.setMargins(5, 50, 5, 0);
						txtIntro.setTextSize(17);
						txtIntro.setTypeface(Typeface.DEFAULT_BOLD);
					}
					else {
						System.out.println("in 10 inches");
						lp.addRule(RelativeLayout.CENTER_VERTICAL,0);
				    	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						lp.setMargins(7, 40, 7, 0);
						txtIntro.setTextSize(30);
					}
		    	}
				txtIntro.setLayoutParams(lp);
			}catch (Exception e) {
			}
			// Reposts even after an error; only removeCallbacks ends the loop.
			TextVideoHandler.postDelayed(this, 500);
		}
	};
	
	@Override
	public void onClick(View v) {
		// Only the close button is handled.
		switch(v.getId()) {
			case R.id.closeVideo :	System.out.println("close clicked:");
										TextVideoHandler.removeCallbacks(textWithVideo);
										// Unlike onCompletion, closing intro2.mp4 finishes instead
										// of opening lesson 1.
										if(videoName.equals("intro1.mp4")) {
											Intent startLesson = new Intent(this, Hello_Lesson.class);
											startLesson.putExtra("LessonId", 1);
											startLesson.putExtra("LessonName", LessonList.get(0));
											startLesson.putExtra("Description", LessonDescList.get(0));
											startActivity(startLesson);
											overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
										}
										else {
											finish();
										}
										break;
		}
	}

}
