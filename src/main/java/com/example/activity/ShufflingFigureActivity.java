/*
 * Shows a web page in a WebView under a shared title bar that has a back button and a fixed title.
 * The page address comes from the "head" intent extra. The view fields are bound in
 * initViewFromXML, so initData (which configures and loads the WebView) and initListener both rely
 * on it having run first. Tapping the back image finishes the activity.
 */
package com.example.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.photograph.R;

public class ShufflingFigureActivity extends BaseActivity implements View.OnClickListener{

	private ImageView login_image = null ;// 返回按钮
	private TextView  login_text = null ;// 标题
	private RelativeLayout cityselect = null;
	private WebView  shuffling_figure_iv  = null;
	private LinearLayout shuffling_layout = null;
	
	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.shuffling_figure_page);
		setTitleBar(R.layout.part_maintitle);
		login_image = (ImageView ) findViewById(R.id.part_login_image);
		login_text = (TextView) findViewById(R.id.title);
		cityselect = (RelativeLayout ) findViewById(R.id.cityselect);
		shuffling_figure_iv = (WebView ) findViewById(R.id.shuffling_scrollview);
		// The title bar layout is shared, so its city selector is hidden here and the back image
		// is shown in its place.
		cityselect.setVisibility(View.GONE); 
		login_image.setVisibility(View.VISIBLE);
		login_image.setImageResource(R.drawable.retreat_button);
		login_text.setText("图片展示");
		
	}
 

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initData() throws Exception {
		String head = getIntent().getStringExtra("head");
	
		WebSettings settings = shuffling_figure_iv.getSettings();
		// Wide viewport with overview mode makes the WebView honour the page's viewport and zoom
		// out so the page's full width fits the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		shuffling_figure_iv.getSettings().setJavaScriptEnabled(true);
		// Without a head extra the WebView is configured but nothing is loaded.
		if (head != null) {
			shuffling_figure_iv.loadUrl(head);
		}
		
		
	}

	@Override
	public void fillView() throws Exception {

	}

	@SuppressLint("JavascriptInterface")
	@Override
	public void initListener() throws Exception {
		login_image.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.part_login_image://返回按钮
			finish();
			break;

		default:
			break;
		}

	}

}
