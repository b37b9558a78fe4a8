/*
 * Shows one photo-shoot order and drives its lifecycle actions: cancelling, paying the deposit and
 * balance through Alipay, choosing clothing or photos, calling the photographer or customer
 * service, confirming acceptance and writing a review. initData starts the order-detail and
 * payment-config requests through LoginRequest. handleActionSuccess stores each response bean and
 * posts a numbered message to handler, so views are filled in handleMessage. Message 0 paints the
 * four-step progress bar from the order's status string, calls StatusDecide for the footer, then
 * requests the photographer profile (message 1) and, for statuses 5, 6 and 1, the picture list
 * (message 2). Every button is dispatched on that same status string, so detailbean must be loaded
 * before any click can act.
 */
package com.example.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.util.ImageRoundUtils;
import com.android.util.MLog;
import com.android.util.MyDialogCommenView;
import com.android.util.MyDialogView;
import com.android.util.Util;
import com.example.adapter.OrderPicAdapter;
import com.example.pay.AlipayCommonDefine;
import com.example.pay.PayHandle;
import com.example.pay.PaymentAlipay;
import com.example.photograph.R;
import com.example.photograph.bean.OrderDetailBean;
import com.example.photograph.bean.OrderUpdatPicBean;
import com.example.photograph.bean.PayCfgBean;
import com.example.photograph.bean.ProductionDxetailBean;
import com.example.photograph.bean.UserInfo;
import com.example.photograph.sendRequest.LoginRequest;
import com.example.photograph.umeng.ShareWindow;
import com.example.view.MyGridView;
import com.example.view.RoundImageView;
import com.example.view.ScoreBar;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 订单详情
 */

public class OrderParticularsActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener,PayHandle,View.OnTouchListener {

	private RelativeLayout cityselect = null;
	private TextView title = null;
	private ImageView part_right_image = null, part_login_image = null;
	/**
	 * Static handle to the live instance, reachable from other classes. It is set in initData and
	 * cleared in onDestroy only while it still points at this instance.
	 */
	public static OrderParticularsActivity act=null;
	/**
	 * Parsed /order/detail response. Every status check and click handler reads its getData(), so
	 * it stays null until that response arrives, and clicks made before then end in a caught,
	 * logged exception.
	 */
	private OrderDetailBean detailbean = null;
	/**
	 * Photographer profile from /user/detail, requested only after the order has been rendered.
	 * The photographer card, the photographer call dialogs and the review nickname all read it.
	 */
	private ProductionDxetailBean dxetailbean = null;
	private LoginRequest request = null;
	/**
	 * A single Intent is reused for every navigation and for the result. Extras put by an earlier
	 * action therefore remain on it when a later action starts another screen.
	 */
	private Intent intent = null;
	/**
	 * Scratch drawable reused for each progress-step icon. setBounds must run before
	 * setCompoundDrawables, because that call draws the drawable with whatever bounds it already
	 * has.
	 */
	private Drawable  nav_up = null;
	private ShareWindow sharewindow =null;
	/**
	 * Alipay helper obtained with this activity as its PayHandle, so payment results arrive in
	 * pay() and check results in check().
	 */
	private PaymentAlipay mPaymentPay;

	private LinearLayout progressive_tense_layout = null;
	private TextView history_status = null, album_name = null,
			money = null, order_order = null, order_earnest = null,
			order_service = null, order_ship = null, order_acceptance = null,
			location_name = null, camer_name = null, camer_number = null,
			camer_address = null, order_one_tv1 = null, order_one_tv2 = null,
			order_foot_code = null, order_foot_feedback = null,
			order_name = null, order_button_one = null,
			order_button_two = null, order_button_sree = null,
			order_button_four = null,order_fenxiang=null;
	private ImageView visi_image = null,order_iv1 = null, order_iv2 = null, order_iv3 = null;
	private RelativeLayout order_layout_cameraman = null, order_foot_one = null,
			order_foot_stat = null,order_layout_camer_view=null;
	private RoundImageView my_imageview = null;
	private ScoreBar camer_ratingbar = null;
	private MyGridView order_gridview = null;
	private LinearLayout order_tab_layout = null, order_layout_one = null,
			order_vist_layout = null;
	/**
	 * Latest /photo/selected response. Its pic list feeds both the grid adapter and the
	 * full-screen viewer opened from onItemClick.
	 */
	private OrderUpdatPicBean picbean = null;
	/**
	 * Built on the first picture message only; later picture messages only call
	 * notifyDataSetChanged on it.
	 */
	private OrderPicAdapter adapter = null;
	/**
	 * mX holds the x coordinate of the latest touch on the picture grid, which getTouchX reads
	 * when an item is clicked.
	 */
	private int mX=0,mY=0;
	private ScrollView order_scrollview=null;

	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_order_details);
		setTitleBar(R.layout.part_maintitle);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		title = (TextView) findViewById(R.id.title);
		part_right_image = (ImageView) findViewById(R.id.part_right_image);
		part_login_image = (ImageView) findViewById(R.id.part_login_image);
		// Adapts the shared title bar: the city picker is hidden, the left image becomes the back
		// button, and the right image becomes the customer-service call button.
		cityselect.setVisibility(View.GONE);
		part_login_image.setVisibility(View.VISIBLE);
		part_login_image.setImageResource(R.drawable.retreat_button);
		title.setText("订单详情");
		part_right_image.setVisibility(View.VISIBLE);
		part_right_image.setImageResource(R.drawable.relation_service);
		album_name = (TextView) findViewById(R.id.album_name);
		money = (TextView) findViewById(R.id.money);
		visi_image=(ImageView)findViewById(R.id.visi_image);
		order_order = (TextView) findViewById(R.id.order_order);
		progressive_tense_layout = (LinearLayout) findViewById(R.id.progressive_tense_layout);
		history_status = (TextView) findViewById(R.id.history_status);
		order_fenxiang=(TextView)findViewById(R.id.order_fenxiang);
		 order_layout_cameraman=(RelativeLayout)findViewById(R.id.order_layout_cameraman);
		order_earnest = (TextView) findViewById(R.id.order_earnest);
		 order_iv1 = (ImageView) findViewById(R.id.order_iv1);
		order_service = (TextView) findViewById(R.id.order_service);
		 order_iv2 = (ImageView) findViewById(R.id.order_iv2);
		order_ship = (TextView) findViewById(R.id.order_ship);
		 order_iv3 = (ImageView) findViewById(R.id.order_iv3);
		order_acceptance = (TextView) findViewById(R.id.order_acceptance);
		location_name = (TextView) findViewById(R.id.location_name);
		my_imageview = (RoundImageView) findViewById(R.id.my_imageview);
		camer_name = (TextView) findViewById(R.id.camer_name);
		camer_ratingbar = (ScoreBar) findViewById(R.id.camer_ratingbar);
		camer_number = (TextView) findViewById(R.id.camer_number);
		camer_address = (TextView) findViewById(R.id.camer_address);
		order_foot_one = (RelativeLayout) findViewById(R.id.order_foot_one);
		 order_one_tv1 = (TextView) findViewById(R.id.order_one_tv1);
		 order_one_tv2 = (TextView) findViewById(R.id.order_one_tv2);
		order_foot_stat = (RelativeLayout) findViewById(R.id.order_foot_stat);
		 order_foot_code = (TextView) findViewById(R.id.order_foot_code);
		order_foot_feedback = (TextView) findViewById(R.id.order_foot_feedback);
		order_layout_camer_view=(RelativeLayout)findViewById(R.id.order_layout_camer_view);
		order_name = (TextView) findViewById(R.id.order_name);
		order_gridview = (MyGridView) findViewById(R.id.order_gridview);
		order_tab_layout = (LinearLayout) findViewById(R.id.order_tab_layout);
		order_button_one = (TextView) findViewById(R.id.order_button_one);
		 order_button_two = (TextView) findViewById(R.id.order_button_two);
		 order_layout_one = (LinearLayout) findViewById(R.id.order_layout_one);
		 order_button_sree = (TextView) findViewById(R.id.order_button_sree);
		 order_button_four = (TextView) findViewById(R.id.order_button_four);
		 order_vist_layout = (LinearLayout) findViewById(R.id.order_vist_layout);
		 order_scrollview = (ScrollView) findViewById(R.id.order_scrollview);
	}

	@Override
	public void initData() throws Exception {
		// Published here rather than in onCreate, so act stays null until the base class runs
		// initData.
		act=this;
		request = new LoginRequest(this, this);
		intent = new Intent();
		sharewindow = new ShareWindow(this);
		mPaymentPay=PaymentAlipay.getInstance(this,this);
		// The outcome of check() is only logged in check(); it does not gate payment.
		mPaymentPay.check();
		// Both requests report back through handleActionSuccess, which routes each one by its
		// action name.
		requestDetails();
		requestPay_cfg();
	}

	@Override
	public void fillView() throws Exception {
		// Starts the page at the top. Handler message 2 repeats this scroll after the picture grid
		// is filled.
		order_scrollview.smoothScrollTo(0, 0);
	}

	@Override
	public void initListener() throws Exception {

		part_login_image.setOnClickListener(this);
		order_button_one.setOnClickListener(this);
		order_button_two.setOnClickListener(this);
		order_button_sree.setOnClickListener(this);
		order_button_four.setOnClickListener(this);
		order_gridview.setOnItemClickListener(this);
		order_layout_cameraman.setOnClickListener(this);
		part_right_image.setOnClickListener(this);
		visi_image.setOnClickListener(this);
		// The grid has both an item-click listener and a touch listener. onTouch records x first,
		// so onItemClick can turn that x into the Atag band.
		order_gridview.setOnTouchListener(this);
		
	}

	/**
	 * Created as a field initializer while the activity is built, so it binds to the main looper
	 * and handleMessage touches views on the UI thread. Message 0 means order detail, 1 means
	 * photographer, 2 means pictures. Any exception, such as a null status or a missing data
	 * object, is logged and skips the rest of that message's work.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					// Status "0" (awaiting deposit): only the first step icon is highlighted, and
					// all three connector dots stay inactive.
					if (detailbean.getData().getStatus().equals("0")) {
						//待付款状态
						nav_up = getResources().getDrawable(R.drawable.order_activate);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
						order_earnest.setCompoundDrawables(null, nav_up, null, null);
						order_earnest.setTextColor(order_earnest.getResources()
								.getColor(R.color.dominanthue));
						order_earnest.setText("待付订金");
						
						order_iv1.setImageResource(R.drawable.inactive_point);
						
						nav_up = getResources().getDrawable(R.drawable.service_no_activation);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
						order_service.setCompoundDrawables(null, nav_up, null, null);
						order_service.setTextColor(order_service.getResources()
								.getColor(R.color.danhuise));
						order_service.setText("服务中");
						
						order_iv2.setImageResource(R.drawable.inactive_point);
						
						nav_up = getResources().getDrawable(R.drawable.choose_to_activate);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
						order_ship.setCompoundDrawables(null, nav_up, null, null);
						order_ship.setTextColor(order_ship.getResources()
								.getColor(R.color.danhuise));
						order_ship.setText("待选片");
						order_iv3.setImageResource(R.drawable.inactive_point);
						nav_up = getResources().getDrawable(R.drawable.no_to_activate);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
						order_acceptance.setCompoundDrawables(null, nav_up, null, null);
						order_acceptance.setTextColor(order_acceptance.getResources()
								.getColor(R.color.danhuise));
						order_acceptance.setText("待验收");
						// The static Alipay notify address is rebuilt for each order. Status 0
						// points it at the deposit endpoint and status 2 at the balance endpoint,
						// each carrying this order's number and the user's uid.
						AlipayCommonDefine.NOTIFY_URL= "https://www.studio.example/api/v1"+"/order/pay_in_advance"+"?order_number="
						+detailbean.getData().getOrder_number()+"&uid="+UserInfo.getInstance().getUid();
						
						StatusDecide();
					} else if (detailbean.getData().getStatus().equals("2")) {
						nav_up = getResources()
								.getDrawable(R.drawable.order_activate);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
								nav_up.getMinimumHeight());
						order_earnest.setCompoundDrawables(null, nav_up, null,
								null);
						order_earnest.setTextColor(order_earnest
								.getResources().getColor(R.color.dominanthue));
						order_earnest.setText("待付订金");
						
						order_iv1.setImageResource(R.drawable.has_been_activated_and);
						
						nav_up = getResources()
								.getDrawable(R.drawable.service_activation);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
								nav_up.getMinimumHeight());
						order_service.setCompoundDrawables(null, nav_up, null,
								null);
						order_service.setTextColor(order_service
								.getResources().getColor(R.color.dominanthue));
						order_service.setText("服务中");
						
						order_iv2.setImageResource(R.drawable.inactive_point);
						
						nav_up = getResources().getDrawable(
								R.drawable.choose_to_activate);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
								nav_up.getMinimumHeight());
						order_ship.setCompoundDrawables(null, nav_up, null,
								null);
						order_ship.setTextColor(order_ship.getResources()
								.getColor(R.color.danhuise));
						order_ship.setText("待选片");
						order_iv3.setImageResource(R.drawable.inactive_point);
						nav_up = getResources().getDrawable(
								R.drawable.no_to_activate);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
								nav_up.getMinimumHeight());
						order_acceptance.setCompoundDrawables(null, nav_up,
								null, null);
						order_acceptance.setTextColor(order_acceptance
								.getResources().getColor(R.color.danhuise));
						order_acceptance.setText("待验收");
						AlipayCommonDefine.NOTIFY_URL= "https://www.studio.example/api/v1"+"/order/pay_the_balance"+"?order_number="
						+detailbean.getData().getOrder_number()+"&uid="+UserInfo.getInstance().getUid();
						
						// Both branches show the clothing button with the same image. The is_edit
						// value is checked again in onClick, where "0" only shows a hint.
						if (detailbean.getData().getIs_edit().equals("0")) {
							visi_image.setVisibility(View.VISIBLE);
							visi_image.setImageResource(R.drawable.select_yifu);
						}else{
							visi_image.setVisibility(View.VISIBLE);
							visi_image.setImageResource(R.drawable.select_yifu);
						}
						
						StatusDecide();
					} else if (detailbean.getData().getStatus().equals("3")
							|| detailbean.getData().getStatus().equals("4")) {
						//待选片
						nav_up = getResources()
								.getDrawable(R.drawable.order_activate);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
								nav_up.getMinimumHeight());
						order_earnest.setCompoundDrawables(null, nav_up, null,
								null);
						order_earnest.setTextColor(order_earnest
								.getResources().getColor(R.color.dominanthue));
						order_earnest.setText("待付订金");
						
						// Statuses 3 and 4 highlight the first three steps with two connectors
						// done. Only status 4 also shows the hint asking the user to pick photos
						// to retouch.
						order_iv1.setImageResource(R.drawable.has_been_activated_and);
						
						nav_up = getResources()
								.getDrawable(R.drawable.service_activation);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
								nav_up.getMinimumHeight());
						order_service.setCompoundDrawables(null, nav_up, null,
								null);
						order_service.setTextColor(order_service
								.getResources().getColor(R.color.dominanthue));
						order_service.setText("服务中");
						
						order_iv2.setImageResource(R.drawable.has_been_activated_and);
						
						nav_up = getResources().getDrawable(
								R.drawable.choose_activate);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
								nav_up.getMinimumHeight());
						order_ship.setCompoundDrawables(null, nav_up, null,
								null);
						order_ship.setTextColor(order_ship.getResources()
								.getColor(R.color.dominanthue));
						order_ship.setText("待选片");
						order_iv3.setImageResource(R.drawable.inactive_point);
						
						nav_up = getResources().getDrawable(R.drawable.no_to_activate);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
						order_acceptance.setCompoundDrawables(null, nav_up, null, null);
						order_acceptance.setTextColor(order_acceptance
								.getResources().getColor(R.color.danhuise));
						order_acceptance.setText("待验收");
						if (detailbean.getData().getStatus().equals("4")) {
							//待选片状态
							showDialogHintActivity("请选择您需要精修的照片吧！");
						}
						StatusDecide();
					} else if (detailbean.getData().getStatus().equals("5")) {
						//待验收状态
						StatusFiveSex();
						// Statuses 5 and 6 share StatusFiveSex, which lights every step and picks
						// the acceptance text for each status.
						StatusDecide();
					} else if (detailbean.getData().getStatus().equals("6")) {
						//待评价状态(已验收)
						StatusFiveSex();
						StatusDecide();
					} else if (detailbean.getData().getStatus().equals("1")) {
						//已完成
						progressive_tense_layout.setVisibility(View.GONE);
						// Completed (1) and cancelled (-1) replace the progress bar with a single
						// status label and hide the customer-service button. StatusDecide runs
						// only for completed, so a cancelled order gets no footer setup and no
						// picture request.
						history_status.setVisibility(View.VISIBLE);
						part_right_image.setVisibility(View.INVISIBLE);
						nav_up = getResources().getDrawable(
								R.drawable.select_activate);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
								nav_up.getMinimumHeight());
						history_status.setCompoundDrawables(null, nav_up, null,
								null);
						history_status.setTextColor(order_acceptance
								.getResources().getColor(R.color.dahuise));
						history_status.setText("已完成");
						// This colour is the one that sticks; it overrides the setTextColor call
						// two statements above.
						history_status.setTextColor(history_status
								.getResources().getColor(R.color.dominanthue));
						StatusDecide();
					} else if (detailbean.getData().getStatus().equals("-1")) {
						//已取消
						progressive_tense_layout.setVisibility(View.GONE);
						history_status.setVisibility(View.VISIBLE);
						part_right_image.setVisibility(View.INVISIBLE);
						nav_up = getResources().getDrawable(
								R.drawable.canceled);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
								nav_up.getMinimumHeight());
						history_status.setCompoundDrawables(null, nav_up, null,
								null);
						history_status.setTextColor(order_acceptance
								.getResources().getColor(R.color.danhuise));
						history_status.setText("已取消");
						
					}
					// These common fields are filled for every status, including unrecognised
					// ones, because the chain has no final else. requestDxetail then fetches the
					// photographer shown by message 1.
					album_name.setText(detailbean.getData()
							.getReceive_name());
					money.setText(detailbean.getData().getMoney());
					order_order.setText("预约拍摄时间："
							+ detailbean.getData().getFilm_time());
					location_name.setText(detailbean.getData().getAddress());
					requestDxetail();
					break;
				case 1:
					ImageRoundUtils.getinstance(OrderParticularsActivity.this)
							.getRoundeds(my_imageview,
							dxetailbean.getData().getHead(),
							R.drawable.tupian1, 5);
					camer_name
							.setText(dxetailbean.getData().getNickname());
					// parseInt throws NumberFormatException on a non-numeric level. The catch then
					// skips the trade-count and service-range texts.
					camer_ratingbar.setNum(Integer.parseInt(dxetailbean
							.getData().getLevel()));
					camer_number.setText("接单次数："
							+ dxetailbean.getData().getTrade_count());
					camer_address.setText("服务范围："
							+ dxetailbean.getData().getDomain());
					break;
				case 2:
					order_scrollview.smoothScrollTo(0,0);
					// The adapter is built from the first response's pic list. A later response
					// only triggers notifyDataSetChanged on the existing adapter.
					if (adapter == null) {
						adapter = new OrderPicAdapter(
								OrderParticularsActivity.this, picbean
										.getData().getPics());
						order_gridview.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					break;
				}
			} catch (Exception e) {
				MLog.e("lgh", "初始化加载出错：" + e.toString());
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		try {
			// Each branch stores its bean before posting, because handleMessage reads the field
			// rather than the message. Details and photographer beans are posted only when both
			// the bean and its data are present.
			if ("/order/detail".equals(actionName)) {// 订单详情
				detailbean = (OrderDetailBean) object;
				if (detailbean != null && detailbean.getData() != null) {
					handler.sendEmptyMessage(0);
				}
			} else if ("/user/detail".equals(actionName)) {// 我的摄影师
				dxetailbean = (ProductionDxetailBean) object;
				if (dxetailbean != null && dxetailbean.getData() != null) {
					handler.sendEmptyMessage(1);
				}
			} else if ("/photo/selected".equals(actionName)) {// 请求图片库
				picbean = (OrderUpdatPicBean) object;
				// Only the bean itself is null-checked. A missing data object surfaces as an
				// exception inside handler case 2, where it is logged.
				if (picbean != null) {
					handler.sendEmptyMessage(2);
				}
			} else if ("/order/cancel".equals(actionName)) {// 取消订单
				// A confirmed cancellation opens the order history and closes this screen.
				intent.setClass(this, HistoryOrderActivity.class);
				startActivity(intent);
				finish();
			} else if ("/order/pay_in_advance".equals(actionName)) {// 支付订金
				// A server-confirmed deposit or balance payment returns RESULT_OK with is_content
				// true and then finishes. This only follows a successful Alipay result in pay().
				intent.putExtra("is_content", true);
				setResult(RESULT_OK, intent);
				finish();
			} else if ("/order/pay_the_balance".equals(actionName)) {// 支付余款
				intent.putExtra("is_content", true);
				setResult(RESULT_OK, intent);
				finish();
			} else if ("/pay/cfg".equals(actionName)) {//支付参数
				// Payment settings are copied into static AlipayCommonDefine fields. A response
				// without data throws here and is swallowed silently, leaving the earlier values
				// in place.
				PayCfgBean paycfgbean = (PayCfgBean)object;
				AlipayCommonDefine.PARTNER =paycfgbean.getData().getPartner();
				AlipayCommonDefine.SELLER =paycfgbean.getData().getSeller();
				AlipayCommonDefine.RSA_PRIVATE =paycfgbean.getData().getPrivate_key();
			}
		} catch (Exception e) {
			
		}
		// The base handler always runs, even after finish() in the branches above.
		super.handleActionSuccess(actionName, object);
	}

	@Override
	public void handleActionStart(String actionName, Object object) {
		// Only the detail and cancel requests show the blocking loading dialog. handleActionFinish
		// dismisses it for the same two actions.
		if ("/order/detail".equals(actionName)) {// 订单详情
			showLoadingDialog();
		} else if ("/order/cancel".equals(actionName)) {// 取消订单
			showLoadingDialog();
		}
		super.handleActionStart(actionName, object);
	}

	@Override
	public void handleActionFinish(String actionName, Object object) {
		if ("/order/detail".equals(actionName)) {// 订单详情
			dismissDialog();
		} else if ("/order/cancel".equals(actionName)) {// 取消订单
			dismissDialog();
		}
		super.handleActionFinish(actionName, object);
	}

	@Override
	public void handleActionError(String actionName, Object object) {
		// Only a failed payment-config request is reported to the user; other errors are left to
		// the base class.
		if ("/pay/cfg".equals(actionName)) {// 支付参数
			showToast("支付参数配置错误");
		}
		super.handleActionError(actionName, object);
	}

	@Override
	public void onClick(View view) {

		try {
			switch (view.getId()) {
			// Reads dxetailbean. Tapping before the photographer profile loads throws, and the
			// exception is caught and logged below.
			case R.id.order_layout_cameraman:
				intent.setClass(this, CameramanActivity.class);
				intent.putExtra("uid", dxetailbean.getData().getUid());
				intent.putExtra("type", detailbean.getData().getPhoto_type());
				startActivity(intent);
				break;
			case R.id.part_login_image:
				finish();
				break;
			case R.id.part_right_image: //联系客服
				// Flag 3 makes the positive button dial the fixed customer-service number
				// regardless of the message text.
				showDialogExitActivity("010-5550-0100", "取消","呼叫",3);
				break;
			case R.id.visi_image://选择服装
				// An is_edit of "0" blocks clothing selection. Any other value opens
				// SelectClothingActivity with the order id, the child's height and sex, and the
				// photo type.
				if (detailbean.getData().getIs_edit().equals("0")) {
					showDialogHintActivity("现在还不能选择服装呦！可以选衣服时我们会通知您的！");
				}else {
					intent.setClass(this,SelectClothingActivity.class);
					intent.putExtra("order_id", getIntent().getStringExtra("id"));
					intent.putExtra("child_hight", detailbean.getData().getChild_height());
					intent.putExtra("child_sex", detailbean.getData().getChild_sex());
					intent.putExtra("photo_type", detailbean.getData().getPhoto_type());
					startActivity(intent);
				}
				break;

			// Buttons one and two go through StatusClick, and buttons three and four through
			// StatusFiSix. Both act differently for each order status.
			case R.id.order_button_one:
				StatusClick(1);
				break;
			case R.id.order_button_two:
				StatusClick(2);
				break;
			case R.id.order_button_sree:
				StatusFiSix(1);
				break;
			case R.id.order_button_four:
				StatusFiSix(2);
				break;
			}
		} catch (Exception e) {
			MLog.e("lgh", "订单详情点击出错：" + e.toString());

		}

	}

	/**
	 * The order id comes from the launching Intent's "id" extra. requestPic, requestCancel and the
	 * navigation extras reuse that same id.
	 */
	public void requestDetails() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("order_id", this.getIntent().getStringExtra("id"));
		request.RequesOrderDetail(map, "/order/detail");
	}

	/**
	 * Uses the order's receive_uid; the returned profile fills the photographer card through
	 * handler message 1.
	 */
	public void requestDxetail() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", detailbean.getData().getReceive_uid());
		request.RequestDetail(map, "/user/detail");
	}

	public void requestPic() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("order_id", this.getIntent().getStringExtra("id"));
		request.RequesPic(map, "/photo/selected");
	}

	public void requestCancel() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", UserInfo.getInstance().getUid());
		map.put("order_id", this.getIntent().getStringExtra("id"));
		request.RequesCancel(map, "/order/cancel");
	}
	/**
	 * Confirms a completed deposit to the server, using the order_id and order_number from the
	 * loaded detail rather than the Intent extra. pay() calls it only after Alipay reports
	 * success.
	 */
	public void requestPay_sub() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", UserInfo.getInstance().getUid());
		map.put("order_id", detailbean.getData().getOrder_id());
		map.put("order_number", detailbean.getData().getOrder_number());
		request.RequesPay_sub(map, "/order/pay_in_advance");
	}
	/**
	 * Balance counterpart of requestPay_sub; pay() chooses it for every status other than "0".
	 */
	public void requestPay_the_balance() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", UserInfo.getInstance().getUid());
		map.put("order_id", detailbean.getData().getOrder_id());
		map.put("order_number", detailbean.getData().getOrder_number());
		request.RequesPay_balance(map, "/order/pay_the_balance");
	}
	/**
	 * Sends no parameters; the response fills the static Alipay settings in handleActionSuccess.
	 */
	public void requestPay_cfg() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		request.RequesPay_cfg(map, "/pay/cfg");
	}
	

	/**
	 * 待验收/已验收状态改变
	 * 
	 * @throws Exception
	 */
	public void StatusFiveSex() throws Exception {

		// Highlights all four steps and marks all three connectors done. Only the step-3 and
		// step-4 texts differ between statuses 5 and 6.
		nav_up = getResources()
				.getDrawable(R.drawable.order_activate);
		nav_up.setBounds(0, 0,
				nav_up.getMinimumWidth(),
				nav_up.getMinimumHeight());
		order_earnest.setCompoundDrawables(
				null, nav_up, null, null);
		order_earnest.setTextColor(order_earnest
				.getResources()
				.getColor(R.color.dominanthue));
		order_earnest.setText("待付订金");
		order_iv1.setImageResource(R.drawable.has_been_activated_and);
		nav_up = getResources()
				.getDrawable(
						R.drawable.service_activation);
		nav_up.setBounds(0, 0,
				nav_up.getMinimumWidth(),
				nav_up.getMinimumHeight());
		
		order_service.setCompoundDrawables(null,
				nav_up, null, null);
		order_service.setTextColor(order_service
				.getResources()
				.getColor(R.color.dominanthue));
		order_service.setText("服务中");
		
		order_iv2.setImageResource(R.drawable.has_been_activated_and);
		
		nav_up = getResources().getDrawable(
				R.drawable.choose_activate);
		nav_up.setBounds(0, 0,
				nav_up.getMinimumWidth(),
				nav_up.getMinimumHeight());
		order_ship.setCompoundDrawables(null,
				nav_up, null, null);
		order_ship.setTextColor(order_ship
				.getResources().getColor(
						R.color.dominanthue));
		order_iv3.setImageResource(R.drawable.has_been_activated_and);
		
		nav_up = getResources().getDrawable(
				R.drawable.select_activate);
		nav_up.setBounds(0, 0,
				nav_up.getMinimumWidth(),
				nav_up.getMinimumHeight());
		
		order_acceptance.setCompoundDrawables(null, nav_up, null, null);
		order_acceptance.setTextColor(order_acceptance
				.getResources().getColor(
						R.color.dominanthue));
		// For any status other than 5 or 6, the shipping and acceptance labels keep their earlier
		// text.
		if (detailbean.getData().getStatus().equals("5")) {
			order_ship.setText("已选片");
			order_acceptance.setText("待验收");
		} else if (detailbean.getData().getStatus().equals("6")) {
			order_ship.setText("已选片");
			order_acceptance.setText("已验收");
		}
	}

	/**
	 * 订单状态进行判断
	 * 
	 * @throws Exception
	 */
	public void StatusDecide() throws Exception {
		// Every footer button first gets the default background. Only status 3 then swaps button
		// one's background.
		order_button_one.setBackgroundResource(R.anim.button_violet);
		order_button_two.setBackgroundResource(R.anim.button_violet);
		order_button_sree.setBackgroundResource(R.anim.button_violet);
		order_button_four.setBackgroundResource(R.anim.button_violet);
		
		// Status 0 shows the order-number footer and the two-button row (cancel, pay deposit) and
		// hides the tip panel.
		if (detailbean.getData().getStatus().equals("0")) {
			order_foot_one.setVisibility(View.VISIBLE);
			order_tab_layout.setVisibility(View.VISIBLE);
			order_one_tv1.setText("订单号："
					+ detailbean.getData()
							.getOrder_number());
			order_one_tv2.setText("订单成立时间："
					+ detailbean.getData().getCreate_time());
			order_foot_stat.setVisibility(View.GONE);
			order_button_one.setText("取消订单");
			order_button_two.setText("付订金");
		} else if (detailbean.getData().getStatus().equals("2")
				|| detailbean.getData().getStatus().equals("3")
				|| detailbean.getData().getStatus().equals("4")) {
			// Statuses 2 to 4 add the tip panel. Its text and the two button labels depend on the
			// exact status.
			order_foot_one.setVisibility(View.VISIBLE);
			order_foot_stat.setVisibility(View.VISIBLE);
			order_tab_layout.setVisibility(View.VISIBLE);
			order_foot_code.setText("温馨提示");
			order_one_tv1.setText("订单号："
					+ detailbean.getData()
							.getOrder_number());
			order_one_tv2.setText("订单成立时间："
					+ detailbean.getData().getCreate_time());
			if (detailbean.getData().getStatus().equals("2")) {
				order_foot_feedback.setText("拍摄完成后，补齐余款，摄影师才会进入修片阶段哦！");
				order_button_one.setText("联系摄影师");
				order_button_two.setText("补足余款");
			} else if (detailbean.getData().getStatus()
					.equals("3")) {
				order_foot_feedback.setText("耐心等待摄影师反馈，然后选择您要精修的照片吧！");
				order_button_one.setText("选片");
				order_button_two.setText("联系摄影师");
				// Status 3's photo-selection button gets a distinct background, and StatusClick
				// only disables it. Photo selection opens only at status 4.
				order_button_one.setBackgroundResource(R.anim.button_onclick_image);
			} else if (detailbean.getData().getStatus()
					.equals("4")) {
				order_foot_feedback.setText("摄影师已反馈，快选择您需要精修的照片吧！");
				order_button_one.setText("选片");
				order_button_two.setText("联系摄影师");
			}
		} else if (detailbean.getData().getStatus()
				.equals("5")
				|| detailbean.getData().getStatus()
						.equals("6")) {
			// Statuses 5 and 6 switch to the second button row (buttons three and four), hide the
			// vist layout and request the picture grid.
			order_layout_camer_view.setVisibility(View.VISIBLE);
			order_layout_one.setVisibility(View.VISIBLE);
			order_vist_layout.setVisibility(View.GONE);
			order_foot_one.setVisibility(View.VISIBLE);
			order_one_tv1.setText("订单号："
					+ detailbean.getData()
							.getOrder_number());
			order_one_tv2.setText("订单成立时间："
					+ detailbean.getData().getCreate_time());
			if (detailbean.getData().getStatus()
					.equals("5")) {
				order_button_sree.setText("联系摄影师");
				order_button_four.setText("确认验收");
			} else if (detailbean.getData().getStatus().equals("6")) {
				// Status 6 hides button three, leaving button four to open the review screen.
				order_button_sree.setVisibility(View.INVISIBLE);
				order_button_four.setText("追加评价");
			}
			requestPic();
		} else if (detailbean.getData().getStatus()
				.equals("1")) {
			// A completed order hides both second-row buttons but still loads its pictures.
			order_layout_camer_view.setVisibility(View.VISIBLE);
			order_layout_one.setVisibility(View.VISIBLE);
			order_vist_layout.setVisibility(View.GONE);
			order_button_sree.setVisibility(View.INVISIBLE);
			order_button_four.setVisibility(View.INVISIBLE);
			requestPic();
		}
	}

	/**
	 * 第一、二个button点击
	 * 
	 * @throws Exception
	 */
	public void StatusClick(int number) throws Exception {
		// Status 0: button one asks to cancel (flag 2) and button two starts the Alipay deposit.
		// Status 2: call the photographer (flag -1) or pay the balance. Status 3: disable button
		// one or call. Status 4: open photo selection or call. Any other status does nothing.
		if (detailbean.getData().getStatus().equals("0")) {
			if (number == 1) {
				showDialogExitActivity("确认取消订单吗", "再想想","确定",2);
			} else {
				// Amount and trade number come from the server's detail; the result comes back
				// through pay().
				mPaymentPay.aliPay(detailbean.getData().getTrade_name(),
						detailbean.getData().getTrade_desc(),
						detailbean.getData().getWait_pay_money(),
						detailbean.getData().getOut_trade_no());
			}
		} else if (detailbean.getData().getStatus().equals("2")) {
			if (number == 1) {
				// The message shows the photographer's phone, and flag -1 makes the positive
				// button dial it, so dxetailbean must be loaded.
				showDialogExitActivity(dxetailbean.getData().getTel(), "取消","呼叫",-1);
				
			} else {
				mPaymentPay.aliPay(detailbean.getData().getTrade_name(),
						detailbean.getData().getTrade_desc(),
						detailbean.getData().getWait_pay_money(),
						detailbean.getData().getOut_trade_no());
			}
		} else if (detailbean.getData().getStatus().equals("3")) {
			if (number == 1) {
				order_button_one.setEnabled(false);
			} else {
				showDialogExitActivity(dxetailbean.getData().getTel(), "取消","呼叫",-1);
			}
		} else if (detailbean.getData().getStatus().equals("4")) {
			if (number == 1) {
				// Photo selection replaces this screen; finish() closes the detail page.
				intent.setClass(this, SelectChipActivity.class);
				intent.putExtra("order_id", getIntent().getStringExtra("id"));
				startActivity(intent);
				finish();
			} else {
				showDialogExitActivity(dxetailbean.getData().getTel(), "取消","呼叫",-1);
			}
		}
	}

	/**
	 * 第三、四个button点击
	 * 
	 * @throws Exception
	 */
	public void StatusFiSix(int number) throws Exception {
		// Status 5: button three offers a call (flag -1) and button four asks to confirm
		// acceptance (flag 1). Statuses 6 and 1 open the review screen from button four.
		if (detailbean.getData().getStatus().equals("5")) {
			
			//待验收
			if(number==1){
				try {
					showDialogExitActivity("您是否联系摄影师", "取消","呼叫",-1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				try {
					// Flag 1 matches none of the earlier checks in showDialogExitActivity, so its
					// final branch opens SupplementLogisticsInformationActivity with the order's
					// film type and express address and phone.
					showDialogExitActivity("已经确认收到了最终的相片成品了吗？", "还没有","是的",1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (detailbean.getData().getStatus().equals("6")){
			//待评价
			intent.setClass(this, AppraiseActivity.class);// 评价
			intent.putExtra("order_id", getIntent().getStringExtra("id"));
			// Falls back to the current user's own nickname when the photographer profile has not
			// loaded.
			intent.putExtra("nickname", dxetailbean==null?UserInfo.getInstance().getNickname():dxetailbean.getData().getNickname());
			startActivity(intent);
		} else if(detailbean.getData().getStatus().equals("1")){
			//已完成--追加评价
			intent.setClass(this, AppraiseActivity.class);// 评价
			intent.putExtra("order_id", getIntent().getStringExtra("id"));
			intent.putExtra("nickname", dxetailbean==null?UserInfo.getInstance().getNickname():dxetailbean.getData().getNickname());
			startActivity(intent);
		}
	}

	
	/**
	 * 询问对话框
	 * @param s
	 * @param left
	 * @param right
	 * @param flag
	 * @throws Exception
	 */
	public void showDialogExitActivity(String s, String left,String right,final int flag) throws Exception {
		// The negative button only dismisses. The positive button's action is chosen by flag,
		// which is captured as final for the listener.
		MyDialogView.Builder builder = new MyDialogView.Builder(this);
		builder.setTitleVisibility(View.GONE);
		builder.setMessage(s);
		builder.setPositiveButton(right,new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// Flag below 1 (callers pass -1) dials the photographer. 2 cancels the order,
					// 3 dials customer service and 4 starts the Alipay deposit. 5 does nothing.
					// Every other value, including 1, opens the logistics screen. ACTION_CALL
					// dials immediately and needs the CALL_PHONE permission; a SecurityException
					// is swallowed by the empty catch.
					if (flag < 1) {
						// 点击“呼叫”按钮后的操作
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ dxetailbean.getData().getTel()));
						startActivity(intent);
					} else if(flag==2){
						//取消订单
						requestCancel();
					} else if(flag==3){
						// 点击“呼叫”按钮后的操作
						Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:01055500100"));
						startActivity(intent);
					} else if(flag==4){
						// 支付订金
						mPaymentPay.aliPay(detailbean.getData().getTrade_name(),
								detailbean.getData().getTrade_desc(),
								detailbean.getData().getWait_pay_money(),
								detailbean.getData().getOut_trade_no());
					} else if(flag!=5){
						// 补充物流信息
						intent.setClass(OrderParticularsActivity.this, SupplementLogisticsInformationActivity.class);
						intent.putExtra("order_id", getIntent()
								.getStringExtra("id"));
						intent.putExtra("film_type", detailbean.getData()
								.getFilm_type());
						intent.putExtra("exp_address", detailbean.getData()
								.getExp_address());
						intent.putExtra("exp_tel", detailbean.getData()
								.getExp_tel());
						intent.putExtra("rid", detailbean.getData()
								.getReceive_uid());
						startActivity(intent);
					}
					// Runs only when the chosen action did not throw; after a swallowed exception
					// the dialog stays open.
					dialog.dismiss();
				} catch (Exception e) {
				}
				
			}
		});
		builder.setNegativeButton(left,new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		MyDialogView dialog = builder.create();
		dialog.setAnimation(R.style.ActionSheetDialogStyle);
		dialog.setCanceledOnTouchOutside(false);//设置点击屏幕Dialog不消失
		dialog.show();
	}
	
	/**
	 * 提示对话框
	 * 
	 * @param s
	 * @throws Exception
	 */
	public void showDialogHintActivity(String s) throws Exception {
		// Single-button notice. Its only button dismisses the dialog, and touches outside the
		// dialog are ignored.
		MyDialogCommenView.Builder builder = new MyDialogCommenView.Builder(this);
		builder.setTitleVisibility(View.GONE);
		builder.setMessage(s);
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
		MyDialogView dialog = builder.create();
		dialog.setAnimation(R.style.ActionSheetDialogStyle);
		dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Util.isFastDoubleClick suppresses rapid repeat taps, so only one viewer opens.
			if (!Util.isFastDoubleClick()) {
				intent.setClass(OrderParticularsActivity.this, ImagePagerActivity.class);
				Bundle bunde = new Bundle();
				// Passes the whole pic list plus the tapped position so the viewer can page
				// through the pictures. The cast throws if the list is not Serializable, and the
				// empty catch then drops the click.
				bunde.putSerializable("data", (Serializable) picbean.getData().getPics());
				intent.putExtra("orderdata", bunde);
				intent.putExtra("position", position);
				// Atag is the 1, 2 or 3 band computed from the last touch x.
				intent.putExtra("Atag", getTouchX());
				intent.putExtra("flag", 1);
				startActivity(intent);
			}
		} catch (Exception e) {
		}

	}
	
	/**
	 * 生成商户订单号（时间 + 随机数，最多15位）
	 */
	public String getOutTradeNo() {
		// Ten digits of month, day, hour, minute and second come first, then the decimal text of a
		// random int.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		// nextInt may be negative, in which case a '-' becomes the eleventh character.
		key = key + r.nextInt();
		// The result is 11 to 15 characters long. For example, a random value of 7 gives 11
		// characters, and -123456789 gives the timestamp plus "-1234".
		key = key.substring(0, Math.min(15, key.length()));
		return key;
	}

	@Override
	public void pay(Object result) {
		try {
			MLog.e("pay", result.toString());
			// The result string must parse as an int, and only 1 counts as success. Any other
			// number is logged as a failure, and non-numeric text throws NumberFormatException,
			// which is logged below.
			if (Integer.parseInt(result.toString())==1) {
				MLog.e("lgh", "----------支付成功------>");
				// Status "0" means the deposit was just paid; any other status is treated as a
				// balance payment. The server's confirmation then finishes the screen through
				// handleActionSuccess.
				if (detailbean.getData().getStatus().equals("0")) {
					requestPay_sub();
				}else{
					requestPay_the_balance();
				}
			}else{
				MLog.e("lgh", "----------支付失败------>");
				
			}
		} catch (Exception e) {
			MLog.e("lgh", "===========支付出错========="+e.toString());
		}
	}
	
	@Override
	public void check(Object result){
		// The check result is only logged; payment buttons do not depend on it.
		MLog.e("lgh", result.toString());
	}
	
	public int getTouchX(){
		// Tests the 851–1150 band first and then 250–850, using rangeInDefined. Any x outside both
		// bands, including a zero before any touch, yields 3.
		return rangeInDefined(mX, 851, 1150) ? 1 : rangeInDefined(mX, 250, 850)?2:3;
	}

	/**
	 * 判断系统中是否存在支付宝客户端
	 * @return 存在返回true，不存在返回false
	 */
	public boolean gain_All_Programs() throws Exception {
		// Scans every installed package and returns true at the first one whose name matches the
		// Alipay client package; an empty or null list gives false.
		PackageManager packageManager = getPackageManager();
		// 获取手机内所有应用
		List<PackageInfo> paklist = packageManager.getInstalledPackages(0);
		if (paklist != null) {
			for (int i = 0; i < paklist.size(); i++) {
				PackageInfo pak = (PackageInfo) paklist.get(i);
				String packName = pak.packageName;
				if(packName != null && packName.equals("com.alipay.android.app")){
					return true;
				}
			}
		}
		return false;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Records x on every event and returns false, so the grid still handles scrolling and item
		// clicks. The item click therefore sees the x of the last event in the gesture.
		mX = (int) event.getX();
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static handle only if it still refers to this instance, so a newer instance
		// stays published.
		if (act == this) act = null;
	}
	
}
