/*
 * Lists the evaluations left for the user whose id arrives in the "uid" extra, in a list that
 * supports pull-to-refresh and load-more. requestEvaluation sends that id with the current page to
 * "/user/eva" through LoginRequest, and the reply arrives in handleActionSuccess, which replaces
 * the data on page 1 or appends on later pages and then posts to handler. The handler builds the
 * adapter once over the shared mListData and afterwards only notifies it. onRefresh resets page
 * and onLoadMore advances it before each request, and an error before any success swaps the list
 * for an empty-state layout.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.MLog;
import com.example.adapter.CustomeAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.ProductionReceiveBean;
import com.example.photograph.bean.ProductionReceiveDataBean;
import com.example.photograph.sendRequest.LoginRequest;
import com.example.view.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 顾客评价
 * 
 */
public class CustomerEvaluationActivity extends BaseActivity implements DragListView.onRefreshAndLoadMoreListener,View.OnClickListener{

	private ImageView part_login_image = null;

	private RelativeLayout cityselect = null;
	
	private TextView title = null;
	
	private DragListView mListview = null;
	
	private ImageView part_right_image = null;
    
    private String [] titles;
	
	private Intent intent = null;
	
	/**
	 * Page number sent with every request: 1 means a fresh list that replaces the current rows,
	 * larger values append to them.
	 */
	private int page = 1;
	
	private LinearLayout customer_layout_vis = null;
	
	private ProductionReceiveBean producreceive = null;
	
	private CustomeAdapter adapter = null;
	
	private LoginRequest request = null;
	
	/**
	 * Backing list shared with the adapter: the adapter is built over this same instance, so it is
	 * cleared and refilled in place rather than replaced.
	 */
	private List<ProductionReceiveDataBean> mListData = null;
	
	/**
	 * True until the first success or error has been handled; only while it is true does an error
	 * hide the list and show the empty-state layout.
	 */
	private boolean is_flag = true;
	
	/**
	 * Created on the thread that constructs the activity, so the adapter is created and notified
	 * there rather than inside the request callbacks; the first message builds it, later ones just
	 * notify.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			if (adapter == null) {
				adapter = new CustomeAdapter(mListData,CustomerEvaluationActivity.this);
				mListview.setAdapter(adapter);
			}else {
				adapter.notifyDataSetChanged();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_customer);
		setTitleBar(R.layout.part_maintitle);
		
		part_login_image = (ImageView) findViewById(R.id.part_login_image);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		title = (TextView) findViewById(R.id.title);
		mListview = (DragListView)findViewById(R.id.customer_listview);
		cityselect.setVisibility(View.GONE);
		part_login_image.setVisibility(View.VISIBLE);
		customer_layout_vis = (LinearLayout)findViewById(R.id.customer_layout_vis);
		part_login_image.setImageResource(R.drawable.retreat_button);
		title.setText("顾客评价");
	}

	@Override
	public void initData() throws Exception {
		request = new LoginRequest(this, this);
		mListData = new ArrayList<ProductionReceiveDataBean>();
		requestEvaluation();
	}

	@Override
	public void fillView() throws Exception {
		mListview.setDividerHeight(0);
	}

	@Override
	public void initListener() throws Exception {
		part_login_image.setOnClickListener(this);
		mListview.setRefreshableAndLoadMoreable(true, true);
		mListview.setOnRefreshAndLoadMoreListener(this);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		try {
			if ("/user/eva".equals(actionName)) {
				producreceive = (ProductionReceiveBean) object;
				// Makes the list visible on every success for this action, whatever its visibility
				// was before.
				mListview.setVisibility(View.VISIBLE);
					if (producreceive != null) {
						// Page 1 replaces the rows and ends the pull-to-refresh; later pages
						// append, and fewer than 10 rows, e.g. 7 on page 3, is taken as the last
						// page so noMore stops loading, while 10 or more only ends this load. Page
						// 1 never calls noMore, whatever its size.
						if (page == 1) {
							mListData.clear();
							mListData.addAll(producreceive.getData());
							mListview.completeRefresh();
						} else {
							mListData.addAll(producreceive.getData());
							if (producreceive.getData().size() < 10) {
								mListview.noMore();
							} else {
								mListview.completeLoadMore();
							}
						}
						handler.sendEmptyMessage(0);
					} else {
						// A null bean is treated as the end of the data, so load-more stops.
						mListview.noMore();
					}
					is_flag = false;
			}
		} catch (Exception e) {
			// Any exception here, such as a null data list, is only logged and the base handler
			// below still runs.
			MLog.e("lhg", "----------攝影師評論數據出錯------" + e.toString());
		}
		super.handleActionSuccess(actionName, object);
	}

	@Override
	public void handleActionStart(String actionName, Object object) {
		// Every request shows the loading dialog at start, and handleActionFinish dismisses it
		// again.
		showLoadingDialog();
		super.handleActionStart(actionName, object);
	}

	@Override
	public void handleActionError(String actionName, Object object) {
		try {
			// Only an error before any success switches to the empty view; a later error, e.g. a
			// failed load of page 2, keeps the rows and just stops further loading via noMore.
			if(is_flag){
				customer_layout_vis.setVisibility(View.VISIBLE);
				mListview.setVisibility(View.GONE);
				is_flag = false;
			}
			mListview.noMore();
		} catch (Exception e) {
			MLog.e("lgh", "顾客评价："+e.toString());
		}
		super.handleActionError(actionName, object);
	}

	@Override
	public void handleActionFinish(String actionName, Object object) {
		dismissDialog();
		super.handleActionFinish(actionName, object);
	}

	@Override
	public void onRefresh() {
		// The page is set before the request because requestEvaluation sends it and the success
		// handler checks it.
		page = 1;
		try {
			requestEvaluation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore() {
		// page is advanced before the request and not rolled back on error, so a failed load of
		// page 3 leaves page at 3 and the next load-more asks for page 4.
		page++;
		try {
			requestEvaluation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestEvaluation() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		// The uid extra is put into the map as received, which is null if the extra is missing.
		map.put("to_uid", getIntent().getStringExtra("uid"));
		map.put("page", page+"");
		// The action name is also the key that handleActionSuccess matches to recognise this
		// reply.
		request.RequestReceiveEvaluate(map, "/user/eva");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.part_login_image:
				finish();
				break;
		}
	}
	
}
