/*
 * Adds nothing to SelectDistrictAdapter; the constructor passes the context and string array
 * straight on.
 */
package com.example.adapter;

import android.content.Context;

/**
 * City list: the same rows and marker rule as SelectDistrictAdapter.
 */
public class SelectCityAdapter extends SelectDistrictAdapter {
	public SelectCityAdapter(Context context, String[] data) {
		super(context, data);
	}
}
