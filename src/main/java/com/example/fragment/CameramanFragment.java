/*
 * Shows a paged, pull-to-refresh list of photographers matching a photo type read from the hosting
 * activity's intent. requestSearch sends the type and the current page to "/user/search".
 * handleActionSuccess replaces the list for page 1 or appends for later pages, then posts message
 * 0 so the handler creates or refreshes the adapter. Refresh resets page to 1, and load-more
 * increments it before requesting. The fragment also registers with ChatInterfaceManager so
 * results can be pushed in through putdata, or a reload requested through put; a stored
 * "is_refresh" flag links the two.
 */
package com.example.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.interfaces.ClickProductionCallback;
import com.android.interfaces.SearchCameramanCallback;
import com.android.util.ChatInterfaceManager;
import com.android.util.MLog;
import com.android.util.PreferenceHelper;
import com.example.activity.CameramanActivity;
import com.example.adapter.CameramanAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.CameramanBean;
import com.example.photograph.bean.CameramanDataBean;
import com.example.photograph.sendRequest.LoginRequest;
import com.example.view.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CameramanFragment extends BaseFragment implements
		DragListView.onRefreshAndLoadMoreListener, AdapterView.OnItemClickListener,
		SearchCameramanCallback ,ClickProductionCallback{

	private String titles[];
	private View view;
	private LayoutInflater inflater = null;
	private DragListView mListview = null;
	private CameramanAdapter adapter = null;
	/**
	 * Reused for every row click; each click overwrites its target class and extras.
	 */
	private Intent intent = null;
	private LoginRequest request = null;
	private CameramanBean cameramanbean = null;
	private List<CameramanDataBean> listdata = null;
	/**
	 * 1-based page sent with each search; page 1 means replace, and any higher page means append.
	 */
	private int page = 1;
	private String type = null;

	@Override
	public View onCreateView(LayoutInflater inflaters, ViewGroup container,
			Bundle savedInstanceState) {
		inflater = LayoutInflater.from(getActivity());
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		view = inflater.inflate(R.layout.cameraman_item_view, null);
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
		listdata = new ArrayList<CameramanDataBean>();
		
		// Registers this fragment as the receiver of search results and production clicks passed
		// through ChatInterfaceManager.
		ChatInterfaceManager.getInstance();
		ChatInterfaceManager.setSearchCaneraman(this);
		ChatInterfaceManager.getInstance();
		ChatInterfaceManager.setClickProductionCallback(this);
			/**
			 * 上个activity传递过来的搜索的参数
			 */
		type = getActivity().getIntent().getStringExtra("type");
		// Without a type no request is sent, and the list stays empty until data is pushed in
		// through putdata.
		if (type != null && !type.equals("")) {
			requestSearch(type);
		}
	}

	@Override
	public void fillView() throws Exception {
		MLog.e("lgh", "shuju:" + titles);

		mListview.setDividerHeight(0);// 隐藏下划线

	}

	@Override
	public void initListener() throws Exception {
		mListview.setOnRefreshAndLoadMoreListener(this);
		mListview.setRefreshableAndLoadMoreable(true, true);
		mListview.setOnItemClickListener(this);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The first message builds the adapter over listdata; later ones only notify it,
				// because the adapter was given the same list object.
				if (adapter == null) {
					adapter = new CameramanAdapter(listdata, getActivity());
					mListview.setAdapter(adapter);
				} else {
					// A fresh first page scrolls the list back to the top.
					if (page == 1) {
						mListview.setSelection(0);
					}
					adapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		MLog.e("lgh", "============onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		MLog.e("lgh", "============onStop");

		super.onStop();
	}

	/*
	 * 成功方法
	 */
	@Override
	public void handleActionSuccess(String actionName, Object object) {

		if ("/user/search".equals(actionName)) {
			cameramanbean = (CameramanBean) object;
			if (cameramanbean != null) {
				if (cameramanbean.getData() != null) {
					if (page == 1) {
						listdata.clear();
						listdata.addAll(cameramanbean.getData());
						mListview.completeRefresh();
					} else {
						listdata.addAll(cameramanbean.getData());
						// A later page with fewer than 10 entries is taken as the last: 7 results
						// on page 3 stop further loading, while 10 leave it open.
						if (cameramanbean.getData().size() < 10) {
							mListview.noMore();// 加载数据是否小于10条为最后一页
							MLog.e("lgh",
									"-------------zouzou----------"
											+ cameramanbean.getData().size());
						}

						mListview.completeLoadMore();

					}
					handler.sendEmptyMessage(0);
				} else {
					// Missing data or a null bean also ends loading, without touching the list.
					mListview.noMore();
				}
			} else {
				mListview.noMore();
			}

		}

		super.handleActionSuccess(actionName, object);
	}

	/*
	 * 失败方法
	 */
	@Override
	public void handleActionError(String actionName, Object object) {
		if ("/user/search".equals(actionName)) {
			mListview.noMore();
		}
		super.handleActionError(actionName, object);
	}

	/*
	 * 开始方法
	 */
	@Override
	public void handleActionStart(String actionName, Object object) {
		showLoadingDialog();

		super.handleActionStart(actionName, object);
	}

	/*
	 * 请求结束后方法
	 */
	@Override
	public void handleActionFinish(String actionName, Object object) {
		dismissDialog();
		super.handleActionFinish(actionName, object);
	}

	/*
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		page = 1;
		try {
			requestSearch(type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Incremented before the request, so from page 1 the next call asks for page 2; a failed
		// request leaves page advanced.
		page++;
		try {
			requestSearch(type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 点击事件ListView条目
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		intent.setClass(getActivity(), CameramanActivity.class);
		intent.putExtra("type", type);
		// List positions run one ahead of listdata indexes, so position 1 opens listdata element
		// 0.
		intent.putExtra("uid", listdata.get(position - 1).getUid());
		intent.putExtra("pname", listdata.get(position - 1).getNickname());
		startActivity(intent);
	}

	/*
	 * 搜索摄影师数据请求
	 */
	public void requestSearch(String type) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("photo_type", type);
		map.put("page", page + "");
		request.RequestCamer(map, "/user/search");
	}

	/**
	 * Replaces the list with the pushed results and stores flag under "is_refresh", so a later put
	 * call knows to reload.
	 */
	@Override
	public void putdata(CameramanBean cameramanbean,String flag) {
		try {
			this.listdata.clear();
			this.listdata.addAll(cameramanbean.getData());
			// Before the first page has made the adapter, message 0 makes it.
			if (this.adapter == null) {
				handler.sendEmptyMessage(0);
			} else {
				this.adapter.notifyDataSetChanged();
			}
			PreferenceHelper.putString("is_refresh", flag);
		} catch (Exception e) {
		}
	}

	@Override
	public void put(String click) {
		try {
			String is_refresh=PreferenceHelper.getString("is_refresh", "");
			// Reloads only when click is non-empty and putdata has stored a flag. The flag is then
			// removed whether or not a request was sent, so each putdata allows at most one
			// reload.
			if (!click.equals("")&&!is_refresh.equals("")) {
				type = getActivity().getIntent().getStringExtra("type");
				if (type != null && !type.equals("")) {
					page=1;
					requestSearch(type);
				}
				PreferenceHelper.remove("is_refresh");
			}
		} catch (Exception e) {
		}
	}
}
