package com.yd.ydshucainongyewang.activity;

import android.app.Activity;

/**
 * Placeholder for the 订单管理 screen, which is not part of this code.
 */
public class OrderListManActivity extends Activity {
}
