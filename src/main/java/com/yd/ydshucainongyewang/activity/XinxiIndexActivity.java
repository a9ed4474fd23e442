package com.yd.ydshucainongyewang.activity;

import android.app.Activity;

/**
 * Placeholder for the 信息 screen, which is not part of this code.
 */
public class XinxiIndexActivity extends Activity {
}
