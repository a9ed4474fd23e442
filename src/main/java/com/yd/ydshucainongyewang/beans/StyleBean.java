/*
 * Wraps one fanli string, which is set in the constructor and never changed after.
 */
package com.yd.ydshucainongyewang.beans;

public class StyleBean {

	private String fanli;

	public StyleBean(String fanli) {
		this.fanli = fanli;
	}

	public String getFanli() {
		return fanli;
	}
}
