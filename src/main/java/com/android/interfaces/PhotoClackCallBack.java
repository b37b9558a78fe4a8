/*
 * Click callback reporting the clicked View and its item position.
 */
package com.android.interfaces;

import android.view.View;

public interface PhotoClackCallBack {
   void onClick(View v, int position);
}
