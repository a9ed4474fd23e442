/*
 * Opens the detail screen with an id pair passed as extras, lets its lookup finish, then checks
 * the seven labels and the ids kept in the yd_04_chaxun preferences. The preferences belong to the
 * application, so a test that seeds them first can tell whether the screen wrote over them.
 */
package com.yd.ydshucainongyewang.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.yd.ydshucainongyewang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GongJiJinDetailTest {

	/**
	 * Label ids in the order the expected strings list them, so the labels output can be compared
	 * as one array string.
	 */
	private static final int[] LABELS = {R.id.name, R.id.identity, R.id.month_money,
			R.id.last_year_money, R.id.current_year_money, R.id.total_money, R.id.ajust_time};

	/**
	 * The same preferences file that the screen writes the looked-up ids to.
	 */
	private final SharedPreferences saved = RuntimeEnvironment.getApplication()
			.getSharedPreferences("yd_04_chaxun", Context.MODE_PRIVATE);

	private JZGongJiJinDetailActivity open(String indentity, String gongjijin) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JZGongJiJinDetailActivity.class)
				.putExtra("indentity", indentity).putExtra("gongjijin", gongjijin);
		JZGongJiJinDetailActivity activity = Robolectric.buildActivity(
				JZGongJiJinDetailActivity.class, intent).setup().get();
		Replies.settle();
		return activity;
	}

	private static String[] labels(JZGongJiJinDetailActivity activity) {
		String[] texts = new String[LABELS.length];
		for (int i = 0; i < LABELS.length; i++) {
			texts[i] = ((TextView) activity.findViewById(LABELS[i])).getText().toString();
		}
		return texts;
	}

	@Test
	public void foundRecordFillsTheLabelsAndSavesTheIds() throws Exception {
		JZGongJiJinDetailActivity activity = open("410801198001011234", "GJJ0001");
		assertEquals("[张三, 410801198001011234, 860, 9800, 4300, 35600, 2014-07-01]",
				java.util.Arrays.toString(labels(activity)));
		// After a found record, both ids are saved under their extra names.
		assertEquals("410801198001011234", saved.getString("indentity", null));
		assertEquals("GJJ0001", saved.getString("gongjijin", null));
		activity.findViewById(R.id.back).performClick();
		assertEquals(true, activity.isFinishing());
	}

	@Test
	public void noMatchLeavesTheLabelsBlankAndKeepsTheSavedIds() throws Exception {
		// Seeds a different pair first, so the test can see that a failed lookup does not
		// overwrite it.
		saved.edit().putString("indentity", "410802198502025678").putString("gongjijin", "GJJ0002").commit();
		JZGongJiJinDetailActivity activity = open("410801198001011234", "GJJ0002");
		// No match leaves every label empty rather than filled with some fallback text.
		assertEquals("[, , , , , , ]", java.util.Arrays.toString(labels(activity)));
		assertEquals("GJJ0002", saved.getString("gongjijin", null));
		assertEquals("410802198502025678", saved.getString("indentity", null));
	}

	@Test
	public void replyThatIsNotJsonToastsAnError() throws Exception {
		JZGongJiJinDetailActivity activity = open("410801198001011234", "GJJ0001");
		Message msg = Message.obtain(null, 1);
		Bundle data = new Bundle();
		// A body that is not JSON, such as an HTML error page, must end in the error toast instead
		// of a crash.
		data.putString("msg", "<html>502 Bad Gateway</html>");
		msg.setData(data);
		activity.myHandleMessage(msg);
		assertEquals("出错了!", ShadowToast.getTextOfLatestToast());
	}
}
