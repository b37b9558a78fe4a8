/*
 * Callback that passes an int refreshType through putrefresh.
 */
package com.android.interfaces;

public interface OrderFragmentRefreshCallback {
	void putrefresh(int refreshType);
}
