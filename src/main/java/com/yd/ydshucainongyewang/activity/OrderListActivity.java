package com.yd.ydshucainongyewang.activity;

import android.app.Activity;

/**
 * Placeholder for the 我的订单 screen, which is not part of this code.
 */
public class OrderListActivity extends Activity {
}
