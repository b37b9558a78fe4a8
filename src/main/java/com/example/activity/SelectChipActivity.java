/*
 * Shows the photos of one order in a grid, lets the user mark exactly the required number and
 * submits the chosen ids. "/photo/get" is sent with order_id and page; handleActionSuccess fills
 * mData in place and posts to the handler, which creates or refreshes the adapter. Tapping a grid
 * cell opens SelectChipWallActivity with the same list, and that screen hands the list back
 * through get(). Per-item taps from the adapter arrive through onClick(View,int) and put(List),
 * all wired through ChatInterfaceManager. Submitting sends the comma-joined ids to
 * "/order/select_pic" and moves on to BottomActivity.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.interfaces.SelectChipCallbackDataWall;
import com.android.interfaces.SelectChipDataCallback;
import com.android.interfaces.onSelectClickListener;
import com.android.util.ChatInterfaceManager;
import com.android.util.MLog;
import com.example.adapter.SelectChipAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.SelectChipBean;
import com.example.photograph.bean.SelectChipDataBean;
import com.example.photograph.bean.SelectClothingDataBean;
import com.example.photograph.bean.UserInfo;
import com.example.photograph.sendRequest.LoginRequest;
import com.example.view.MyGridView;
import com.example.view.PullToRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Three of these interfaces are registered in the static ChatInterfaceManager in initListener, so
 * other screens reach this instance through it rather than by reference.
 */
public class SelectChipActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, onSelectClickListener, SelectChipDataCallback, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener ,SelectChipCallbackDataWall{
	private ImageView login_image = null;
	private TextView login_text = null;
	private RelativeLayout cityselect = null;
	private Intent intent = null;
	private LoginRequest request = null;
	/**
	 * Last parsed "/photo/get" response; the submit check reads its select_count string.
	 */
	private SelectChipBean selectBean = null;
	/**
	 * List shared with the adapter; it is cleared and refilled in place so the adapter's reference
	 * stays valid.
	 */
	private List<SelectChipDataBean> mData = null;
	private List<SelectChipDataBean> Datas = null;
	private SelectChipAdapter adapter = null;
	private MyGridView select_clothing_gridview = null;
	private GridView gridview = null;
	private LinearLayout oclick_layout = null;
	private TextView trends_number_tv = null; 
	private TextView all_number_tv= null;
	/**
	 * Selected count shown in trends_number_tv. It is recomputed from flags in pageNumber and
	 * markSelected, or stepped per tap in onClick(View,int).
	 */
	private int selectNumber  = 0;
	/**
	 * Comma-joined ids of items whose flag is false, built by getDataSelect; it stays null when
	 * none qualify, which submit treats as nothing chosen.
	 */
	private String ClothingId = null;
	private Button chip_submit_bt = null;
	/**
	 * Sent with each "/photo/get"; 1 replaces the list, any other value appends to it.
	 */
	private int page = 1;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Required number of picks, parsed from select_count; it caps per-tap counting and is shown in
	 * all_number_tv.
	 */
	private int selectCount = 0;
	
	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_select_chip);
		setTitleBar(R.layout.part_maintitle);
		login_image = (ImageView) findViewById(R.id.part_login_image);
		login_text = (TextView) findViewById(R.id.title);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		cityselect.setVisibility(View.GONE);
		login_image.setVisibility(View.VISIBLE);
		login_image.setImageResource(R.drawable.retreat_button);
		login_text.setText("选片");
		oclick_layout = (LinearLayout) findViewById(R.id.oclick_layout);
		trends_number_tv = (TextView) findViewById(R.id.trends_number_tv);
		all_number_tv = (TextView) findViewById(R.id.all_number_tv);
		chip_submit_bt = (Button) findViewById(R.id.chip_submit_bt);
		select_clothing_gridview = (MyGridView) findViewById(R.id.select_clothing_gridview);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
	}

	@Override
	public void initData() throws Exception {
		// One Intent is reused for both the wall screen and BottomActivity.
		intent = new Intent();
		request = new LoginRequest(SelectChipActivity.this, this);
		mData = new ArrayList<SelectChipDataBean>();
		Datas = new ArrayList<SelectChipDataBean>();
		requestgetPhoto();
	}

	@Override
	public void fillView() throws Exception {
		trends_number_tv.setText(String.valueOf(selectNumber));
	}

	@Override
	public void initListener() throws Exception {
		select_clothing_gridview.setOnItemClickListener(this);
		chip_submit_bt.setOnClickListener(this);
		login_image.setOnClickListener(this);
		ChatInterfaceManager.setSelectChipDataCallback(this);
		ChatInterfaceManager.onSelectClickListener(this);
		ChatInterfaceManager.setSelectChipCallbackData(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}
	
	/*
	 * 返回数据
	 */
	
	@Override
	public void handleActionSuccess(String actionName,Object object) {
		try {
			if("/photo/get".equals(actionName)){
				selectBean = (SelectChipBean) object;
				if (selectBean != null) {
					// A non-numeric select_count throws here, and the outer catch then skips the
					// rest of this response.
					selectCount = Integer.parseInt(selectBean.getData().getSelect_count());
					if(page == 1){
						selectNumber=0;
						// First page: the count is reset and the list replaced, so a fresh load
						// starts with nothing counted.
						mData.clear();
						mData.addAll(selectBean.getData().getPics());
						mPullToRefreshView.onHeaderRefreshComplete();
					}else{
						mData.addAll(selectBean.getData().getPics());
						// A page with fewer than 10 pictures is taken as the last; for example, 7
						// items close both refresh indicators.
						if(selectBean.getData().getPics().size() < 10){
							mPullToRefreshView.onHeaderRefreshComplete();
							mPullToRefreshView.onFooterRefreshComplete();
						}else{
							mPullToRefreshView.onFooterRefreshComplete();
						}
					}
					all_number_tv.setText(String.valueOf(selectCount));
					trends_number_tv.setText(String.valueOf(selectNumber));
					// The adapter is built or refreshed through the handler rather than directly
					// here.
					handler.sendEmptyMessage(0);
				}else{
					mPullToRefreshView.onHeaderRefreshComplete();
					mPullToRefreshView.onFooterRefreshComplete();
				}
			}else if("/order/select_pic".equals(actionName)){
				MLog.e("lgh", "===========zou=========");
				// On submit success, BottomActivity opens with extra page 1 and this screen
				// closes.
				intent.setClass(SelectChipActivity.this, BottomActivity.class);
				intent.putExtra("page", 1);
				startActivity(intent);
				finish();
			}
		} catch (Exception e) {
		}
		super.handleActionSuccess(actionName, object);
	}
	
	@Override
	public void handleActionStart(String actionName,Object object) {
		// The loading dialog shows for the first page and for submit; handleActionFinish dismisses
		// it.
		if(page == 1){
			showLoadingDialog();
		}
		if("/order/select_pic".equals(actionName)){
			showLoadingDialog();
		}
		super.handleActionStart(actionName,object);
	}
	
	@Override
	public void handleActionFinish(String actionName,Object object) {
		dismissDialog();
		super.handleActionFinish(actionName,object);
	}
	
	@Override
	public void handleActionError(String actionName,Object object) {
		if("/photo/get".equals(actionName)){
			mPullToRefreshView.onHeaderRefreshComplete();
			mPullToRefreshView.onFooterRefreshComplete();
		}
		
		super.handleActionError(actionName,object);
	}
	
	
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.part_login_image:
				finish();
				break;
			case R.id.chip_submit_bt:
				String countText = String.valueOf(selectNumber);
				if(isLogin()) {
					// ClothingId is only set by getDataSelect, which runs from put and get
					// callbacks, not from the grid load.
					if(ClothingId==null){
						showToast("您还未选片，请选择");
						return;
					}
					// The comparison is on strings: with selectNumber 5, "5" must equal
					// select_count exactly.
					if(!countText.equals(selectBean.getData().getSelect_count())){
						showToast("您需要选择"+selectBean.getData().getSelect_count()+"片才可以确认");
						return;
					}
					requestgetPhotoSelect();
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		try {
			intent.setClass(SelectChipActivity.this, SelectChipWallActivity.class);
			Bundle bunde = new Bundle();
			// The whole list goes to the wall screen, which reads it back with "data", "position"
			// and "mCoblenghs".
			bunde.putSerializable("data", (Serializable) mData);
			intent.putExtra("selectchipdata", bunde);
			intent.putExtra("position", position);
			intent.putExtra("mCoblenghs", selectCount);
			startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	/**
	 * A true flag on the tapped item raises the count and a false flag lowers it. The count never
	 * drops below 0 and is held at selectCount.
	 */
	@Override
	public void onClick(View view, int position) {
		try {
			if(mData.get(position).isFlag()){
				if(selectNumber >= 0){
					selectNumber++;
					// With selectCount 5 and selectNumber already 5, another tap makes it 6. The
					// toast is shown and the value is set back to 5.
					if(selectNumber > selectCount){
						showToast("最多只可以选择"+selectCount+"套片");
					}
					if(selectNumber < selectCount){
						trends_number_tv.setText(String.valueOf(selectNumber));
					}else{
						
						selectNumber = selectCount;
						trends_number_tv.setText(String.valueOf(selectNumber));
					}
				}
			}else{
				// A false flag only lowers a positive count, so it stops at 0.
				if(selectNumber > 0){
					selectNumber--;
					trends_number_tv.setText(String.valueOf(selectNumber));
				}
			}
		} catch (Exception e) {
			MLog.e("lgh", "===========选中回调控制数量======="+e.toString());
		}
		
	}

	@Override
	public void put(List<SelectChipDataBean> data) {
		try {
			// Only the id string is rebuilt here; the displayed count is left to
			// onClick(View,int).
			getDataSelect(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/*
	 * 查询选择数量
	 */
	
	public void pageNumber() throws Exception{
		// Counts items whose flag is false; flags [false, true, false] give 2.
		selectNumber=0;
		for (int k = 0; k < mData.size(); k++) {
				if(!mData.get(k).isFlag()){
					selectNumber++;
				}
		}
		trends_number_tv.setText(String.valueOf(selectNumber));
	}
	
	
	/*
	 * 拿到选中的衣服ID
	 */
	public void getDataSelect(List<SelectChipDataBean> data) throws Exception {
		// Reset first so a list with no false flags leaves null. Ids "a" and "b" with false flags
		// give "a,b".
		ClothingId = null;
		int ClothingNumber = 0;
		for (int k = 0; k < data.size(); k++) {
			if(!data.get(k).isFlag()){
				ClothingNumber++;
				if(ClothingNumber == 1){
					ClothingId = data.get(k).getId();
				}else{
					ClothingId +=","+ data.get(k).getId();
				}
			}
		}
	}
	
	/*
	 * 按传入的ID标记选中的衣服并统计数量
	 */
	public void markSelected(String[] ids, List<SelectClothingDataBean> mData) throws Exception {
		// Each id is matched against every item, so a repeated id counts twice and the parameter
		// mData shadows the field.
		selectNumber=0;
		for (int i = 0; i < ids.length; i++) {
        	for (int j = 0; j < mData.size(); j++) {
				if(ids[i].equals(mData.get(j).getId())){
					selectNumber++;
					mData.get(j).setFlag(false);
				}
			}
		}
		trends_number_tv.setText(String.valueOf(selectNumber));
	}
	
	/**
	 * 
	 * @param str
	 *            原始字符串
	 * @param splitsign
	 *            分隔符
	 * @return 分割后的数组，字符串为空时返回null
	 */
	public String[] splitString(String str, String splitsign) {
		String[] newStrings = null;
		// Null or empty input returns null, not an empty array; splitsign is treated as a regular
		// expression by String.split.
		if (str == null || str.equals("")) {
			return newStrings;
		}
		newStrings = str.split(splitsign);
		return newStrings;
	}

	
	/**
	 * The adapter is created on the first message with the selectCount current at that moment.
	 * Later messages only refresh it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The adapter receives the selectCount current at its creation.
				if (adapter == null) {
					adapter = new SelectChipAdapter(
							SelectChipActivity.this, mData, selectCount);
					select_clothing_gridview.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		try {
			// Pulling down only closes the indicators; no new request is sent.
			mPullToRefreshView.onHeaderRefreshComplete();
			mPullToRefreshView.onFooterRefreshComplete();
		} catch (Exception e) {
			MLog.e("lgh", "==========Headerpage======="+page);
		}
	}
	
	
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		try {
			mPullToRefreshView.onHeaderRefreshComplete();
			mPullToRefreshView.onFooterRefreshComplete();
		} catch (Exception e) {
			MLog.e("lgh", "==========Footerpage======="+page);
		}
	}
	
	/*
	 * 请求数据
	 */
	
	
	public void requestgetPhoto() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		// order_id comes from the Intent that launched this screen.
		map.put("order_id", getIntent().getStringExtra("order_id"));
		map.put("page", String.valueOf(page));
		request.RequesGetPhoto(map, "/photo/get");
	}
	
	public void requestgetPhotoSelect() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", UserInfo.getInstance().getUid());
		map.put("order_id", getIntent().getStringExtra("order_id"));
		// ids carries the comma-joined ClothingId built by getDataSelect.
		map.put("ids", ClothingId);
		request.RequesPhotoChip(map,"/order/select_pic");
	}

	@Override
	public void get(List<SelectChipDataBean> data) {
		try {
			// Called by the wall screen on a key press: it replaces the list contents, recounts
			// selections, rebuilds the id string and refreshes the grid.
			mData.clear();
			mData.addAll(data);
			pageNumber();
			getDataSelect(mData);
			MLog.e("lgh", "===========clothingid==========" + ClothingId);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each registration is cleared only if it still points here, so a newer instance's
		// registration survives.
		if (ChatInterfaceManager.getSelectChipDataCallback() == this) ChatInterfaceManager.setSelectChipDataCallback(null);
		if (ChatInterfaceManager.getSelectclick() == this) ChatInterfaceManager.onSelectClickListener(null);
		if (ChatInterfaceManager.getSelectChipCallbackData() == this) ChatInterfaceManager.setSelectChipCallbackData(null);
	}
}
