/*
 * Fills the grid shown under an expanded vocabulary row with one icon and word per item.
 * ListofVocDetails is read in pairs: the even entry is the displayed word, and the odd entry names
 * both the drawable and the audio played on tap. Tapping an icon stores its index in the
 * activity's finalPosition, plays its audio and spins it. When the spin ends the grid is redrawn,
 * and that cell shows its translation from VocLocalization instead. A pinch-in on a cell collapses
 * the expanded row through the activity's handler.
 */
package com.evbevex.adaptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.CommonConstraint.CommonStrings;
import com.CommonConstraint.Rotate3dAnimation;
import com.BrabeVo.R;
import com.evbevex.lesson.LessonDescription;

import java.util.ArrayList;

public class Build_Image extends BaseAdapter implements View.OnTouchListener {
	Context mContext;

	private LessonDescription lessonDescription;
	/**
	 * Pairs of word and resource key; getCount ignores an odd trailing entry.
	 */
	private ArrayList<String> ListofVocDetails;
	
	private ScaleGestureDetector scaleGestureDetector;
	@SuppressLint("NewApi")
	public Build_Image(Context c,ArrayList<String> learning_Language_List,ArrayList<String> translated_Language_List)
	{
		mContext = c;
		ListofVocDetails=learning_Language_List;
		this.VocLocalization=translated_Language_List;
		font = Typeface.createFromAsset(mContext.getAssets(),"ARIAL.TTF");
		lessonDescription =(LessonDescription) c;
		// Fed by onTouch on each cell.
		scaleGestureDetector = new ScaleGestureDetector(mContext, new simpleOnScaleGestureListener());
	}	
	private Typeface font;
	private ArrayList<String> VocLocalization;
	private ViewHolder holder=null;
	public int getCount() {
		return ListofVocDetails.size()/2;
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int pos, View convertView, ViewGroup parent) 
	{
		// Every call inflates a fresh cell, so the tapped-state colours and the cleared background
		// never carry over to another position.
		holder=new ViewHolder();
		convertView = lessonDescription.getLayoutInflater().inflate(R.layout.build_your_voc_icon, null);
		holder.imgImage=(ImageView)convertView.findViewById(R.id.imgBackGround);
		holder.TxtText=(TextView)convertView.findViewById(R.id.txtText);
		
		holder.TxtText.setTypeface(font);
		holder.TxtText.setTextSize(CommonStrings.ExtraFont1+11);
		convertView.setOnTouchListener(this);
		convertView.setTag(holder);
		
		
		if (CommonStrings.BigScreen) {
			// Layout params take raw pixels, so the icon is 180 or 140 pixels whatever the screen
			// density.
			holder.imgImage.getLayoutParams().height = 180;
			holder.imgImage.getLayoutParams().width = 180;
		} else {
			holder.imgImage.getLayoutParams().height = 140;
			holder.imgImage.getLayoutParams().width = 140;
		}
		
		final ImageView imageView=holder.imgImage;
		String ListText = ListofVocDetails.get(pos*2).replaceAll("INSERT",
				"insert");
		
		// finalPosition is -1 after each link click, so no cell shows its translation until an
		// icon is tapped.
		if (pos != lessonDescription.finalPosition) {
			holder.TxtText.setText(ListText);
			holder.TxtText.setTextColor(Color.rgb(35,69,97));
		} else {
			holder.imgImage.setBackgroundDrawable(null);
			holder.TxtText.setTextColor(Color.rgb(102,102,102));
			// VocLocalization must be at least as long as ListofVocDetails, or this throws for the
			// tapped position.
			holder.TxtText.setText(VocLocalization.get(pos*2));
		}
		
		 String imageName = "";
		 // For example, "Ice cream." becomes "ice_cream_", the name looked up among the drawables
		 // of CommonStrings.StringCommonPkg.
		 imageName = (ListofVocDetails.get(pos*2+1).toLowerCase()).replaceAll(" ", "_");
		 imageName = imageName.replaceAll("\\.", "_");
		 int imageResId = mContext.getResources().getIdentifier(imageName, "drawable",CommonStrings.StringCommonPkg);
		 // getIdentifier returns 0 for a missing name, so the love_icon drawable is used instead.
		 if(imageResId==0)
		 {
			 imageResId = mContext.getResources().getIdentifier("love_icon",
					 "drawable", CommonStrings.StringCommonPkg);
		 }
		 holder.imgImage.setImageResource(imageResId);
		final int positionFinal = pos;
		holder.imgImage.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				callDetailView(positionFinal,imageView);
			}
		});
		return convertView;
	}
	@SuppressLint("NewApi") public boolean onTouch (View view, MotionEvent event) {
		// Returning true consumes the touch on the cell after the scale detector has seen it.
		scaleGestureDetector.onTouchEvent(event);
		 return true;
	}
	
	static class ViewHolder
	{
		
		ImageView imgImage ;
		TextView TxtText;
		
	}
	
	@SuppressLint({ "NewApi", "NewApi" })
	public class simpleOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	    @Override
	    public boolean onScale(ScaleGestureDetector detector) {
	    	
	    	// Pinching in collapses the expanded row
	    	if(detector.getScaleFactor()<1.0)
	    	{
	    		 // -1 marks that no row is expanded; BuildVocAdapter.getView reads this value.
	    		 lessonDescription.ExpendRow=-1;
	    		 lessonDescription.updateHandler.sendEmptyMessage(0);
	    	}
	        return true;
	    }       

	}

	
	
	/**
	 * Stores the tapped index before the spin, so the redraw at the animation's end renders this
	 * cell in its translated state.
	 */
	public void callDetailView(int position, final ImageView imageView) {
		lessonDescription.finalPosition = position;
		lessonDescription.PlayAudio(ListofVocDetails.get(position*2+1));
		// The -1 is only carried through to SwapViews, which does not read it.
		applyRotation(-1, 180, 360,imageView);
	}

	/**
	 * Setup a new 3D rotation on the image view.
	 * 
	 * @param position
	 *            passed on to the animation listener
	 * @param start
	 *            the start angle at which the rotation must begin
	 * @param end
	 *            the end angle of the rotation
	 */
	private void applyRotation(int position, float start, float end,ImageView imageview) {
		// Find the center of the image view
		final float centerX = imageview.getWidth() / 2.0f;
		// The pivot comes from the current laid-out size; a view that has not been measured yet
		// gives 0 and spins around its corner.
		final float centerY = imageview.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY, 0.0f, true);
		// The spin lasts half a second, speeds up as it goes and holds at the end angle.
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(position,imageview));

		imageview.startAnimation(rotation);
	}

	/**
	 * This class listens for the end of the rotation. It then posts an
	 * action that refreshes the image view and updates the list.
	 */
	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;
		private ImageView button;

		private DisplayNextView(int position,ImageView img) {
			mPosition = position;
			button=img;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			// The focus step runs on a later pass of the view's queue, while notifyDataSetChanged
			// asks the grid to rebuild its cells with the new finalPosition.
			button.post(new SwapViews(mPosition,button));
			notifyDataSetChanged();
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * This class refreshes the visibility of the image view and gives it
	 * the focus.
	 */
	private final class SwapViews implements Runnable {
		private ImageView button;

		public SwapViews(int position,ImageView img) {
			button=img;	
		}

		public void run() {
			// Both calls run in one pass, so the view ends visible and then takes focus.
			button.setVisibility(View.INVISIBLE);
			button.setVisibility(View.VISIBLE);
			button.requestFocus();
		}
	}

}
