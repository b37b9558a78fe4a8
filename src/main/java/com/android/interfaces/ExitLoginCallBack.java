/*
 * Callback that passes one boolean flag to its getRefreshdata implementer.
 */
package com.android.interfaces;

public interface ExitLoginCallBack {
	void getRefreshdata(boolean is);
}
