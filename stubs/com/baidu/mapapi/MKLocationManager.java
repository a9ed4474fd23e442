/* Stand-in for the old Baidu map SDK, which no registry serves: only the members the app calls. */
package com.baidu.mapapi;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

/** Hands location requests on to Android's LocationManager (GPS provider). */
public class MKLocationManager {

	private final LocationManager locationManager;

	MKLocationManager(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void requestLocationUpdates(LocationListener listener) {
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				listener::onLocationChanged, Looper.getMainLooper());
	}
}
