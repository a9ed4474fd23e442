/*
 * Base for adapters that show a list as single text rows. A subclass only says which string each
 * item shows, and this class sizes, fills and colours the rows. The list is held, not copied, so
 * changes the caller makes show on the next redraw.
 */
package com.yd.ydshucainongyewang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydshucainongyewang.R;

import java.util.List;

/**
 * A list of one-line rows of the given height; the selected row is marked.
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {

	private final Context context;
	private final List<T> datas;
	private final int rowHeight;
	/**
	 * -1 matches no position, so no row is marked until a position is set.
	 */
	private int selectedPosition = -1;

	protected TextRowAdapter(Context context, List<T> datas, int rowHeight) {
		this.context = context;
		this.datas = datas;
		this.rowHeight = rowHeight;
	}

	protected abstract String getText(T item);

	/**
	 * This only stores the index; rows change colour the next time getView runs for them.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_text, parent, false));
		// Set on every bind, so recycled rows also take rowHeight.
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
		row.setText(getText(datas.get(position)));
		// Both colours are set, so a recycled row that was marked turns white again; with
		// selectedPosition 2, only row 2 gets #d6d9dd.
		row.setBackgroundColor(position == selectedPosition ? Color.parseColor("#d6d9dd") : Color.WHITE);
		return row;
	}
}
