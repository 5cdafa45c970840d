/*
 * Posts a study reminder notification each time the service is started and then stops itself.
 * Tapping the notification opens HHLaunchScreen with the reminder text in the payloadMsg extra.
 */
package com.evbevex.remender;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.BrabeVo.HHLaunchScreen;
import com.BrabeVo.R;

public class LessonReciever extends Service {

	@Override
	public void onCreate() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		String msg = "Here's your reminder to study French :-) Remember, the more you practice, the more you learn!";
		createNotification(this, msg);
		// Stops the service only if startId is the latest start request, so a newer start still
		// being handled is not cut short.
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
	 *            : - Receives from caller's context
	 * @param notificationText
	 *            : - Receives notification text
	 */
	private void createNotification(Context context, String notificationText) {
		NotificationManager mngNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.icon;
		CharSequence tickerText = (notificationText);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);

		// Auto-cancel removes the notification from the bar once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		CharSequence contentTitle = "HHFrench";
		Intent notificationIntent = new Intent(context, HHLaunchScreen.class);
		notificationIntent.putExtra("payloadMsg", notificationText);

		// Extras are not part of PendingIntent matching. With request code 0, an existing one is
		// reused, and FLAG_UPDATE_CURRENT gives it this payloadMsg.
		PendingIntent pendingIntentToLaunchNow = PendingIntent.getActivity(
				context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(context, contentTitle, notificationText,
				pendingIntentToLaunchNow);

		// Alternating off and on times in milliseconds: wait 2000, then vibrate 1000.
		notification.vibrate = new long[] { 2000, 1000 };

		// The ID is the current time in milliseconds cast to an int, so reminders posted at
		// different moments get different IDs and are added beside earlier ones instead of
		// replacing them.
		mngNotificationManager.notify(((int) System.currentTimeMillis()),
				notification);

	}
}
