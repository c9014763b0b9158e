/*
 * Robolectric tests of the house ads. A local HTTP server on port 8765 serves the config and
 * images from stubs/adserver/files for the whole class. Each test builds a Jewel activity and
 * waits until the next ad is prepared with the expected index, then checks the splash ad on a
 * second start, or the exit ad's buttons and back key. Prepared state lives in shared preferences
 * and the external cache, so a second start within one test sees what the first one saved.
 */
package com.telneria.atlantisjewel;

import static com.telneria.atlantisjewel.NativeCalls.call;
import static com.telneria.atlantisjewel.NativeCalls.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Process;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.teltetec.sdk.ConfigDataHandler;
import com.teltetec.sdk.ExitAdDialog;
import com.teltetec.sdk.SplashAdDialog;
import com.teltetec.sdk.util.ImageCacheUtil;
import com.teltetec.sdk.util.PrepareNextAdCache;
import com.teltetec.sdk.vo.GameInfoItemVo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

import adserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 8765 must match the ad server URL resource, as the expected image URL below shows.
		server = ConfigServer.start(8765, new File("stubs/adserver/files"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/** Starts Jewel and waits until it has prepared the next ad. */
	private static Jewel startAndPrepare(final int index) throws InterruptedException {
		// setup drives the activity through create, start and resume.
		final Jewel jewel = Robolectric.buildActivity(Jewel.class).setup().get();
		// Preparation runs on a background thread, so the test polls until the stored index
		// reaches the expected value.
		waitFor(() -> PrepareNextAdCache.getPrepareNextIndex(jewel) == index);
		return jewel;
	}

	@Test
	public void firstStartPreparesAnAdAndNextStartShowsItAsSplash() throws Exception {
		// First start: nothing is prepared yet, so no splash appears, and game index 0 gets
		// prepared.
		Jewel jewel = startAndPrepare(0);
		assertNull(ShadowDialog.getLatestDialog());
		GameInfoItemVo prepared = PrepareNextAdCache.getPrepareNextAd(jewel);
		assertEquals("http://127.0.0.1:8765/game1.png", prepared.getImgUrl());
		assertTrue(ImageCacheUtil.existsCacheFileInSDCard(jewel, prepared.getImgUrl()));

		// The second start shows the ad saved by the first as a splash and moves preparation on to
		// index 1.
		jewel = startAndPrepare(1);
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash instanceof SplashAdDialog);
		assertNotNull(((ImageView) splash.findViewById(R.id.ad_image)).getDrawable());
		// A further splash message with 7000 is sent through a new handler; the first splash must
		// then close while the newly shown dialog stays open.
		new ConfigDataHandler(jewel).obtainMessage(ConfigDataHandler.SHOW_SPLASH_AD, 7000L).sendToTarget();
		waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
		Dialog staying = ShadowDialog.getLatestDialog();
		waitFor(() -> !splash.isShowing());
		assertTrue(staying.isShowing());

		// The click still reaches the closed splash's view and opens the prepared game's store
		// page.
		splash.findViewById(R.id.ad_image).performClick();
		assertEquals("market://details?id=com.telneria.game.one", shadowOf(jewel).getNextStartedActivity().getDataString());
	}

	@Test
	public void exitAdShowsPreparedGameThatBackClosesAndExitEnds() throws Exception {
		Jewel jewel = startAndPrepare(0);
		// adsType 2 asks for the exit ad, which shows the game prepared at index 0.
		call("showImaginecnAds", "{\"adsType\":\"2\"}");
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit instanceof ExitAdDialog);
		exit.findViewById(R.id.ad_download).performClick();
		assertEquals("market://details?id=com.telneria.game.one", shadowOf(jewel).getNextStartedActivity().getDataString());
		// Back only closes the dialog; the activity keeps running.
		exit.onBackPressed();
		assertFalse(exit.isShowing());
		assertFalse(jewel.isFinishing());

		call("showImaginecnAds", "{\"adsType\":\"2\"}");
		// Exit finishes the activity and kills the process, which Robolectric records instead of
		// carrying out.
		ShadowDialog.getLatestDialog().findViewById(R.id.ad_exit).performClick();
		assertTrue(jewel.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
