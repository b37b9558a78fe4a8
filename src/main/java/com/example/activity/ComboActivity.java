/*
 * Shows a combo's page in a WebView: the title text and the URL come from the launching Intent's
 * "combo" and "pic" extras, and the shared title bar offers a back button and a customer-service
 * button. initViewFromXML binds the views that initData and initListener then use, so it has to
 * run before them. Tapping the service image opens a confirmation dialog whose positive button
 * starts an ACTION_CALL intent to a fixed tel: URI.
 */
package com.example.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.MyDialogView;
import com.example.photograph.R;

/**
 * 享受套餐
 * 
 *  
 */
public class ComboActivity extends BaseActivity implements View.OnClickListener{

	private ImageView part_login_image = null;

	private RelativeLayout cityselect = null;

	private ImageView part_right_image = null;
	
	private TextView title = null;

	private Intent intent = null;

	private WebView recruit_scrollview = null;
	
	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_recruit_cameraman);
		setTitleBar(R.layout.part_maintitle);
		
		part_login_image = (ImageView) findViewById(R.id.part_login_image);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		part_right_image = (ImageView) findViewById(R.id.part_right_image);
		title = (TextView) findViewById(R.id.title);
		recruit_scrollview = (WebView) findViewById(R.id.recruit_scrollview);
		// The city selector in the shared title bar is hidden, because this screen only uses the
		// back and service icons on either side of the title.
		cityselect.setVisibility(View.GONE);
		part_login_image.setVisibility(View.VISIBLE);
		part_right_image.setVisibility(View.VISIBLE);
		
		part_login_image.setImageResource(R.drawable.retreat_button);
		part_right_image.setImageResource(R.drawable.relation_service);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initData() throws Exception {
		// getStringExtra returns null when an extra is absent, so a launch without "pic" or
		// "combo" passes null on to setText and loadUrl.
		String picIv = getIntent().getStringExtra("pic");
		String comboName = getIntent().getStringExtra("combo");
		title.setText(comboName);
		WebSettings webSettings = recruit_scrollview.getSettings();
	    // A wide viewport together with overview mode lays the page out at its own width and then
	    // zooms out to fit the WebView, so a page wider than the screen is shown whole.
	    webSettings.setUseWideViewPort(true);
	    webSettings.setLoadWithOverviewMode(true);
	    // JavaScript is turned on for the loaded page; the SuppressLint annotation on this method
	    // silences the matching lint warning.
	    recruit_scrollview.getSettings().setJavaScriptEnabled(true);
		recruit_scrollview.loadUrl(picIv);
	}

	@Override
	public void fillView() throws Exception {
	}

	@Override
	public void initListener() throws Exception {
		part_login_image.setOnClickListener(this);
		part_right_image.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only the back image and the service image are given this listener in initListener, so
		// their ids are the cases that arrive here.
		switch (view.getId()) {
			case R.id.part_login_image:
				finish();
			break;
			case R.drawable.retreat_button:
				finish();
				break;
			case R.id.part_right_image:
				try {
					// The arguments are, in order, the text shown as the dialog message, the
					// negative button label and the positive button label; an exception while
					// building the dialog is only printed.
					showDialogExitActivity("010-5550-0100", "取消", "呼叫");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}
	
	/**
	 * num is only displayed as the dialog message; the number actually dialled is the fixed tel:
	 * URI in the positive handler, so changing num alone does not change who is called.
	 */
	public void showDialogExitActivity(String num, String leftname, String rightname) throws Exception {
		MyDialogView.Builder builder = new MyDialogView.Builder(this);
		builder.setTitleVisibility(View.GONE);
		builder.setMessage(num);
		builder.setPositiveButton(rightname, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// ACTION_CALL places the call directly instead of opening the dialer; if
					// startActivity throws, for example without call permission, the exception is
					// swallowed and dismiss is skipped, so the dialog stays open.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:01055500100"));
					startActivity(intent);
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		});

		builder.setNegativeButton(leftname, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		MyDialogView dialog = builder.create();
		dialog.setAnimation(R.style.ActionSheetDialogStyle);
		// 点击屏幕不消失
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
