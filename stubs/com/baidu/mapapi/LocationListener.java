/* Stand-in for the old Baidu map SDK, which no registry serves: only the members the app calls. */
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
