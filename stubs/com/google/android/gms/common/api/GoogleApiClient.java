package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the Play Games client: the sign-in service is not rebuilt. connect() signs the
 * player in at once, unless a test has called {@link #failNextConnection(int)}.
 */
public class GoogleApiClient {
	private static int nextError = ConnectionResult.SUCCESS;

	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private boolean connected;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final ConnectionCallbacks callbacks;
		private final OnConnectionFailedListener failedListener;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks, failedListener);
		}
	}

	private GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	/** For tests: the next connection fails with this error code. */
	public static void failNextConnection(int errorCode) {
		nextError = errorCode;
	}

	/**
	 * Calls back before it returns, unlike Play services, whose connect() returns at once and
	 * reports later.
	 */
	public void connect() {
		int error = nextError;
		nextError = ConnectionResult.SUCCESS;
		connected = error == ConnectionResult.SUCCESS;
		if (connected) {
			callbacks.onConnected(null);
		} else {
			failedListener.onConnectionFailed(new ConnectionResult(error));
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
