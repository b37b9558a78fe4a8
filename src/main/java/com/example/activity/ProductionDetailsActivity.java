/*
 * Shows one photographer's profile header, package rows and picture grid, loaded by three requests
 * chained through the HttpActionHandle callbacks. initData sends "/user/detail". Its success or
 * error sends "/cfg/package", whose success or error sends "/opus/get", so the three requests run
 * one after another even when one of them fails. Each success stores its bean and posts message 0,
 * 1 or 2 to the handler, which fills the header, builds one clickable row per package, or sets up
 * the grid. A single shared Intent carries every navigation, and touches on the grid record an x
 * position that decides the "Atag" value sent with a tapped picture.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.example.view.SildingFinishLayout;

import java.io.Serializable;
import java.util.HashMap;

public class ProductionDetailsActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,View.OnTouchListener, SildingFinishLayout.OnSildingFinishListener{

	private ImageView part_login_image = null;
	private RelativeLayout cityselect = null;//切换页面按钮
	private ImageView part_right_image = null;//收藏按钮
	private TextView title = null;
	/**
	 * One Intent object is reused for every navigation from this page. Each use changes its target
	 * class and adds extras, and extras added by an earlier use stay on it.
	 */
	private Intent intent = null;
	/**
	 * Public static reference, set in initData and cleared in onDestroy only while it still points
	 * at this instance.
	 */
	public static ProductionDetailsActivity act = null;
	private String type = null;
	private LoginRequest request = null;
	private LayoutInflater inflater = null;
	private MyGridView gridview = null;
	private LinearLayout production_add_view = null;//增加view
	
	private RoundImageView production_roundiv = null;//圆形头像
	private TextView production_name = null;//名字
	private ScoreBar production_ratingbar = null;//评论星星
	private TextView production_number = null;//接单次数
	private TextView production_address  = null;//服务范围
	private TextView production_evaluate  = null;//服务评论
	private TextView production_go_home  = null;//库的接口名字
	private TextView production_combo_name = null;//组合名字
	private Button cameraman_submit_bt = null;
	private ScrollView production_scrollview = null;
	private LinearLayout production_linear_view_one = null;//客户评论
	private ProductionGridAdapter adapter = null;//grid列表适配器
	private ProductionDxetailBean dxetailbean = null;//用户详情解析包
	private ProductionPhtotypeBean phtotypebean = null;//用户级别包
	private ProductionPicBean picbean = null;//用户图片包
	/**
	 * Last touch point on the grid, recorded by onTouch; only mX is read, by getTouchX.
	 */
	private int mX = 0;
	private int mY = 0;
	private SildingFinishLayout ll_silding_layout = null;//滑动监听
	/**
	 * Created with the default Handler constructor, so it runs on the looper of the thread that
	 * builds the activity, and the request callbacks post here to update views. An exception in
	 * any case is logged and skips the rest of that case.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			try {
				switch (msg.what) {
				case 0:
					ImageRoundUtils.getinstance(getApplicationContext()).getRoundeds(production_roundiv, dxetailbean.getData().getHead(), R.drawable.tupian1, 5);
					production_name.setText(dxetailbean.getData().getNickname());//名字
					// The level must parse as an int. A non-numeric level throws, gets logged, and
					// leaves the order count, service range and comment texts unset.
					production_ratingbar.setNum(Integer.parseInt(dxetailbean.getData().getLevel()));//星星
					production_number.setText("接单次数："+dxetailbean.getData().getTrade_count());//接单次数
					production_address.setText("服务范围："+dxetailbean.getData().getDomain());//服务范围
					production_evaluate.setText("顾客评论："+dxetailbean.getData().getComment_count());//顾客评论
					break;
				case 1:
					production_go_home.setText(phtotypebean.getData().getV());//库的接口名字
					production_combo_name.setText(phtotypebean.getData().getV());//整个拍摄项目名字
					// Adds one row per package entry, showing select_layout_two and hiding
					// select_layout_one. The divider is hidden on the last row only, so with three
					// entries rows 0 and 1 keep their divider.
					for (int i = 0; i < phtotypebean.getData().getD().size(); i++) {
						
						View view = inflater.inflate(R.layout.select_combo_item_view, null);
						TextView select_combo_name = (TextView) view.findViewById(R.id.select_combo_name);//组合名字
						TextView select_number = (TextView) view.findViewById(R.id.select_number);//组合价格
						ImageView select_hengxian = (ImageView) view.findViewById(R.id.select_hengxian);//横线
						select_combo_name.setText(phtotypebean.getData().getD().get(i).getDesc()+"：");
						select_number.setText(phtotypebean.getData().getD().get(i).getPrice());
						RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.select_layout_one);
						rl.setVisibility(View.GONE);
						LinearLayout linear = (LinearLayout) view.findViewById(R.id.select_layout_two);
						linear.setVisibility(View.VISIBLE);
						if (i==phtotypebean.getData().getD().size()-1) {
							select_hengxian.setVisibility(View.GONE);
						}
						production_add_view.addView(view);
					}
					//添加监听
					for (int i = 0; i < production_add_view.getChildCount(); i++) {
						View view =  production_add_view.getChildAt(i);
						final int position = i;
						view.setOnClickListener(new View.OnClickListener() {
								@Override
							public void onClick(View v) {
								// Opens ComboActivity through the shared intent, with the tapped
								// entry's pic and desc as extras.
								intent.setClass(ProductionDetailsActivity.this, ComboActivity.class);
								intent.putExtra("pic", phtotypebean.getData().getD().get(position).getPic());
								intent.putExtra("combo", phtotypebean.getData().getD().get(position).getDesc());
								startActivity(intent);
							}
						});
					}
					break;
				case 2:
					// The adapter is built once, from the first picbean's list; later messages
					// only ask it to refresh.
					if (adapter == null) {
						 adapter = new ProductionGridAdapter(ProductionDetailsActivity.this, picbean.getData());
						 gridview.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					break;
				}
			} catch (Exception e) {
				MLog.e("lgh","===========>>>>>初始化加载出錯"+e);
			}
			super.handleMessage(msg);
		}
		
	};
	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_production_details);//创建出page布局
		setTitleBar(R.layout.part_maintitle);
		part_login_image = (ImageView) findViewById(R.id.part_login_image);//左边图片
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);//切换页面按钮
		part_right_image = (ImageView) findViewById(R.id.part_right_image);//收藏按钮
		title = (TextView) findViewById(R.id.title);//内部标题
		// Reuses the common title bar: the page switcher is hidden and the back image shown. The
		// right image gets its drawable but stays INVISIBLE, so it keeps its space without being
		// drawn.
		cityselect.setVisibility(View.GONE);//切换页面按钮不可见
		part_login_image.setVisibility(View.VISIBLE);//左边图片可见
		part_right_image.setVisibility(View.INVISIBLE);
		part_login_image.setImageResource(R.drawable.retreat_button);
		title.setText("作品详情");
		part_right_image.setImageResource(R.drawable.collect_button);
		production_scrollview = (ScrollView) findViewById(R.id.production_scrollview);
		ll_silding_layout = (SildingFinishLayout) findViewById(R.id.ll_silding_layout);
		gridview = (MyGridView) findViewById(R.id.gridview);
		production_add_view = (LinearLayout) findViewById(R.id.production_add_view);
		production_roundiv = (RoundImageView) findViewById(R.id.production_roundiv);
		production_name = (TextView) findViewById(R.id.production_name);
		production_ratingbar = (ScoreBar) findViewById(R.id.production_ratingbar);
		production_number = (TextView) findViewById(R.id.production_number);
		production_address = (TextView) findViewById(R.id.production_address);
		production_evaluate = (TextView) findViewById(R.id.production_evaluate);
		production_go_home = (TextView) findViewById(R.id.production_go_home);
		production_linear_view_one = (LinearLayout) findViewById(R.id.production_linear_view_one);
		production_combo_name = (TextView) findViewById(R.id.production_combo_name);//组合名字
		cameraman_submit_bt = (Button) findViewById(R.id.cameraman_submit_bt);//预约摄影师
	}

	@Override
	public void initData() throws Exception {
		// Scrolls the page back to the top before anything is loaded.
		production_scrollview.smoothScrollTo(0, 0);
		act = this;//静态获取activity
		intent = new Intent();
		request = new LoginRequest(this, this);
		inflater =LayoutInflater.from(this);
		// Sets the shared IsProComeBean flag to true before any request is sent.
		IsProComeBean.getInstance().setIs_pro(true);
		// Starts the chain; the package and picture requests are sent later from the callbacks.
		requestDxetail();
	}

	@Override
	public void fillView() throws Exception {
		
	}

	@Override
	public void initListener() throws Exception {
		part_login_image.setOnClickListener(this);
		production_linear_view_one.setOnClickListener(this);
		gridview.setOnItemClickListener(this);
		cameraman_submit_bt.setOnClickListener(this);
		gridview.setOnTouchListener(this);
		ll_silding_layout.setOnSildingFinishListener(this);//滑动监听
		ll_silding_layout.setTouchView(ll_silding_layout);
	}
	
	@Override
	public void handleActionSuccess(String actionName, Object responseObject) {
		// The next request is sent before the message is posted, so if requestPhototype or
		// requestPic throws, the error is logged and that message is never posted.
		// super.handleActionSuccess runs in every case.
		try {
			if ("/opus/get".equals(actionName)) {//获取图片
				picbean = (ProductionPicBean) responseObject;
				handler.sendEmptyMessage(2);
			} else if ("/cfg/package".equals(actionName)){
				phtotypebean = (ProductionPhtotypeBean) responseObject;
				requestPic();
				handler.sendEmptyMessage(1);
			} else if("/user/detail".equals(actionName)){
				dxetailbean = (ProductionDxetailBean) responseObject;
				requestPhototype();
				handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			MLog.e("lgh", "=========>>>>>数据出错"+e.toString());
		}
		super.handleActionSuccess(actionName, responseObject);
	}
	@Override
	public void handleActionStart(String actionName, Object responseObject) {
		// Each request start shows the loading dialog, and its finish dismisses it.
		showLoadingDialog();
		super.handleActionStart(actionName, responseObject);
	}
	@Override
	public void handleActionFinish(String actionName, Object responseObject) {
		dismissDialog();
		super.handleActionFinish(actionName, responseObject);
	}
	@Override
	public void handleActionError(String actionName, Object responseObject) {
		// Errors still move the chain forward: a failed detail request sends the package request,
		// a failed package request sends the picture request, and a failed picture request ends
		// the chain. Exceptions from these sends are swallowed.
		try {
			if ("/opus/get".equals(actionName)) {//图片出错

			} else if ("/cfg/package".equals(actionName)){//类型出错
				requestPic();//请求图片
			} else if("/user/detail".equals(actionName)){//详情出错
				requestPhototype();//请求类型
			}
		} catch (Exception e) {
			
		}
		super.handleActionError(actionName, responseObject);
	}

	/**
	 * Uses the launching intent's "uid" extra; requestPic later sends the same uid together with
	 * the "id" and "type" extras.
	 */
	public void requestDxetail() throws Exception{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", getIntent().getStringExtra("uid"));
		request.RequestOpus(params, "/user/detail");
	}
	
	public void requestPhototype() throws Exception{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("photo_type", getIntent().getStringExtra("type"));
		request.RequestPhType(params, "/cfg/package");
	}
	
	public void requestPic() throws Exception{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", getIntent().getStringExtra("uid"));
		params.put("id", getIntent().getStringExtra("id"));
		params.put("photo_type", getIntent().getStringExtra("type"));
		request.RequestPic(params , "/opus/get");
	}
	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.part_login_image:
				finish();
				break;
			case R.id.production_linear_view_one:
				// Opens CustomerEvaluationActivity through the shared intent, with the
				// photographer's uid.
				intent.setClass(getApplicationContext(), CustomerEvaluationActivity.class);
				intent.putExtra("uid", getIntent().getStringExtra("uid"));
				ProductionDetailsActivity.this.startActivity(intent);
				break;
			case R.id.cameraman_submit_bt:
				// Forwards the launching intent's "type" as photo_type, along with uid, tel and
				// pname, to ShootingDataAcitivy.
				intent.setClass(this, ShootingDataAcitivy.class);
				intent.putExtra("photo_type", getIntent().getStringExtra("type"));//类型
				intent.putExtra("uid", getIntent().getStringExtra("uid"));//发送摄影师ID
				// dxetailbean is still null if /user/detail has not succeeded; no number is sent then.
				intent.putExtra("tel", dxetailbean == null ? null : dxetailbean.getData().getTel());//发送摄影师手机号码
				intent.putExtra("pname", getIntent().getStringExtra("pname"));
				startActivity(intent);
				break;
			}
		} catch (Exception e) {
			MLog.e("lgh", "ProductionDetailsActivity点击出错："+e.toString());
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Taps that Util.isFastDoubleClick reports as too quick are dropped.
			if (!Util.isFastDoubleClick()) {
			intent.setClass(ProductionDetailsActivity.this, ImagePagerActivity.class);
			Bundle bundle = new Bundle();
			// Wraps the whole picture list in a Bundle under "data" and sends it as "picbeandata",
			// along with the tapped position, the Atag value from the last grid touch, and flag 2.
			// If picbean is still null, this throws and is only logged.
			bundle.putSerializable("data", (Serializable) picbean.getData());
			intent.putExtra("picbeandata", bundle);
			intent.putExtra("position", position);
			intent.putExtra("Atag", getTouchX());
			intent.putExtra("flag", 2);
			startActivity(intent);
			}
		} catch (Exception e) {
			MLog.e("lgh", "------------->>>>>监听出错:"+e.toString());
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mX = (int) event.getX();
		 mY =(int) event.getY();
		return false;
	}
	/**
	 * 根据不同的位置返回tag值
	 * **/
	public int getTouchX(){
		// Maps the x coordinate of the last grid touch to a tag: 1 when rangeInDefined accepts it
		// for 851 to 1150, otherwise 2 for 250 to 850, otherwise 3. The checks run in that order
		// on raw pixel values, which are not scaled to the screen.
		if (rangeInDefined(mX, 851, 1150)) {
			return 1;
		} else if (rangeInDefined(mX, 250, 850)) {
			return 2;
		}
		return 3;
	}
	@Override
	public void onSildingFinish() {
		// A finishing swipe on the SildingFinishLayout closes the page, just as the back image
		// does.
		finish();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs right after super has finished the activity, so the exit uses no enter animation
		// and base_slide_right_out for the outgoing page.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears act only while it still points at this instance, so a newer instance's reference
		// survives.
		if (act == this) act = null;
	}
}
