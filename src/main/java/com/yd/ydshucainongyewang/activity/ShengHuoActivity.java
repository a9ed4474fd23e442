package com.yd.ydshucainongyewang.activity;

import android.app.Activity;

/**
 * Placeholder for the 生活 screen, which is not part of this code.
 */
public class ShengHuoActivity extends Activity {
}
