/*
 * A province name and its city list, which starts empty rather than null.
 */
package com.yd.ydshucainongyewang.beans;

import java.util.ArrayList;

public class AreaBean {

	private String prov;
	/** The province's cities, filled from the reply's "region". */
	private ArrayList<DiQuBean> regions = new ArrayList<DiQuBean>();

	public String getProv() {
		return prov;
	}

	public ArrayList<DiQuBean> getRegions() {
		return regions;
	}
}
