/*
 * Shows a fixed layout on a portrait-locked screen and does nothing else. The four setup hooks are
 * empty, and the view is inflated through the fragment's activity rather than the inflater passed
 * in.
 */
package com.example.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.photograph.R;

public class AlbumFragment extends BaseFragment {

	

	private View view;
	/**
	 * Never assigned; onCreateView writes to its parameter of the same name.
	 */
	private LayoutInflater inflater=null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflater = LayoutInflater.from(getActivity());
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		view=inflater.inflate(R.layout.activity_email, null);
		return view;
	}
	
	@Override
	public void initViewFromXML() throws Exception {
		
	}

	@Override
	public void initData() throws Exception {

	}

	@Override
	public void fillView() throws Exception {
		
		
	}

	@Override
	public void initListener() throws Exception {
		
	}

	
}
