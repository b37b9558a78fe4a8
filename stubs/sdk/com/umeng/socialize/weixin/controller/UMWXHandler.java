// Stand-in for Umeng social's UMWXHandler: there is no platform SDK to register, so it does nothing.
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

public class UMWXHandler {

	public UMWXHandler(Activity activity, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}

	public void setToCircle(boolean toCircle) {
	}
}
