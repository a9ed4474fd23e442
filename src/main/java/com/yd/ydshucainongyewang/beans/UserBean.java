/*
 * The logged-in user as the login reply describes it, with every field a string. LoginActivity
 * fills it by parsing the reply JSON and keeps it in the application, and later requests such as
 * postCashPay read uid and ukey back from it. Only address has a setter, so any other change means
 * replacing the whole object.
 */
package com.yd.ydshucainongyewang.beans;

public class UserBean {

	private String uid;
	private String ukey;
	private String username;
	private String truename;
	private String email;
	private String phone;
	private String state;
	private String point;
	private String money;
	private String alipay;
	private String card;
	private String address;
	private String gender;

	public String getUid() {
		return uid;
	}

	public String getUkey() {
		return ukey;
	}

	public String getUsername() {
		return username;
	}

	public String getTruename() {
		return truename;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getState() {
		return state;
	}

	public String getPoint() {
		return point;
	}

	public String getMoney() {
		return money;
	}

	public String getAlipay() {
		return alipay;
	}

	public String getCard() {
		return card;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getGender() {
		return gender;
	}
}
