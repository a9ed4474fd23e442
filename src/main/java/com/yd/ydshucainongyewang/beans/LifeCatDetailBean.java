/*
 * A child category, holding only the title that CatRightAdapter shows.
 */
package com.yd.ydshucainongyewang.beans;

public class LifeCatDetailBean {

	private String title;

	public String getTitle() {
		return title;
	}
}
