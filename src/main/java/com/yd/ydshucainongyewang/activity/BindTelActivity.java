package com.yd.ydshucainongyewang.activity;

import android.app.Activity;

/**
 * Placeholder for the 绑定手机 screen, which is not part of this code.
 */
public class BindTelActivity extends Activity {
}
