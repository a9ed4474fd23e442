package com.yd.ydshucainongyewang.activity;

import android.app.Activity;

/**
 * Placeholder for the 搜索 screen, which is not part of this code.
 */
public class SearchActivity extends Activity {
}
