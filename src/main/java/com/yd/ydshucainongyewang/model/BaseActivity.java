/*
 * Fixes the setup order every screen goes through in onCreate: window feature, then content view,
 * then view binding. It also sends server replies to one callback that screens can override, on
 * the main thread. Screens share a lazily built progress dialog and short toasts through it as
 * well.
 */
package com.yd.ydshucainongyewang.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.widget.Toast;

/**
 * Base of every screen: sets the layout and binds the views inside onCreate, and hands each
 * server reply that arrives on mHandler to myHandleMessage.
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Bound to the main looper, so replies posted from HttpInterface's background threads run on
	 * the UI thread.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			myHandleMessage(msg);
		}
	};

	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title type 1: the screen draws its own head bar.
		if (getTitleType() == 1) {
			// requestWindowFeature has to come before setContentView, or Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(getLayoutId());
		// initUI runs after setContentView, so its findViewById calls can see the layout.
		initUI();
	}

	protected abstract void initUI();

	protected abstract int getTitleType();

	protected abstract int getTitleLayout();

	protected abstract int getLayoutId();

	protected void myHandleMessage(Message msg) {
	}

	public void showProgress() {
		// Created once and then reused, so repeated calls show the same dialog.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...");
		}
		progressDialog.show();
	}

	public void closeProgress() {
		// The null check lets a reply close the dialog even if none was ever shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public void makeToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
