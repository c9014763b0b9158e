/*
 * Robolectric tests of the push alarm and GameService notifications. One test checks that pausing
 * Jewel sets a repeating eight-hour alarm for the push service and resuming cancels it. Others
 * start the service directly, read notification 999 and step the clock to check the eight-hour
 * gap. The last checks the level records ChangeDataLevel writes into the Cocos2dxPrefsFile
 * preferences.
 */
package com.telneria.atlantisjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.teltetec.sdk.ChangeDataLevel;
import com.teltetec.sdk.GameService;
import com.teltetec.sdk.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * Matches the action SDKUtil builds from this app's package name.
	 */
	private static final String PUSH = "com.telneria.atlantisjewel.action.PUSH";
	private final Context context = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	private Notification push(Intent intent) {
		// Clearing first makes a null result mean this start posted nothing.
		notifications.cancelAll();
		GameService service = Robolectric.buildService(GameService.class).create().get();
		// Start id 1 with no flags, called directly as the system would.
		service.onStartCommand(intent, 0, 1);
		return shadowOf(notifications).getNotification(999);
	}

	@Test
	public void pausedJewelSetsThePushAlarmAndResumedCancelsIt() {
		ActivityController<Jewel> jewel = Robolectric.buildActivity(Jewel.class).setup().pause();
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// 28,800,000 ms, the same eight hours as SDKUtil.PUSH_INTERVAL.
		assertEquals(8 * 60 * 60 * 1000, alarm.getIntervalMs());
		Intent started = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(PUSH, started.getAction());
		assertEquals(GameService.class.getName(), started.getComponent().getClassName());

		jewel.resume();
		// Resume cancels through an equal PendingIntent, leaving no alarm.
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void pushShowsMessagesInTurnAndOpensJewel() {
		// After each of four pushes the saved index is 1, 2, 0, 1, so it wraps after three.
		for (int i = 0; i < 4; i++) {
			Notification notification = push(new Intent(PUSH));
			assertEquals("Atlantis Jewel", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertEquals("Find the Atlantis's Treasure", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals((i + 1) % 3, SharedPreferencesUtil.getPushMessageIndex(context));
		}
		// The notification's tap intent opens the Jewel activity.
		Intent open = shadowOf(push(new Intent(PUSH)).contentIntent).getSavedIntent();
		assertEquals(Jewel.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void restartWithoutIntentPushesOnlyEightHoursAfterTheLast() {
		push(new Intent(PUSH));
		// A start with no intent seven hours after the last push shows nothing; one hour later it
		// shows the message.
		ShadowSystemClock.advanceBy(Duration.ofHours(7));
		assertNull(push(null));
		ShadowSystemClock.advanceBy(Duration.ofHours(1));
		assertEquals("Find the Atlantis's Treasure", push(null).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void changeDataLevelWritesTheLevelRecords() {
		Robolectric.buildActivity(ChangeDataLevel.class).setup();
		// Each record is a string of five dash-separated numbers, keyed by stage.
		SharedPreferences prefs = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		assertEquals("1-5-3-0-29000", prefs.getString("stage_1_5", null));
		assertEquals("3-80-3-0-29000", prefs.getString("stage_3_80", null));
	}
}
