package com.topgame.sdk.ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the interstitial ad network, which is not rebuilt: the "ad" it loads is a plain
 * full-screen dialog that says what it is.
 */
public class LoopFullAd {
	private static Dialog loaded;

	public static void loadingLoopInterstitialAd(Activity activity) {
		TextView ad = new TextView(activity);
		ad.setText("Interstitial ad");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.rgb(0x5e, 0x35, 0xb1));
		loaded = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		loaded.setContentView(ad);
	}

	public static void showLoopInterstitialAd() {
		if (loaded != null) {
			loaded.show();
			loaded = null;
		}
	}
}
