/*
 * Shows a title bar reading "选择联系电话" over the activity_affirm_information layout, with only the
 * back image made visible. No data is loaded and no listeners are registered, so no control on
 * this screen reacts to taps.
 */
package com.example.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.photograph.R;

/**
 * 选择联系电话渠道
 */
public class ChooseRelationPhoneActivity extends BaseActivity {

	private ImageView part_login_image=null;
	private RelativeLayout cityselect=null;
	private TextView title=null;
	private Intent intent=null;
	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_affirm_information);
		setTitleBar(R.layout.part_maintitle);
		part_login_image=(ImageView) findViewById(R.id.part_login_image);
		cityselect=(RelativeLayout) findViewById(R.id.cityselect);
		title=(TextView) findViewById(R.id.title);
		cityselect.setVisibility(View.GONE);
		part_login_image.setVisibility(View.VISIBLE);
		part_login_image.setImageResource(R.drawable.retreat_button);
		title.setText("选择联系电话");
	}

	@Override
	public void initData() throws Exception {
		
	}

	@Override
	public void fillView() throws Exception {
		
	}

	/**
	 * Left empty, so the back image shown above has no click handler.
	 */
	@Override
	public void initListener() throws Exception {
		
	}

}
