/*
 * Offers up to two saved addresses, one stored under the preference key "orderAddress" and one
 * under "address", and returns the tapped one to the caller. initData reads both and makes a row
 * visible only for a non-empty value. onClick puts the chosen string in the "address" extra with
 * RESULT_OK before finishing, while the back image finishes without setting a result.
 */
package com.example.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.PreferenceHelper;
import com.example.photograph.R;

public class SelectLogisticsAddressActivity extends BaseActivity implements View.OnClickListener {

	private ImageView login_image = null;
	private TextView login_text = null;
	private RelativeLayout cityselect = null;
	private Intent intent = null;
	
	private LinearLayout select_order_layout = null;
	private TextView order_address = null;
	private ImageView select_iv = null;
	
	private LinearLayout select_location_layout = null;
	private TextView Location_address = null;
	private ImageView select_iv_two = null;
	
	/**
	 * Read once in initData. An empty string, the default when the key is missing, leaves its
	 * row's visibility as the layout set it.
	 */
	private String orderAddress = null;
	private String locationAddress = null;
	
	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_select_address_two);
		setTitleBar(R.layout.part_maintitle);
		
		login_image = (ImageView) findViewById(R.id.part_login_image);
		login_text = (TextView) findViewById(R.id.title);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		cityselect.setVisibility(View.GONE);
		login_image.setVisibility(View.VISIBLE);
		login_image.setImageResource(R.drawable.retreat_button);
		login_text.setText("物流地址");
		select_order_layout = (LinearLayout) findViewById(R.id.select_order_layout);
		order_address = (TextView) findViewById(R.id.order_address);
		select_iv = (ImageView) findViewById(R.id.select_iv);
		
		select_location_layout = (LinearLayout) findViewById(R.id.select_location_layout);
		Location_address = (TextView) findViewById(R.id.Location_address);
		select_iv_two = (ImageView) findViewById(R.id.select_iv_two);
		
	}

	@Override
	public void initData() throws Exception {
		// One intent is reused for the result; onClick adds the address extra just before
		// setResult.
		intent = new Intent();
		orderAddress = PreferenceHelper.getString("orderAddress", "");
		if(orderAddress != null && !orderAddress.equals("")){
			select_order_layout.setVisibility(View.VISIBLE);
			order_address.setText(orderAddress);
		}
		locationAddress = PreferenceHelper.getString("address", "");
		if(locationAddress != null && !locationAddress.equals("")){
			select_location_layout.setVisibility(View.VISIBLE);
			Location_address.setText(locationAddress);
		}
	}

	@Override
	public void fillView() throws Exception {

	}

	@Override
	public void initListener() throws Exception {
		select_order_layout.setOnClickListener(this);
		select_location_layout.setOnClickListener(this);
		login_image.setOnClickListener(this);
	}
	
	

	@Override
	public void onClick(View arg0) {
		try {
			switch (arg0.getId()) {
			// Both address rows take the same steps in the same order: extra, result, check icon,
			// finish. The caller therefore receives the same string that was shown in the tapped
			// row.
			case R.id.select_order_layout:
				this.intent.putExtra("address", orderAddress);
				setResult(Activity.RESULT_OK, this.intent);
				select_iv.setVisibility(View.VISIBLE);
				finish();
				break;
			case R.id.select_location_layout:
				this.intent.putExtra("address", locationAddress);
				setResult(Activity.RESULT_OK, this.intent);
				select_iv_two.setVisibility(View.VISIBLE);
				finish();
				break;
			case R.id.part_login_image:
				finish();
				break;
			default:
				break;
			}
		} catch (Exception e) {}
	}
}
