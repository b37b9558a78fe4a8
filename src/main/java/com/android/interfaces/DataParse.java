/*
 * Parser hook that receives a data string and may throw any Exception.
 */
package com.android.interfaces;

public interface DataParse {
	public void onParse(String data) throws Exception;
}
