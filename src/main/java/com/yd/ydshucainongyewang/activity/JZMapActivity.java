package com.yd.ydshucainongyewang.activity;

import android.app.Activity;

/**
 * Placeholder for the 地图 screen, which is not part of this code.
 */
public class JZMapActivity extends Activity {
}
