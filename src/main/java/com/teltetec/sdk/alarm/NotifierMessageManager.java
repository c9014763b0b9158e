/*
 * Builds and posts a single app notification titled with the app name and carrying the given
 * message as its text. Tapping it opens the Jewel activity and clears the notification. The fixed
 * id means each new push replaces the previous one instead of stacking. Both the icon lookup and
 * the posting are wrapped in try blocks, so failures are only logged.
 */
package com.teltetec.sdk.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.telneria.atlantisjewel.Jewel;
import com.teltetec.sdk.util.AppUtil;
import com.teltetec.sdk.util.LogUtil;

public class NotifierMessageManager {
	private static final int NOTIFICATION_ID = 999;

	/** 显示推送通知 */
	public static void showNotification(Context context, String message) {
		// A null message posts nothing, but an empty string still posts a notification with empty
		// text.
		if (message != null) {
			// This stays 0 if the lookup fails, and in that case no icon is assigned below.
			int iconResId = 0;
			try {
				PackageManager pm = context.getPackageManager();
				ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
				iconResId = appInfo.icon;
			} catch (Exception e) {
				LogUtil.e(e.getMessage());
			}

			try {
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				Intent contentIntent = new Intent(context, Jewel.class);
				String title = AppUtil.getAppName(context).toString();
				// The fixed request code with FLAG_UPDATE_CURRENT makes every push reuse one
				// PendingIntent, updating it in place instead of creating a new one.
				PendingIntent contentPendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, contentIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				Notification notification = new Notification();
				if (iconResId != 0) {
					notification.icon = iconResId;
				}
				notification.defaults = Notification.DEFAULT_LIGHTS;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.tickerText = message;
				notification.contentIntent = contentPendingIntent;
				notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
				notification.extras.putCharSequence(Notification.EXTRA_TEXT, message);
				notificationManager.notify(NOTIFICATION_ID, notification);
			} catch (Exception e) {
				LogUtil.i(e.getMessage());
			}
		}
	}
}
