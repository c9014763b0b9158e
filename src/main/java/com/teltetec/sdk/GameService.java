/*
 * Shows one push notification per qualifying start of the service, cycling through a fixed message
 * list by an index kept in shared preferences. A null intent, or one without an action, counts as
 * a push only when the stored last-push time is at least SDKUtil.PUSH_INTERVAL old. An explicit
 * push action skips that check. After each notification the index advances with wraparound and the
 * push time is saved.
 */
package com.teltetec.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.teltetec.sdk.alarm.NotifierMessageManager;
import com.teltetec.sdk.util.LogUtil;
import com.teltetec.sdk.util.SharedPreferencesUtil;

/**
 * 后台推送服务，按顺序循环显示消息列表中的通知
 */
public class GameService extends Service {

	/** 推送消息列表 */
	private final String[] PUSH_MESSAGE_LIST = new String[] { 
			"Find the Atlantis's Treasure",
			"Find the Atlantis's Treasure",
			"Find the Atlantis's Treasure" 
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		String action = "";
		String packageName = getPackageName();
		if (intent != null && intent.getAction() != null) {
			action = intent.getAction();
		} else {
			LogUtil.e("GameService intent is null");
			// Intent为空时按推送处理
			action = packageName + ".action.PUSH";
			long lastPushTime = SharedPreferencesUtil.getLastPushTimeStamp(this);
			long currentTimeMillis = System.currentTimeMillis();
			// 距上次推送不足 8 个小时
			if (currentTimeMillis - lastPushTime < SDKUtil.PUSH_INTERVAL) {
				LogUtil.d("Last push time less than 8 hours");
				// START_STICKY asks the system to restart the service if it is killed, and such a
				// restart can arrive with a null intent again.
				return Service.START_STICKY;
			}
		}

		String pushAction = packageName + ".action.PUSH";
		if (action != null && action.equals(pushAction)) {
			int index = SharedPreferencesUtil.getPushMessageIndex(this);
			String showMessage = "";
			// An out-of-range stored index yields an empty message rather than an exception, and
			// that empty message is still posted.
			if (index >= 0 && index < PUSH_MESSAGE_LIST.length) {
				showMessage = PUSH_MESSAGE_LIST[index];
			}

			NotifierMessageManager.showNotification(this, showMessage);

			index++;
			// With three messages the index goes 0, 1, 2, 0, and any stored value past the end
			// also resets to 0 here.
			if (index >= PUSH_MESSAGE_LIST.length) {
				index = 0;
			}
			SharedPreferencesUtil.savePushMessageIndex(this, index);
			SharedPreferencesUtil.saveLastPushGameTimeStamp(this);
		} else {
			LogUtil.i("Failed" + action);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
