package com.telneria.atlantisjewel;

import com.easyndk.classes.AndroidNDKHelper;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Calls into Jewel as the native game does, and waits for work done off the main thread. */
final class NativeCalls {

	static void call(String method, String params) {
		AndroidNDKHelper.ReceiveCppMessage("{\"method\":\"" + method + "\"" + (params == null ? "" : ",\"params\":" + params) + "}");
		ShadowLooper.idleMainLooper();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
