/*
 * Shows order pictures full-screen in a ViewPager, starting at a chosen index, with a "current /
 * total" page counter. initData reads the list from the "orderdata" bundle's "data" entry, along
 * with the "position" and "Atag" extras, and builds OrderPhotoWallAdapter from them. fillView then
 * attaches this activity as page listener and item-click listener. Swiping updates the counter;
 * clicking any item closes the page.
 */
package com.example.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.util.MLog;
import com.example.adapter.OrderPhotoWallAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.OrderUpdatPicDataBean;

import java.util.List;

/**
 * 订单查看照片墙
 */
public class OrderPhotoWallActivity extends BaseActivity implements ViewPager.OnPageChangeListener, OrderPhotoWallAdapter.onViewPagerClickListener
{

	/**
	 * Cast from the Serializable stored under "data", so the sender must put a serializable list
	 * of OrderUpdatPicDataBean there.
	 */
	private List<OrderUpdatPicDataBean> mData = null;

	/** 图片展示viewpager */
	private ViewPager viewpager_activity_touchviewpager = null;

	/** viewpager适配器 */
	private OrderPhotoWallAdapter adapter = null;

	/** 当前页码 */
	private TextView current_page = null;

	/** 总页码 */
	private TextView overall_page = null;

	/** 按下位置 */
	private int mPosition;

	/** handler */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			try
			{
				switch (msg.what)
				{

				}
			}
			catch (Exception e)
			{
				MLog.e("lgh", "PhotoWallActivity:" + e.toString());
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void initViewFromXML() throws Exception
	{
		setContent(R.layout.activity_photo_wall);
		hideTitleBar();

		viewpager_activity_touchviewpager = (ViewPager) findViewById(R.id.viewpager_activity_touchviewpager2);
		current_page = (TextView) findViewById(R.id.current_page2);
		overall_page = (TextView) findViewById(R.id.overall_page2);

	}

	@Override
	public void initData() throws Exception
	{

		try
		{
			mData = (List<OrderUpdatPicDataBean>) getIntent().getBundleExtra("orderdata").getSerializable("data");
			// A missing extra gives -1, which makes the counter below read 0.
			mPosition = getIntent().getIntExtra("position", -1);
			// Passed through to the adapter unchanged.
			int Atag = getIntent().getIntExtra("Atag", -1);

			MLog.e("lgh", "============mData==========" + mData);
			adapter = new OrderPhotoWallAdapter(mData, this, mPosition, Atag);
			viewpager_activity_touchviewpager.setAdapter(adapter);
			// The starting item is set before the counter so the first label matches it. Any
			// exception here is only logged, and adapter may then stay null for fillView.
			viewpager_activity_touchviewpager.setCurrentItem(mPosition);
			overall_page.setText(mData.size() + "");
			current_page.setText((mPosition + 1) + "");

		}
		catch (Exception e)
		{
			MLog.e("lgh", "初始化數據出錯" + e.toString());
		}

	}

	@Override
	public void fillView() throws Exception
	{
		viewpager_activity_touchviewpager.setOnPageChangeListener(this);
		adapter.setonViewPagerItemClick(this);
	}

	@Override
	public void initListener() throws Exception
	{

	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		// ViewPager positions start at 0, so position 0 shows "1".
		current_page.setText((position + 1) + "");

	}

	@Override
	public void onClick(View v, int position)
	{
		// Any click on any page closes the viewer; the position is not used.
		finish();
	}

}
