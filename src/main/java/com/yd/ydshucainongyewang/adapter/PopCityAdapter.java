/*
 * Lists cities by their diqu value in TextRowAdapter rows, one row for each DiQuBean.
 */
package com.yd.ydshucainongyewang.adapter;

import android.content.Context;

import com.yd.ydshucainongyewang.beans.DiQuBean;

import java.util.ArrayList;

/**
 * The cities of the province picked at parentPosition.
 */
public class PopCityAdapter extends TextRowAdapter<DiQuBean> {

	public PopCityAdapter(Context context, ArrayList<DiQuBean> datas, int parentPosition, int rowHeight) {
		super(context, datas, rowHeight);
	}

	@Override
	protected String getText(DiQuBean item) {
		return item.getDiqu();
	}
}
