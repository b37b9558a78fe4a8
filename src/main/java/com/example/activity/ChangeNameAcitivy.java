/*
 * Lets the user edit their nickname: the field is prefilled from the UserInfo singleton, and
 * submit sends uid and the trimmed text to /user/update. On success the new name is saved to
 * UserInfo and committed, handed back to the caller and the screen closes; on failure a toast is
 * shown and the screen stays open for another try.
 */
package com.example.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.MLog;
import com.example.photograph.R;
import com.example.photograph.bean.UserInfo;
import com.example.photograph.sendRequest.LoginRequest;

import java.util.HashMap;

/**
 * 更改用户名称
 */
public class ChangeNameAcitivy extends BaseActivity implements OnClickListener{

	private ImageView part_login_image=null;
	private RelativeLayout cityselect=null;
	private TextView title=null;
	private Intent intent=null;
	private ImageView change_iv=null;
	private EditText change_phone=null;
	private LoginRequest request=null;
	private Button affim_submit_bt=null;
	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_change_name);
		setTitleBar(R.layout.part_maintitle);
		part_login_image=(ImageView) findViewById(R.id.part_login_image);
		cityselect=(RelativeLayout) findViewById(R.id.cityselect);
		title=(TextView) findViewById(R.id.title);
		cityselect.setVisibility(View.GONE);
		part_login_image.setVisibility(View.VISIBLE);
		part_login_image.setImageResource(R.drawable.retreat_button);
		title.setText("更改名称");
		change_iv=(ImageView) findViewById(R.id.change_iv);
		change_phone=(EditText) findViewById(R.id.change_phone);
		affim_submit_bt=(Button) findViewById(R.id.affim_submit_bt);
	}

	@Override
	public void initData() throws Exception {
		intent=new Intent();
		request=new LoginRequest(this, this);
		// Prefills the field with the nickname currently held by UserInfo.
		change_phone.setText(UserInfo.getInstance().getNickname());
	}

	@Override
	public void fillView() throws Exception {
		
	}

	@Override
	public void initListener() throws Exception {
		part_login_image.setOnClickListener(this);
		affim_submit_bt.setOnClickListener(this);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		// The text is read again when the response arrives, so the value saved locally is whatever
		// the field holds at that moment, trimmed.
		UserInfo.getInstance().setNickname(change_phone.getText().toString().trim());
		UserInfo.getInstance().commit();
		intent.putExtra("name", change_phone.getText().toString().trim());
		// The caller gets the new name under "name".
		setResult(RESULT_OK, intent);
		finish();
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
		// The toast is the only reaction; the edited text stays in the field.
		showToast("用户名未修改成功。");
		super.handleActionError(actionName, object);
	}
	/**
	 * 请求更新
	 * @throws Exception
	 */
	public void requestUpdate()throws Exception{
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("uid", UserInfo.getInstance().getUid());
		// Leading and trailing spaces are removed before sending, the same trimming used when the
		// result is stored.
		map.put("nickname", change_phone.getText().toString().trim());
		request.RequesUpdate(map, "/user/update");
	}

	//执行点击事件
	public void onClick(View layout) {
		switch (layout.getId()) {
			case R.id.part_login_image:
				// Closing with the back image sets no result, so the caller gets the default
				// cancelled result and no name.
				finish();
				break;
			case R.id.affim_submit_bt:
				try {
					requestUpdate();
				} catch (Exception e) {
					MLog.e("lgh", "更新头像出错");
				}
				break;
		}
	}

}
