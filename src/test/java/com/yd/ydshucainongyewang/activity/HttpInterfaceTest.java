/*
 * Checks how HttpInterface hands server replies to a Handler. Each test starts one call with this
 * test's handler and a message code, then Replies.settle waits for the background work and runs
 * the main looper. The handler records each message as its code, a space and its "msg" string. The
 * second test swaps in an application whose server address refuses connections, so the failure
 * path runs.
 */
package com.yd.ydshucainongyewang.activity;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yd.ydshucainongyewang.http.HttpInterface;
import com.yd.ydshucainongyewang.model.YidongApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HttpInterfaceTest {

	/** The application with its server address pointed at a port where nothing listens. */
	public static class Unreachable extends YidongApplication {
		@Override
		public String getServerUrl() {
			// Port 1 on the local machine refuses the connection at once, so the test does not
			// wait on a timeout.
			return "http://localhost:1/";
		}
	}

	/**
	 * Filled only on the main looper, so a test reads it only after Replies.settle has drained
	 * that looper.
	 */
	private final List<String> replies = new ArrayList<String>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			replies.add(msg.what + " " + msg.getData().getString("msg"));
		}
	};

	@Test
	public void postedReplyReachesTheHandlerUnderItsCode() throws Exception {
		// The fourth argument, 14, is the code the reply must arrive under, as the assertion reads
		// it.
		HttpInterface.getToken(null, handler, 0, 14, YidongApplication.App.getAccess_id(), "wrong");
		Replies.settle();
		assertEquals("[14 {\"State\": \"107\"}]", replies.toString());
	}

	@Test
	@Config(application = Unreachable.class)
	public void refusedConnectionGivesAnEmptyReply() throws Exception {
		HttpInterface.login(null, handler, 0, 1, "lisi", "lisi123");
		Replies.settle();
		// The text after the code is an empty string, not null, since a null would print as "1
		// null".
		assertEquals("[1 ]", replies.toString());
	}
}
