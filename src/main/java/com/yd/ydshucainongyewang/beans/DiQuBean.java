/*
 * One city entry, holding only the diqu string that city lists show.
 */
package com.yd.ydshucainongyewang.beans;

public class DiQuBean {

	private String diqu;

	public String getDiqu() {
		return diqu;
	}

	public void setDiqu(String diqu) {
		this.diqu = diqu;
	}
}
