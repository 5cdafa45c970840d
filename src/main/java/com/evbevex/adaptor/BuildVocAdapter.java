/*
 * Shows each lesson link as a WebView row and, under the row the user expanded, a grid of
 * vocabulary items for the clicked link. Row HTML comes from htmlList, which is read two entries
 * per row; only the even entry is loaded. A click inside the page reaches the JavaScript bridge,
 * which runs on the UI thread, toggles the activity's ExpendRow, shows the spinner and calls
 * showDialog. showDialog reloads both vocabulary lists from the database and posts to the
 * activity's updateHandler. getView then builds the grid for the expanded row from those lists and
 * hides the spinner.
 */
package com.evbevex.adaptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.CommonConstraint.CommonStaticFunction;
import com.CommonConstraint.CommonStrings;
import com.BrabeVo.R;
import com.evbevex.lesson.LessonDescription;

import java.util.ArrayList;

public class BuildVocAdapter extends BaseAdapter {
	Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> htmlList;
	/**
	 * Parallel lists that each showDialog call replaces: words looked up in French, and the same
	 * lookup in the selected language. Build_Image reads both in pairs.
	 */
	private ArrayList<String> ListofVocDetails = new ArrayList<String>();
	private ArrayList<String> VocLocalization = new ArrayList<String>();

	/**
	 * Link of the currently expanded row; a second click on the same row and link collapses it.
	 */
	private String openedLink = "";
	private int LessonId;
	private LessonDescription lessonDescription;

	private ViewHolder holder = null;

	public BuildVocAdapter(Context c, ArrayList<String> htmlList,
			int LessonId) {
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		this.htmlList = htmlList;
		this.LessonId = LessonId;
		lessonDescription = (LessonDescription) c;
	}

	public int getCount() {
		// htmlList holds two entries per row, so 7 entries give 3 rows and the last entry is never
		// shown.
		return htmlList.size()/2;
	}

	public Object getItem(int arg0) {
		return arg0;
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh row and ignores convertView, so a row never carries state
		// from another position.
		holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.build_your_voc_row, null);
		holder.webBuildVoc = (WebView) convertView
				.findViewById(R.id.webBuildVocRow);
		holder.gridView = (GridView) convertView.findViewById(R.id.GridVocView);

		convertView.setTag(holder);
		WebSettings webSettings = holder.webBuildVoc.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		// Exposes clickOnAndroid to the page's scripts under the name "demo".
		holder.webBuildVoc.addJavascriptInterface(
				new DemoJavaScriptInterface(), "demo");

		holder.webBuildVoc.loadDataWithBaseURL(
				null,
				htmlList.get(position*2),
				"text/html", "utf-8", null);
		// Only the expanded row gets a sized and filled grid; other rows keep the layout's
		// defaults.
		if (position == lessonDescription.ExpendRow) {
			if (CommonStrings.BigScreen) {
				// Height is one band per six list entries, rounded up: 14 entries give ceil(2.33)
				// = 3, so 720 pixels on big screens or 555 otherwise.
				int gridSize = (int) Math.ceil(ListofVocDetails.size() / 6.0);
				holder.gridView.getLayoutParams().height = 240 * gridSize;
			} else {
				int gridSize = (int) Math.ceil(ListofVocDetails.size() / 6.0);
				holder.gridView.getLayoutParams().height = 185 * gridSize;
			}

			holder.gridView.setBackgroundResource(R.drawable.build_bg);
			holder.gridView.setAdapter(new Build_Image(mContext,
					ListofVocDetails, VocLocalization));
			// Hides the spinner that the click handler showed when this row was opened.
			lessonDescription.progressCommon.setVisibility(View.INVISIBLE);
		} 
		return convertView;
	}

	public void showDialog(String Message) {
		// With the message "textclick:::WL foo", the first replace gives "WL WL foo" and the
		// second gives "WL foo", so a link with or without the WL prefix ends as the same key.
		String substring = Message.replaceAll("textclick:::", "WL ");
		lessonDescription.myDbHelper.openDB();

		String StrWL = substring.replaceAll("WL WL", "WL");
		// Drops the opened link from the activity's TotalLinks before the progress value is
		// fetched from CommonStaticFunction.setProgress.
		lessonDescription.TotalLinks.remove(StrWL);
		int progress = CommonStaticFunction
				.setProgress(mContext, LessonId, 8);
		lessonDescription.progressLesson.setProgress(progress);
		lessonDescription.progressLesson.setText(progress);
		// Vocabulary details of the clicked link, in French and in the selected language
		ListofVocDetails = lessonDescription.myDbHelper
				.getVocabularyListDetail(StrWL, "French");
		VocLocalization = lessonDescription.myDbHelper
				.getVocabularyListDetail(StrWL,
						CommonStaticFunction.GetSelectedLangage());
		lessonDescription.myDbHelper.CloseDB();
		// Posted after both lists are replaced, so any redraw it triggers reads the new
		// vocabulary.
		lessonDescription.updateHandler
				.sendEmptyMessage(0);

		System.gc();
	}

	final class DemoJavaScriptInterface {
		DemoJavaScriptInterface() {
		}

		/**
		 * Called from JavaScript, not on the UI thread, so the click is handled on the UI thread,
		 * which the views and the lists the rows read belong to. Message has the form
		 * "text::row::link".
		 */
		public void clickOnAndroid(final String Message) {
			lessonDescription.runOnUiThread(new Runnable() {
				public void run() {

					lessonDescription.finalPosition = -1;
					// Needs at least three parts with a numeric second part; otherwise the array
					// index or parseInt throws inside the UI-thread runnable.
					String[] strMessage = Message.split("::");
					if (lessonDescription.ExpendRow == Integer
							.parseInt(strMessage[1]) && openedLink.equals(strMessage[2])) {
						lessonDescription.ExpendRow = -1;
					} else {
						openedLink = strMessage[2];
						lessonDescription.ExpendRow = Integer
								.parseInt(strMessage[1]);
						// The spinner is shown through a Handler, before the list refreshes.
						startProgressBar.sendEmptyMessage(0);
					}
					// Runs on both collapse and expand, so the lists and progress are refreshed
					// either way.
					showDialog(strMessage[0] + ":::" + strMessage[2]);

				}
			});
		}

	}

	/**
	 * Bound to the thread that builds the adapter, so the spinner becomes visible from that
	 * thread's message queue, after the current runnable returns.
	 */
	private Handler startProgressBar = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			lessonDescription.progressCommon.setVisibility(View.VISIBLE);
		}

	};

	static class ViewHolder {
		WebView webBuildVoc;
		GridView gridView;
	}

}
