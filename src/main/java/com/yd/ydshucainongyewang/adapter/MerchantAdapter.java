/*
 * Turns each LifeBean in lmDatas into a row of the item_merchant layout, with its title and
 * address in two text views.
 */
package com.yd.ydshucainongyewang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydshucainongyewang.R;
import com.yd.ydshucainongyewang.beans.LifeBean;

import java.util.ArrayList;

/**
 * The merchant list: a row each with the merchant's name and address.
 */
public class MerchantAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * This list is public and is changed in place by whoever holds the adapter, and getCount reads
	 * its size on every call, so it must never be set to null.
	 */
	public ArrayList<LifeBean> lmDatas = new ArrayList<LifeBean>();

	public MerchantAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return lmDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return lmDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and both texts are set on every bind, so no value
		// from the row's last item stays.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_merchant, parent, false);
		LifeBean bean = lmDatas.get(position);
		((TextView) row.findViewById(R.id.title)).setText(bean.getTitle());
		((TextView) row.findViewById(R.id.address)).setText(bean.getAddress());
		return row;
	}
}
