/*
 * Opens ShopDetailActivity under Robolectric with a category in its sort and sort_id extras, then
 * settles its server calls. It reads the merchant titles straight from the MerchantAdapter's
 * lmDatas. Filters are driven as a user would: clicking a tab shows a popup, and picking a row
 * reloads the list. Replies.settle follows each step, so the reply is handled before the list is
 * read. Some tests skip the server and feed myHandleMessage a built message through reply. The
 * chosen area is kept in the choosearea preferences and the located one in area, which tests seed
 * or read directly.
 */
package com.yd.ydshucainongyewang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yd.ydshucainongyewang.R;
import com.yd.ydshucainongyewang.adapter.MerchantAdapter;
import com.yd.ydshucainongyewang.beans.LifeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The merchant list and its filters, against the backend stand-in's merchants. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {

	/**
	 * The six titles the unfiltered list shows; tests compare against it to tell that a filter was
	 * cleared.
	 */
	private static final String FIRST_PAGE = "[老街火锅, 川味火锅, 焦作小吃城, 驴肉火烧, 欢乐KTV, 星光影城]";

	/** Reverse geocoding that finds every point in 焦作市, 河南省. */
	@Implements(Geocoder.class)
	public static class JiaozuoGeocoder {
		/**
		 * Ignores the point and the count and always gives one address, so any fix resolves to 河南省
		 * 焦作市. locationFixIsStoredAsCityAndProvince expects these stored as 焦作 and 河南.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setAdminArea("河南省");
			address.setLocality("焦作市");
			return Collections.singletonList(address);
		}
	}

	/** The screen, keeping the reply to the token call (code 1). */
	public static class TokenProbe extends ShopDetailActivity {
		/**
		 * Null until a code 1 message arrives; a later one overwrites it.
		 */
		String tokenReply;

		@Override
		protected void myHandleMessage(Message msg) {
			if (msg.what == 1) {
				tokenReply = msg.getData().getString("msg");
			}
			// Passed on, so the screen still handles every message, including code 1.
			super.myHandleMessage(msg);
		}
	}

	/**
	 * sortId may be null, as for 更多. setup runs create, start and resume, and the settle
	 * afterwards means the first load is already in the adapter.
	 */
	private static <T extends ShopDetailActivity> T open(Class<T> screen, String sort, String sortId)
			throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("sort", sort).putExtra("sort_id", sortId);
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		Replies.settle();
		return activity;
	}

	private static String titles(ShopDetailActivity activity) {
		List<String> titles = new ArrayList<String>();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// Titles come in adapter order, so every assertion also checks the order of the merchants.
		for (LifeBean bean : ((MerchantAdapter) list.getAdapter()).lmDatas) {
			titles.add(bean.getTitle());
		}
		return titles.toString();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Clicks the tab and returns the popup that it shows. */
	private static View openTab(ShopDetailActivity activity, int tab) throws Exception {
		activity.findViewById(tab).performClick();
		Replies.settle();
		// getLatestPopupWindow gives the last popup shown anywhere in the app, or null if none was
		// ever shown. If the click showed no new popup, the view returned is from an older one.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static void pick(View popup, int list, int position) throws Exception {
		ListView listView = (ListView) popup.findViewById(list);
		// With a null view, performItemClick calls the list's item click listener, passing
		// position as both position and id.
		listView.performItemClick(null, position, position);
		Replies.settle();
	}

	/**
	 * Bypasses the server: builds a message with the given code and a "msg" string, the shape the
	 * handler in HttpInterfaceTest reads, and hands it straight to the screen on the test thread.
	 */
	private static void reply(ShopDetailActivity activity, int what, String content) {
		Message msg = Message.obtain(null, what);
		msg.getData().putString("msg", content);
		activity.myHandleMessage(msg);
	}

	private static void dismissPopup() {
		// Closes the most recent popup without picking a row, so the test can check the list is
		// left as it was.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void opensWithTheCategoryOfTheExtrasOrAllFor更多() throws Exception {
		ShopDetailActivity activity = open(ShopDetailActivity.class, "餐饮美食", "1");
		// The extras' category limits the first load to four merchants and names the sort tab; 更多
		// with no sort_id loads every category.
		assertEquals("[老街火锅, 川味火锅, 焦作小吃城, 驴肉火烧]", titles(activity));
		assertEquals("餐饮美食", text(activity.getWindow().getDecorView(), R.id.tv_sort));
		assertEquals(FIRST_PAGE, titles(open(ShopDetailActivity.class, "更多", null)));
	}

	@Test
	public void categoryPopupFiltersByChildParentOrNothing() throws Exception {
		ShopDetailActivity activity = open(ShopDetailActivity.class, "更多", null);
		View popup = openTab(activity, R.id.sort);
		// Dismissing without a pick must leave the unfiltered list.
		dismissPopup();
		assertEquals(FIRST_PAGE, titles(activity));
		popup = openTab(activity, R.id.sort);
		// Right row 0 here is 火锅, leaving the two hot-pot merchants and renaming the tab to it.
		pick(popup, R.id.right_cat, 0);
		assertEquals("[老街火锅, 川味火锅]", titles(activity));
		assertEquals("火锅", text(activity.getWindow().getDecorView(), R.id.tv_sort));

		popup = openTab(activity, R.id.sort);
		// Picking a left-list parent filters at once and closes the popup.
		pick(popup, R.id.left_cat, 1);
		assertEquals("[欢乐KTV, 星光影城]", titles(activity));
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		popup = openTab(activity, R.id.sort);
		// all_cat drops the category filter.
		popup.findViewById(R.id.all_cat).performClick();
		Replies.settle();
		assertEquals(FIRST_PAGE, titles(activity));
	}

	@Test
	public void cityPopupFiltersByProvinceAndCityAndSavesIt() throws Exception {
		ShopDetailActivity activity = open(ShopDetailActivity.class, "更多", null);
		View popup = openTab(activity, R.id.nearby);
		// With nothing stored in the area preferences, the located row reads 没有定位!.
		assertEquals("没有定位!", text(popup, R.id.location_city));
		// Province row 1 and then city row 1 give 河北 and 保定, which filter the list and are saved
		// in choosearea.
		pick(popup, R.id.plistView, 1);
		pick(popup, R.id.city, 1);
		assertEquals("[驴肉火烧, 绿源化肥]", titles(activity));
		assertEquals("保定", prefs("choosearea").getString("ccity", null));
		assertEquals("河北", prefs("choosearea").getString("cprov", null));
		// Reopening the area popup and dismissing it keeps the area filter.
		openTab(activity, R.id.nearby);
		dismissPopup();
		assertEquals("[驴肉火烧, 绿源化肥]", titles(activity));

		popup = openTab(activity, R.id.nearby);
		// quanguo drops the area filter and saves 全国 with an empty province.
		popup.findViewById(R.id.quanguo).performClick();
		Replies.settle();
		assertEquals(FIRST_PAGE, titles(activity));
		assertEquals("全国", prefs("choosearea").getString("ccity", null));
		assertEquals("", prefs("choosearea").getString("cprov", null));
	}

	@Test
	public void locatedCityRowFiltersByTheStoredLocation() throws Exception {
		// Seeded before opening, under the exact keys city and provice, so the popup's located row
		// shows 焦作.
		prefs("area").edit().putString("city", "焦作").putString("provice", "河南").commit();
		ShopDetailActivity activity = open(ShopDetailActivity.class, "更多", null);
		View popup = openTab(activity, R.id.nearby);
		assertEquals("焦作", text(popup, R.id.location_city));
		// popup.findViewById finds the popup's located row, not the screen's location tab, which
		// shares this id.
		popup.findViewById(R.id.location).performClick();
		Replies.settle();
		assertEquals("[老街火锅, 焦作小吃城, 丰收种业]", titles(activity));
		assertEquals("河南", prefs("choosearea").getString("cprov", null));
	}

	@Test
	@Config(shadows = JiaozuoGeocoder.class)
	public void locationFixIsStoredAsCityAndProvince() throws Exception {
		open(ShopDetailActivity.class, "更多", null);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(35.215);
		fix.setLongitude(113.241);
		fix.setTime(System.currentTimeMillis());
		LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// simulateLocation hands the fix to listeners registered for GPS, and idling the main
		// looper lets the screen resolve it through the shadowed Geocoder and store it.
		shadowOf(locationManager).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("焦作", prefs("area").getString("city", null));
		assertEquals("河南", prefs("area").getString("provice", null));
	}

	@Test
	public void rankAndLocationTabsReloadAllAndSearchOpensSearch() throws Exception {
		// Opened with a category, so a full list after each tab proves that tab dropped the
		// filter.
		ShopDetailActivity activity = open(ShopDetailActivity.class, "农资农具", "3");
		activity.findViewById(R.id.rank).performClick();
		Replies.settle();
		assertEquals(FIRST_PAGE, titles(activity));
		activity.findViewById(R.id.location).performClick();
		Replies.settle();
		assertEquals(FIRST_PAGE, titles(activity));
		activity.findViewById(R.id.search).performClick();
		// The search tab starts SearchActivity; only the presence of an input extra is checked,
		// not its value.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(true, next.hasExtra("input"));
	}

	@Test
	public void emptyReplyKeepsTheListAndAnEmptyParseShowsNone() throws Exception {
		ShopDetailActivity activity = open(ShopDetailActivity.class, "更多", null);
		// Neither an empty reply nor an empty array under code 40 may replace the merchants
		// already shown.
		for (String content : new String[] {"", "[]", "[ ]"}) {
			reply(activity, 40, content);
			assertEquals(FIRST_PAGE, titles(activity));
		}
		// After those replies the none view is visible, even though the old titles stay in the
		// adapter.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.none).getVisibility());
	}

	@Test
	public void childrenOfALaterParentFilterWhenTheFirstHasNone() throws Exception {
		ShopDetailActivity activity = open(ShopDetailActivity.class, "更多", null);
		// The first parent has no catalog, so left row 1 (餐饮美食) must supply the right list's 火锅.
		reply(activity, 34, "[{\"id_N\": \"2\", \"title\": \"休闲娱乐\"},"
				+ " {\"id_N\": \"1\", \"title\": \"餐饮美食\", \"catalog\": [{\"title\": \"火锅\"}]}]");
		View popup = openTab(activity, R.id.sort);
		pick(popup, R.id.left_cat, 1);
		pick(popup, R.id.right_cat, 0);
		assertEquals("[老街火锅, 川味火锅]", titles(activity));
	}

	@Test
	@Config(application = HttpInterfaceTest.Unreachable.class)
	public void tabsOpenNoPopupWithoutTheirReplies() throws Exception {
		ShopDetailActivity activity = open(ShopDetailActivity.class, "更多", null);
		// With the server refusing connections neither tab has its reply, so no popup is ever
		// shown.
		activity.findViewById(R.id.nearby).performClick();
		activity.findViewById(R.id.sort).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void checkLocalMsgGetsATokenForTheAppsAccessId() throws Exception {
		TokenProbe activity = open(TokenProbe.class, "更多", null);
		// Called by the test after opening; its token reply arrives under code 1, where TokenProbe
		// keeps it.
		activity.checkLocalMsg();
		Replies.settle();
		// Expects State 0 and a token of word characters, with the exact spacing of the reply
		// text.
		assertEquals(true, activity.tokenReply.matches("\\{\"State\": \"0\", \"token\": \"\\w+\"\\}"));
	}
}
