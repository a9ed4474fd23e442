/*
 * Seven string fields with getters only and no setters or constructor, so they can only be filled
 * by reflection, the way a JSON-to-object parser fills them.
 */
package com.yd.ydshucainongyewang.beans;

public class GongjijinBean {

	private String gong_username;
	private String gong_sfz;
	private String gong_yue;
	private String gong_shangnian;
	private String gong_bennian;
	private String gong_zong;
	private String gong_time;

	public String getGong_username() {
		return gong_username;
	}

	public String getGong_sfz() {
		return gong_sfz;
	}

	public String getGong_yue() {
		return gong_yue;
	}

	public String getGong_shangnian() {
		return gong_shangnian;
	}

	public String getGong_bennian() {
		return gong_bennian;
	}

	public String getGong_zong() {
		return gong_zong;
	}

	public String getGong_time() {
		return gong_time;
	}
}
