/*
 * Shows the current user's past orders. initData sends the uid from UserInfo to "/order/history";
 * on success the shared data list is replaced and handler builds the OrderAdapter once or notifies
 * it, and on error the list is swapped for an empty-state layout. Tapping a row opens
 * OrderParticularsActivity with that order's id. Leaving through the back image, or any key press,
 * first tells a registered order-list callback to refresh.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.interfaces.OrderFragmentRefreshCallback;
import com.android.util.ChatInterfaceManager;
import com.android.util.MLog;
import com.example.adapter.OrderAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.OrderGoingBean;
import com.example.photograph.bean.UserInfo;
import com.example.photograph.sendRequest.LoginRequest;
import com.example.view.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史订单
 * 
 *  
 */
public class HistoryOrderActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private String[] titles;

	private ImageView login_image = null;

	private TextView login_text = null;

	private RelativeLayout cityselect = null;

	private Intent intent = null;

	private DragListView history_listview = null;

	private OrderAdapter adapter = null;

	private TextView title = null;

	private ImageView part_right_image = null;

	private LoginRequest request = null;

	/**
	 * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
	 * sees the new rows without being rebuilt.
	 */
	private List<OrderGoingBean.OrderGoingDataBean> data = null;
	
	private LinearLayout hist_layout_vis = null;
	
	/**
	 * Created on the thread that constructs the activity, so the adapter is created and notified
	 * there; message 0 builds it on first use and only notifies afterwards, and any exception is
	 * swallowed.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			try {
				switch (msg.what) {
				case 0:
					if (adapter == null) {
						adapter = new OrderAdapter(HistoryOrderActivity.this,
								data);
						history_listview.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					break;
				}
			} catch (Exception e) {

			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_history_order);
		setTitleBar(R.layout.part_maintitle);

		login_image = (ImageView) findViewById(R.id.part_login_image);
		login_text = (TextView) findViewById(R.id.title);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		history_listview = (DragListView) findViewById(R.id.history_listview);

		cityselect.setVisibility(View.GONE);
		login_image.setVisibility(View.VISIBLE);
		login_image.setImageResource(R.drawable.retreat_button);
		login_text.setText("历史订单");
		hist_layout_vis = (LinearLayout)findViewById(R.id.hist_layout_vis);
	}

	@Override
	public void initData() throws Exception {
		// One Intent is reused for every row tap; each tap overwrites its "id" extra and target
		// class before starting.
		intent = new Intent();
		request = new LoginRequest(this, this);
		data = new ArrayList<OrderGoingBean.OrderGoingDataBean>();
		requestHistory();
	}

	@Override
	public void fillView() throws Exception {
		history_listview.setDividerHeight(0);
	}

	@Override
	public void initListener() throws Exception {
		history_listview.setOnItemClickListener(this);
		login_image.setOnClickListener(this);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("/order/history".equals(actionName)) {
			OrderGoingBean orderbean = (OrderGoingBean) object;
			// There is no paging: each success replaces the whole list, while a null bean or null
			// data leaves the current rows unchanged.
			if (orderbean != null && orderbean.getData() != null) {
				data.clear();
				data.addAll(orderbean.getData());
				handler.sendEmptyMessage(0);
			}
		}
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

	@Override
	public void handleActionError(String actionName, Object object) {
		try {
			if ("/order/history".equals(actionName)) {
				// Any error for this action hides the list in favour of hist_layout_vis, even if
				// rows were shown before.
				hist_layout_vis.setVisibility(View.VISIBLE);
				history_listview.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			MLog.e("lgh", "历史订单："+e.toString());
		}
		super.handleActionError(actionName, object);
	}

	public void requestHistory() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", UserInfo.getInstance().getUid());
		// The action name is also the key that handleActionSuccess and handleActionError match on.
		request.RequesHistory(map, "/order/history");
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		try {
			// Row positions are offset by one from data, so a tap at position 1 reads data.get(0);
			// an out-of-range index throws and is only logged, and nothing starts.
			intent.putExtra("id", data.get(position - 1).getId());
			intent.setClass(HistoryOrderActivity.this,
					OrderParticularsActivity.class);
			startActivity(intent);
		} catch (Exception e) {
			MLog.e("lgh", "点击出错："+e.toString());
		}
	}

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.part_login_image:
				// Tells the order list, if one is registered, to refresh with 1 before closing.
				OrderFragmentRefreshCallback refresh = ChatInterfaceManager
						.getInstance().getOrderRefresh();
				if (refresh != null) {
					refresh.putrefresh(1);
				}
				finish();
				break;
			}
		} catch (Exception e) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			OrderFragmentRefreshCallback refresh = ChatInterfaceManager
					.getInstance().getOrderRefresh();
			if (refresh != null) {
				refresh.putrefresh(1);
			}
		} catch (Exception e) {

		}
		return super.onKeyDown(keyCode, event);
	}
}
