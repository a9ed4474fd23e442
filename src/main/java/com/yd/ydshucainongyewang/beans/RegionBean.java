/*
 * An empty type with no fields or methods of its own.
 */
package com.yd.ydshucainongyewang.beans;

public class RegionBean {
}
