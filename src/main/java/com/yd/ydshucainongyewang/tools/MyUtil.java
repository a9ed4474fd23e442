/*
 * Joins the app uid and the user uid with an underscore, so 7 and 1001 give 7_1001; it needs a
 * logged-in user.
 */
package com.yd.ydshucainongyewang.tools;

import com.yd.ydshucainongyewang.model.YidongApplication;

public class MyUtil {

	/**
	 * The shopping cart key of the logged-in user: the app's uid and the user's uid.
	 */
	public static String generateCarKey() {
		return YidongApplication.App.getUid() + "_"
				+ YidongApplication.App.getCurrentBean().getUid();
	}
}
