package com.teltetec.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.teltetec.sdk.vo.GameInfoItemVo;

/** The promoted game prepared for the next splash or exit ad, kept across restarts. */
public class PrepareNextAdCache {
	private static final String PREFS_NAME = "teltetec_next_ad";
	private static final String INDEX = "index";
	private static final String IMG_URL = "img_url";
	private static final String PACKAGE_NAME = "package_name";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns null until the first ad is prepared.
	 */
	public static GameInfoItemVo getPrepareNextAd(Activity activity) {
		SharedPreferences prefs = prefs(activity);
		String imgUrl = prefs.getString(IMG_URL, null);
		return imgUrl == null ? null : new GameInfoItemVo(imgUrl, prefs.getString(PACKAGE_NAME, null));
	}

	/** The position in the config's list of the prepared game, -1 before the first. */
	public static int getPrepareNextIndex(Context context) {
		return prefs(context).getInt(INDEX, -1);
	}

	/**
	 * One commit holds the index and the game together, so a reader never sees an index without
	 * its game.
	 */
	public static void savePrepareNextAd(Context context, int index, GameInfoItemVo gameInfo) {
		prefs(context).edit().putInt(INDEX, index).putString(IMG_URL, gameInfo.getImgUrl())
				.putString(PACKAGE_NAME, gameInfo.getPackageName()).commit();
	}
}
