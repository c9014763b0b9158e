/*
 * Robolectric tests of Play Games sign-in and scores through GameHelperApi.
 * GoogleApiClient.failNextConnection makes the next connection fail with a given code. The tests
 * check sign-in at start, a failed sign-in that showRank resolves after one cancel and one OK,
 * scores that must rise to be kept, and leaderboard and achievement screens that open only when
 * signed in.
 */
package com.telneria.atlantisjewel;

import static com.telneria.atlantisjewel.NativeCalls.call;
import static com.telneria.atlantisjewel.NativeCalls.lastLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teltetec.gpgame.GameHelperApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

	private static Jewel startJewel() {
		return Robolectric.buildActivity(Jewel.class).setup().get();
	}

	@Test
	public void playerIsSignedInAtStart() {
		startJewel();
		assertTrue(GameHelperApi.isSignedIn());
		// The listener callback's name is the last SDK log entry.
		assertEquals("onSignInSucceeded", lastLog().msg);
		assertFalse(GameHelperApi.hasSignInError());
	}

	@Test
	public void failedSignInIsReportedAndShowRankLetsThePlayerSignIn() {
		// Set before the activity starts, so the connection made in onStart fails.
		GoogleApiClient.failNextConnection(ConnectionResult.SIGN_IN_REQUIRED);
		Jewel jewel = startJewel();
		assertEquals("onSignInFailed", lastLog().msg);
		assertFalse(GameHelperApi.isSignedIn());
		assertTrue(GameHelperApi.hasSignInError());
		assertEquals(ConnectionResult.SIGN_IN_REQUIRED, GameHelperApi.getSignInError().getServiceErrorCode());

		// showRank while signed out starts the sign-in screen for a result.
		call("showRank", null);
		IntentForResult signIn = shadowOf(jewel).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.SIGN_IN", signIn.intent.getAction());
		// Cancel leaves the player signed out.
		shadowOf(jewel).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
		assertFalse(GameHelperApi.isSignedIn());

		call("showRank", null);
		signIn = shadowOf(jewel).getNextStartedActivityForResult();
		// OK ends with the player signed in and no error left.
		shadowOf(jewel).receiveResult(signIn.intent, Activity.RESULT_OK, null);
		assertTrue(GameHelperApi.isSignedIn());
		assertFalse(GameHelperApi.hasSignInError());
	}

	@Test
	public void submitLevelKeepsOnlyRisingScoresAndShowRankShowsThem() {
		Jewel jewel = startJewel();
		// A level equal to the best so far is rejected; empty and non-numeric levels follow.
		call("submitLevel", "{\"level\":\"120\"}");
		call("submitLevel", "{\"level\":\"120\"}");
		assertEquals("Invalid score 120", lastLog().msg);
		call("submitLevel", "{\"level\":\"\"}");
		call("submitLevel", "{\"level\":\"x\"}");
		// 90 is below the best of 120 and is rejected as well.
		GameHelperApi.submitLeaderboardDefault(90);
		assertEquals("Invalid score 90", lastLog().msg);
		call("showRank", null);
		Intent board = shadowOf(jewel).getNextStartedActivityForResult().intent;
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", board.getAction());
		// The leaderboard intent carries the best score kept, 120.
		assertEquals(120L, board.getLongExtra("bestScore", 0));

		// Leaderboard 1 keeps its own best, so 400 after 500 is rejected.
		GameHelperApi.submitLeaderboard1(500);
		GameHelperApi.submitLeaderboard1(400);
		assertEquals("Invalid score 400", lastLog().msg);
		// The result for leaderboard 2 is logged only once the main looper runs.
		GameHelperApi.submitLeaderboard2(1);
		ShadowLooper.idleMainLooper();
		assertEquals("score:1", lastLog().msg);
	}

	@Test
	public void achievementsAndLeaderboardsOpenWhenSignedInElseAlert() {
		Jewel jewel = startJewel();
		// Both requests run on the main looper; signed in, both screens open and no alert appears.
		GameHelperApi.onShowAchievementsRequested();
		GameHelperApi.onShowLeaderboardsRequested();
		ShadowLooper.idleMainLooper();
		assertEquals("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS", shadowOf(jewel).getNextStartedActivityForResult().intent.getAction());
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(jewel).getNextStartedActivityForResult().intent.getAction());
		assertNull(ShadowDialog.getLatestDialog());

		// After sign-out the request starts no screen and shows an alert dialog instead.
		GameHelperApi.signOut();
		assertFalse(GameHelperApi.isSignedIn());
		GameHelperApi.onShowLeaderboardsRequested();
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(jewel).getNextStartedActivityForResult());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
