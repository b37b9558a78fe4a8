/*
 * Callback that reports a data error, passing the raw data string.
 */
package com.android.interfaces;

public interface DataErrorCallBack {
	void onDataError(String data);

}
