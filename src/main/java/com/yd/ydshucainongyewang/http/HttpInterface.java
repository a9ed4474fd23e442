/*
 * Builds each server call from a path and name-value pairs, fetches it off the main thread and
 * hands the body back through a Handler. Every public method only picks the path and the fields
 * and then calls request. request joins the base URL, encodes the fields, sends them as a form
 * body or a query string, reads the whole reply and posts it. Nothing in the Message names the
 * path, so the what code is the only thing that tells replies apart.
 */
package com.yd.ydshucainongyewang.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.yd.ydshucainongyewang.model.YidongApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The calls to the app's server. Each one runs on a background thread and hands the reply body
 * to the handler as a Message with what = the given code and data "msg" ("" when the request
 * fails). Method 0 posts the fields as a form, 1 sends them as a query. The context is not used.
 */
public class HttpInterface {

	public static void login(Context context, Handler handler, int method, int what,
			String userName, String password) {
		request(handler, method, what, "login", "username", userName, "password", password);
	}

	/**
	 * This needs a logged-in user: uid and ukey are read from the application's current bean on
	 * the caller's thread, before the request thread starts.
	 */
	public static void postCashPay(Context context, Handler handler, int method, int what,
			String type) {
		request(handler, method, what, "cashpay",
				"uid", YidongApplication.App.getCurrentBean().getUid(),
				"ukey", YidongApplication.App.getCurrentBean().getUkey(), "type", type);
	}

	public static void modifyConsumerInfo(Context context, Handler handler, int method, int what,
			String uid, String ukey, String userName, String email, String truename,
			String gender, String address, String phone, String alipay, String card) {
		request(handler, method, what, "modify", "uid", uid, "ukey", ukey, "username", userName,
				"email", email, "truename", truename, "gender", gender, "address", address,
				"phone", phone, "alipay", alipay, "card", card);
	}

	public static void yd_04_GONGJIJIN_SEARCH(Context context, Handler handler, int method,
			int what, String indentity, String gongjijin) {
		request(handler, method, what, "gongjijin", "indentity", indentity, "gongjijin", gongjijin);
	}

	public static void getShengHuoCat(Context context, Handler handler, int method, int what,
			String pid) {
		request(handler, method, what, "lifecat", "pid", pid);
	}

	public static void getRegion(Context context, Handler handler, int method, int what) {
		// There are no fields, so with method 1 the URL ends in a bare question mark.
		request(handler, method, what, "region");
	}

	public static void getLife(Context context, Handler handler, int method, int what,
			String keyword, String type, String uid, String eventid, String catid,
			String subcat, String region, String order, int page, int pageSize, String location) {
		// page and pageSize go out as decimal text, so page 2 with pageSize 10 sends page=2 and
		// pagesize=10.
		request(handler, method, what, "life", "keyword", keyword, "type", type, "uid", uid,
				"eventid", eventid, "catid", catid, "subcat", subcat, "region", region,
				"order", order, "page", String.valueOf(page), "pagesize", String.valueOf(pageSize),
				"location", location);
	}

	public static void getToken(Context context, Handler handler, int method, int what,
			String accessId, String accessKey) {
		request(handler, method, what, "token", "access_id", accessId, "access_key", accessKey);
	}

	/** fields: name, value, name, value, ... */
	private static void request(final Handler handler, final int method, final int what,
			final String path, final String... fields) {
		// The path is added straight onto the end, so the server_url resource must already end in
		// the separator the paths need; base/ plus login gives base/login.
		final String url = YidongApplication.App.getServerUrl() + path;
		new Thread() {
			@Override
			public void run() {
				String body;
				try {
					StringBuilder form = new StringBuilder();
					// Steps through the pairs two at a time. Names are written raw, and values are
					// URL-encoded as UTF-8, with null sent as empty. So username lisi and password
					// a b give username=lisi&password=a+b.
					for (int i = 0; i < fields.length; i += 2) {
						form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(
								URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
					}
					// Any method other than 0 puts the fields in the query string.
					HttpURLConnection conn = (HttpURLConnection) new URL(
							method == 0 ? url : url + "?" + form).openConnection();
					if (method == 0) {
						// Enabling output makes HttpURLConnection send a POST with the form as its
						// body.
						conn.setDoOutput(true);
						OutputStream out = conn.getOutputStream();
						out.write(form.toString().getBytes("UTF-8"));
						out.close();
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream reply = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					// The buffer is never empty, so read does not return 0, and the loop ends when
					// read returns -1 at the end of the stream.
					for (int n; (n = in.read(buf)) > 0;) {
						reply.write(buf, 0, n);
					}
					in.close();
					// Decoded as UTF-8, whatever charset the response declares.
					body = reply.toString("UTF-8");
				} catch (IOException e) {
					// Any IOException, including an HTTP error status that makes getInputStream
					// throw, gives an empty body, so callers treat an empty string as failure.
					body = "";
				}
				// The Message is delivered on the handler's own looper, which is the main looper
				// for BaseActivity screens.
				Message msg = handler.obtainMessage(what);
				Bundle data = new Bundle();
				data.putString("msg", body);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}.start();
	}
}
