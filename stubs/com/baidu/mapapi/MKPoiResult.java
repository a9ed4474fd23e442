/* Stand-in for the old Baidu map SDK, which no registry serves: only the members the app calls. */
package com.baidu.mapapi;

/** A result type the search listener names; the stand-in never sends one. */
public class MKPoiResult {
}
