/*
 * Location callback giving city, address, longitude and latitude, implemented by MyApplication.
 */
package com.android.interfaces;

public interface MapLocation {
	void map_callback(String city,String address,double Longitude,double Latitude);
}
