package com.android.interfaces;

public interface MapLocation {
	void map_callback(String address,String city,double Longitude,double Latitude);
}
