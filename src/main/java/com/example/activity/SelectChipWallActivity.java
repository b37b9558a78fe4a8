/*
 * Pages full-screen through the photo list handed over by the selection grid, starting at the
 * tapped position, and shows how many items have a false flag against the required count. Each
 * page is a SelectChipDetailFragment given the image URL, the shared list, its position, the
 * current count and the limit. Registered as the SelectChipCheckCallBack, it recounts whenever
 * send is called. On a key press it passes the list back through the registered
 * SelectChipCallbackDataWall before default handling.
 */
package com.example.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.interfaces.SelectChipCallbackDataWall;
import com.android.interfaces.SelectChipCheckCallBack;
import com.android.util.ChatInterfaceManager;
import com.android.util.MLog;
import com.android.util.PreferenceHelper;
import com.example.fragment.SelectChipDetailFragment;
import com.example.photograph.R;
import com.example.photograph.bean.SelectChipDataBean;
import com.example.view.HackyViewPager;

import java.util.List;

public class SelectChipWallActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, SelectChipCheckCallBack {
	private HackyViewPager select_ship_touchviewpager = null;// 触摸viewpager
	private TextView current_select_ship = null;// 当前
	private TextView overall_select_ship = null;// 总共
	private int mPosition;// 当前点击位置
	private List<SelectChipDataBean> mData = null;// 存放数据的集合
	private SelectChipAdapter adapter = null;// 适配器
	private int number = 0;
	private int selectCount = 0;

	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_select_chip_wall);
		hideTitleBar();
		select_ship_touchviewpager = (HackyViewPager) findViewById(R.id.select_ship_touchviewpager);
		current_select_ship = (TextView) findViewById(R.id.current_select_ship);
		overall_select_ship = (TextView) findViewById(R.id.overall_select_ship);
	}

	@Override
	public void initData() throws Exception {
		Bundle bunde = getIntent().getBundleExtra("selectchipdata");
		// The list arrives inside the "selectchipdata" bundle under "data". position and
		// selectCount default to 0 when missing.
		mData = (List<SelectChipDataBean>) bunde.getSerializable("data");
		mPosition = getIntent().getIntExtra("position", 0);
		selectCount = getIntent().getIntExtra("mCoblenghs", 0);
		getDataSelect();
		// The starting position is stored in preferences under "mPosition".
		PreferenceHelper.putInt("mPosition", mPosition);
		adapter = new SelectChipAdapter(getSupportFragmentManager(), mData);
		select_ship_touchviewpager.setAdapter(adapter);
		select_ship_touchviewpager.setCurrentItem(mPosition);
		current_select_ship.setText(String.valueOf(number));
		overall_select_ship.setText(String.valueOf(selectCount));
	}

	@Override
	public void fillView() throws Exception {

	}

	@Override
	public void initListener() throws Exception {
		select_ship_touchviewpager.setOnPageChangeListener(this);
		ChatInterfaceManager.setSelectChipCallBack(this);
	}

	/**
	 * Counts items whose flag is false and shows the total; flags [true, false] give 1.
	 */
	public void getDataSelect() throws Exception {
		number = 0;
		for (int i = 0; i < mData.size(); i++) {
			if (!mData.get(i).isFlag()) {
				number++;
			}
		}
		current_select_ship.setText(String.valueOf(number));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			SelectChipCallbackDataWall selectshipwallcallback = ChatInterfaceManager
					.getSelectChipCallbackData();
			if (selectshipwallcallback != null) {
				selectshipwallcallback.get(mData);
			}
		} catch (Exception e) {
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int location) {
		mPosition = location;
	}

	@Override
	public void send(View view, int position) {
		try {
			MLog.e("lgh", "=========position=======" + position);
			getDataSelect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if this instance is still the registered callback.
		if (ChatInterfaceManager.getSelectChipCallBack() == this) ChatInterfaceManager.setSelectChipCallBack(null);
	}

	// 私有  SelectChipAdapter 适配器
	private class SelectChipAdapter extends FragmentStatePagerAdapter {

		List<SelectChipDataBean> mSelectlist;

		public SelectChipAdapter(FragmentManager fm,
				List<SelectChipDataBean> mSelectlist) {
			super(fm);
			this.mSelectlist = mSelectlist;
		}

		@Override
		public int getCount() {
			// A null list yields zero pages.
			return mSelectlist == null ? 0 : mSelectlist.size();
		}

		// 新建 Fragment
		@Override
		public Fragment getItem(int position) {
			// Reads the outer mData, which is the same list passed in as mSelectlist.
			String url = mData.get(position).getPic_l();
			// number is captured when each page is built, and
			// FragmentStatePagerAdapter builds pages lazily.
			return SelectChipDetailFragment.newInstance(url, mData, position,
					number, selectCount);
		}
	}
}
