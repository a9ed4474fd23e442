/*
 * Drives the login screen and the personal center end to end under Robolectric. Each test logs in
 * through the real LoginActivity, builds the center from the intent that login started, and then
 * checks labels, popups, toasts and the next started activity. Replies.settle is called after
 * every step that sends a request, before anything reads its result. The session lives in the
 * static YidongApplication.App, so assertions on the current bean read what the last login or save
 * left there.
 */
package com.yd.ydshucainongyewang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yd.ydshucainongyewang.R;
import com.yd.ydshucainongyewang.model.YidongApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Log in, the personal center and cash-out, against the backend stand-in's users. */
@RunWith(RobolectricTestRunner.class)
public class CenterTest {

	/** The application of the edition whose access id is access_x. */
	public static class EditionX extends YidongApplication {
		/**
		 * Only the access id differs, which is enough to switch the order row to the manager's
		 * list.
		 */
		@Override
		public String getAccess_id() {
			return getString(R.string.access_x);
		}
	}

	/**
	 * The extra makes a successful login open the center, because LoginActivity reads its target
	 * under this key.
	 */
	private static LoginActivity logIn(String name, String password) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
				.putExtra("login_success_activity", IndividualCenterActivity.class.getName());
		// setup takes the activity through create, start and resume, so initUI has bound the views
		// before the fields are filled.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.username)).setText(name);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		Replies.settle();
		return login;
	}

	private static IndividualCenterActivity openCenterAs(String name, String password) throws Exception {
		// On success LoginActivity starts exactly one intent, and it already targets the center,
		// so the center is built from it.
		Intent next = shadowOf(logIn(name, password)).getNextStartedActivity();
		IndividualCenterActivity center = Robolectric.buildActivity(
				IndividualCenterActivity.class, next).setup().get();
		Replies.settle();
		return center;
	}

	private static TextView text(IndividualCenterActivity center, int id) {
		return (TextView) center.findViewById(id);
	}

	private static PopupWindow openCashOut(IndividualCenterActivity center) {
		center.findViewById(R.id.cashback).performClick();
		// The cash-out form is a PopupWindow, found as the latest one the application showed.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void refusedLoginToastsAndStays() throws Exception {
		LoginActivity login = logIn("lisi", "wrong");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		// The State 106 branch returns before any session field is set, so the current bean stays
		// null.
		assertNull(YidongApplication.App.getCurrentBean());
	}

	@Test
	public void centerShowsTheLoggedInUserAndHidesCashOutBelow100() throws Exception {
		IndividualCenterActivity center = openCenterAs("lisi", "lisi123");
		assertEquals("lisi", YidongApplication.App.getUserName());
		assertEquals("李四", text(center, R.id.nickname).getText().toString());
		assertEquals("lisi@example.com", text(center, R.id.email).getText().toString());
		assertEquals("13800000001", text(center, R.id.tel).getText().toString());
		assertEquals("35", text(center, R.id.jifen).getText().toString());
		// The money label wraps the reply's value in ￥ and 元, so 20.5 shows as ￥20.5元.
		assertEquals("￥20.5元", text(center, R.id.money).getText().toString());
		assertEquals(View.VISIBLE, center.findViewById(R.id.ll_money).getVisibility());
		assertEquals(View.VISIBLE, center.findViewById(R.id.rebate_ll).getVisibility());
		// 20.5 is under the 100 named in the test, so the cash-out button is gone while the money
		// and rebate rows stay.
		assertEquals(View.GONE, text(center, R.id.cashback).getVisibility());
	}

	@Test
	public void loginReplyWithoutMoneyHidesCashOut() throws Exception {
		IndividualCenterActivity center = openCenterAs("lisi", "lisi123");
		Message msg = Message.obtain(null, 1);
		msg.getData().putString("msg", "{\"uid\": \"1001\", \"ukey\": \"5f2a9c\", \"money\": \"\"}");
		// Called directly instead of through the handler; what 1 matches the code the login
		// request uses.
		center.myHandleMessage(msg);
		Replies.settle();
		assertEquals(View.GONE, text(center, R.id.cashback).getVisibility());
	}

	@Test
	public void cashOutNeedsBothFieldsAndUnchangedDetailsSendTheWithdrawal() throws Exception {
		IndividualCenterActivity center = openCenterAs("zhaoliu", "zhaoliu123");
		TextView cashback = text(center, R.id.cashback);
		assertEquals("zhaoliu", text(center, R.id.nickname).getText().toString());
		assertEquals("立即提现", cashback.getText().toString());
		assertTrue(cashback.isEnabled());

		PopupWindow popup = openCashOut(center);
		EditText name = (EditText) popup.getContentView().findViewById(R.id.alipayName);
		assertEquals("赵六", name.getText().toString());
		// A blank name must toast and keep the popup open.
		name.setText("");
		popup.getContentView().findViewById(R.id.queding).performClick();
		assertEquals("支付宝账号或名称不能为空~", ShadowToast.getTextOfLatestToast());
		assertTrue(popup.isShowing());

		// Putting the prefilled name back leaves the details unchanged, so confirming sends the
		// withdrawal directly, and the popup closes before the reply is settled.
		name.setText("赵六");
		popup.getContentView().findViewById(R.id.queding).performClick();
		assertFalse(popup.isShowing());
		Replies.settle();
		assertEquals("提交请求成功，请耐心等待商家返现^_^", ShadowToast.getTextOfLatestToast());
		assertEquals("提现正在处理", cashback.getText().toString());
		// After a successful request the button stays visible but is disabled and shows the
		// pending text.
		assertFalse(cashback.isEnabled());
		assertEquals(View.VISIBLE, cashback.getVisibility());
	}

	@Test
	public void changedDetailsAreSavedBeforeTheWithdrawal() throws Exception {
		IndividualCenterActivity center = openCenterAs("sunqi", "sunqi123");
		PopupWindow popup = openCashOut(center);
		((EditText) popup.getContentView().findViewById(R.id.alipayInfo)).setText("13900000003");
		popup.getContentView().findViewById(R.id.queding).performClick();
		Replies.settle();
		assertEquals("提交请求成功，请耐心等待商家返现^_^", ShadowToast.getTextOfLatestToast());
		assertEquals("13900000003", YidongApplication.App.getCurrentBean().getAlipay());
		assertEquals("暂无地址", YidongApplication.App.getCurrentBean().getAddress());
		assertEquals("提现正在处理", text(center, R.id.cashback).getText().toString());
	}

	@Test
	public void logOutClearsTheSessionAndOpensLogin() throws Exception {
		IndividualCenterActivity center = openCenterAs("lisi", "lisi123");
		// Log-out must clear the current bean and reopen login with the center as its success
		// target, so logging back in returns here.
		center.findViewById(R.id.checkout).performClick();
		assertNull(YidongApplication.App.getCurrentBean());
		Intent next = shadowOf(center).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(IndividualCenterActivity.class.getName(), next.getStringExtra("login_success_activity"));
		assertTrue(center.isFinishing());
	}

	@Test
	public void rowsOpenTheirScreens() throws Exception {
		IndividualCenterActivity center = openCenterAs("lisi", "lisi123");
		center.findViewById(R.id.order_ll).performClick();
		assertEquals(OrderListActivity.class.getName(), HubTest.nextStarted(center));
		center.findViewById(R.id.bind_tel).performClick();
		Intent next = shadowOf(center).getNextStartedActivity();
		assertEquals(BindTelActivity.class.getName(), next.getComponent().getClassName());
		// The bind row passes the phone number shown in the center on as the tel extra.
		assertEquals("13800000001", next.getStringExtra("tel"));
		center.findViewById(R.id.shoppcart_ll).performClick();
		// Only presence is checked, since the cart key depends on the app uid resource.
		assertNotNull(shadowOf(center).getNextStartedActivity().getStringExtra("cartkey"));
		center.findViewById(R.id.rebate_ll).performClick();
		assertEquals(DescriptionActivity.class.getName(), HubTest.nextStarted(center));
		// By the end of these clicks the center is finishing, so one of the rows closes it.
		assertTrue(center.isFinishing());
	}

	@Test
	@Config(application = EditionX.class)
	public void orderRowOpensTheManagersListForAccessX() throws Exception {
		IndividualCenterActivity center = openCenterAs("lisi", "lisi123");
		center.findViewById(R.id.order_ll).performClick();
		assertEquals(OrderListManActivity.class.getName(), HubTest.nextStarted(center));
	}
}
