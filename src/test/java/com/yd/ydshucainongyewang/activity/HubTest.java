/*
 * Drives the launcher and hub screens under Robolectric and reads, through each activity's shadow,
 * which activity it asked to start. The launcher must start JZActivity and finish itself. Each hub
 * button must start its own section with the zoomin enter animation, and back starts the hub
 * again.
 */
package com.yd.ydshucainongyewang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.yd.ydshucainongyewang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HubTest {

	static String nextStarted(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next start
		// once. If nothing was started it gives null and getComponent throws.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launcherOpensTheHubAndFinishes() {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertEquals(JZActivity.class.getName(), nextStarted(loading));
		assertTrue(loading.isFinishing());
	}

	@Test
	public void eachButtonOpensItsSectionWithTheZoomAndBackGoesHome() {
		JZActivity hub = Robolectric.buildActivity(JZActivity.class).setup().get();
		// Parallel arrays: buttons[i] must open sections[i], so the two orders must be changed
		// together.
		int[] buttons = {R.id.zhengwu, R.id.xinxi, R.id.shenghuo, R.id.luntan, R.id.map};
		Class<?>[] sections = {ZhengwuActivity.class, XinxiIndexActivity.class,
				ShengHuoActivity.class, ForumActivity.class, JZMapActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			hub.findViewById(buttons[i]).performClick();
			assertEquals(sections[i].getName(), nextStarted(hub));
			// Reads the enter animation last passed to overridePendingTransition on the hub.
			assertEquals(R.anim.zoomin, shadowOf(hub).getPendingTransitionEnterAnimationResourceId());
		}
		// Back on the hub starts JZActivity again rather than only finishing.
		hub.findViewById(R.id.back).performClick();
		assertEquals(JZActivity.class.getName(), nextStarted(hub));
	}
}
