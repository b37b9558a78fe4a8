/*
 * Shows the clothing list in a full-screen pager, starting at the tapped position, with the number
 * chosen against the required count. The list arrives serialized in the launching intent. Each
 * page is a SelectImageDetailFragment built from the list. Check callbacks arrive through
 * SelectCheckCallBack and trigger a recount. A key press hands the list back to the registered
 * refresh receiver, while a page tap simply closes the screen.
 */
package com.example.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.interfaces.SelectCheckCallBack;
import com.android.interfaces.SelectClothingCallbackRefresh;
import com.android.util.ChatInterfaceManager;
import com.android.util.MLog;
import com.android.util.PreferenceHelper;
import com.example.adapter.SelectClothingWallAdapter;
import com.example.fragment.SelectImageDetailFragment;
import com.example.photograph.R;
import com.example.photograph.bean.SelectClothingDataBean;
import com.example.view.HackyViewPager;

import java.util.List;

public class SelectClothingWallActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, SelectClothingWallAdapter.onSelectPagerClickListener ,SelectCheckCallBack{
	private HackyViewPager viewpager_select_touchviewpager = null;
	private TextView current_page = null;
	private TextView overall_page = null;
	private List<SelectClothingDataBean> mData = null;
	/**
	 * Starting page from the intent; onPageSelected then keeps it at the page on screen.
	 */
	private int mPosition;
	private SelectClothingAdapter adapter = null;
	/**
	 * Number of items whose flag is false, shown in current_page.
	 */
	private int number = 0;
	private int selectCount = 0;
	private int positions = 0;
	private LinearLayout select_clothing_layout = null;

	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.acticity_select_clothing_wall);
		hideTitleBar();
		viewpager_select_touchviewpager = (HackyViewPager) findViewById(R.id.viewpager_select_touchviewpager);
		current_page = (TextView) findViewById(R.id.current_select_number);
		overall_page = (TextView) findViewById(R.id.overall_select_number);
		select_clothing_layout = (LinearLayout) findViewById(R.id.select_clothing_layout);
		select_clothing_layout.setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() throws Exception {
		// Reads the list under "data" from the "selectdata" bundle, the keys the grid screen
		// writes.
		mData = (List<SelectClothingDataBean>) getIntent().getBundleExtra(
				"selectdata").getSerializable("data");
		mPosition = getIntent().getIntExtra("position", 0);
		selectCount = getIntent().getIntExtra("selectCount", 0);
		MLog.e("lgh", "==========mdata======"+mData);
		getDataSelect();
		// Stores the starting page in preferences under "position".
		PreferenceHelper.putInt("position", mPosition);
		adapter = new SelectClothingAdapter(getSupportFragmentManager(), mData);
		viewpager_select_touchviewpager.setAdapter(adapter);
		
		current_page.setText(number + "");
		overall_page.setText(selectCount + "");
		
		// The current page is set only after the adapter is attached, so the pager has pages to
		// move to.
		viewpager_select_touchviewpager.setCurrentItem(mPosition);

	}

	@Override
	public void fillView() throws Exception {

	}

	@Override
	public void initListener() throws Exception {
		viewpager_select_touchviewpager.setOnPageChangeListener(this);
		// Registers for check callbacks; sendCheck recounts on each one.
		ChatInterfaceManager.setSelectCheckCallBack(this);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		mPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onClick(View selectView, int position) {
		finish();
	}

	/**
	 * @Description 获取选中个数
	 * @throws Exception
	 */
	public void getDataSelect() throws Exception {
		// Recounts from the flags each time, so repeated check callbacks always show the current
		// total.
		number = 0;
		for (int i = 0; i < mData.size(); i++) {
			if (!mData.get(i).isFlag()) {
				number = number + 1;
			}
		}
		current_page.setText(number + "");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			SelectClothingCallbackRefresh refresh = ChatInterfaceManager.getSelectRefresh();
			if (refresh!=null) {
				refresh.put(mData);
			}
		} catch (Exception e) {
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Builds one detail fragment per list item; FragmentStatePagerAdapter keeps saved state for
	 * pages that are off screen.
	 */
	private class SelectClothingAdapter extends FragmentStatePagerAdapter {
		List<SelectClothingDataBean> mSelectlist = null;

		public SelectClothingAdapter(FragmentManager fm,
				List<SelectClothingDataBean> mSelectlist) {
			super(fm);
			this.mSelectlist = mSelectlist;
		}

		@Override
		public int getCount() {
			// A null list yields no pages.
			return mSelectlist == null ? 0 : mSelectlist.size();
		}

		@Override
		public Fragment getItem(int position) {
			String url = mData.get(position).getPic_l();
			// Each fragment gets its own page, and the selected count as it is when it is
			// created.
			return SelectImageDetailFragment.newInstance(url, mData, position,
					number, selectCount);
		}
	}

	@Override
	public void sendCheck(View view, int position) {
		try {
			getDataSelect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
