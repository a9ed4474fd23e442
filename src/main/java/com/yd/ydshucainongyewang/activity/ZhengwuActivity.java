package com.yd.ydshucainongyewang.activity;

import android.app.Activity;

/**
 * Placeholder for the 政务 screen, which is not part of this code.
 */
public class ZhengwuActivity extends Activity {
}
