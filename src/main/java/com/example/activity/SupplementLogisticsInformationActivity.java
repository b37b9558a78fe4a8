/*
 * Collects a consignee name, phone and address for an order and submits them, with the order id
 * and current user id, as the "/order/check" action. The phone and address start from intent
 * extras. The address can be replaced by picking one in SelectServiceAddressActivity, which
 * returns it through onActivityResult under request code 0. A loading dialog covers each request.
 * On success the user is sent to BottomActivity's page 1 and the order screens are closed.
 */
package com.example.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.MLog;
import com.android.util.Util;
import com.example.photograph.R;
import com.example.photograph.bean.UserInfo;
import com.example.photograph.sendRequest.LoginRequest;

import java.util.HashMap;

/**
 * 补充物流信息
 */
public class SupplementLogisticsInformationActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView part_login_image = null;// 返回
	private RelativeLayout cityselect = null;
	private TextView title = null;// 标题
	/**
	 * Created in initData and reused by both the address picker and the post-submit navigation, so
	 * extras put for one remain in it for the other.
	 */
	private Intent intent = null;
	private LoginRequest request = null;
	private EditText supple_name = null;
	private EditText supple_phone = null;
	private TextView supple_address = null;
	private Button supple_submit_bt = null;
	private LinearLayout affirm_address_linear = null;
	private ImageView iv_address_image = null;

	@Override
	public void initViewFromXML() throws Exception {
		this.setContent(R.layout.activity_supplement_information);
		this.setTitleBar(R.layout.part_maintitle);
		part_login_image = (ImageView) findViewById(R.id.part_login_image);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		title = (TextView) findViewById(R.id.title);
		cityselect.setVisibility(View.GONE);
		part_login_image.setVisibility(View.VISIBLE);
		supple_name = (EditText) findViewById(R.id.supple_name);
		supple_phone = (EditText) findViewById(R.id.supple_phone);
		supple_address = (TextView) findViewById(R.id.supple_address);
		supple_submit_bt = (Button) findViewById(R.id.supple_submit_bt);
		affirm_address_linear = (LinearLayout) findViewById(R.id.affirm_address_linear);
		iv_address_image = (ImageView) findViewById(R.id.iv_address_image);
		part_login_image.setImageResource(R.drawable.retreat_button);
		title.setText("补充物流信息");

	}

	@Override
	public void initData() throws Exception {
		intent = new Intent();
		// Created here, so submitting from onClick relies on initData having run.
		request = new LoginRequest(this, this);

	}

	@Override
	public void fillView() throws Exception {
		supple_phone.setText(getIntent().getStringExtra("exp_tel"));//手机
		MLog.e("lgh", "==============film_type=========="
				+ getIntent().getStringExtra("film_type"));
		// Expects a film_type extra. For any value other than "2" the address starts as the
		// exp_address extra; for "2" it stays empty until one is picked.
		if (!getIntent().getStringExtra("film_type").equals("2")) {
			supple_address.setText(getIntent().getStringExtra("exp_address"));// 选择常用地址

		}

	}

	@Override
	public void initListener() throws Exception {
		part_login_image.setOnClickListener(this);
		supple_submit_bt.setOnClickListener(this);// 提交
		affirm_address_linear.setOnClickListener(this);
	}

	@Override
	public void handleActionSuccess(String action, Object obj) {
		// Only the order check action is handled here, and every action still reaches the base
		// handler afterwards.
		if ("/order/check".equals(action)) {
			showToast("提交成功！");
			intent.setClass(this, BottomActivity.class);
			intent.putExtra("page", 1);
			startActivity(intent);
			try {
				// A failure while closing pages is printed and ignored; the new BottomActivity has
				// already been started by then.
				closeOrderPages();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		super.handleActionSuccess(action, obj);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 0 matches the picker started in onClick. A null result Intent throws inside
		// the try and is ignored, leaving the address unchanged.
		if (requestCode == 0 && resultCode == RESULT_OK) {

			try {

				String address = data.getStringExtra("address");
				supple_address.setText(address);// 常用地址

			} catch (Exception e) {
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void handleActionStart(String action, Object obj) {

		// Pairs with dismissDialog in handleActionFinish so the dialog spans the whole request.
		showLoadingDialog();
		super.handleActionStart(action, obj);
	}

	@Override
	public void handleActionFinish(String action, Object obj) {

		dismissDialog();
		super.handleActionFinish(action, obj);
	}

	@Override
	public void onClick(View v) {
		try {
			// All three fields are read on every click, including back and picker taps, and any
			// exception in the handler is only logged.
			String name = supple_name.getText().toString().trim();
			String phone = supple_phone.getText().toString().trim();
			String address = supple_address.getText().toString().trim();

			switch (v.getId()) {
			case R.id.part_login_image:
				finish();
				break;
			case R.id.supple_submit_bt:
				// Checks run in order and stop at the first failure: empty name, phone rejected by
				// Util.isPhone, phone length outside 6 to 20, then empty address. The request is
				// sent only when all of them pass.
				if (name.equals("")) {
					showToast("收货人姓名不能为空");
				} else if (!Util.isPhone(phone)) {
					showToast("请输入正确的手机号!");
				} else if (phone.equals("") || phone.length() < 6
						|| phone.length() > 20) {
					showToast("请输入6-20为数字或英文符号");
				} else if (address.equals("")) {
					showToast("常用地址不能为空");
				} else {
					requestExpress();
				}
				break;
			case R.id.affirm_address_linear:
				intent.setClass(this, SelectServiceAddressActivity.class);
				intent.putExtra("rid", getIntent().getStringExtra("rid"));
				intent.putExtra("is_falg", true);
				startActivityForResult(intent, 0);

				break;

			default:
				break;
			}
		} catch (Exception e) {
			MLog.e("lgh", "SupplementLogisticsInformationActivity：" + e.toString());
		}
	}

	// 提交物流信息补充数据
	public void requestExpress() throws Exception {
		HashMap<String, String> map = new HashMap<>();
		map.put("uid", UserInfo.getInstance().getUid());
		map.put("order_id", getIntent().getStringExtra("order_id"));
		map.put("exp_realname", supple_name.getText().toString().trim());
		map.put("exp_tel", supple_phone.getText().toString().trim());
		map.put("exp_address", supple_address.getText().toString().trim());
		request.RequesCheck(map, "/order/check");
	}

	/**
	 * 关闭该界面页
	 * 
	 * @throws Exception
	 */
	public void closeOrderPages() throws Exception {
		// Finishes whatever activities the static act fields hold (OrderParticularsActivity only
		// when set), then this one.
		BottomActivity.act.finish();
		if (OrderParticularsActivity.act != null) OrderParticularsActivity.act.finish();
		finish();
	}

}
