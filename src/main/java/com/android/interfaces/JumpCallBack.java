/*
 * Callback asking its implementer to jump to the page at a position.
 */
package com.android.interfaces;

public interface JumpCallBack {
   void JumpPage(int positon);
}
