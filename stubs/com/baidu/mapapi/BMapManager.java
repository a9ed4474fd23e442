/* Stand-in for the old Baidu map SDK, which no registry serves: only the members the app calls. */
package com.baidu.mapapi;

import android.content.Context;

/** The map engine: created with a context and started by the app. */
public class BMapManager {

	final Context context;
	private final MKLocationManager locationManager;

	public BMapManager(Context context) {
		this.context = context;
		locationManager = new MKLocationManager(context);
	}

	/**
	 * Always true here, with the key and listener ignored, whereas the Baidu SDK checks the key.
	 */
	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}

	public boolean start() {
		return true;
	}
}
