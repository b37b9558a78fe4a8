/*
 * Click callback reporting the clicked View and its position.
 */
package com.android.interfaces;

import android.view.View;

public interface onSelectClickListener {
	void onClick(View v, int position);
}
