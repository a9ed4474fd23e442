/*
 * Accepts a context and a page size but stores neither, and has no other members.
 */
package com.yd.ydshucainongyewang.adapter;

import android.content.Context;

/**
 * The region list of the merchant screen, pageSize rows a page. The screens here only create it;
 * none gives it rows or sets it on a view.
 */
public class RegionListAdapter {

	public RegionListAdapter(Context context, int pageSize) {
	}
}
