package com.easyndk.classes;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the bridge that carries calls from the native game to Java. The native side calls
 * {@link #ReceiveCppMessage(String)} with {"method": name, "params": {...}}; the public method of
 * that name on the receiver runs on the main thread with the params, or null when there are none.
 */
public class AndroidNDKHelper {
	private static final String TAG = "AndroidNDKHelper";
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static Object receiver;

	public static void SetNDKReciever(Object target) {
		receiver = target;
	}

	public static void ReceiveCppMessage(final String json) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject message = new JSONObject(json);
					receiver.getClass().getMethod(message.getString("method"), JSONObject.class)
							.invoke(receiver, message.optJSONObject("params"));
				} catch (Exception e) {
					Log.e(TAG, "Cannot call " + json, e);
				}
			}
		});
	}
}
