/*
 * Callback that passes a starting page number through get.
 */
package com.android.interfaces;

public interface StartPageCallBack {

	void get(int page);
}
