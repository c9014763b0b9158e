/*
 * Wraps one GoogleApiClient so that the activity's onStart connects it and onStop disconnects it,
 * and reports each finished sign-in to a GameHelperListener through notifyListener. setup builds
 * the client, so it must run before onStart and before any method that uses the client; isSignedIn
 * is the one that checks for null. A failed connection is kept in mConnectionResult. For a
 * user-requested sign-in, beginUserInitiatedSignIn or onConnectionFailed opens its resolution
 * screen under RC_RESOLVE, and onActivityResult then reconnects on RESULT_OK or gives up with the
 * stored error code. onConnected clears all failure state.
 */
package com.teltetec.gpgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teltetec.sdk.util.LogUtil;

/**
 * Keeps one Play Games client signed in across the activity's lifecycle and tells its listener
 * how each sign-in ends. A sign-in that needs the user is resolved through onActivityResult.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	public static final int CLIENT_GAMES = 0x01;

	/** Request code of the service's sign-in screen. */
	private static final int RC_RESOLVE = 9001;

	/**
	 * Receives the outcome of each sign-in attempt; with no listener set, notifyListener drops the
	 * outcome.
	 */
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/** Why a sign-in failed: the error code of the service. */
	public static class SignInFailureReason {
		private final int mServiceErrorCode;

		public SignInFailureReason(int serviceErrorCode) {
			mServiceErrorCode = serviceErrorCode;
		}

		public int getServiceErrorCode() {
			return mServiceErrorCode;
		}
	}

	/**
	 * Replaced on each onStart, so resolution screens and dialogs use the activity that started
	 * last.
	 */
	private Activity mActivity;
	private GoogleApiClient mGoogleApiClient;
	private GameHelperListener mListener;
	private boolean mDebugLog;
	/**
	 * True from a user-requested sign-in until it ends; onConnectionFailed uses it to choose
	 * between opening the resolution screen and reporting failure at once.
	 */
	private boolean mUserInitiatedSignIn;
	/**
	 * Last failed connection, kept so beginUserInitiatedSignIn can resolve it without reconnecting
	 * and onActivityResult can report its error code; cleared by onConnected and signOut.
	 */
	private ConnectionResult mConnectionResult;
	/**
	 * Set only by giveUp and cleared only by onConnected, so it survives signOut.
	 */
	private SignInFailureReason mSignInFailureReason;
	private String mInvitationId;

	public GameHelper(Activity activity, int clientsToUse) {
		mActivity = activity;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		// The helper is passed as both callbacks, so onConnected and onConnectionFailed below
		// receive this client's results.
		mGoogleApiClient = new GoogleApiClient.Builder(mActivity, this, this).build();
	}

	public void onStart(Activity activity) {
		mActivity = activity;
		debugLog("onStart: connecting");
		// The outcome arrives later through onConnected or onConnectionFailed.
		mGoogleApiClient.connect();
	}

	public void onStop() {
		mGoogleApiClient.disconnect();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Results of other request codes belong to other code and are left alone.
		if (requestCode != RC_RESOLVE) {
			return;
		}
		if (responseCode == Activity.RESULT_OK) {
			mGoogleApiClient.connect();
		} else {
			// Cancel or any other code reports the error code of the failure whose resolution was
			// shown.
			giveUp(new SignInFailureReason(mConnectionResult.getErrorCode()));
		}
	}

	public void beginUserInitiatedSignIn() {
		// Already connected: the listener hears success again without a new connection.
		if (mGoogleApiClient.isConnected()) {
			notifyListener(true);
			return;
		}
		// Set before either branch, so a failure of the coming connect opens the resolution screen
		// instead of giving up.
		mUserInitiatedSignIn = true;
		// A known failure is resolved right away; with none, a plain connect lets
		// onConnectionFailed start the resolution if one is needed.
		if (mConnectionResult != null) {
			mConnectionResult.startResolutionForResult(mActivity, RC_RESOLVE);
		} else {
			mGoogleApiClient.connect();
		}
	}

	public void signOut() {
		mGoogleApiClient.disconnect();
		// Forgetting the old failure makes the next beginUserInitiatedSignIn connect afresh
		// instead of resolving a stale result.
		mConnectionResult = null;
		mUserInitiatedSignIn = false;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public void reconnectClient() {
		// Disconnect then connect forces a fresh attempt, whose result again reaches the
		// callbacks.
		mGoogleApiClient.disconnect();
		mGoogleApiClient.connect();
	}

	public void setGameHelperListener(GameHelperListener listener) {
		mListener = listener;
	}

	public boolean hasSignInError() {
		return mSignInFailureReason != null;
	}

	public SignInFailureReason getSignInError() {
		return mSignInFailureReason;
	}

	public String getInvitationId() {
		return mInvitationId;
	}

	public void enableDebugLog(boolean enabled) {
		mDebugLog = enabled;
	}

	public Dialog makeSimpleDialog(String text) {
		return new AlertDialog.Builder(mActivity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
	}

	public Dialog makeSimpleDialog(String title, String text) {
		return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(text)
				.setNeutralButton(android.R.string.ok, null).create();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// Success wipes every failure state, so hasSignInError turns false and the next user
		// sign-in starts with a plain connect.
		mConnectionResult = null;
		mSignInFailureReason = null;
		mUserInitiatedSignIn = false;
		mInvitationId = connectionHint == null ? null : connectionHint.getString("invitation_id");
		notifyListener(true);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		mConnectionResult = result;
		debugLog("onConnectionFailed: " + result.getErrorCode());
		// Only a user-requested sign-in opens the resolution screen; its result comes back through
		// onActivityResult under RC_RESOLVE.
		if (mUserInitiatedSignIn) {
			result.startResolutionForResult(mActivity, RC_RESOLVE);
		} else {
			giveUp(new SignInFailureReason(result.getErrorCode()));
		}
	}

	private void giveUp(SignInFailureReason reason) {
		// Clearing the flag means a later automatic failure reports at once instead of opening a
		// screen.
		mUserInitiatedSignIn = false;
		mSignInFailureReason = reason;
		LogUtil.e("Sign-in failed: " + reason.getServiceErrorCode());
		notifyListener(false);
	}

	private void notifyListener(boolean success) {
		if (mListener == null) {
			return;
		}
		if (success) {
			mListener.onSignInSucceeded();
		} else {
			mListener.onSignInFailed();
		}
	}

	private void debugLog(String message) {
		if (mDebugLog) {
			LogUtil.d("GameHelper: " + message);
		}
	}
}
