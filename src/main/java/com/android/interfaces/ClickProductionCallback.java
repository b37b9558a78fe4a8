/*
 * Callback that passes a single user_code string to its implementer.
 */
package com.android.interfaces;

public interface ClickProductionCallback {
	void put(String user_code);
}
