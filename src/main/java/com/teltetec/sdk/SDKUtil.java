/*
 * Gathers the static calls a game activity makes into the SDK: lifecycle hooks, ad preparation,
 * and store, more-games and share links. onCreate and prepareNextAd each read config.json from the
 * ad server URL on a background thread. onCreate hands the splash time to a ConfigDataHandler kept
 * in mHandler, which also takes exit-ad requests until onDestroy clears it. onPause arms a
 * repeating alarm that starts GameService and onResume cancels it, both through the same
 * PendingIntent.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.telneria.atlantisjewel.R;
import com.teltetec.sdk.util.AppUtil;
import com.teltetec.sdk.util.ImageCacheUtil;
import com.teltetec.sdk.util.LogUtil;
import com.teltetec.sdk.util.PrepareNextAdCache;
import com.teltetec.sdk.vo.GameInfoItemVo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;

/** 游戏接入的 SDK 入口: 广告, 推送, 评分, 分享 */
public class SDKUtil {
	/**
	 * Eight hours in milliseconds: 8 × 60 × 60 × 1000 = 28,800,000, which fits in an int before
	 * widening.
	 */
	static final long PUSH_INTERVAL = 8 * 60 * 60 * 1000;
	/**
	 * Null before onCreate and after onDestroy; sendShowPromoteDialogMessage does nothing then.
	 */
	private static ConfigDataHandler mHandler;

	/** 读取广告配置, 到达后显示开机广告 */
	public static void onCreate(final Activity activity) {
		final ConfigDataHandler handler = new ConfigDataHandler(activity);
		mHandler = handler;
		new Thread() {
			@Override
			public void run() {
				try {
					// The network read runs off the main thread; any failure, a missing splashTime
					// included, is only logged and no splash message is sent.
					long splashTime = loadConfig(activity).getLong("splashTime");
					handler.obtainMessage(ConfigDataHandler.SHOW_SPLASH_AD, splashTime).sendToTarget();
				} catch (Exception e) {
					LogUtil.e(e.getMessage());
				}
			}
		}.start();
	}

	public static void onDestroy(Activity activity) {
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}

	/** 游戏中不推送 */
	public static void onResume(Activity activity) {
		// The cancel matches the alarm set in onPause because getPushIntent builds an equal
		// PendingIntent each time.
		getAlarmManager(activity).cancel(getPushIntent(activity));
	}

	/** 离开游戏后每 8 小时推送一次 */
	public static void onPause(Activity activity) {
		// ELAPSED_REALTIME does not wake the device; the first push comes one interval after the
		// pause, then once per interval.
		getAlarmManager(activity).setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + PUSH_INTERVAL, PUSH_INTERVAL, getPushIntent(activity));
	}

	private static AlarmManager getAlarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private static PendingIntent getPushIntent(Context context) {
		// The action is the package name followed by .action.PUSH, aimed explicitly at
		// GameService.
		Intent intent = new Intent(context.getPackageName() + ".action.PUSH").setClass(context, GameService.class);
		// Request code 0 and FLAG_UPDATE_CURRENT give one shared PendingIntent, so a second
		// onPause replaces the alarm rather than adding one.
		return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/** 显示退出广告 */
	public static void sendShowPromoteDialogMessage() {
		// Before onCreate or after onDestroy the request is dropped.
		if (mHandler != null) {
			mHandler.sendEmptyMessage(ConfigDataHandler.SHOW_EXIT_AD);
		}
	}

	/** 在后台按顺序取下一个推广游戏, 缓存其图片 */
	public static void prepareNextAd(final Activity activity) {
		new Thread() {
			@Override
			public void run() {
				try {
					JSONArray games = loadConfig(activity).getJSONArray("games");
					// Round robin over the config's games: the stored index is -1 before any
					// preparation, so the first pass takes 0; with 3 games the order is 0, 1, 2,
					// 0.
					int index = (PrepareNextAdCache.getPrepareNextIndex(activity) + 1) % games.length();
					JSONObject game = games.getJSONObject(index);
					// Resolved against the server URL, so a relative img name lands under that
					// server while an absolute URL is kept as is.
					URL imgUrl = new URL(new URL(activity.getString(R.string.ad_server_url)), game.getString("img"));
					GameInfoItemVo gameInfo = new GameInfoItemVo(imgUrl.toString(), game.getString("packageName"));
					// The index and game are saved only after the image is cached, so a failed
					// download leaves the earlier preparation and the next call retries the same
					// index.
					ImageCacheUtil.downloadToSDCard(activity, gameInfo.getImgUrl());
					PrepareNextAdCache.savePrepareNextAd(activity, index, gameInfo);
				} catch (Exception e) {
					LogUtil.e(e.getMessage());
				}
			}
		}.start();
	}

	private static JSONObject loadConfig(Context context) throws Exception {
		// Plain concatenation, so the configured server URL must end with a slash.
		String url = context.getString(R.string.ad_server_url) + "config.json";
		return new JSONObject(new String(ImageCacheUtil.readUrl(url), "UTF-8"));
	}

	public static void addBanner(Activity activity, FrameLayout.LayoutParams layoutParams) {
		// The banner is added on top of the existing content with the caller's layout params.
		activity.addContentView(new AdView(activity), layoutParams);
	}

	public static void rateMe(Activity activity) {
		openStorePage(activity, activity.getPackageName());
	}

	public static void moreGame(Activity activity) {
		openUrl(activity, activity.getString(R.string.more_games_url));
	}

	public static void shareMe(Activity activity) {
		String appName = AppUtil.getAppName(activity).toString();
		// Subject and chooser title are the app's label; the text appends the store web link built
		// from this package name.
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, appName)
				.putExtra(Intent.EXTRA_TEXT, appName + " https://play.google.com/store/apps/details?id="
						+ activity.getPackageName());
		activity.startActivity(Intent.createChooser(intent, appName));
	}

	/**
	 * Package-private; both ad dialogs open store pages through it.
	 */
	static void openStorePage(Activity activity, String packageName) {
		openUrl(activity, "market://details?id=" + packageName);
	}

	private static void openUrl(Activity activity, String url) {
		// With no app to handle the URL, the error is only logged.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			LogUtil.e(e.getMessage());
		}
	}
}
