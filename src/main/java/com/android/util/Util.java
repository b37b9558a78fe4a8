/*
 * Static helpers for screens: a shared double-tap guard, input checks, a network check, a dp-to-px
 * conversion and the jump to the login page.
 */
package com.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.activity.LoginActivity;

public class Util {

	/**
	 * One value shared by every caller in the process, so a tap on any screen counts against the
	 * next.
	 */
	private static long lastClickTime;

	/** 两次点击间隔小于800毫秒视为重复点击 */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		// Every call stores its time, so taps 500 ms apart stay fast indefinitely; a tap 900 ms
		// after the last passes.
		boolean fast = now - lastClickTime < 800;
		lastClickTime = now;
		return fast;
	}

	/** 大陆手机号: 11位, 1开头 */
	public static boolean isPhone(String phone) {
		// The pattern is a 1, then a digit from 3 to 9, then nine more digits: eleven digits in
		// all and nothing else.
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isPhoneTwo(String phone) {
		return isPhone(phone);
	}

	/** 未超过max个字符时返回true */
	public static boolean strIsBeyond(String str, int max) {
		// Null counts as within the limit.
		return str == null || str.length() <= max;
	}

	public static boolean getNetConnectState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, so 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void jumpToLoginPage(Context context, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
		Intent intent = new Intent(context, LoginActivity.class);
		// A non-activity context has no task to start into, so the new task flag is needed there.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
