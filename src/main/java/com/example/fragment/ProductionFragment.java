/*
 * Shows a paged, pull-to-refresh list of works for the type passed in the host activity's "type"
 * extra. initData creates the request object and, when a type is present, asks for page 1.
 * onRefresh resets page to 1 and onLoadMore advances it, and both go through requestSearch to
 * "/opus/search". handleActionSuccess replaces or extends mListData, updates the list's refresh or
 * load-more state, then posts message 0 so the handler creates or notifies the adapter. Tapping a
 * row opens ProductionDetailsActivity with that row's ids and the type.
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

import com.android.util.MLog;
import com.example.activity.ProductionDetailsActivity;
import com.example.adapter.ProductionAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.ProductionBean;
import com.example.photograph.bean.ProductionDataBean;
import com.example.photograph.sendRequest.LoginRequest;
import com.example.view.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*个人作品*/
public class ProductionFragment extends BaseFragment implements DragListView.onRefreshAndLoadMoreListener, AdapterView.OnItemClickListener{

	private LayoutInflater inflater = null;
	private View view;
	private DragListView mListview = null;
	private List<String> list = null;
	private ProductionAdapter adapter = null;
	private Intent intent = null;
	private LoginRequest request = null;
	private ProductionBean production = null;
	private List<ProductionDataBean> mListData =null;
	/**
	 * Page number sent with each search; page 1 replaces the current rows, any higher page appends
	 * to them.
	 */
	private  int page=1;
	private String type = null;
	private String[] titles;
	
	@Override
	public View onCreateView(LayoutInflater inflaters, ViewGroup container,
			Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		view = inflater.inflate(R.layout.production_item_view, null);
		
		return view;
	}

	@Override
	public void initViewFromXML() throws Exception {
		mListview = (DragListView)view.findViewById(R.id.production_listview);
		
	}

	@Override
	public void initData() throws Exception {
		list = new ArrayList<String>();
		intent = new Intent();
		// This fragment is handed to the request, and search results arrive in the handleAction
		// overrides below; request must exist before onRefresh or onLoadMore calls requestSearch.
		request = new LoginRequest(getActivity(), this);
		mListData =  new ArrayList<ProductionDataBean>();
		type = getActivity().getIntent().getStringExtra("type");
		MLog.e("lgh", "-------------->>>>>>type"+type);
		// Without a non-empty type no search is sent here and the list stays empty.
		if (type != null && !type.equals("")) {
			requestSearch(type);
		}
		
	}

	@Override
	public void fillView() throws Exception {
		mListview.setDividerHeight(0);
	}

	@Override
	public void initListener() throws Exception {
		//拉动监听
		mListview.setOnRefreshAndLoadMoreListener(this);
		//可以上拉和刷新
		mListview.setRefreshableAndLoadMoreable(true, true);
		//当个item监听
		mListview.setOnItemClickListener(this);
		
	}
	/**
	 * Message 0 binds the rows to the list: the first time it creates the adapter over mListData,
	 * later times only notify it, since mListData is changed in place and not reassigned after
	 * initData.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (adapter == null) {
					adapter = new ProductionAdapter(mListData, getActivity());
					mListview.setAdapter(adapter);
				}else {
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
	public void handleActionSuccess(String actionName, Object object) {
		if ("/opus/search".equals(actionName)) {
			production = (ProductionBean)object;
			if (production != null) {
				if (page == 1) {
					mListData.clear();
					mListData.addAll(production.getData());
					mListview.completeRefresh();
				}else {
					mListData.addAll(production.getData());
					// A later page with fewer than 10 rows is taken as the last: 7 rows calls
					// noMore, 10 rows calls completeLoadMore and keeps loading enabled.
					if (production.getData().size() < 10) {
						mListview.noMore();
					}else {
						mListview.completeLoadMore();
					}
				}
				handler.sendEmptyMessage(0);
			}else {
				// A null result also stops further loading.
				mListview.noMore();		
		}
	}
		super.handleActionSuccess(actionName, object);
		}
	
	@Override
	public void handleActionError(String actionName, Object object) {
		// Any failed request disables further loading.
		mListview.noMore();
		
		super.handleActionError(actionName, object);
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

	@Override
	public void onRefresh() {
		page = 1;
		try {
			requestSearch(type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onLoadMore() {
		// Page is advanced before the request, so requestSearch sends the next number, e.g. 2
		// after the first page.
		page++;
		try {
			requestSearch(type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The same Intent is reused for every click; each extra is overwritten with the tapped
		// row's values.
		intent.setClass(getActivity(), ProductionDetailsActivity.class);
		intent.putExtra("type", type);
		// The click position is one ahead of the data index: position 1 reads mListData.get(0).
		intent.putExtra("uid", mListData.get(position-1).getUid());
		intent.putExtra("pname", mListData.get(position-1).getNickname());
		intent.putExtra("id", mListData.get(position-1).getId());
		getActivity().startActivity(intent);
	}

	public void requestSearch(String type) throws Exception{
		// Page goes out as a string, e.g. page 2 becomes "2".
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("photo_type", type);
		map.put("page", page+"");
		request.RequestProduction(map, "/opus/search");
		
	}
	
}
