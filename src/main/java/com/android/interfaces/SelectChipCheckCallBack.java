/*
 * Callback sending a View and its item position through send.
 */
package com.android.interfaces;

import android.view.View;

public interface SelectChipCheckCallBack {
    void send(View view, int position);
}
