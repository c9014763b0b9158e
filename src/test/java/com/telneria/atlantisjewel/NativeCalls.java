/*
 * Test helpers that send JSON messages to AndroidNDKHelper in the shape the native side uses, read
 * the last SDK log entry, and poll a condition while running the main looper.
 */
package com.telneria.atlantisjewel;

import com.easyndk.classes.AndroidNDKHelper;
import com.teltetec.sdk.util.LogUtil;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import java.util.function.BooleanSupplier;

/** Calls into Jewel as the native game does, and waits for work done off the main thread. */
final class NativeCalls {

	static void call(String method, String params) {
		// For method rate with params {} the message is {"method":"rate","params":{}}; null params
		// leave the key out, and the main looper then runs the posted work.
		AndroidNDKHelper.ReceiveCppMessage("{\"method\":\"" + method + "\"" + (params == null ? "" : ",\"params\":" + params) + "}");
		ShadowLooper.idleMainLooper();
	}

	static ShadowLog.LogItem lastLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(LogUtil.TAG);
		return logs.get(logs.size() - 1);
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 250 rounds of 20 ms, about five seconds, running main-thread work between checks.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
