/*
 * Returns the label the package manager shows for this application.
 */
package com.teltetec.sdk.util;

import android.content.Context;

public class AppUtil {

	/** 应用名称 */
	public static CharSequence getAppName(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
	}
}
