/*
 * Resets a password using a phone number and an SMS code. Tapping code_tv with a non-empty number
 * sends "send_code" through smsVerify and starts a 60-second countdown whose TimerTask posts ticks
 * to mHandler, which rewrites code_tv on the main thread. Signup_Done checks phone, code and
 * password length locally and then sends "/sf/forgot_password"; on success the screen closes. The
 * getcode image toggles password masking, and onDestroy cancels the timer and clears the static
 * act reference.
 */
package com.example.activity;

import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.MLog;
import com.example.photograph.R;
import com.example.photograph.bean.VerifyBean;
import com.example.photograph.sendRequest.LoginRequest;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码页面
 * 
 * 
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private ImageView login_image = null;

	private TextView login_text = null;

	private RelativeLayout cityselect = null;

	private EditText forget_code = null;

	private EditText forget_password;

	private EditText forget_name;

	private TextView code_tv;

	private Button Signup_Done;

	private LoginRequest request = null;

	private ImageView getcode = null;

	/**
	 * true while the password field is masked; every tap on getcode flips it together with the
	 * icon.
	 */
	private boolean flag = true;

	private int code = 0;

	private Timer timer;
	/**
	 * Seconds left in the countdown; the Timer thread decrements it and mHandler reads it when
	 * formatting the label.
	 */
	private int time;
	/**
	 * Message codes for mHandler: a tick with seconds still remaining, and the end of the
	 * countdown.
	 */
	private final int RE_ISSUED_WAIT = 3;
	private final int RE_ISSUED = 4;

	/**
	 * Set to the latest instance in initData and cleared when that instance is destroyed.
	 */
	public static ForgetPasswordActivity act = null;

	public ForgetPasswordActivity() {
		super();
	}

	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_forget_page);
		setTitleBar(R.layout.part_maintitle);

		login_image = (ImageView) findViewById(R.id.part_login_image);
		login_text = (TextView) findViewById(R.id.title);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		code_tv = (TextView) findViewById(R.id.code_tv);
		Signup_Done = (Button) findViewById(R.id.Signup_Done);
		getcode = (ImageView) findViewById(R.id.getcode);
		forget_name = (EditText) findViewById(R.id.forget_name);
		forget_password = (EditText) findViewById(R.id.forget_password);
		forget_code = (EditText) findViewById(R.id.forget_code);
		cityselect.setVisibility(View.GONE);
		login_image.setVisibility(View.VISIBLE);
		login_image.setImageResource(R.drawable.retreat_button);
		login_text.setText("忘记密码");
	}

	@Override
	public void initData() throws Exception {
		act = this;
		request = new LoginRequest(this, this);
	}

	@Override
	public void fillView() throws Exception {
	}

	@Override
	public void initListener() throws Exception {
		login_image.setOnClickListener(this);
		Signup_Done.setOnClickListener(this);
		code_tv.setOnClickListener(this);
		getcode.setOnClickListener(this);

	}

	/**
	 * Turns messages into UI updates on the thread that built the activity. Cases 0 and 1 toast
	 * msg.obj, so they need a non-null obj, otherwise the NullPointerException is caught and
	 * logged; case 1 also restarts the countdown.
	 */
	public Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
					case 0:
						showToast(msg.obj.toString());
						break;
					case 1:
						showToast(msg.obj.toString());
						setExpireTime();
						break;
					case RE_ISSUED_WAIT:
						code_tv.setText(time + "秒后重发");
						break;
					case RE_ISSUED:
						code_tv.setText(" 重新发送  ");
						// The label goes back to the resend text in the dominanthue colour; its
						// click listener stays set throughout, so a tap during the countdown sends
						// another code and restarts from 60.
						code_tv.setTextColor(code_tv.getResources().getColor(R.color.dominanthue));
						break;
				}
			} catch (Exception e) {
				MLog.e("yyg", "系统奔溃了");
				e.printStackTrace();
			}
		}
	};

	/**
	 * 倒计时时间
	 * 
	 * @throws Exception
	 */
	private void setExpireTime() throws Exception {
		// Cancelling the previous timer first keeps a single countdown running when this is called
		// again.
		if (timer != null) {
			timer.cancel();
		}
		time = 60;
		TimerTask tt = new TimerTask() {
			public void run() {
				// The first run happens at once (delay 0), so the label shows 59 immediately and
				// 58 a second later; on the 60th run time reaches 0, the timer cancels itself and
				// RE_ISSUED is posted instead.
				time--;
				if (0 < time) {
					mHandler.sendEmptyMessage(RE_ISSUED_WAIT);
				} else {
					if (timer != null) {
						timer.cancel();
					}
					mHandler.sendEmptyMessage(RE_ISSUED);
				}
			}
		};
		timer = new Timer();
		timer.schedule(tt, 0, 1000);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.getcode:
				// HideReturnsTransformationMethod shows the password as plain text and
				// PasswordTransformationMethod masks it; the icon is swapped to match.
				if (flag) {
					flag = false;
					getcode.setImageResource(R.drawable.passworld_visible);
					forget_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					flag = true;
					getcode.setImageResource(R.drawable.passworld_no_visi);
					forget_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				break;
			case R.id.part_login_image:
				finish();
				break;
			case R.id.code_tv:
				try {
					String mobile = forget_name.getText().toString().trim();
					if (mobile.equals("") || mobile == null) {
						showToast("您未输入手机号，请输入！");
					} else {
						// The countdown starts as soon as the request is handed off, without
						// waiting for send_code to succeed; a failure only shows a toast and the
						// countdown keeps running.
						sendCode();
						setExpireTime();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.Signup_Done:
				String mobile = forget_name.getText().toString().trim();
				String next_password = forget_password.getText().toString().trim();
				String next_code = forget_code.getText().toString().trim();
				try {
					// Checks run in the order phone, code, password and only the first failure is
					// reported. The trimmed password must be 6 to 20 characters, e.g. 5 characters
					// is rejected and 20 accepted.
					if (mobile == null || mobile.equals("")) {
						showToast("手机号不能为空");
					} else {
						if (next_code == null || next_code.equals("")) {
							showToast("短信效验码不能为空");
						} else {
							if (next_password.equals("") || next_password.length() < 6 || next_password.length() > 20) {
								showToast("请输入6-20为数字或英文符号");
							} else {
								sendReset();
							}
						}
					}
				} catch (Exception e) {
					MLog.e("lgh", "注册页面:" + e.toString());
				}
				break;

		}
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("send_code".equals(actionName)) {
			VerifyBean bean = (VerifyBean) object;
			showToast("发送验证码成功");
		} else if ("/sf/forgot_password".equals(actionName)) {
			// Closing the screen here is the only reaction to a successful reset.
			showToast("密码修改成功！");
			finish();
		}
		super.handleActionSuccess(actionName, object);
	}

	@Override
	public void handleActionFinish(String actionName, Object object) {
		dismissDialog();
		super.handleActionFinish(actionName, object);
	}

	@Override
	public void handleActionStart(String actionName, Object object) {
		showLoadingDialog();
		super.handleActionStart(actionName, object);
	}

	@Override
	public void handleActionError(String actionName, Object object) {
		// Only send_code failures get a message here; errors from the reset request are left to
		// the base handler.
		if ("send_code".equals(actionName)) {
			showToast("发送验证码失败");
		}
		super.handleActionError(actionName, object);
	}

	public void sendCode() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile", forget_name.getText().toString().trim());
		request.smsVerify(map, "send_code");
	}

	public void sendReset() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		// Each value is trimmed the same way as in the checks in onClick, so what is sent matches
		// what was validated.
		map.put("mobile", forget_name.getText().toString().trim());
		map.put("code", forget_code.getText().toString().trim());
		map.put("password", forget_password.getText().toString().trim());
		request.RequestForgot(map, "/sf/forgot_password");
	}

	/** A countdown still running stops with the screen. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		if (act == this) act = null;
	}
}
