/* Stand-in for the old Baidu map SDK, which no registry serves: only the members the app calls. */
package com.baidu.mapapi;

/** The engine's listener; the stand-in engine reports no network or key errors to it. */
public interface MKGeneralListener {
}
