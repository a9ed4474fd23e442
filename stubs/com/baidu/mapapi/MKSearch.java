/* Stand-in for the old Baidu map SDK, which no registry serves: only the members the app calls. */
package com.baidu.mapapi;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

/** Reverse geocoding, handed on to android.location.Geocoder. */
public class MKSearch {

	private BMapManager manager;
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.manager = manager;
		this.listener = listener;
		return true;
	}

	/** Reports the address of the point to the listener's onGetAddrResult: null and 1 if none. */
	public int reverseGeocode(GeoPoint point) {
		MKAddrInfo info = null;
		try {
			List<Address> found = new Geocoder(manager.context).getFromLocation(
					point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6, 1);
			if (found != null && !found.isEmpty()) {
				info = new MKAddrInfo();
				info.addressComponents.province = found.get(0).getAdminArea();
				info.addressComponents.city = found.get(0).getLocality();
			}
		} catch (IOException e) {
			info = null;
		}
		// Calls the listener before returning, whereas the Baidu SDK answers later through the
		// listener.
		listener.onGetAddrResult(info, info == null ? 1 : 0);
		return 0;
	}
}
