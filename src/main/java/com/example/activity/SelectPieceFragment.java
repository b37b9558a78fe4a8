/*
 * Fragment holding a drag list view that gets no rows here, plus a request helper that can ask for
 * the selected pictures of an order. Views come from the layout inflated in onCreateView. Each
 * request shows a loading dialog that handleActionFinish dismisses, and the success callback only
 * defers to the base class.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.fragment.BaseFragment;
import com.example.photograph.R;
import com.example.photograph.bean.UserInfo;
import com.example.photograph.sendRequest.LoginRequest;
import com.example.view.DragListView;

import java.util.HashMap;

/**
 * 摄影师列表
 */
public class SelectPieceFragment extends BaseFragment {
	
	private DragListView mListview = null;
	private Intent intent = null;
	private LoginRequest request = null;
	/**
	 * Root inflated in onCreateView. initViewFromXML looks up the list inside it, so it must not
	 * run before the view exists.
	 */
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so no container applies layout params to the layout's root.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.cameraman_item_view, null);
		return view;
	}

	@Override
	public void initViewFromXML() throws Exception {
		mListview = (DragListView) view.findViewById(R.id.cameraman_listview);
	}

	@Override
	public void initData() throws Exception {
		intent = new Intent();
		request = new LoginRequest(getActivity(), this);
	}

	@Override
	public void fillView() throws Exception {
		mListview.setDividerHeight(0);
	}

	@Override
	public void initListener() throws Exception {
	}
	
	@Override
	public void handleActionSuccess(String actionName, Object object) {
		super.handleActionSuccess(actionName, object);
	}
	
	@Override
	public void handleActionStart(String actionName, Object object) {
		showLoadingDialog();
		super.handleActionStart(actionName, object);
	}
	
	@Override
	public void handleActionFinish(String actionName, Object object) {
		dismissDialog();
		super.handleActionFinish(actionName, object);
	}
	
	public void requestPhotoSelected() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		// The order_id parameter is filled with the current user's uid from UserInfo.
		map.put("order_id", UserInfo.getInstance().getUid());
		request.RequesPhoto(map, "/order/selected_pic");
	}
	
}
