/*
 * A parent category with its id, its title and its children. The child list starts empty, and
 * setCatBean replaces the whole list rather than adding to it.
 */
package com.yd.ydshucainongyewang.beans;

import java.util.ArrayList;

public class LifeCatBean {

	private String id_N;
	private String title;
	/** The children, from the reply's "catalog"; empty when it has none. */
	private ArrayList<LifeCatDetailBean> catBean = new ArrayList<LifeCatDetailBean>();

	public String getId_N() {
		return id_N;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<LifeCatDetailBean> getCatBean() {
		return catBean;
	}

	public void setCatBean(ArrayList<LifeCatDetailBean> catBean) {
		this.catBean = catBean;
	}
}
