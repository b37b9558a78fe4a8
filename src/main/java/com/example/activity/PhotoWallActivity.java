/*
 * Read-only full-screen pager over a list of production pictures passed in the intent. It opens at
 * the tapped index and shows a 1-based page counter, and a tap on any page closes the screen.
 */
package com.example.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.util.MLog;
import com.example.adapter.PhotoWallAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.ProductionPicDataBean;

import java.util.List;

public class PhotoWallActivity extends BaseActivity implements PhotoWallAdapter.onViewPagerClickListener,ViewPager.OnPageChangeListener{
    
	
	private List<ProductionPicDataBean> mData=null;
	private ViewPager viewpager_activity_touchviewpager=null;
	private PhotoWallAdapter adapter=null;
	private TextView current_page=null;
	private TextView overall_page=null;
	
	
	private int mPosition;

	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_photowallactivity);
		hideTitleBar();
		viewpager_activity_touchviewpager=(ViewPager)findViewById(R.id.viewpager_activity_touchviewpager);
		current_page=(TextView) findViewById(R.id.current_page);
		overall_page=(TextView) findViewById(R.id.overall_page);	
	}

	@Override
	public void initData() throws Exception {
		try {
			//获取数据
			Bundle bundle = this.getIntent().getBundleExtra("picbeandata");
			mData=(List<ProductionPicDataBean>)bundle.getSerializable("data");
			// The position is -1 when the extra is missing; Atag is passed to PhotoWallAdapter as
			// given.
			mPosition=getIntent().getIntExtra("position", -1);
			int  mPoint = getIntent().getIntExtra("Atag", -1);
			adapter=new PhotoWallAdapter(mData, this,mPosition,mPoint);
			viewpager_activity_touchviewpager.setAdapter(adapter);
			viewpager_activity_touchviewpager.setCurrentItem(mPosition);
			// Shown 1-based, so index 0 reads 1 and a missing position (-1) reads 0.
			current_page.setText(String.valueOf(mPosition+1));
			overall_page.setText(String.valueOf(mData.size()));
			} catch (Exception ex) {
			MLog.e("lgh",  "初始化數據出錯"+ex.toString());
		}
	}

	@Override
	public void fillView() throws Exception {
		
	}

	@Override
	public void initListener() throws Exception {
		// Page taps then reach onClick, which finishes the activity.
		adapter.setonViewPagerItemClick(this);
		viewpager_activity_touchviewpager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View view, int position) {
		MLog.e("lgh", "view："+view+"position："+position);
		finish();
	}
	/**
	 * No message code has a branch of its own; every message goes to default and then to the base
	 * Handler.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				
				default:

					break;
				}
				
				
			} catch (Exception e) {
				MLog.e("lgh", "PhotoWallActivity:"+e.toString());
			}
			
			super.handleMessage(msg);
		};
	};

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Turns the 0-based page index into the 1-based counter.
		current_page.setText(String.valueOf(position+1));
	}
	
}
