/*
 * Starts the hub screen and closes itself, so the launcher only hands control on.
 */
package com.yd.ydshucainongyewang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens the home page and finishes.
 */
public class LoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIndex(this);
		// Finishing right after startActivity keeps this screen off the back stack, so Back from
		// the hub skips it.
		finish();
	}

	/** Opens the home page, the hub. */
	public static void getIndex(Activity activity) {
		activity.startActivity(new Intent(activity, JZActivity.class));
	}
}
