/*
 * Collects a phone number and hands it on to NextGetCodeActivity. initData copies the is_select,
 * is_register and is_login extras from the launching intent, each false when absent, and stores
 * the instance in the static act field. In onClick, the next button rejects an empty number, or
 * one that Util.isPhoneTwo refuses, each with its own toast. Otherwise it starts the code screen
 * with the number under PhoneNumber and the three flags passed through unchanged. The clause text
 * opens IndemnityClauseActivity and the back image finishes.
 */
package com.example.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.MLog;
import com.android.util.Util;
import com.example.photograph.R;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private ImageView login_image = null;
	private TextView login_text = null;
	private RelativeLayout cityselect = null;
	private Button next_button = null;
	/**
	 * Holds the most recently initialised instance, assigned in initData; nothing in this class
	 * clears it.
	 */
	public static RegisterActivity act = null;
	// 用来判断从哪个页面进来的
	public boolean Is_select;
	public boolean Is_register;
	public boolean Is_login;
	private TextView clause;// 赔偿条款
	private EditText registration_name;// 输入手机号的框

	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_registration);
		setTitleBar(R.layout.part_maintitle);
		login_image = (ImageView) findViewById(R.id.part_login_image);
		login_text = (TextView) findViewById(R.id.title);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		next_button = (Button) findViewById(R.id.registration_next_button);
		clause = (TextView) findViewById(R.id.regist_clause);
		registration_name=(EditText) findViewById(R.id.registration_name);
		cityselect.setVisibility(View.GONE);
		login_image.setVisibility(View.VISIBLE);
		login_text.setText("注册");
	}

	@Override
	public void initData() throws Exception {
		act = this;
		Is_select = getIntent().getBooleanExtra("is_select", false);
		Is_register = getIntent().getBooleanExtra("is_register", false);
		Is_login = getIntent().getBooleanExtra("is_login", false);
	}

	@Override
	public void fillView() throws Exception {
		// Click listeners are attached here; initListener is left empty.
		login_image.setOnClickListener(this);
		next_button.setOnClickListener(this);
		clause.setOnClickListener(this);
	}

	@Override
	public void initListener() throws Exception {

	}

	@Override
	public void onClick(View view) {
		// Read before the switch, so it runs on every click; trim makes a number of only spaces
		// count as empty.
		String phone_editString = registration_name.getText().toString().trim();
		switch (view.getId()) {
		case R.id.part_login_image:
			finish();
			break;
		case R.id.registration_next_button:
			try {
				if (phone_editString == null || phone_editString.equals("")) {
					showToast("手机号码不能为空");
					return;
				}else if(!Util.isPhoneTwo(phone_editString)){
					showToast("请输入正确的手机号!");
	                return ;
	            }
				Intent intent = new Intent();
				intent.setClass(RegisterActivity.this,
						NextGetCodeActivity.class);
				intent.putExtra("PhoneNumber", phone_editString);
				intent.putExtra("is_select", Is_select);
				intent.putExtra("is_register", Is_register);
				intent.putExtra("is_login", Is_login);
				RegisterActivity.this.startActivity(intent);
				// Returning here keeps a successful submit from continuing into the clause case
				// below.
				return;
			} catch (Exception e) {
				MLog.e("lgh", "注册页面"+e.toString());
			}
			// on error, falls through and opens the clause page
		case R.id.regist_clause:
			Intent intent =new Intent();
			intent.setClass(this, IndemnityClauseActivity.class);
			startActivity(intent);
			break;
		}

	}

}
