/*
 * Polls up to 1000 times, sleeping 10 ms between checks. It returns once no thread of an
 * HttpInterface class is alive and the main looper is idle, and runs queued messages between
 * checks. After about ten seconds it fails the test.
 */
package com.yd.ydshucainongyewang.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yd.ydshucainongyewang.http.HttpInterface;

/** Waits until every server call that HttpInterface runs has answered and been handled. */
final class Replies {

	static void settle() throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			boolean busy = Thread.getAllStackTraces().keySet().stream()
					.anyMatch(t -> t.getClass().getName().startsWith(HttpInterface.class.getName()));
			if (!busy && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		throw new AssertionError("the server calls did not settle");
	}
}
