/*
 * Screens call setContent and setTitleBar inside initViewFromXML to fill the base layout's frames.
 * Then initData, fillView and initListener run in that order within onCreate. One lazily made
 * loading dialog is shared by show and dismiss and closed in onDestroy. The HttpActionHandle
 * callbacks do nothing unless a subclass overrides them.
 */
package com.example.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.android.interfaces.HttpActionHandle;
import com.android.interfaces.ViewInit;
import com.android.util.MLog;
import com.android.util.Util;
import com.example.photograph.R;
import com.example.photograph.bean.UserInfo;

/**
 * Base of the app's screens: a title bar frame over a content frame, the four template methods
 * run in onCreate, one loading dialog, and no-op request callbacks.
 */
public abstract class BaseActivity extends FragmentActivity implements HttpActionHandle, ViewInit {
	/**
	 * Screen size in pixels, read once in onCreate before the template methods run.
	 */
	protected int deviceWidth, deviceHeight;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base layout must be in place before the template methods, since setContent and
		// setTitleBar look up its frames.
		setContentView(R.layout.base_activity_layout);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		deviceWidth = dm.widthPixels;
		deviceHeight = dm.heightPixels;
		// An exception in any step is logged and skipped together with the steps after it, so the
		// screen still opens, partly set up.
		try {
			initViewFromXML();
			initData();
			fillView();
			initListener();
		} catch (Exception e) {
			MLog.e(getClass().getSimpleName(), Log.getStackTraceString(e));
		}
	}

	public void setContent(int layoutResId) {
		// The layout is added into the content frame, so calling this twice stacks both layouts.
		LayoutInflater.from(this).inflate(layoutResId, (ViewGroup) findViewById(R.id.activity_base_content));
	}

	public void setTitleBar(int layoutResId) {
		ViewGroup bar = (ViewGroup) findViewById(R.id.activity_base_titlebar);
		LayoutInflater.from(this).inflate(layoutResId, bar);
		// The bar is made visible here, so screens without a title bar need not call hideTitleBar
		// unless the base layout shows it.
		bar.setVisibility(View.VISIBLE);
	}

	public void hideTitleBar() {
		findViewById(R.id.activity_base_titlebar).setVisibility(View.GONE);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** The rotating loading mark on a transparent dialog; BaseFragment uses it too. */
	public static Dialog createLoadingDialog(Context context) {
		Dialog d = new Dialog(context, R.style.loading_dialog);
		View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog_view, null);
		v.findViewById(R.id.loading_mark_iv).startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
		d.setContentView(v);
		// A touch outside cannot close it, but the back key still can.
		d.setCanceledOnTouchOutside(false);
		return d;
	}

	public void showLoadingDialog() {
		// Showing a dialog on a finishing activity's window would fail.
		if (isFinishing()) {
			return;
		}
		// One dialog is reused, and the isShowing check keeps repeated calls from stacking.
		if (dialog == null) {
			dialog = createLoadingDialog(this);
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** True when logged in; otherwise opens the login page and returns false. */
	public boolean isLogin() throws Exception {
		if (!UserInfo.getInstance().isLogin()) {
			// A null message means no toast is shown.
			Util.jumpToLoginPage(this, null);
			return false;
		}
		return true;
	}

	/** min <= current <= max. */
	public static boolean rangeInDefined(int current, int min, int max) {
		return current >= min && current <= max;
	}

	/** A dialog still showing when its window goes away could not be dismissed later. */
	@Override
	protected void onDestroy() {
		dismissDialog();
		super.onDestroy();
	}

	@Override
	public void handleActionStart(String action, Object obj) {
	}

	@Override
	public void handleActionFinish(String action, Object obj) {
	}

	@Override
	public void handleActionSuccess(String action, Object obj) {
	}

	@Override
	public void handleActionError(String action, Object obj) {
	}

	@Override
	public void handleActionErrorData(String action, Object obj) {
	}
}
