/*
 * Lists provinces by their prov name in TextRowAdapter rows; the caller marks the picked one
 * through setSelectedPosition.
 */
package com.yd.ydshucainongyewang.adapter;

import android.content.Context;

import com.yd.ydshucainongyewang.beans.AreaBean;

import java.util.ArrayList;

/**
 * The provinces, the picked one marked.
 */
public class ProviceAdapter extends TextRowAdapter<AreaBean> {

	public ProviceAdapter(ArrayList<AreaBean> datas, Context context, int rowHeight) {
		super(context, datas, rowHeight);
	}

	@Override
	protected String getText(AreaBean item) {
		return item.getProv();
	}
}
