package com.yd.ydshucainongyewang.activity;

import android.app.Activity;

/**
 * Placeholder for the 修改密码 screen, which is not part of this code.
 */
public class UpdatePasswordActivity extends Activity {
}
