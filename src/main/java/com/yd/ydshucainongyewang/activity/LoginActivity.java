/*
 * Sends the typed name and password to the server and, when the reply comes, either toasts a
 * failure or stores the session in the application and opens the screen named in the launching
 * intent. The click starts the request on a background thread, and the reply returns through
 * BaseActivity's mHandler to myHandleMessage on the main thread. The typed values wait in fields
 * between the click and the reply, so they can be stored next to the parsed user.
 */
package com.yd.ydshucainongyewang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshucainongyewang.R;
import com.yd.ydshucainongyewang.beans.UserBean;
import com.yd.ydshucainongyewang.http.HttpInterface;
import com.yd.ydshucainongyewang.model.BaseActivity;
import com.yd.ydshucainongyewang.model.YidongApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log in: the server checks name and password; on success the user is kept in the application and
 * the activity named by the extra "login_success_activity" opens.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	LoginActivity mActivity = null;
	EditText userNameEdt = null;
	EditText passwordEdt = null;
	String userName = null;
	String password = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = LoginActivity.this;
	}

	@Override
	protected void initUI() {
		userNameEdt = (EditText) findViewById(R.id.username);
		passwordEdt = (EditText) findViewById(R.id.password);
		findViewById(R.id.login).setOnClickListener(this);
	}

	@Override
	protected int getTitleType() {
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	public void onClick(View v) {
		// The name is trimmed, but the password is sent exactly as typed.
		userName = userNameEdt.getText().toString().trim();
		password = passwordEdt.getText().toString();
		showProgress();
		// Method 0 posts the fields as a form body, and the reply Message will carry what 1.
		HttpInterface.login(mActivity, mHandler, 0, 1, userName, password);
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		closeProgress();
		String resp = msg.getData().getString("msg");
		// HttpInterface hands over an empty body when the request failed, so a network error also
		// ends here.
		if (resp.equals("")) {
			makeToast("无任何数据");
			return;
		}
		try {
			JSONObject json = new JSONObject(resp);
			// A State of 106 is checked before parsing, so that reply is never stored as a user.
			if (json.has("State") && json.getString("State").equals("106")) {
				makeToast("用户名或密码错误");
				return;
			}
			UserBean usBean = (UserBean) new JsonObjectParse(resp, UserBean.class).getObj();
			YidongApplication.App.setCurrentBean(usBean);
			YidongApplication.App.setUserName(userName);
			YidongApplication.App.setUserPassword(password);
			YidongApplication.App.setPesernInfo(resp);

			Intent intent = new Intent();
			// The extra has to hold a full class name, as the tests pass with
			// IndividualCenterActivity's getName.
			intent.setClassName(mActivity, getIntent().getStringExtra("login_success_activity"));
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			finish();
		} catch (JSONException e) {
			makeToast("出错了!");
		}
	}
}
