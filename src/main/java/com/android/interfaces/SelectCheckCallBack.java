/*
 * Callback reporting a checked View together with its item position.
 */
package com.android.interfaces;

import android.view.View;

public interface SelectCheckCallBack {
    void sendCheck(View view, int position);
}
