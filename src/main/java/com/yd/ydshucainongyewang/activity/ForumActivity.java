package com.yd.ydshucainongyewang.activity;

import android.app.Activity;

/**
 * Placeholder for the 论坛 screen, which is not part of this code.
 */
public class ForumActivity extends Activity {
}
