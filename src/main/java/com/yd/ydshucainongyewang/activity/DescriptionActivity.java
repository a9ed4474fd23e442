package com.yd.ydshucainongyewang.activity;

import android.app.Activity;

/**
 * Placeholder for the 返利说明 screen, which is not part of this code.
 */
public class DescriptionActivity extends Activity {
}
