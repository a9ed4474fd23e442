package com.yd.ydshucainongyewang.activity;

import android.app.Activity;

/**
 * Placeholder for the 修改昵称 screen, which is not part of this code.
 */
public class UpdateNickNameActivity extends Activity {
}
