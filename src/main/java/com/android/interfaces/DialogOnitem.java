/*
 * Callback that reports which dialog item position was clicked.
 */
package com.android.interfaces;

public interface DialogOnitem {

	void onItemClickListener(int position);
}
