// Stand-in for the AMap location SDK, handing on to Android's LocationManager ("lbs": network).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public class LocationManagerProxy {
	private final LocationManager manager;
	private LocationListener forwarder;

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		forwarder = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new AMapLocation(location));
			}
		};
		manager.requestLocationUpdates("lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider, minTime, minDistance, forwarder);
	}

	/**
	 * Ignores its argument and removes only the latest request's forwarder, unlike the AMap SDK,
	 * which removes the given listener.
	 */
	public void removeUpdates(AMapLocationListener listener) {
		manager.removeUpdates(forwarder);
	}

	public void destroy() {
		forwarder = null;
	}
}
