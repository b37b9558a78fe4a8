/*
 * Lets the user pick exactly the number of clothing pictures an order allows, then submits their
 * ids. On start it posts a search built from the launching intent's extras; the reply fills mData,
 * and a handler message binds that list to the grid. If the stored order id matches this order,
 * the ids saved by the last submit are marked again. An item counts as chosen when its flag is
 * false; selectNumber mirrors that count for the counter text, and ClothingId holds the chosen ids
 * joined by commas. Callbacks registered with ChatInterfaceManager let the adapter and the
 * full-screen wall screen report clicks and hand the list back. A submit is only sent when the
 * count equals the server's select_count, and a successful reply saves the order and ids to
 * preferences and closes the screen.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.interfaces.SelectClothingCallbackRefresh;
import com.android.interfaces.SelectTransmitDataCallBack;
import com.android.interfaces.onSelectClickListener;
import com.android.util.ChatInterfaceManager;
import com.android.util.MLog;
import com.android.util.PreferenceHelper;
import com.example.adapter.SelectClothingAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.SelectClothingBean;
import com.example.photograph.bean.SelectClothingDataBean;
import com.example.photograph.bean.UserInfo;
import com.example.photograph.sendRequest.LoginRequest;
import com.example.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectClothingActivity extends BaseActivity implements
		onSelectClickListener , AdapterView.OnItemClickListener ,SelectClothingCallbackRefresh
		,SelectTransmitDataCallBack , View.OnClickListener{
	
	private ImageView login_image = null;
	private TextView login_text = null;
	private RelativeLayout cityselect = null;
	/**
	 * One Intent is reused for every launch of the wall screen; each tap sets the same extras
	 * again.
	 */
	private Intent intent = null;
	private LoginRequest request = null;
	private MyGridView select_clothing_gridview = null;
	private SelectClothingAdapter adapter = null;
	private LinearLayout oclick_layout = null;
	private TextView trends_number_tv = null;
	private TextView all_number_tv = null;
	/**
	 * Last search response. The click, submit and adapter code read select_count from it, so they
	 * rely on a search having succeeded first.
	 */
	private SelectClothingBean selectBean = null;
	private List<SelectClothingDataBean> mData = null;
	/**
	 * Count of chosen items shown in trends_number_tv. pageNumber and markSelected recompute it
	 * from the flags, and the per-item click callback steps it up or down.
	 */
	private int selectNumber = 0;
	/**
	 * Chosen ids joined by commas, sent as appoint_id and saved under selectId; getDataSelect
	 * leaves it null when nothing is chosen.
	 */
	private String ClothingId = null;
	private Button clothing_submit_bt  = null;

	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_select_clothing);
		setTitleBar(R.layout.part_maintitle);
		login_image = (ImageView) findViewById(R.id.part_login_image);
		login_text = (TextView) findViewById(R.id.title);
		cityselect =  (RelativeLayout) findViewById(R.id.cityselect);
		cityselect.setVisibility(View.GONE);
		login_image.setVisibility(View.VISIBLE);
		login_image.setImageResource(R.drawable.retreat_button);
		login_text.setText("选择服装");
		select_clothing_gridview = (MyGridView) findViewById(R.id.select_clothing_gridview);
		oclick_layout = (LinearLayout) findViewById(R.id.oclick_layout);
		trends_number_tv = (TextView) findViewById(R.id.trends_number_tv);
		all_number_tv = (TextView) findViewById(R.id.all_number_tv);
		clothing_submit_bt = (Button) findViewById(R.id.clothing_submit_bt);
	}

	@Override
	public void initData() throws Exception  {
		intent = new Intent();
		request = new LoginRequest(SelectClothingActivity.this,SelectClothingActivity.this);
		mData = new ArrayList<SelectClothingDataBean>();
		// Starts from the ids saved by the last successful submit, whatever order they belonged
		// to; the default passed is the field's initial null.
		ClothingId = PreferenceHelper.getString("selectId",ClothingId);
		MLog.e("lgh","===========clothingid=========="+ClothingId);
		requestClothing();
	}

	@Override
	public void fillView() throws Exception  {
		trends_number_tv.setText(selectNumber+"");
	}

	@Override
	public void initListener() throws Exception  {
		select_clothing_gridview.setOnItemClickListener(this);
		clothing_submit_bt  .setOnClickListener(this);
		login_image	.setOnClickListener(this)	;
		// Makes this screen the global receiver for refresh, item-click and list callbacks;
		// onDestroy removes each only while it still points here.
		ChatInterfaceManager.onSelectClothingCallbackRefresh(this);
		ChatInterfaceManager.onSelectClickListener(this);
		ChatInterfaceManager.onSelectTransmitDataCallBack(this);
	}
	public void handleActionSuccess(String actionName, Object object) {
		try {
			if ("/clothing/search".equals(actionName)) {
				selectBean = (SelectClothingBean) object;
				// Replaces the list in place with the response's pictures and shows how many must
				// be chosen.
				if (selectBean != null && selectBean.getData().getPics() != null) {
					mData.clear();
					mData.addAll(selectBean.getData().getPics());
					all_number_tv.setText(selectBean.getData().getSelect_count()+"");
					
					String selectId = PreferenceHelper.getString("selectId", "");
					String orid = PreferenceHelper.getString("orid", "");
					// A saved choice is restored only when the saved order id equals the order
					// this screen was opened for; otherwise items keep the flags the server sent.
					if (orid.equals(getIntent().getStringExtra("order_id"))) {
						String[] data = splitString(selectId, ",");
						markSelected(data, mData);
						MLog.e("lgh", "=============mData00000==========="+mData);
					}
					// Binding happens in the handler: the first message creates the adapter and
					// later ones only refresh it.
					handler.sendEmptyMessage(0);
				}
			}
			
			// Saving the order id and ids here lets the search branch above restore the marks when
			// the same order is reopened.
			if ("/clothing/appoint".equals(actionName)) {
				PreferenceHelper.putString("orid", getIntent().getStringExtra("order_id"));
				PreferenceHelper.putString("selectId", ClothingId);
				MLog.e("lgh","============clothingID："+ClothingId);
				showToast("服装上传成功！");
				finish();
			}			
		} catch (Exception e) {
		}
		// Exceptions in either branch are swallowed, so the base handler still runs.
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
	
	/**
	 * Sends the order id, sex, height and photo type taken from the launching intent's extras to
	 * the search action.
	 */
	public void requestClothing() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("order_id", getIntent().getStringExtra("order_id"));
		map.put("sex", getIntent().getStringExtra("child_sex"));
		map.put("height", getIntent().getStringExtra("child_hight"));
		map.put("photo_type", getIntent().getStringExtra("photo_type"));
		request.RequesClothing(map,"/clothing/search");
	}
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (adapter == null) {
					// The adapter is given one less than select_count; with select_count 3 it
					// receives 2.
					int SelectNumber = selectBean.getData().getSelect_count()-1;
					adapter = new SelectClothingAdapter(SelectClothingActivity.this, mData ,SelectNumber);
					select_clothing_gridview.setAdapter(adapter);
				}else {
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		try {
			intent.setClass(SelectClothingActivity.this, SelectClothingWallActivity.class);
			Bundle	bunde = new Bundle();
			// mData is an ArrayList, so the Serializable cast holds; the wall screen reads it back
			// from the "selectdata" bundle under "data".
			bunde.putSerializable("data", (Serializable) mData);
			intent.putExtra("selectdata", bunde );
			intent.putExtra("position", position);
			intent.putExtra("selectCount", selectBean.getData().getSelect_count());
			startActivity(intent);
		} catch (Exception e) {
			MLog.e("lgh", "SelectClothingActivity点击出错："+e.toString());
		}
	}

	@Override
	public void put(List<SelectClothingDataBean> data) {
		try {
			mData.clear();
			MLog.e("lgh", "===========mData=========="+data+"========="+mData);
			mData.addAll(data);
			pageNumber();
			getDataSelect(data);
			MLog.e("lgh","===========clothingid=========="+ClothingId);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View view, int position) {
		try {
			if (mData.get(position).isFlag()) {
				if (selectNumber>=0) {
					selectNumber = selectNumber + 1 ;
					if (selectNumber>selectBean.getData().getSelect_count()) {
						showToast("最多只可以选择"+selectBean.getData().getSelect_count()+"套服装");
					}
					if (selectNumber<selectBean.getData().getSelect_count()) {
						trends_number_tv.setText(selectNumber+"");
					}else {
						selectNumber = selectBean.getData().getSelect_count();
						trends_number_tv.setText(selectNumber+"");
					}
				}

			}else {
				if (selectNumber>0) {
					selectNumber--;
					trends_number_tv.setText(selectNumber+"");
				}
			}
		} catch (Exception e) {
			MLog.e("lgh", "===========选中回调控制数量======="+e.toString());
		}
	}
	
	/**
	 * Recounts the items whose flag is false and shows the result.
	 */
	public void pageNumber() throws Exception {
		selectNumber = 0 ;
		for (int i = 0; i < mData.size(); i++) {
			if (!mData.get(i).isFlag()) {
				selectNumber = selectNumber + 1 ;
			}
		}
		trends_number_tv.setText(selectNumber+"");
	}
	
	/**
	 * Joins the ids of items whose flag is false, in list order. For example, ids a, b and c with
	 * flags false, true and false give "a,c"; no chosen items leave null.
	 */
	public void getDataSelect(List<SelectClothingDataBean> data) throws Exception {
		ClothingId = null;
		int ClothingNumber = 0;
		for (int i = 0; i < data.size(); i++) {
			if (!data.get(i).isFlag()) {
				ClothingNumber = ClothingNumber+1;
				if (ClothingNumber == 1) {
					ClothingId = data.get(i).getId();
				}else {
					ClothingId = ClothingId+","+data.get(i).getId();
				}
			}
		}
	}
	
	/**
	 * Each stored id is compared with every item; each match is flagged as chosen and counted. For
	 * example, "5,9" with both ids present gives 2.
	 */
	public void markSelected(String[] data , List<SelectClothingDataBean> mData) throws Exception {
		selectNumber = 0;
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < mData.size(); j++) {
				if (data[i].equals(mData.get(j).getId())) {
					selectNumber = selectNumber + 1;
					mData.get(j).setFlag(false);
				}
			}
		}
		trends_number_tv.setText(selectNumber+"");
	}
	
	/**
	 * Returns null for null or empty input; otherwise String.split, which treats split as a
	 * regular expression (a comma is literal).
	 */
	public String[] splitString(String str , String split) {
		String[] data = null;
		if (str != null && !str.equals("")) {
			data = str.split(split);
		}
		return  data;
	}
	
	/**
	 * Posts the current ClothingId as appoint_id together with the logged-in uid and this order's
	 * id.
	 */
	public void requestClothingAppoint() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", UserInfo.getInstance().getUid());
		map.put("order_id", getIntent().getStringExtra("order_id"));
		map.put("appoint_id", ClothingId);
		request.RequesClothingAppoint(map, "/clothing/appoint");
	}

	@Override
	public void map(List<SelectClothingDataBean> data) {
		try {
			getDataSelect(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.part_login_image:
				finish();
				break;
			case R.id.clothing_submit_bt:
				// Submitting needs a non-empty id string and a count exactly equal to
				// select_count.
				if (ClothingId!=null&&!ClothingId.equals("")) {
					if (selectNumber == selectBean.getData().getSelect_count()) {
						requestClothingAppoint();	
					}else {
						// Remaining picks, for example select_count 3 with 1 chosen gives 2.
						int NoselectPic = selectBean.getData().getSelect_count() - selectNumber;
						showToast("您还有"+NoselectPic+"件衣服选择");
					}
				}else {
					showToast("您还未选择衣服，请选择！");					
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			MLog.e("lgh", "SelectClothingActivity"+e.toString());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ChatInterfaceManager.getSelectRefresh() == this) ChatInterfaceManager.onSelectClothingCallbackRefresh(null);
		if (ChatInterfaceManager.getSelectclick() == this) ChatInterfaceManager.onSelectClickListener(null);
		if (ChatInterfaceManager.getSelecttansmitcallback() == this) ChatInterfaceManager.onSelectTransmitDataCallBack(null);
	}
}
