/*
 * An empty type; the application keeps one instance through setcc.
 */
package com.yd.ydshucainongyewang.beans;

public class CustomerNavigationBean {
}
