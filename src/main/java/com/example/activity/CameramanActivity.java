/*
 * Shows one photographer's profile, package list and portfolio grid by chaining three requests:
 * /user/detail, then /cfg/package, then /opus/get. Each success stores its bean, starts the next
 * request and posts a message to the handler, which fills the matching views. A failed detail or
 * package request still starts the next one, so later sections can load when an earlier one fails.
 * The uid, type and pname extras of the launching intent drive every request and navigation.
 * Clicks lead to the evaluation and booking screens, and grid taps open an image pager that is
 * told which horizontal band of the grid was touched.
 */
package com.example.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.util.ImageRoundUtils;
import com.android.util.MLog;
import com.android.util.Util;
import com.example.adapter.ProductionGridAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.IsProComeBean;
import com.example.photograph.bean.ProductionDxetailBean;
import com.example.photograph.bean.ProductionPhtotypeBean;
import com.example.photograph.bean.ProductionPicBean;
import com.example.photograph.sendRequest.LoginRequest;
import com.example.view.MyGridView;
import com.example.view.RoundImageView;
import com.example.view.ScoreBar;

import java.io.Serializable;
import java.util.HashMap;

/**
 *摄影师服务范围 
 */
public class CameramanActivity extends BaseActivity implements OnClickListener,OnItemClickListener,OnTouchListener{

	/**
	 * Assigned to the running instance in initData, so the last created screen is what this field
	 * holds; cleared when that screen is destroyed.
	 */
	public static CameramanActivity act=null;
	private ImageView part_login_image=null;
	private RelativeLayout cityselect=null;
	private ImageView part_right_image=null;
	private TextView title=null;
	private LinearLayout cameraman_linear_view_one=null;
	/**
	 * One Intent serves every navigation from this screen, so extras put by an earlier click stay
	 * on it; each branch only sets its class and overwrites its own keys.
	 */
	private Intent intent=null;
	private LoginRequest request=null;
	private LayoutInflater inflater=null;
	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_cameraman_page);
		setTitleBar(R.layout.part_maintitle);
		part_login_image=(ImageView) findViewById(R.id.part_login_image);
		cityselect=(RelativeLayout) findViewById(R.id.cityselect);
		part_right_image=(ImageView) findViewById(R.id.part_right_image);
		title=(TextView) findViewById(R.id.title);
		cameraman_linear_view_one=(LinearLayout) findViewById(R.id.cameraman_linear_view_one);
		
		// part_right_image is made INVISIBLE rather than GONE, so it keeps its place in the title
		// bar while the collect image set below is not shown.
		cityselect.setVisibility(View.GONE);
		part_login_image.setVisibility(View.VISIBLE);
		part_right_image.setVisibility(View.INVISIBLE);
		part_login_image.setImageResource(R.drawable.retreat_button);
		title.setText("摄影师");
		part_right_image.setImageResource(R.drawable.collect_button);
		
		cameraman_roundiv=(RoundImageView) findViewById(R.id.cameraman_roundiv);
		cameraman_name=(TextView) findViewById(R.id.cameraman_name);
		score_ratingbar=(ScoreBar) findViewById(R.id.score_ratingbar);
		cameraman_number=(TextView) findViewById(R.id.cameraman_number);
		cameraman_address=(TextView) findViewById(R.id.cameraman_address);
		cameraman_evaluate=(TextView) findViewById(R.id.cameraman_evaluate);
		cameraman_title_name=(TextView) findViewById(R.id.cameraman_title_name);
		cameraman_submit_bt=(Button) findViewById(R.id.cameraman_submit_bt);
		
		cameraman_add_view=(LinearLayout) findViewById(R.id.cameraman_add_view);
		gridview=(MyGridView) findViewById(R.id.gridview);
		cameraman_scrollview=(ScrollView) findViewById(R.id.cameraman_scrollview);
	}

	@Override
	public void initData() throws Exception {
		// Publishes this instance through the static field before any request is sent.
		act=this;
		intent=new Intent();
		// The request object must exist before requestDxetail runs, since all three chained
		// requests go through it; its results come back through the handleAction overrides below.
		request=new LoginRequest(this, this);
		inflater=LayoutInflater.from(this);
		IsProComeBean.getInstance().setIs_came(true);
		// Starts the chain; the package and portfolio requests are only sent from the callbacks.
		requestDxetail();
	}

	@Override
	public void fillView() throws Exception {
		
	}

	@Override
	public void initListener() throws Exception {
		part_login_image.setOnClickListener(this);
		cameraman_linear_view_one.setOnClickListener(this);
		gridview.setOnItemClickListener(this);
		cameraman_submit_bt.setOnClickListener(this);
		// The touch listener only records coordinates for onItemClick to use.
		gridview.setOnTouchListener(this);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		try {
			// The next request is sent before the message is posted, and the handler runs later on
			// the main thread. For example, a detail response stores dxetailbean, sends
			// /cfg/package, then posts 0 to fill the profile.
			if ("/user/detail".equals(actionName)) {
				dxetailbean=(ProductionDxetailBean) object;
				requestPhototype();
				handler.sendEmptyMessage(0);
			} else if ("/cfg/package".equals(actionName)) {
				phtotypebean=(ProductionPhtotypeBean) object;
				requestPic();
				handler.sendEmptyMessage(1);
			}else if ("/opus/get".equals(actionName)) {
				picbean=(ProductionPicBean) object;
				handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			MLog.e("lgh", "=========>>>>>数据出错"+e.toString());
		}
		// The base class callback runs after the bean is stored, whatever the action name.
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
			// A failure moves the chain on as a success would, minus the bean and message, so the
			// matching views keep their layout defaults; a failed /opus/get ends the chain.
			if ("/user/detail".equals(actionName)) {
				requestPhototype();
			} else if ("/cfg/package".equals(actionName)) {
				requestPic();
			}else if ("/opus/get".equals(actionName)) {
			}
		} catch (Exception e) {
			MLog.e("lgh", "=========>>>>>数据出错"+e.toString());
		}
		super.handleActionError(actionName, object);
	}
	
	/**
	 * 请求用户详细
	 * @throws Exception
	 */
	public void requestDxetail()throws Exception{
		HashMap<String, String> map=new HashMap<String, String>();
		// A missing uid extra puts a null value into the map.
		map.put("uid", getIntent().getStringExtra("uid"));
		request.RequestDetail(map, "/user/detail");
		
	}
	/**
	 * 请求套餐
	 * @throws Exception
	 */
	public void requestPhototype()throws Exception{
		HashMap<String, String> map=new HashMap<String, String>();
		// The type extra is sent as photo_type, the same key requestPic uses.
		map.put("photo_type", getIntent().getStringExtra("type"));
		request.RequestPhType(map, "/cfg/package");
	}
	/**
	 * 请求作品图片
	 * @throws Exception
	 */
	public void requestPic()throws Exception{
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("uid", getIntent().getStringExtra("uid"));
		map.put("photo_type", getIntent().getStringExtra("type"));
		request.RequestPic(map, "/opus/get");
	}
	
	public void onClick(View layout) {
		try {
			switch (layout.getId()) {
				case R.id.part_login_image://点击返回
					finish();
					break;
				case R.id.cameraman_linear_view_one:
					intent.setClass(getApplicationContext(),CustomerEvaluationActivity.class);
					// A missing uid falls back to "10" here and in the submit branch.
					intent.putExtra("uid", getIntent().getStringExtra("uid")==null?"10":getIntent().getStringExtra("uid"));
					startActivity(intent);
					break;
				case R.id.cameraman_submit_bt://点击提交
					// A missing type falls back to "1"; pname is passed on as it is, null
					// included.
					intent.putExtra("photo_type", getIntent().getStringExtra("type")==null?"1":getIntent().getStringExtra("type"));
					intent.putExtra("pname", getIntent().getStringExtra("pname"));
					intent.putExtra("uid", getIntent().getStringExtra("uid")==null?"10":getIntent().getStringExtra("uid"));
					// Until /user/detail has succeeded, dxetailbean is null; the default number
					// then stands in, as for a photographer without one.
					intent.putExtra("tel", dxetailbean==null||dxetailbean.getData().getTel()==null?"13000000000":dxetailbean.getData().getTel());
					intent.setClass(getApplicationContext(),ShootingDataAcitivy.class);
					startActivity(intent);
					break;
			}
		} catch (Exception e) {
			MLog.e("lgh","CameramanActivity点击出错:"+e.toString());
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static field only if no newer screen has replaced it.
		if (act==this) act=null;
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		try {
			// Util.isFastDoubleClick filters repeated taps so one tap opens the pager once.
			if (!Util.isFastDoubleClick()) {
				intent.setClass(this, ImagePagerActivity.class);
				Bundle bundle=new Bundle();
				// The whole portfolio list goes with the tapped position, so the pager can start
				// on that picture.
				bundle.putSerializable("data", (Serializable) picbean.getData());
				intent.putExtra("picbeandata", bundle);
				intent.putExtra("position", position);
				// Atag carries the band from getTouchX, taken from the last touch recorded on the
				// grid.
				intent.putExtra("Atag", getTouchX());
				intent.putExtra("flag", 2);
				startActivity(intent);
			}
		} catch (Exception e) {
			MLog.e("lgh", e.toString());
		}
	}
	/**
	 * Last touch coordinates relative to the grid view, written by onTouch; only mX is read.
	 */
	private int mX=0;
	private int mY=0;
	@SuppressLint("Recycle")
	public boolean onTouch(View view, MotionEvent event) {
		mX=(int)event.getX();
		mY=(int)event.getY();
		// Returning false leaves the touch to the grid, so its item click still fires after the
		// coordinates are stored.
		return false;
	}
	public int getTouchX(){
		// mX is placed in one of three bands by rangeInDefined: a touch at x=900 gives 1, x=500
		// gives 2, and x=100 or x=1200 gives 3.
		if (rangeInDefined(mX, 851, 1150)) {
			return 1;
		}else if (rangeInDefined(mX, 250, 850)) {
			return 2;
		}else {
			return 3;
		}
	}
	
	@SuppressLint("Recycle")
	private Handler handler=new Handler(){
		/**
		 * 处理消息
		 * @param msg
		 */
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case 0:
						ImageRoundUtils.getinstance(getApplicationContext()).getRoundeds(cameraman_roundiv, dxetailbean.getData().getHead(), R.drawable.tupian1, 5);
						cameraman_name.setText(dxetailbean.getData().getNickname());
						// A non-numeric level throws NumberFormatException, which the catch below
						// logs, and the count, address and comment lines after it are then not
						// set.
						score_ratingbar.setNum(Integer.parseInt(dxetailbean.getData().getLevel()));
						cameraman_number.setText("接单次数："+dxetailbean.getData().getTrade_count());
						cameraman_address.setText("服务范围："+dxetailbean.getData().getDomain());
						cameraman_evaluate.setText("顾客评论："+dxetailbean.getData().getComment_count());
						break;
					case 1:
						cameraman_title_name.setText(phtotypebean.getData().getV());
						// One inflated row per package shows its description and price, with the
						// alternate layout shown instead of the first.
						for (int i = 0; i < phtotypebean.getData().getD().size(); i++) {//显示了图片套餐
							View view=inflater.inflate(R.layout.select_combo_item_view, null);
							TextView select_combo_name=(TextView) view.findViewById(R.id.select_combo_name);
							TextView select_number=(TextView) view.findViewById(R.id.select_number);
							ImageView select_hengxian=(ImageView) view.findViewById(R.id.select_hengxian);
							
							select_combo_name.setText(phtotypebean.getData().getD().get(i).getDesc()+"：");
							select_number.setText(phtotypebean.getData().getD().get(i).getPrice());
							
							RelativeLayout select_layout_one=(RelativeLayout) view.findViewById(R.id.select_layout_one);
							LinearLayout select_layout_two=(LinearLayout) view.findViewById(R.id.select_layout_two);
							select_layout_one.setVisibility(View.GONE);
							select_layout_two.setVisibility(View.VISIBLE);
							// The last row hides its divider line.
							if (i==phtotypebean.getData().getD().size()-1) {
								select_hengxian.setVisibility(View.GONE);
							}
							cameraman_add_view.addView(view);
						}
						// Child index i is used as package index n, which holds only while the
						// container contains nothing but these rows in this order.
						for (int i = 0; i < cameraman_add_view.getChildCount(); i++) {//给选择的套餐添加点击事件
							View view=cameraman_add_view.getChildAt(i);
							// A final copy of i lets each click listener keep its own package
							// index.
							final int n=i;
							view.setOnClickListener(new OnClickListener() {
								
								public void onClick(View arg0) {
									intent.setClass(CameramanActivity.this, ComboActivity.class);
									intent.putExtra("pic", phtotypebean.getData().getD().get(n).getPic());
									intent.putExtra("combo", phtotypebean.getData().getD().get(n).getDesc());
									startActivity(intent);
								}
							});
						}
						break;
					case 2:
						 // Scrolls the page back to the top before the grid is given its adapter.
						 cameraman_scrollview.smoothScrollTo(0, 0);
						 ProductionGridAdapter gridadapter=new ProductionGridAdapter(CameramanActivity.this,picbean.getData());
						 gridview.setAdapter(gridadapter);
						break;
				}
			} catch (Exception e) {
				MLog.e("lgh", "===========>>>>>初始化加载出錯"+e);
			}
			super.handleMessage(msg);
		}
	};
	private RoundImageView cameraman_roundiv=null;
	private TextView cameraman_name=null;
	private ScoreBar score_ratingbar=null;
	private TextView cameraman_number=null;
	private TextView cameraman_address=null;
	private TextView cameraman_evaluate=null;
	private TextView cameraman_title_name=null;
	/**
	 * Stays null until /user/detail succeeds; the submit button checks for that.
	 */
	private ProductionDxetailBean dxetailbean=null;
	private ProductionPhtotypeBean phtotypebean=null;
	private LinearLayout cameraman_add_view=null;
	private MyGridView gridview=null;
	private ProductionPicBean picbean=null;
	private ScrollView cameraman_scrollview=null;
	private Button cameraman_submit_bt=null;
	
}
