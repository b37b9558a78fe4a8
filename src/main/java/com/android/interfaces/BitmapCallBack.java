/*
 * Callback that hands a Bitmap photo to whoever implemented it.
 */
package com.android.interfaces;

import android.graphics.Bitmap;

public interface BitmapCallBack {
	void getbitmap(Bitmap photo);
}
