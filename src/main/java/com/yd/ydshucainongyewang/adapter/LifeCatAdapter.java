/*
 * Lists parent categories by title in TextRowAdapter rows; the caller marks the picked one through
 * setSelectedPosition.
 */
package com.yd.ydshucainongyewang.adapter;

import android.content.Context;

import com.yd.ydshucainongyewang.beans.LifeCatBean;

import java.util.ArrayList;

/**
 * The parent categories, the picked one marked.
 */
public class LifeCatAdapter extends TextRowAdapter<LifeCatBean> {

	public LifeCatAdapter(ArrayList<LifeCatBean> datas, Context context, int rowHeight) {
		super(context, datas, rowHeight);
	}

	@Override
	protected String getText(LifeCatBean item) {
		return item.getTitle();
	}
}
