/*
 * Collects an SMS verification code and a new password for the phone number passed in the intent's
 * "PhoneNumber" extra, then submits them to register. Tapping the countdown label asks
 * LoginRequest for a code under the tag "send_code". The success callback starts a 60-second Timer
 * whose background task posts messages to mHandler, and mHandler updates the label on the main
 * thread. Submitting checks both inputs and posts them under "/sf/register". On success the user
 * fields go into UserInfo, BottomActivity starts, and the intent flags choose which earlier
 * screens to finish through their static act fields.
 */
package com.example.activity;

import android.content.Intent;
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
import com.android.util.MyGsonBuilder;
import com.android.util.PreferenceHelper;
import com.example.photograph.R;
import com.example.photograph.bean.RegisteTwoBean;
import com.example.photograph.bean.RegisterBean;
import com.example.photograph.bean.UserInfo;
import com.example.photograph.bean.VerifyBean;
import com.example.photograph.sendRequest.LoginRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 提交验证码页面
 */
public class NextGetCodeActivity extends BaseActivity implements View.OnClickListener
{
	/** Activity对象，销毁时清空 */
	public static NextGetCodeActivity act = null;

	/** 返回按钮 */
	private ImageView login_image = null;
	private TextView login_text = null;
	private RelativeLayout cityselect = null;
	/**
	 * Created in initData with this activity passed as both constructor arguments, so sendCode and
	 * sendRegiste only work after initData has run.
	 */
	private LoginRequest request = null;
	private ImageView getcode = null;

	/** 用于判断密码是否明显 */
	private boolean flag = true;
	/** 验证码倒计時 */
	private TextView code_tv;

	/** The time. */
	private int time;

	/** The timer. */
	private Timer timer;
	/** 提交验证码的button */
	private Button Signup_Done;

	/** 验证码 */
	private String code = null;
	/** 验证码输入框 */
	private EditText nextcode_name;
	private EditText nextcode_password;

	/**
	 * Filled from the result of a successful send_code request.
	 */
	VerifyBean databean = null;

	/** 跳转页面 */
	private boolean Is_select;
	/** 跳转页面 */
	private boolean Is_register;
	/**
	 * The three flags are tested in the order select, register, login, so when several are true
	 * only the first one decides which pages close.
	 */
	private boolean Is_login;

	@Override
	public void initViewFromXML() throws Exception
	{
		// The layout must be set before any of the findViewById lookups below, or they find
		// nothing.
		setContent(R.layout.activity_codelogin);
		setTitleBar(R.layout.part_maintitle);
		login_image = (ImageView) findViewById(R.id.part_login_image);
		login_text = (TextView) findViewById(R.id.title);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		code_tv = (TextView) findViewById(R.id.code_tv);
		Signup_Done = (Button) findViewById(R.id.Signup_Done);
		getcode = (ImageView) findViewById(R.id.getcode);

		nextcode_name = (EditText) findViewById(R.id.nextcode_name);
		nextcode_password = (EditText) findViewById(R.id.nextcode_password);
		// The title bar layout is shared with other screens, so this page hides the city selector
		// and shows the back arrow itself.
		cityselect.setVisibility(View.GONE);
		login_image.setVisibility(View.VISIBLE);
		login_image.setImageResource(R.drawable.retreat_button);
		login_text.setText("填写验证码");

	}

	@Override
	public void initData() throws Exception
	{
		/** 当前Activity对象 */
		act = this;
		request = new LoginRequest(this, this);
		/** 跳转页面 */
		Is_select = getIntent().getBooleanExtra("is_select", false);
		/** 跳转页面 */
		Is_register = getIntent().getBooleanExtra("is_register", false);
		Is_login = getIntent().getBooleanExtra("is_login", false);

		MLog.e("lgh", "==============传值============" + Is_select + "：" + Is_register + Is_login);

	}

	@Override
	public void fillView() throws Exception
	{

	}

	@Override
	public void initListener() throws Exception
	{
		// All four views route to onClick, which tells them apart by view id.
		login_image.setOnClickListener(this);
		Signup_Done.setOnClickListener(this);
		code_tv.setOnClickListener(this);
		getcode.setOnClickListener(this);
	}

	/** 倒计时中 */
	private final int RE_ISSUED_WAIT = 3;
	/** 重发验证码 */
	private final int RE_ISSUED = 4;

	/**
	 * 验证码倒计时，每秒更新一次，共60秒
	 * 
	 * @throws Exception
	 */
	private void setExpireTime() throws Exception
	{
		// Cancelling any running countdown first keeps two tasks from both decrementing the shared
		// time field.
		if (timer != null)
			timer.cancel();
		// The first run has zero delay and drops time to 59 at once, so the label counts down from
		// 59 to 1. Roughly 59 seconds in, time reaches 0 and the label switches to resend.
		time = 60;
		TimerTask task = new TimerTask() {
			@Override
			public void run()
			{
				// This runs on the Timer's own thread, so it only posts message codes; the label
				// itself changes in mHandler on the main thread.
				time--;
				if (time > 0)
				{
					mHandler.sendEmptyMessage(RE_ISSUED_WAIT);
				}
				else
				{
					if (timer != null)
						timer.cancel();
					mHandler.sendEmptyMessage(RE_ISSUED);
				}
			}
		};
		timer = new Timer();
		timer.schedule(task, 0, 1000);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.part_login_image:// 退出页面
			finish();
			break;
		case R.id.Signup_Done:// 提交验证码

			// Both inputs are trimmed, so surrounding spaces count neither toward the code nor
			// toward the password length.
			String nextcode_name_number = nextcode_name.getText().toString().trim();
			String next_password = nextcode_password.getText().toString().trim();
			try
			{
				if (nextcode_name_number == null || nextcode_name_number.equals(""))
				{
					showToast("验证码为空");
				}
				else if (next_password.equals("") || next_password.length() < 6 || next_password.length() > 20)
				{
					showToast("请输入6-20为数字或英文符号");
				}
				else
				{
					// sendRegiste reads both fields again itself rather than taking these trimmed
					// values.
					sendRegiste();
				}
			} catch (Exception e)
			{
				MLog.e("lgh", "注册页面:" + e.toString());
			}
			break;
		case R.id.code_tv:// 重新发送验证码
			try
			{
				String code_tvs = code_tv.getText().toString().trim();
				// While counting down, the label reads "N秒后重发", so taps are ignored. The " 重新发送  "
				// text set by RE_ISSUED trims to "重新发送" and allows a new request.
				if (code_tvs.equals("获取验证码") || code_tvs.equals("重新发送"))
				{
					sendCode();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case R.id.getcode:// 密码眼

			// flag true means the password is currently masked; each tap swaps both the eye icon
			// and the transformation.
			if (flag)
			{
				flag = false;
				getcode.setImageResource(R.drawable.passworld_visible);
				nextcode_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			else
			{
				flag = true;
				getcode.setImageResource(R.drawable.passworld_no_visi);
				nextcode_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Created during field initialization on the main thread, so its messages are handled there
	 * and may touch views.
	 */
	public Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			try
			{
				switch (msg.what)
				{
				case RE_ISSUED_WAIT:// 秒后重发验证码
					code_tv.setText(time + "秒后重发");
					break;
				case 0:
					showToast(msg.obj.toString());
					break;
				// Shows the message text, then restarts the 60-second countdown just as a
				// send_code success does.
				case 1:// 发送验证码
					showToast(msg.obj.toString());
					setExpireTime();
					break;
				case RE_ISSUED:// 重新发送
					code_tv.setText(" 重新发送  ");
					// Turning the label to the dominant colour marks it as tappable again.
					code_tv.setTextColor(code_tv.getResources().getColor(R.color.dominanthue));
					break;
				default:
					break;
				}
			} catch (Exception e)
			{
				MLog.e("yyg", "系统奔溃了");
				e.printStackTrace();
			}
		}
	};

	@Override
	public void handleActionSuccess(String TAG, Object result)
	{
		try
		{
			if ("send_code".equals(TAG))// 发送验证码
			{
				databean = (VerifyBean) result;
				// Starting the countdown locks the resend label until it reaches zero.
				setExpireTime();
				showToast("发送验证码成功");
			}
			else if ("/sf/register".equals(TAG))// 提交注册
			{

				RegisterBean bean = (RegisterBean) result;
				// A null bean does nothing. A null getData() throws and is caught by the empty
				// outer catch, and super is still called below.
				if (bean != null)
				{
					UserInfo.getInstance().setHead(bean.getData().getHead());
					UserInfo.getInstance().setNickname(bean.getData().getNickname());
					UserInfo.getInstance().setTel(bean.getData().getTel());
					UserInfo.getInstance().setType(bean.getData().getType());
					UserInfo.getInstance().setUid(bean.getData().getUid());
					// Committed once, after all five fields are set.
					UserInfo.getInstance().commit();
					Intent intent = new Intent();
					intent.setClass(this, BottomActivity.class);
					startActivity(intent);

					// After BottomActivity starts, the flag passed by the previous screen picks
					// which set of earlier pages to close.
					if (Is_select)
					{
						try
						{
							CleatPage();
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					else if (Is_register)
					{
						try
						{
							CleatNavigationPage();
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					else if (Is_login)
					{
						try
						{
							CleatLoginPage();
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						finish();
					}
				}
			}
		} catch (Exception e)
		{

		}

		// Reached after the tag handling whether or not it threw.
		super.handleActionSuccess(TAG, result);
	}

	@Override
	public void handleActionFinish(String TAG, Object result)
	{
		// Closes the loading dialog opened in handleActionStart.
		dismissDialog();
		super.handleActionFinish(TAG, result);
	}

	@Override
	public void handleActionStart(String TAG, Object result)
	{
		showLoadingDialog();
		super.handleActionStart(TAG, result);
	}

	@Override
	public void handleActionErrorData(String TAG, Object result)
	{
		try
		{
			// On error the result is read as a JSON string, and its msg is shown; both tags get
			// the same treatment.
			Gson gson = new MyGsonBuilder().createGson();
			if ("send_code".equals(TAG))// 验证码
			{
				RegisteTwoBean bean = gson.fromJson((String) result, RegisteTwoBean.class);
				showToast(bean.getMsg());
			}
			else if ("/sf/register".equals(TAG))
			{
				RegisteTwoBean bean = gson.fromJson((String) result, RegisteTwoBean.class);
				showToast(bean.getMsg());
			}
		} catch (Exception e)
		{

		}

		super.handleActionErrorData(TAG, result);
	}

	@Override
	public void handleActionError(String TAG, Object result)
	{
		super.handleActionError(TAG, result);
	}

	/**
	 * 发送短信验证码
	 * 
	 * @throws Exception
	 */
	public void sendCode() throws Exception
	{
		HashMap<String, String> parms = new HashMap<String, String>();
		// Uses the same "PhoneNumber" extra that sendRegiste sends as mobile.
		parms.put("mobile", getIntent().getStringExtra("PhoneNumber"));
		request.smsVerify(parms, "send_code");
	}

	/**
	 * 发送注册
	 * 
	 * @throws Exception
	 */
	public void sendRegiste() throws Exception
	{
		HashMap<String, String> parms = new HashMap<String, String>();
		/** 手机号 */
		parms.put("mobile", getIntent().getStringExtra("PhoneNumber"));
		/** 验证码 */
		parms.put("code", nextcode_name.getText().toString().trim());
		/** 密码 */
		parms.put("password", nextcode_password.getText().toString().trim());
		/** 客户端类型 */
		parms.put("client_type", "2");
		/** 手机设备 */
		parms.put("device_number", PreferenceHelper.getString("RegistrationID", ""));
		// This tag must match the "/sf/register" branches in handleActionSuccess and
		// handleActionErrorData.
		request.RequestRegister(parms, "/sf/register");
	}

	/**
	 * 关闭相应页面
	 * 
	 * @throws Exception
	 */
	public void CleatPage() throws Exception
	{
		// RegisterActivity.act must be non-null; a null one throws before the later finish calls,
		// and those pages, this one included, stay open. A guide or login screen already
		// destroyed has nothing left to finish.
		if (NavigationActivity.act != null) NavigationActivity.act.finish();
		RegisterActivity.act.finish();
		finish();
	}

	/**
	 * 关导航
	 * 
	 * @throws Exception
	 */
	public void CleatNavigationPage() throws Exception
	{
		// Same precondition as CleatPage.
		if (NavigationActivity.act != null) NavigationActivity.act.finish();
		if (LoginActivity.act != null) LoginActivity.act.finish();
		RegisterActivity.act.finish();
		finish();
	}

	/**
	 * 登陆页面关导航
	 * 
	 * @throws Exception
	 */
	public void CleatLoginPage() throws Exception
	{
		// Same precondition as CleatPage, with BottomActivity.act also required.
		BottomActivity.act.finish();
		if (LoginActivity.act != null) LoginActivity.act.finish();
		RegisterActivity.act.finish();
		finish();
	}

	/** A countdown still running stops with the page. */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancelling the timer stops further ticks from posting to mHandler after the page is
		// gone.
		if (timer != null)
			timer.cancel();
		// Only clears act if it still points here, so a newer instance already stored by initData
		// is kept.
		if (act == this)
			act = null;
	}
}
