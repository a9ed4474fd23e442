/*
 * Makes its one instance reachable through the static App from onCreate on. Settings are read from
 * string resources on every call, and the logged-in user's data is held in plain fields.
 * LoginActivity fills the session fields, and HttpInterface and MyUtil read the server URL, the
 * uids and the current user back through App.
 */
package com.yd.ydshucainongyewang.model;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.yd.ydshucainongyewang.R;
import com.yd.ydshucainongyewang.beans.CustomerNavigationBean;
import com.yd.ydshucainongyewang.beans.StyleBean;
import com.yd.ydshucainongyewang.beans.UserBean;

/**
 * The application: holds the app's settings (string resources) and the logged-in session.
 */
public class YidongApplication extends Application {

	/**
	 * Null until onCreate runs, so every static use of App depends on the application having
	 * started.
	 */
	public static YidongApplication App = null;

	public BMapManager mBMapManager = null;

	private StyleBean styleBean = null;
	private UserBean currentBean = null;
	private String userName = null;
	private String userPassword = null;
	private String pesernInfo = null;
	private String event_nid = null;
	private CustomerNavigationBean cc = null;

	@Override
	public void onCreate() {
		super.onCreate();
		App = this;
		// Built once, so the fanli string is read from resources only at startup.
		styleBean = new StyleBean(getString(R.string.fanli));
	}

	public static class MyGeneralListener implements MKGeneralListener {
	}

	public String getServerUrl() {
		return getString(R.string.server_url);
	}

	public String getColor() {
		return getString(R.string.theme_color);
	}

	public String getUid() {
		return getString(R.string.app_uid);
	}

	public String getAccess_id() {
		return getString(R.string.access_id);
	}

	public String getAccess_key() {
		return getString(R.string.access_key);
	}

	public StyleBean getStyleBean() {
		return styleBean;
	}

	/**
	 * Null until a login succeeds, so callers that read uid or ukey from it need a logged-in user.
	 */
	public UserBean getCurrentBean() {
		return currentBean;
	}

	public void setCurrentBean(UserBean currentBean) {
		this.currentBean = currentBean;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public void setPesernInfo(String pesernInfo) {
		this.pesernInfo = pesernInfo;
	}

	public String getEvent_nid() {
		return event_nid;
	}

	public void setcc(CustomerNavigationBean cc) {
		this.cc = cc;
	}
}
