/*
 * Location updates are requested only when fine or coarse location permission is granted; without
 * either, the callback is never called. The constructor registers with every enabled provider and
 * then feeds the first cached fix, GPS before network, into onLocationChanged. The located flag
 * lets only the first fix through and removes all updates at once. Geocoding runs on a new thread,
 * because the lookup can block, and its result is posted to the main looper.
 */
package com.example.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.android.interfaces.MapLocation;
import com.android.util.MLog;

import java.util.List;
import java.util.Locale;

/**
 * Gets one position fix from the GPS or network provider (the last known one if there is any),
 * reverse-geocodes it in the background and hands it to the callback on the main thread as
 * (city, address, longitude, latitude), the order MapLocation.map_callback declares. An address
 * that cannot be found is "".
 */
public class GetGPS implements LocationListener {
	private final Context context;
	private final MapLocation callback;
	private LocationManager manager;
	private boolean located;

	public GetGPS(Context context, MapLocation callback) {
		this.context = context;
		this.callback = callback;
		try {
			// Either permission is enough. Returning here leaves manager null and registers
			// nothing.
			if (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED
					&& context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				if (manager.isProviderEnabled(provider)) {
					// Updates come every 1000 ms with no minimum distance, so the first fix from
					// whichever provider answers first is used.
					manager.requestLocationUpdates(provider, 1000, 0, this);
				}
			}
			// The GPS cache is preferred. The break stops after the first cached fix, and because
			// located is then set, a later live fix is ignored.
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null) {
					onLocationChanged(last);
					break;
				}
			}
		} catch (Exception e) {// SecurityException, or no such provider
			MLog.e("GetGPS", "定位失败:" + e);
		}
	}

	@Override
	public void onLocationChanged(final Location location) {
		// This guards against extra updates that arrive before removeUpdates takes effect, and
		// against a cached fix followed by a live one.
		if (located) {
			return;
		}
		located = true;
		manager.removeUpdates(this);
		new Thread() {
			@Override
			public void run() {
				// Both values stay "" when the geocoder finds nothing or throws, so the callback
				// always runs once a fix is accepted.
				String address = "", city = "";
				try {
					List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if (list != null && !list.isEmpty()) {
						Address a = list.get(0);
						address = a.getAddressLine(0) == null ? "" : a.getAddressLine(0);
						city = a.getLocality() == null ? "" : a.getLocality();
					}
				} catch (Exception e) {
					MLog.e("GetGPS", "地址解析失败:" + e);
				}
				// These are copied into final locals because the anonymous Runnable can only
				// capture final values.
				final String addr = address, c = city;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.map_callback(c, addr, location.getLongitude(), location.getLatitude());
					}
				});
			}
		}.start();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
