package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the outcome of a Play Games connection; see GoogleApiClient. */
public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/** Opens the service's sign-in screen, which answers through onActivityResult. */
	public void startResolutionForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent("com.google.android.gms.games.SIGN_IN"), requestCode);
	}
}
