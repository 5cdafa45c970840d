/*
 * Lists a lesson's recorded sentences, one row per recording, each with record, stop, play, check
 * and delete controls. mRecordedList holds one-based sentence numbers; each number picks the text
 * from mSentenseList and names the file in the lesson's recording folder. All recording and
 * playback goes through the activity. Handlers set its mFileName and PlayorRecord, call onRecord
 * or onPlay with its mStartPlaying flag, then flip that flag, so every row shares one recorder
 * state. Recording starts only after the user confirms a dialog.
 */
package com.evbevex.adaptor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CommonConstraint.CommonStrings;
import com.BrabeVo.R;
import com.evbevex.lesson.LessonDescription;

import java.io.File;
import java.util.ArrayList;

public class RecListAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> mSentenseList;
	/**
	 * One-based sentence numbers: the value 5 shows mSentenseList entry 4 and uses the file 5.3gp.
	 */
	private ArrayList<Integer> mRecordedList;
	private LessonDescription lessonDescription;
	private int lessonId;
	private Typeface font;
	/**
	 * Layouts of the row that last asked to record or stop; the dialog's Yes handler reads them
	 * later.
	 */
	private RelativeLayout layNormarl,layPlaying;
	/**
	 * Progress bar of the row where recording was last requested.
	 */
	public ProgressBar progress;

	public RecListAdapter(Context c, ArrayList<String> mSentenseList,
			ArrayList<Integer> mRecordedList, int Id) {
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		this.mSentenseList = mSentenseList;
		this.mRecordedList = mRecordedList;
		this.lessonId = Id;
		font = Typeface.createFromAsset(mContext.getAssets(), "ARIAL.TTF");
		lessonDescription=(LessonDescription) c;
	}

	public int getCount() {
		return mRecordedList.size();
	}

	public Object getItem(int arg0) {
		return arg0;
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.recording_row, null);
		TextView recText = (TextView) convertView.findViewById(R.id.txtRecSentence);
		final RelativeLayout more = (RelativeLayout) convertView.findViewById(R.id.LayRecMoreOption);
		final RelativeLayout Laydelete = (RelativeLayout) convertView.findViewById(R.id.LayDelCancel);
		final RelativeLayout LayPlaying = (RelativeLayout) convertView.findViewById(R.id.LayRecPlaying);
		final Button rec = (Button) convertView.findViewById(R.id.ButStartRecord);
		final Button play = (Button) convertView.findViewById(R.id.ButRecordPlay);
		final Button stop = (Button) convertView.findViewById(R.id.ButStopRecord);
		final ProgressBar progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar);
		
		Button check = (Button) convertView.findViewById(R.id.ButRecordCheck);
		Button delete = (Button) convertView.findViewById(R.id.ButRecordDelete);

		Button deleteOk = (Button) convertView.findViewById(R.id.ButDelete);
		Button deleteCancel = (Button) convertView.findViewById(R.id.ButCancel);
		
		final int index = position;
		/**
		 * This Method is used to record the Audio
		 * 
		 */
		
		rec.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View arg0) {
				// With play's listener removed, this row's play button does nothing until getView
				// rebuilds the row.
				play.setOnClickListener(null);
				// With lessonId 3 and recording 5, this is RecordingPath + "3/5.3gp".
				lessonDescription.mFileName = CommonStrings.RecordingPath+lessonId + "/"
						+ mRecordedList.get(index) + ".3gp";
				// Recording is offered only while mStartPlaying is true; the dialog's Yes button
				// does the actual start.
				if (lessonDescription.mStartPlaying) {
					layNormarl = more;
					layPlaying = LayPlaying;
					progress=progressBar;
					showAlert("Alert",CommonStrings.localizedList.get(106));
				}
				
			}
		});
		
		/**
		 * This Method is used to Stop the Recording Audio
		 * 
		 */
		stop.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				play.setOnClickListener(null);
				lessonDescription.mFileName = CommonStrings.RecordingPath+lessonId + "/"
						+ mRecordedList.get(index) + ".3gp";
				// Stop acts only while mStartPlaying is false, which is after a start has flipped
				// it; it passes false to onRecord and flips the flag back to true.
				if(!lessonDescription.mStartPlaying)
				{
					layNormarl = more;
					layPlaying = LayPlaying;
					lessonDescription.PlayorRecord=true;
					lessonDescription.onRecord(lessonDescription.mStartPlaying);
					lessonDescription.mStartPlaying = !lessonDescription.mStartPlaying;
				}
			}
		});
		
		
		/**
		 * This Method is used to Play and Pause the Recording Audio
		 * 
		 */
		play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Likewise, once play is tapped, the row's record button stops responding until
				// the row is rebuilt.
				rec.setOnClickListener(null);
				// The icon follows the flag before the flip: true shows the pause image and false
				// the play image.
				if (lessonDescription.mStartPlaying ) 
				{
					play.setBackgroundResource(R.drawable.video_pause );
				} else
					play.setBackgroundResource(R.drawable.record_play);
				lessonDescription.mFileName = CommonStrings.RecordingPath+lessonId + "/"
						+ mRecordedList.get(index) + ".3gp";
				lessonDescription.PlayorRecord=false;
				lessonDescription.onPlay(lessonDescription.mStartPlaying);
				lessonDescription.mStartPlaying = !lessonDescription.mStartPlaying;
				
			}
		});
		
		/**
		 * This Method is used to Check the selected Audio
		 * 
		 */
		
		check.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				
				// Converts the one-based sentence number to the zero-based index stored on the
				// activity before PlayAudio runs.
				lessonDescription.position=mRecordedList.get(index)-1;
				lessonDescription.PlayAudio("true");
			}
		});
		
		/**
		 * This Method is used to Cancel Delete or not to delete the Audio
		 * 
		 */
		
		deleteCancel.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				more.setVisibility(View.VISIBLE);
				Laydelete.setVisibility(View.INVISIBLE);
			}
		});
		
		/**
		 * This Method is used to change the Visibility to delete or not to delete the Audio
		 * 
		 */
		
		delete.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				more.setVisibility(View.INVISIBLE);
				Laydelete.setVisibility(View.VISIBLE);
			}
		});
		
		/**
		 * This Method is used to Delete the recorded Audio file of this row
		 * 
		 */
		
		deleteOk.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				// The path is built before remove, since after removal the same index would name a
				// different recording.
				File file = new File(CommonStrings.RecordingPath+lessonId + "/"
						+ mRecordedList.get(index) + ".3gp");
				mRecordedList.remove(index);
				file.delete();
				// Redraws the list, dropping the deleted row and moving later rows up.
				notifyDataSetChanged();
			}
		});
		
		// Each rebuilt row starts in its normal state with the playing and delete panels hidden,
		// including after a delete.
		LayPlaying.setVisibility(View.INVISIBLE);
		Laydelete.setVisibility(View.INVISIBLE);
		
		recText.setTypeface(font);
		recText.setTextSize(CommonStrings.ExtraFont1 + 13);
		// Subtracts one because the stored numbers are one-based.
		recText.setText(mSentenseList.get(mRecordedList.get(position) - 1));
		
		return convertView;
	}

	private void showAlert(String title,String msg) {
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setTitle(title);
		alert.setMessage(msg);
		alert.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Switches the remembered row to its playing panel before recording starts.
				if(layNormarl!=null && layPlaying!=null)
				{
					layNormarl.setVisibility(View.INVISIBLE);
					layPlaying.setVisibility(View.VISIBLE);
				}
				lessonDescription.PlayorRecord=true;
				lessonDescription.onRecord(lessonDescription.mStartPlaying);
				lessonDescription.mStartPlaying = !lessonDescription.mStartPlaying;
			}
		});
		// No does nothing, leaving the flag and the panels unchanged.
		alert.setNegativeButton("No",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
			}
		});
		alert.show();
	}
}
