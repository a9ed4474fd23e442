/*
 * A merchant's title and address, the two texts of a MerchantAdapter row.
 */
package com.yd.ydshucainongyewang.beans;

public class LifeBean {

	private String title;
	private String address;

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}
}
