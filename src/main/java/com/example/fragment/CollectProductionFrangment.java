/*
 * Shows only the collect_item_view layout; it has no data or listeners.
 */
package com.example.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.photograph.R;

/**
 * The works tab of CollectActivity. Nothing stores favourites yet, so it shows its empty state.
 */
public class CollectProductionFrangment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		return inflater.inflate(R.layout.collect_item_view, container, false);
	}
}
