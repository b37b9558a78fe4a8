/*
 * Callback that passes a page number to trigger a refresh.
 */
package com.android.interfaces;

public interface CallbackRefresh {
	void getRefresh(int page);
}
