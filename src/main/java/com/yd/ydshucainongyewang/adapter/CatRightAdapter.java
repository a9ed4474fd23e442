/*
 * Lists child categories as one-line rows showing each title; row height, recycling and the
 * selection mark come from TextRowAdapter.
 */
package com.yd.ydshucainongyewang.adapter;

import android.content.Context;

import com.yd.ydshucainongyewang.beans.LifeCatDetailBean;

import java.util.ArrayList;

/**
 * The child categories of the parent picked at parentPosition.
 */
public class CatRightAdapter extends TextRowAdapter<LifeCatDetailBean> {

	public CatRightAdapter(Context context, ArrayList<LifeCatDetailBean> datas, int parentPosition, int rowHeight) {
		super(context, datas, rowHeight);
	}

	@Override
	protected String getText(LifeCatDetailBean item) {
		return item.getTitle();
	}
}
