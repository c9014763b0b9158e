/*
 * Robolectric tests of the Jewel activity as the native game drives it. Each test starts a fresh
 * activity, sends method calls through NativeCalls and checks the started intents, dialogs, logs
 * and process state. They cover the layout with the GL view and banner, the store, more-games and
 * share links, interstitials, the exit-ad request and calls that only log.
 */
package com.telneria.atlantisjewel;

import static com.telneria.atlantisjewel.NativeCalls.call;
import static com.telneria.atlantisjewel.NativeCalls.lastLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class JewelTest {
	private Jewel jewel;

	@Before
	public void start() {
		jewel = Robolectric.buildActivity(Jewel.class).setup().get();
	}

	@Test
	public void startsWithGlViewAndBottomBannerAndReceivesNativeCalls() {
		ViewGroup content = (ViewGroup) jewel.findViewById(android.R.id.content);
		// The GL view is the first content child and the banner the second, anchored at bottom
		// centre.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		View banner = content.getChildAt(1);
		assertTrue(banner instanceof AdView);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

		// rate opens the store page of this app's own package.
		call("rate", null);
		assertEquals("market://details?id=com.telneria.atlantisjewel", shadowOf(jewel).getNextStartedActivity().getDataString());
	}

	@Test
	public void moreOpensMakersGamesAndShareSendsStoreLink() {
		call("more", "{}");
		assertEquals(jewel.getString(R.string.more_games_url), shadowOf(jewel).getNextStartedActivity().getDataString());

		call("googlePlusClick", null);
		// The chooser wraps the send intent as EXTRA_INTENT; its text is the app name followed by
		// the store web link.
		Intent send = shadowOf(jewel).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Atlantis Jewel https://play.google.com/store/apps/details?id=com.telneria.atlantisjewel",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void showInterstitialsAdsShowsTheLoadedAd() {
		call("showInterstitialsAds", null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void showImaginecnAdsExitsWithNoAdPreparedAndIgnoresOtherTypes() {
		// Params without adsType are logged as an error; type 1 and missing params leave the
		// activity running.
		call("showImaginecnAds", "{}");
		assertEquals(Log.ERROR, lastLog().type);
		call("showImaginecnAds", "{\"adsType\":\"1\"}");
		call("showImaginecnAds", null);
		assertFalse(jewel.isFinishing());

		// With no prepared ad, type 2 shows no dialog and exits at once.
		call("showImaginecnAds", "{\"adsType\":\"2\"}");
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(jewel.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void loggingCallsRunWithAndWithoutParameters() {
		// Each method must accept both missing and present params.
		for (String method : new String[] { "checkGooglePlusSignIn", "signInGooglePlus", "showAdmobAds", "hideAdmobAds" }) {
			call(method, null);
			call(method, "{\"id\":7}");
		}
		// Nothing may be logged under the native helper's tag, and the last SDK log shows the
		// method name with its params.
		assertTrue(ShadowLog.getLogsForTag("AndroidNDKHelper").isEmpty());
		assertEquals("signInGooglePlus:{\"id\":7}", lastLog().msg);
	}
}
