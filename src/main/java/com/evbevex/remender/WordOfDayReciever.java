package com.evbevex.remender;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.CommonConstraint.TraceActivity;
import com.BrabeVo.HHLaunchScreen;
import com.BrabeVo.R;
import com.evbevex.dataBase.MainDatabase;

/**
 * This class is used to show the Word of the Day Notification
 *
 */
public class WordOfDayReciever extends Service {

	@Override
	public void onCreate() {
		TraceActivity.writeActivity("service created");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The database is closed before the notification is built. Only the word's text is carried
	 * over.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		MainDatabase mDatabase = new MainDatabase(this);
		mDatabase.openDB();
		String wordOPDay = mDatabase.getWordOfDay();
		mDatabase.CloseDB();
		// A null word is appended as the text "null".
		String msg = "Word of the day: " + wordOPDay;
		createNotification(this, msg);
		stopSelf(startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * method for creating notifications
	 * 
	 * @param context
	 *            : Receives from caller's context
	 * @param notificationText
	 *            : Receives notification text
	 */
	private void createNotification(Context context, String notificationText) {
		NotificationManager mngNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.icon;
		CharSequence tickerText = (notificationText);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);

		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		CharSequence contentTitle = "HHFrench";
		Intent notificationIntent = new Intent(context, HHLaunchScreen.class);
		notificationIntent.putExtra("payloadMsg", notificationText);

		// Extras are not part of PendingIntent matching. With request code 0, an existing one is
		// reused, and FLAG_UPDATE_CURRENT gives it this payloadMsg.
		PendingIntent pendingIntentToLaunchNow = PendingIntent.getActivity(
				context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(context, contentTitle,
				notificationText, pendingIntentToLaunchNow);

		// Waits 2000 ms, then vibrates for 1000 ms.
		notification.vibrate = new long[] { 2000, 1000 };

		// A time-based ID keeps each day's word as a separate entry rather than overwriting the
		// previous one.
		mngNotificationManager.notify(((int) System.currentTimeMillis()),
				notification);

	}
	
}
