/*
 * Callback that delivers a timestamp string through its getdaytime method.
 */
package com.android.interfaces;

public interface DataCallBack {
	void getdaytime(String timestamp);
}
