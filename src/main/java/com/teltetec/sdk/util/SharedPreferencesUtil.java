/*
 * Keeps two values in a private preferences file: the wall-clock time of the last push and the
 * index of the next push message. Every save uses commit, which writes synchronously before it
 * returns.
 */
package com.teltetec.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own preferences: when the last push was shown and which message comes next. */
public class SharedPreferencesUtil {
	private static final String PREFS_NAME = "teltetec_sdk";
	private static final String LAST_PUSH_TIME = "last_push_time";
	private static final String PUSH_MESSAGE_INDEX = "push_message_index";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static long getLastPushTimeStamp(Context context) {
		// 0 before any push, so any current time is far past it.
		return prefs(context).getLong(LAST_PUSH_TIME, 0);
	}

	public static void saveLastPushGameTimeStamp(Context context) {
		prefs(context).edit().putLong(LAST_PUSH_TIME, System.currentTimeMillis()).commit();
	}

	public static int getPushMessageIndex(Context context) {
		// 0 when nothing has been saved yet.
		return prefs(context).getInt(PUSH_MESSAGE_INDEX, 0);
	}

	public static void savePushMessageIndex(Context context, int index) {
		prefs(context).edit().putInt(PUSH_MESSAGE_INDEX, index).commit();
	}
}
