/*
 * Shows a four-tab bottom bar and swaps the matching fragment into R.id.content. onCreate runs
 * xml(), which wires the tab views, registers this activity as the start-page callback and selects
 * the tab named by the "page" extra. Taps go through onClick, which checks login for every tab but
 * home and uses per-tab flags to skip repeat taps. Callers of get(int) also switch tabs, and both
 * routes end in setTabSelection: reset all tab styling, hide known fragments, then style and show
 * the chosen tab in one transaction. A second back press within two seconds clears the image
 * caches and ends the process.
 */
package com.example.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.interfaces.StartPageCallBack;
import com.android.util.ChatInterfaceManager;
import com.android.util.MLog;
import com.android.util.Util;
import com.example.fragment.HomeFragment;
import com.example.fragment.MyFragment;
import com.example.fragment.OrderFragment;
import com.example.fragment.PaintingFragment;
import com.example.photograph.R;
import com.example.photograph.bean.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;

public class BottomActivity extends FragmentActivity implements View.OnClickListener, StartPageCallBack {
	private RelativeLayout bottom_home,bottom_order,bottom_album,bottom_my;

	private TextView text_home,text_order,text_album,text_my;

	/**
	 * Scratch drawable reused for every icon change; each assignment is bounded and handed
	 * straight to one TextView.
	 */
	private Drawable nav_up; 

	private FragmentManager fragmentManager;
	/**
	 * Static handle to the most recently set-up instance, assigned in xml().
	 */
	public static BottomActivity act = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.bottom_activity);
		// Any exception from setup is only printed, so the activity keeps its layout but may show
		// no selected tab.
		try {
			xml();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 再按一次返回键退出应用
	private long exitTime = 0;
	/**
	 * True means a tap on that tab will switch to it; false marks the tab already shown. All start
	 * true, so the first tap on any tab, including the launch tab, runs setTabSelection.
	 */
	private boolean flag_home = true, flag_order = true, flag_painting = true, flag_my = true;
	/**
	 * Written only by get(int); xml() reads the extra into its own local variable of the same
	 * name.
	 */
	private int pages = -1;
	@Override
	protected void onResume() {
		// Registers again on every return to the foreground, not only at setup.
		ChatInterfaceManager.setStartPageCallBack(this);
		super.onResume();
	}


	public void xml() throws Exception{
		act = this;
		bottom_home = (RelativeLayout) findViewById(R.id.bottom_home);
		bottom_home.setOnClickListener(this);
		bottom_order = (RelativeLayout) findViewById(R.id.bottom_order);
		bottom_order.setOnClickListener(this);
		bottom_album = (RelativeLayout) findViewById(R.id.bottom_album);
		bottom_album.setOnClickListener(this);
		bottom_my = (RelativeLayout) findViewById(R.id.bottom_my);
		bottom_my.setOnClickListener(this);
		ChatInterfaceManager.setStartPageCallBack(this);
		text_home = (TextView) findViewById(R.id.bottom_text_home);
		text_order = (TextView) findViewById(R.id.bottom_text_order);
		text_album = (TextView) findViewById(R.id.bottom_text_album);
		text_my = (TextView) findViewById(R.id.bottom_text_my);
		Intent intent = getIntent();
		// A missing extra gives 0, the home tab; a value outside 0 to 3 reaches the default case
		// and selects no tab.
		int pages = intent.getIntExtra("page", 0);
		MLog.e("lgh", "===========pages=========="+pages);
		// Must be set before setTabSelection, which begins its transaction on this manager.
		fragmentManager = getSupportFragmentManager();
		UmengUpdateAgent.forceUpdate(this);
		switch (pages) {
		case 0:
			setTabSelection(0);
			break;
		case 1:
			setTabSelection(1);
			break;
		case 2:
			setTabSelection(2);
			break;
		case 3:
			setTabSelection(3);
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			// 首页模块
			case R.id.bottom_home:
				// Home needs no login; it re-arms order and album on every tap, and it re-arms my
				// only when it actually switches.
				flag_order = true;
				flag_painting = true;
				if (flag_home == true) {
					setTabSelection(0);
					flag_home = false;
					flag_my = true;
				}
				break;
			// 订单管理
			case R.id.bottom_order:
				// When logged out, isLogin opens the login page and returns false, so the tab and
				// flags stay as they were.
				if (isLogin()) {
					// Example: while on orders flag_order is false, so a second tap on orders does
					// nothing until another tab sets it true.
					if (flag_order == true) {
						setTabSelection(1);
						flag_order = false;
						flag_home = true;
						flag_painting = true;
						flag_my = true;
					}
				}
				break;
				// 我的相册模块
			case R.id.bottom_album:
				if (isLogin()) {
					if (flag_painting == true) {
						flag_painting = false;
						setTabSelection(2);
						flag_order = true;
						flag_home = true;
						flag_my = true;
					}
				}
				break;
				// 会员模块
			case R.id.bottom_my:
				if (isLogin()) {
					if (flag_my == true) {
						flag_my = false;
						setTabSelection(3);
						flag_order = true;
						flag_home = true;
						flag_painting = true;
					}
				}
				break;
			}
		} catch (Exception e) {
			MLog.e("lgh", "BottomActivity奔溃"+e.toString());
		}
	}
	@SuppressWarnings("deprecation")
	private void setTabSelection(int index) {
		// Order matters: every tab is reset to unselected, all known fragments are hidden, and
		// only then is the chosen tab styled and added or shown.
		clearSelection();
		transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			bottom_home.setBackgroundResource(R.color.dominanthue);
			nav_up = getResources().getDrawable(R.drawable.home_page_select);
			// setCompoundDrawables draws with the bounds already set, so each drawable gets its
			// minimum size first.
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			text_home.setCompoundDrawables(null, nav_up, null, null);
			text_home.setTextColor(Color.parseColor("#ffffff"));
			// Tabs 0 to 2 build and add a new fragment on each selection, and the field keeps only
			// the newest one.
			homefragment = new HomeFragment();
			transaction.add(R.id.content, homefragment);
			break;
		case 1:
			bottom_order.setBackgroundResource(R.color.dominanthue);
			nav_up = getResources().getDrawable(R.drawable.order_close);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			text_order.setCompoundDrawables(null, nav_up, null, null);
			text_order.setTextColor(Color.parseColor("#ffffff"));
			orderfragment = new OrderFragment();
			transaction.add(R.id.content, orderfragment);
			break;
		case 2:
			bottom_album.setBackgroundResource(R.color.dominanthue);
			nav_up = getResources().getDrawable(R.drawable.album_yixuanzhong);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			text_album.setCompoundDrawables(null, nav_up, null, null);
			text_album.setTextColor(Color.parseColor("#ffffff"));
			albumfragment = new PaintingFragment();
			transaction.add(R.id.content, albumfragment);
			break;
		case 3:
			bottom_my.setBackgroundResource(R.color.dominanthue);
			nav_up = getResources().getDrawable(R.drawable.my_select);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			text_my.setCompoundDrawables(null, nav_up, null, null);
			text_my.setTextColor(Color.parseColor("#ffffff"));
			// The my tab keeps one instance: it is added the first time and later only shown
			// again.
			if (myfragment == null) {
				myfragment = new MyFragment();
				transaction.add(R.id.content, myfragment);
			} else {
				transaction.show(myfragment);
			}
			break;
		default:
			break;
		}
		// Commits even if the activity state has already been saved, at the cost of that state
		// possibly being lost.
		transaction.commitAllowingStateLoss();
	}

	@SuppressWarnings("deprecation")
	private void clearSelection() {
		// Every tab gets a white background and its unselected icon with text color #fd99bb, so
		// setTabSelection only has to restyle the chosen tab.
		bottom_home.setBackgroundResource(R.color.white);
		bottom_order.setBackgroundResource(R.color.white);
		bottom_album.setBackgroundResource(R.color.white);
		bottom_my.setBackgroundResource(R.color.white);
		nav_up = getResources().getDrawable(R.drawable.home_page_no_select);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
				nav_up.getMinimumHeight());
		text_home.setCompoundDrawables(null, nav_up, null, null);
		text_home.setTextColor(Color.parseColor("#fd99bb"));

		nav_up = getResources().getDrawable(R.drawable.order_no_close);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
				nav_up.getMinimumHeight());
		text_order.setCompoundDrawables(null, nav_up, null, null);
		text_order.setTextColor(Color.parseColor("#fd99bb"));

		nav_up = getResources().getDrawable(R.drawable.album_select);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
				nav_up.getMinimumHeight());
		text_album.setCompoundDrawables(null, nav_up, null, null);
		text_album.setTextColor(Color.parseColor("#fd99bb"));

		nav_up = getResources().getDrawable(R.drawable.my_unchecked);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
				nav_up.getMinimumHeight());
		text_my.setCompoundDrawables(null, nav_up, null, null);
		text_my.setTextColor(Color.parseColor("#fd99bb"));
	}

	private void hideFragments(FragmentTransaction transaction) {
		// Each reference is null until its tab is first opened, so only fragments already created
		// are hidden.
		if (homefragment != null) {
			transaction.hide(homefragment);
		}
		if (orderfragment != null) {
			transaction.hide(orderfragment);
		}
		if (albumfragment != null) {
			transaction.hide(albumfragment);
		}
		if (myfragment != null) {
			transaction.hide(myfragment);
		}
	}
	/**
	 * fragment
	 */
	 private FragmentTransaction transaction;
	 /**
	  * The fragment references are read by hideFragments and RemoveFragment and replaced by
	  * setTabSelection.
	  */
	 private HomeFragment homefragment ;
	 private OrderFragment orderfragment ;
	 private PaintingFragment albumfragment;
	 private MyFragment myfragment ;
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Only the key-down of back is handled here; other keys and actions go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// exitTime starts at 0, so the first press always takes this branch. Example: a second
			// press 1500 ms later fails the test and exits, while one 2500 ms later shows the
			// toast again and restarts the window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(this, "再按一次", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				try {
					ImageLoader.getInstance().clearDiskCache();
					ImageLoader.getInstance().clearMemoryCache();
					this.finish();
					System.exit(0);
				} catch (Exception e) {
					MLog.e("lgh", "退出出错"+e.toString());
				}
			}
			// The back key is consumed in both branches, so the default back handling never
			// finishes the activity here.
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	/**
	 * 判断是否已经登录，true为已经登录，false为未登录
	 */
	public boolean isLogin(String content) throws Exception {
		if (!UserInfo.getInstance().isLogin()) {
			// content is passed unchanged to the login-page helper; the no-argument version passes
			// null.
			Util.jumpToLoginPage(this, content);
			return false;
		}
		return true;
	}
	/**
	 * 判断是否已经登录，true为已经登录，false为未登录
	 */
	public boolean isLogin() throws Exception {
		return isLogin(null);
	}

	/**
	 * homefragment stays assigned afterwards, so the next setTabSelection still passes it to hide.
	 */
	public void RemoveFragment() throws Exception{
		// A transaction of its own: the last tab's transaction is already committed.
		fragmentManager.beginTransaction().remove(homefragment).commitAllowingStateLoss();
	}
	@Override
	public void get(int page) {
		// Example: get(2) leaves flag_painting false and the other three true, then shows the
		// album tab; a page outside 0 to 3 sets all four flags true and changes no tab.
		pages = page;
		// The flags follow the tab shown, as after a tap, so the tab left can be tapped again.
		flag_home = page != 0;
		flag_order = page != 1;
		flag_painting = page != 2;
		flag_my = page != 3;
		switch (page) {
		case 0:
			// Each call is wrapped so a failure is logged and does not propagate back to the
			// caller of get.
			try {
				setTabSelection(0);
			} catch (Exception e) {
				MLog.e("lgh", "BottomActivity"+e.toString());
			}
			break;
		case 1:
			try {
				setTabSelection(1);
			} catch (Exception e) {
				MLog.e("lgh", "BottomActivity"+e.toString());
			}
			
			break;
		case 2:
			try {
				setTabSelection(2);
			} catch (Exception e) {
				MLog.e("lgh", "BottomActivity"+e.toString());
			}
			break;
		case 3:
			try {
				setTabSelection(3);
			} catch (Exception e) {
				MLog.e("lgh", "BottomActivity"+e.toString());
			}
			break ;
		default:
			break;
		}
	} 
	
}
