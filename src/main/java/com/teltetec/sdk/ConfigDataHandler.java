/*
 * Turns two message codes posted to this Handler into ad displays on the held activity. One is a
 * splash ad built from a cached image, with an optional timed close. The other is an exit ad that
 * tears the app down when no ad is prepared. Both paths read the prepared ad from
 * PrepareNextAdCache and then call SDKUtil.prepareNextAd, so a later message finds the next ad
 * ready.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.telneria.atlantisjewel.R;
import com.teltetec.sdk.util.ImageCacheUtil;
import com.teltetec.sdk.util.LogUtil;
import com.teltetec.sdk.util.PrepareNextAdCache;
import com.teltetec.sdk.vo.GameInfoItemVo;

import java.util.Timer;
import java.util.TimerTask;

public class ConfigDataHandler extends Handler {

	/** 显示开机广告 */
	public static final int SHOW_SPLASH_AD = 1001;
	/** 显示退出广告 */
	public static final int SHOW_EXIT_AD = 1002;

	private Activity mActivity;

	public ConfigDataHandler(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SHOW_SPLASH_AD:
			LogUtil.i("--Splash Ad--");
			// The sender must put a Long in msg.obj; a null obj throws on unboxing and any other
			// type throws ClassCastException.
			long splashTime = (Long) msg.obj;
			splashAd(splashTime);
			// 预加载下次要展示的广告
			SDKUtil.prepareNextAd(mActivity);
			break;

		case SHOW_EXIT_AD:
			LogUtil.i("--Show Exit Ad--");
			showExitAd();
			SDKUtil.prepareNextAd(mActivity);
			break;
		default:
			LogUtil.e("---");
			break;
		}
	}

	/**
	 * 显示开机广告<br>
	 * 若已缓存广告图片,显示开机画面广告<br>
	 * 否则不显示<br>
	 * 
	 * @param splashTime
	 *            开机画面广告自动关闭的时间(毫秒)<br>
	 *            仅在大于0且小于7000时自动关闭
	 */
	private void splashAd(long splashTime) {
		GameInfoItemVo gameInfo = PrepareNextAdCache.getPrepareNextAd(mActivity);
		String imgPath = null;
		if (gameInfo != null) {
			imgPath = gameInfo.getImgUrl();
		}

		// Both checks are needed, because a prepared ad whose image is not yet in the image cache
		// shows no dialog.
		if (imgPath != null && ImageCacheUtil.existsCacheFileInSDCard(mActivity, imgPath)) {
			final SplashAdDialog dialog = new SplashAdDialog(mActivity, R.style.dialog_splash, gameInfo);
			dialog.show();
			// Example: 3000 closes the dialog after three seconds, while 0, a negative value, or
			// 7000 and above leave it open until it is closed some other way.
			if (splashTime > 0 && splashTime < 7000) {
				final Timer timer = new Timer();
				// The task runs once on the Timer's own background thread, not on the UI thread.
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
							LogUtil.i("Auto close SplashAdDialog!");
						} else {
							LogUtil.i("SplashAdDialog already close!");
						}
						// Cancelling after the single run ends the timer's thread.
						timer.cancel();
					}
				};
				timer.schedule(task, splashTime);
			}
		} else {
			LogUtil.i("Not have splash ad");
		}
	}

	/**
	 * 在按退出键时,显示退出广告<br>
	 * 若有预加载的广告,显示退出广告<br>
	 * 否则直接退出游戏<br>
	 */
	private void showExitAd() {
		GameInfoItemVo gameInfo = PrepareNextAdCache.getPrepareNextAd(mActivity);

		if (gameInfo != null) {
			ExitAdDialog exitDialog = new ExitAdDialog(mActivity, R.style.dialog_splash, gameInfo);
			exitDialog.show();
		} else {
			// With no prepared ad the exit is immediate: SDK cleanup, finish, then killing the
			// process, so nothing after this runs.
			SDKUtil.onDestroy(mActivity);
			mActivity.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
