/*
 * Shows the device's album images in a grid built from the screen metrics, with a back button in
 * the title bar. fillView loads the image list, copies it into mData in reverse order and hands it
 * to the adapter along with the screen width and height. initListener then registers this activity
 * for the adapter's per-item callback.
 */
package com.example.activity;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.AlbumImagesHelper;
import com.example.adapter.SelectPictureAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class SelectPictureActivity extends BaseActivity implements View.OnClickListener,SelectPictureAdapter.OnItemEachClickCallback {

	private ImageView login_image = null;
	private TextView login_text = null;
	private RelativeLayout cityselect = null;
	private Intent intent = null;
	
	private GridView select_picture_gridview = null;
	/**
	 * Only fillView adds to this list, and it appends, so the list grows with each call.
	 */
	private List<ImageItem> mData =new ArrayList<ImageItem>();
	
	private SelectPictureAdapter adapter = null;
	
	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.select_picture_activity_layout);
		setTitleBar(R.layout.part_maintitle);
		
		login_image = (ImageView) findViewById(R.id.part_login_image);
		login_text = (TextView) findViewById(R.id.title);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		cityselect.setVisibility(View.GONE);
		login_image.setVisibility(View.VISIBLE);
		login_text.setText("选择图片");
		login_image.setImageResource(R.drawable.retreat_button);
		
		select_picture_gridview = (GridView) findViewById(R.id.select_picture_gridview);
		
	}

	@Override
	public void initData() throws Exception {
		intent = new Intent();
	}

	@Override
	public void fillView() throws Exception {
		List<ImageItem> list = AlbumImagesHelper.buildImagesList(this);
		// Walks from the last index down to 0, so a list [a, b, c] is stored as [c, b, a]. An
		// empty list leaves mData empty.
		for (int i = list.size()-1; i >= 0; i--) {
			mData.add(list.get(i));
		}
		// Screen width and height in pixels come from the default display's metrics and go to the
		// adapter together with the item layout.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		adapter = new SelectPictureAdapter(mData, SelectPictureActivity.this, width, height, R.layout.select_picture_gridview_item);
		select_picture_gridview.setAdapter(adapter);
	}

	@Override
	public void initListener() throws Exception {
		login_image.setOnClickListener(this);
		// adapter is created in fillView, so this must run after it, or the call hits null.
		adapter.setOnItemEachClickCallback(this);
	}

	@Override
	public void onEachClick(int position, ImageItem selectImage) {
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.part_login_image:
			finish();
			break;

		default:
			break;
		}
	}

}
