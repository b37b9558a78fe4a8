/*
 * Shows the pictures handed over in the launching intent as a selectable grid, keeps a count of
 * chosen pictures with a select-all toggle, and opens a full-screen pager when a picture is
 * tapped. A picture counts as chosen when its flag is false, and pageNumber, getDataSelect and
 * Checkall all use that meaning. The activity registers itself with ChatInterfaceManager as three
 * callbacks so that other screens can report back. Through these callbacks, put replaces the list
 * and recounts, get rebuilds the comma-joined id string, and onClick(View,int) moves the count by
 * one per tap, capped at 18.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.interfaces.PhotoSelectCallBack;
import com.android.interfaces.PhotoSelectidCallback;
import com.android.interfaces.onSelectClickListener;
import com.android.util.ChatInterfaceManager;
import com.android.util.MLog;
import com.example.adapter.PhotoSelectAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.PaintingDataPicsBean;
import com.example.photograph.bean.SelectClothingDataBean;
import com.example.photograph.sendRequest.LoginRequest;
import com.example.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectClothingActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,onSelectClickListener,PhotoSelectCallBack, PhotoSelectidCallback, View.OnTouchListener{
	
	private ImageView login_image=null;
	private TextView login_text=null;
	private RelativeLayout cityselect=null;
	
	private Intent intent=null;
	private LoginRequest request=null;
	private MyGridView select_clothing_gridview=null;
	private PhotoSelectAdapter adapter=null;
	
	private LinearLayout selected_layout=null;
	private TextView trends_number_tv=null;
	private TextView all_number_tv=null;
	//数据
	private  List<PaintingDataPicsBean> mData=null;
	/**
	 * Number of chosen pictures shown in trends_number_tv; recomputed from the flags by pageNumber
	 * and Checkall, and moved by one per tap in onClick(View,int).
	 */
	private int selectNumber=0;  //数量控制
   
	/**
	 * Comma-joined ids of the chosen pictures, built by getDataSelect; null when no picture is
	 * chosen.
	 */
	private String ClothingId=null;
	private Button clothing_submit_bt=null;
	
	private LinearLayout oclick_layout=null;
	private ImageView selected_photo=null;
	private TextView selected_tv=null;
	/**
	 * True while the select-all control offers "全选"; Checkall flips it after each use.
	 */
	private boolean is_flag=true;
	private TextView bitmap_sv;
	private LinearLayout ll_painting_layout;
	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_painting_layout);
		setTitleBar(R.layout.part_maintitle);
		
		login_image=(ImageView) findViewById(R.id.part_login_image);
		login_text=(TextView) findViewById(R.id.title);
		cityselect=(RelativeLayout) findViewById(R.id.cityselect);
		cityselect.setVisibility(View.GONE);
		
		login_image.setVisibility(View.VISIBLE);
		login_image.setImageResource(R.drawable.retreat_button);
		login_text.setText("相册");
		
		select_clothing_gridview=(MyGridView) findViewById(R.id.select_clothing_gridview);
		oclick_layout=(LinearLayout) findViewById(R.id.oclick_layout);
		trends_number_tv=(TextView) findViewById(R.id.trends_number_tv);
		all_number_tv=(TextView) findViewById(R.id.all_number_tv);
		clothing_submit_bt=(Button) findViewById(R.id.clothing_submit_bt);
		selected_layout=(LinearLayout) findViewById(R.id.selected_layout);
		// Starts hidden; a click on it runs Checkall through onClick.
		selected_layout.setVisibility(View.INVISIBLE);
		selected_photo=(ImageView) findViewById(R.id.selected_photo);
		selected_tv=(TextView) findViewById(R.id.selected_tv);
		
		bitmap_sv=(TextView) findViewById(R.id.bitmap_sv);
		ll_painting_layout=(LinearLayout) findViewById(R.id.ll_painting_layout);
		ll_painting_layout.setVisibility(View.GONE);
		
	}

	@Override
	public void initData() throws Exception {
		intent=new Intent();
		request=new LoginRequest(this,this);
		mData=new ArrayList<PaintingDataPicsBean>();
		// Needs the views from initViewFromXML, because it fills all_number_tv; it also replaces
		// the empty list made above with the list from the intent.
		getPhotoData();
	}

	@Override
	public void fillView() throws Exception {
		
	}

	@Override
	public void initListener() throws Exception {
		select_clothing_gridview.setOnItemClickListener(this);
		login_image.setOnClickListener(this);
		// These go into ChatInterfaceManager's shared slots; onDestroy clears each slot only if it
		// still holds this instance.
		ChatInterfaceManager.onSelectClickListener(this);
		ChatInterfaceManager.setPhotoSelectCallBack(this);
		ChatInterfaceManager.setPhotoSelectidCallback(this);
		
		selected_layout.setOnClickListener(this);
		// Only records the touch position; onTouch returns false, so the grid still handles the
		// tap and raises onItemClick.
		select_clothing_gridview.setOnTouchListener(this);
		
	}
	/**
	 * 获取相册数据
	 */
	public void getPhotoData() throws Exception {
		// Throws NullPointerException, which leaves initData, when the intent carries no
		// "PaintingData" bundle.
		Bundle bundle = this.getIntent().getBundleExtra("PaintingData");
		mData=(List<PaintingDataPicsBean>)bundle.getSerializable("data");
		all_number_tv.setText(String.valueOf(mData.size()));
		  // The adapter is not built inline; the handler builds it on a later main-thread turn,
		  // after initData has returned.
		  handler.sendEmptyMessage(0);
		
	}
	/**
	 * Message 0 sets the adapter the first time and afterwards only refreshes it, so the grid
	 * keeps one adapter over mData.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(adapter==null){
					adapter=new PhotoSelectAdapter(PhotoSelectClothingActivity.this, mData);
					select_clothing_gridview.setAdapter(adapter);	
				}else{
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
	public void onClick(View v) {
		// Exceptions from Checkall are logged here and not rethrown.
		try {
			switch (v.getId()) {
			case R.id.part_login_image://返回
				finish();
				break;
			case R.id.selected_layout://选择全选
				Checkall();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			MLog.e("lgh","PhotoSelectClothingActivity"+ e.toString());
		}
		
	}

	@Override
	public void onClick(View v, int position) {
		try {
			// An item whose flag is true adds one, anything else removes one. Example: at 17 a tap
			// gives 18, which is not below 18, so 18 is set and shown. At 18 a tap gives 19, the
			// toast shows, and the count falls back to 18. Removal stops at 0.
			if(mData.get(position).isFlag()){
				if(selectNumber>=0){
					  selectNumber++;
					  if(selectNumber>18){
						  showToast("最多只可以选择分享18套衣服");
					  }
					  if(selectNumber<18){
						  trends_number_tv.setText(selectNumber + "张");
					  }else{
						  selectNumber=18;
						  trends_number_tv.setText(selectNumber + "张");
					  }
				  
				}
			}else{
				if(selectNumber>0){
					selectNumber--;
					trends_number_tv.setText(selectNumber + "张");
				  }
			}
		} catch (Exception e) {
			MLog.e("lgh",  "===========选中回调控制数量======="+e.toString());
		}
 
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		intent.setClass(this, PhotoSelectWallActivity.class);
		
		Bundle bunde=new Bundle();
		// The list travels as a Serializable extra; changes made in the pager come back through
		// put.
		bunde.putSerializable("data", (Serializable)mData);
		intent.putExtra("PhotoData", bunde);
		intent.putExtra("position",position);
		intent.putExtra("flag", true);
		// Atag is the horizontal band of the last touch, taken from getTouchX.
		intent.putExtra("Atag", getTouchX());
		startActivity(intent);
		
}


	@Override
	public void put(List<PaintingDataPicsBean> painData) {
		try {
			// The contents are replaced in place, so mData stays the same list object that was
			// given to the adapter. Any exception, for example while the adapter is still null, is
			// swallowed, and the work done up to that step is kept.
			mData.clear();
			mData.addAll(painData);
			pageNumber();
			getDataSelect(painData);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
		
	}

	//保存选过的id
	public void getDataSelect(List<PaintingDataPicsBean> data) throws Exception {
		// The reset means an empty or all-unchosen list leaves null rather than a stale string.
		// Example: ids a, b, c with flags false, true, false give "a,c".
		ClothingId=null;
		int ClothingNumber=0;
		for (int i = 0; i < data.size(); i++) {
			if(data.get(i).isFlag()==false){
				ClothingNumber++;
				if(ClothingNumber==1){
					ClothingId=data.get(i).getId();
				}else{
					ClothingId= ClothingId + "," + data.get(i).getId();
				}
			}
		}
	}
	//页面数量
	public void pageNumber() throws Exception {
		// Recounts selected items from the flags and shows the count, 0 included.
		selectNumber=0;
		for(int i=0;i<mData.size();i++){
			if(mData.get(i).isFlag()==false){
				selectNumber++;
			}
		}
		trends_number_tv.setText(selectNumber + "张");
	}

	

 /**
  * Marks each bean whose id is in ids as chosen and counts the matches. The parameter mData
  * shadows the field, so the grid's own list is not changed. An id that is listed twice is counted
  * twice. A null ids array, which splitString returns for empty text, throws NullPointerException.
  */
 public void markSelected( String[] ids , List<SelectClothingDataBean> mData) throws Exception {
	 selectNumber=0;
	 for (int i = 0; i < ids.length; i++) {
			for(int j=0;j<mData.size();j++){
				if(ids[i].equals(mData.get(j).getId())){
					selectNumber++;
					mData.get(j).setFlag(false);
				}
			}
		}
		trends_number_tv.setText(selectNumber + "张");
	}
	/**
	 * 按分隔符切割id字符串,得到数组
	 * @param text
	 * @param sign
	 */
	public String[] splitString(String text, String sign) {
		String[] result = null;
		if (text != null && !text.equals("")) {
			// sign is a regular expression for String.split, so characters such as "." or "|" need
			// escaping; trailing empty pieces are dropped. Example: "1,2,3" with "," gives three
			// ids.
			result = text.split(sign);
		}
		return result;
	}
	/**
	 * 全选/取消全选
	 * @throws Exception 
	 */
	public void Checkall() throws Exception {
		selectNumber=0;
		// Select-all sets every flag false and counts them all, so this path is not held to the 18
		// limit of the per-tap path. Deselect sets every flag true and shows 0. With an empty list
		// neither loop runs, so the count text is not updated.
		if(is_flag){
			for(int i=0;i<mData.size();i++){//选中全选
					mData.get(i).setFlag(false);
					selectNumber++;
					trends_number_tv.setText(selectNumber + "张");
			}
			is_flag=false;
			selected_photo.setImageResource(R.drawable.selected);
			selected_tv.setText("取消全选");
			// The adapter must already exist; a click before the handler has built it throws, and
			// onClick logs the exception.
			adapter.notifyDataSetChanged();
		}else{//取消全选
			for(int i=0;i<mData.size();i++){
				mData.get(i).setFlag(true);
				trends_number_tv.setText(selectNumber + "张");
		}
			is_flag=true;
			selected_photo.setImageResource(R.drawable.not_selected);
			selected_tv.setText("全选");
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	public void get(List<PaintingDataPicsBean> painData) {
		try {
			getDataSelect(painData);
		} catch (Exception e) {
		}
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mX=(int) event.getX();
		   mY=(int) event.getY();
		return false;
	}
	 /**
	  * True exactly when min <= current <= max, given min <= max. Example: 1000 in 900..1150 gives
	  * max 1000 and min 1000, which are equal, so true. 850 in the same range gives 900 against
	  * 850, so false.
	  */
	 public static boolean rangeInDefined(int current, int min, int max) {  
		    return Math.max(min, current) == Math.min(current, max);  
		}
	
	 private int mX = 0,mY = 0;
	 /**
	  * Maps the last touch x, in pixels, to a band: 900 to 1150 gives 1, 220 to 800 gives 2, and
	  * anything else gives 3. That includes 850, and 0 before any touch.
	  */
	 public int getTouchX(){
		 if(rangeInDefined(mX,900,1150)){
			 return 1;
		 }else if(rangeInDefined(mX,220,800)){
			 return 2;
		 }else{
			 return 3;
		 }
	 }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing only a slot that still holds this instance leaves in place any newer activity
		// that has registered since.
		if (ChatInterfaceManager.getSelectclick() == this) ChatInterfaceManager.onSelectClickListener(null);
		if (ChatInterfaceManager.getphotocallback() == this) ChatInterfaceManager.setPhotoSelectCallBack(null);
		if (ChatInterfaceManager.getidcallback() == this) ChatInterfaceManager.setPhotoSelectidCallback(null);
	}
}
