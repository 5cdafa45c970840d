/*
 * Counts app launches in private preferences and, on every fifth launch, shows a non-cancelable
 * rating dialog whose background and message depend on how many times it has been shown.
 * app_launched must run on each launch. It stores the context and the shown-count in static fields
 * that showRateDialog and its button listeners read later. On the second launch it also starts the
 * intro video activity. Once the dontshowagain flag is set, either at the fourth prompt point or
 * by the second button, launches are no longer counted.
 */
package com.evbevex.ratting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CommonConstraint.CommonStrings;
import com.BrabeVo.IntroVedio;
import com.BrabeVo.R;

public class AppRater {
	private final static int LAUNCHES_UNTIL_PROMPT = 5;
	private final static String APP_TITLE = CommonStrings.localizedList.get(186);
	/**
	 * Which prompt this is, launch_count divided by five; it picks the drawable, the text entries
	 * and the second button's label, and is read again when a button is clicked.
	 */
	private static int SHOWING_DIALOG_Nth_TIME=0;
	/**
	 * Kept so the second button's listener can start the intro video after the dialog is gone.
	 */
	private static Context context = null;

	@SuppressWarnings("deprecation")
	public static void app_launched(final Context mContext) {
		
		context = mContext;
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		boolean dialogWasSkipped = prefs.getBoolean("dontshowagain", false);
		if (dialogWasSkipped) {
			return;
		}

		// A missing count reads as 1, so the first launch is stored as 1 and the second launch
		// sees 2.
		long launch_count = prefs.getLong("launch_count", 1);
		if (launch_count == 2) {
			playIntroVideo(context);
		}

		// Example: launch 5 gives 1, launch 10 gives 2 and launch 15 gives 3; at launch 20 the
		// value 4 sets the flag and returns before the count is saved, so no dialog is shown a
		// fourth time.
		if ((launch_count % LAUNCHES_UNTIL_PROMPT) == 0) {
			SHOWING_DIALOG_Nth_TIME = (int) (launch_count / LAUNCHES_UNTIL_PROMPT);
			if (SHOWING_DIALOG_Nth_TIME >= 4) {
				editor.putBoolean("dontshowagain", true);
				editor.commit();
				return;
			}
			else{
				showRateDialog(mContext, editor);
			}
		}

		// The count is saved right after the dialog is shown, because showing it does not wait for
		// a button press.
		launch_count++;
		editor.putLong("launch_count", launch_count);
		editor.commit();
	}

	public static void showRateDialog(final Context mContext,
			final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext,  R.style.PauseDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.rate_app);
		dialog.setCancelable(false);
		
		RelativeLayout lay_rater_main = (RelativeLayout)dialog.findViewById(R.id.lay_rater_main);
		TextView txtTitle = (TextView)dialog.findViewById(R.id.txt_title);
		TextView txtMsg = (TextView)dialog.findViewById(R.id.txt_msg);
		Button latter = (Button)dialog.findViewById(R.id.btn_latter);
		Button now = (Button)dialog.findViewById(R.id.btn_rate_now);
		
		Resources resources = mContext.getResources();
		// Looks the drawable up by name, so prompt 1 uses rating_2; the lookup gives 0 if no such
		// drawable exists in that package.
		int iconId = resources.getIdentifier("rating_"+(SHOWING_DIALOG_Nth_TIME+1), "drawable", CommonStrings.StringCommonPkg);
		
		lay_rater_main.setBackgroundResource(iconId);
		
		txtTitle.setTextSize(21+CommonStrings.ExtraFont2);
		txtMsg.setTextSize(13+CommonStrings.ExtraFont2);
		txtTitle.setText(APP_TITLE);
		// Two localized entries per prompt, then two shared ones: prompt 1 reads entries 189, 190,
		// 193 and 194.
		txtMsg.setText(CommonStrings.localizedList.get(187+(SHOWING_DIALOG_Nth_TIME*2))+
				CommonStrings.localizedList.get(188+(SHOWING_DIALOG_Nth_TIME*2))+
				CommonStrings.localizedList.get(193)+CommonStrings.localizedList.get(194));
		
		now.setText("Now");
		now.setTextSize(17);
		now.setTextColor(Color.parseColor("#ffffff"));
		now.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The market link opens a store app; if starting it throws, the same listing is
				// opened through the web address.
				try {
					mContext.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ CommonStrings.StringCommonPkg)));
				} catch (Exception e) {
					mContext.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="
									+ CommonStrings.StringCommonPkg)));
				}
				dialog.dismiss();
			}
		});

		// Only the first prompt can be put off; later prompts offer to stop prompting.
		if (SHOWING_DIALOG_Nth_TIME == 1) {
			latter.setText("Later");
		} else {
			latter.setText("Never Show");
		}
		latter.setTextSize(17);
		latter.setTextColor(Color.parseColor("#ffffff"));
		latter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (SHOWING_DIALOG_Nth_TIME == 1) {
					dialog.dismiss();
				} else {
					// Setting the flag ends all further counting and prompts in app_launched.
					if (editor != null) {
						editor.putBoolean("dontshowagain", true);
						editor.commit();
					}
					dialog.dismiss();
					if(SHOWING_DIALOG_Nth_TIME==0){
						playIntroVideo(AppRater.context);
					}
				}

			}
		});

		dialog.show();
	}
	
	private static void playIntroVideo(Context context){
		
		Intent introIntent = new Intent(context, IntroVedio.class);
		introIntent.putExtra("VideoName", "intro2.mp4");
		introIntent.putExtra("isplayVideo", "playing");
		context.startActivity(introIntent);
	}
}
