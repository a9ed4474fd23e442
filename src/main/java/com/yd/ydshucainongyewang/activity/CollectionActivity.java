package com.yd.ydshucainongyewang.activity;

import android.app.Activity;

/**
 * Placeholder for the 我的收藏 screen, which is not part of this code.
 */
public class CollectionActivity extends Activity {
}
