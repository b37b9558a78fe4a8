/*
 * Lets the user add a follow-up review to an order: free text with a length check and star
 * ratings. Submitting needs a login and non-empty text; it sends the user id, order_id and
 * nickname from the intent, the text and three rating levels to "/order/add_eva". On success a
 * toast is shown, BottomActivity is opened on page 1, and this screen, the order details and the
 * old BottomActivity instance are finished. A loading dialog covers the request, and an error
 * shows a failure toast.
 */
package com.example.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.Util;
import com.example.photograph.R;
import com.example.photograph.bean.UserInfo;
import com.example.photograph.sendRequest.LoginRequest;

import java.util.HashMap;

/**
 * 追加评价界面
 */
public class AppraiseActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView login_image = null;// 头部返回
	private TextView login_text = null;// 头部标题
	private RelativeLayout cityselect = null;// 头部城市选择
	private Intent intent = null;// intent
	private EditText append_et = null;// 用户评论
	private Button append_meet = null;// 提交评价
	// 星级评价
	private RatingBar append_ratingbar, append_manner, append_remuneration,
			append_charm;
	private LoginRequest request = null;// 提交评价请求

	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_append_evaluate);
		setTitleBar(R.layout.part_maintitle);
		login_image = (ImageView) findViewById(R.id.part_login_image);
		login_text = (TextView) findViewById(R.id.title);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		append_et = (EditText) findViewById(R.id.append_et);
		append_meet = (Button) findViewById(R.id.append_meet);
		append_ratingbar = (RatingBar) findViewById(R.id.append_ratingbar);
		append_manner = (RatingBar) findViewById(R.id.append_manner);
		append_remuneration = (RatingBar) findViewById(R.id.append_remuneration);
		append_charm = (RatingBar) findViewById(R.id.append_charm);
		cityselect.setVisibility(View.GONE);
		login_image.setVisibility(View.VISIBLE);
		login_text.setText("追加评价");
	}

	@Override
	public void initData() throws Exception {
		intent = new Intent();
		// The back icon's listener is set here, not in initListener.
		login_image.setOnClickListener(this);
		request = new LoginRequest(this, this);
	}

	@Override
	public void fillView() throws Exception {

	}

	@Override
	public void initListener() throws Exception {
		append_meet.setOnClickListener(this);
		append_et.addTextChangedListener(new TextWatcher() {
			private String oldText = null;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Keeps a copy of the text as it was before each edit, so afterTextChanged can put
				// it back.
				oldText = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// When Util.strIsBeyond returns false for the limit 200, the kFeedbackContent
				// toast is shown and the edit is undone by restoring the text from before it.
				if (!Util.strIsBeyond(s.toString(), 200)) {
					Toast.makeText(AppraiseActivity.this,
							R.string.kFeedbackContent, Toast.LENGTH_SHORT)
							.show();
					append_et.setText(oldText);
				}
			}

		});
	}

	/**
	 * 请求返回处理
	 */
	public void handleActionSuccess(String actionName, Object object) {
		if ("/order/add_eva".equals(actionName)) {
			// BottomActivity is started before closeOrderPages finishes the current screens; any
			// exception there is only printed.
			showToast("评论成功！");
			intent.setClass(this, BottomActivity.class);
			intent.putExtra("page", 1);
			startActivity(intent);
			try {
				closeOrderPages();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.handleActionSuccess(actionName, object);
	};

	/**
	 * 要求开始
	 */
	@Override
	public void handleActionStart(String actionName, Object object) {
		showLoadingDialog();
		super.handleActionStart(actionName, object);
	}

	/**
	 * 要求结束
	 */
	@Override
	public void handleActionFinish(String actionName, Object object) {
		dismissDialog();
		super.handleActionFinish(actionName, object);
	}

	@Override
	public void handleActionError(String actionName, Object object) {
		showToast("评论失败！");
		super.handleActionError(actionName, object);
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		// Any exception during a click is swallowed, so a failed submit shows nothing.
		try {
			int timing, special, linkup;
			switch (v.getId()) {
			case R.id.part_login_image:
				finish();
				break;
			case R.id.append_meet:// 提交评论
				// If isLogin returns false, nothing further happens here.
				if (isLogin()) {
					if (append_et.getText().toString().trim().length() == 0) {
						showToast("请输入评价内容");
					} else {
						// Ratings are cast to int, so 3.5 stars becomes 3. append_ratingbar
						// supplies timing, append_remuneration special and append_manner linkup;
						// the charm bar is not read.
						timing = (int) append_ratingbar.getRating();
						special = (int) append_remuneration.getRating();
						linkup = (int) append_manner.getRating();
						requestAppraise(timing, special, linkup);
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 追加评价请求
	 * 
	 * @param timing
	 * @param special
	 * @param linkup
	 * @throws Exception
	 */
	public void requestAppraise(int timing, int special, int linkup)
			throws Exception {
		// Each level is sent as a decimal string, and order_id and nickname come from the intent
		// that opened this screen.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", UserInfo.getInstance().getUid());
		map.put("order_id", getIntent().getStringExtra("order_id"));
		map.put("content", append_et.getText().toString().trim());
		map.put("nickname", getIntent().getStringExtra("nickname"));
		map.put("timing_level", timing + "");
		map.put("special_level", special + "");
		map.put("linkup_level", linkup + "");
		request.RequesAdd(map, "/order/add_eva");
	}

	/**
	 * 销毁界面
	 * 
	 * @throws Exception
	 */
	public void closeOrderPages() throws Exception {
		// Relies on BottomActivity.act being set; a null there throws before finish(), and the
		// caller only logs it. An order screen already gone has cleared its act and is skipped.
		BottomActivity.act.finish();
		if (OrderParticularsActivity.act != null) OrderParticularsActivity.act.finish();
		// This screen is finished last, after the other pages.
		finish();
	}
}
