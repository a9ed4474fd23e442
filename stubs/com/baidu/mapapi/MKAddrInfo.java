/* Stand-in for the old Baidu map SDK, which no registry serves: only the members the app calls. */
package com.baidu.mapapi;

/** The address found for a point. */
public class MKAddrInfo {

	public AddressComponents addressComponents = new AddressComponents();

	public static class AddressComponents {
		public String province;
		public String city;
	}
}
