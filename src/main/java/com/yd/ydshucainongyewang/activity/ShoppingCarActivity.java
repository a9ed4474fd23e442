package com.yd.ydshucainongyewang.activity;

import android.app.Activity;

/**
 * Placeholder for the 购物车 screen, which is not part of this code.
 */
public class ShoppingCarActivity extends Activity {
}
