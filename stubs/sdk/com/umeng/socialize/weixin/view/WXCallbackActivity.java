// Stand-in for Umeng social's WXCallbackActivity (WeChat's answer screen): like the WeChat SDK's
// handleIntent, it hands what WeChat started it with to onReq or onResp (extra _wxapi_command_type
// 1 is a SendAuth: an answer when _wxapi_baseresp_errcode is there, else a request; 4 is a
// ShowMessageFromWX request); a response closes it.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		if (i.getIntExtra("_wxapi_command_type", 0) == 4) {
			onReq(new ShowMessageFromWX.Req());
			return;
		}
		// Other command types, such as WeChat's answers to shares, are dropped and the screen
		// stays open, where the WeChat SDK would hand them on.
		if (i.getIntExtra("_wxapi_command_type", 0) != 1) {
			return;
		}
		if (!i.hasExtra("_wxapi_baseresp_errcode")) {
			onReq(new SendAuth.Req());
			return;
		}
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = i.getIntExtra("_wxapi_baseresp_errcode", 0);
		resp.errStr = i.getStringExtra("_wxapi_baseresp_errstr");
		resp.transaction = i.getStringExtra("_wxapi_baseresp_transaction");
		resp.openId = i.getStringExtra("_wxapi_baseresp_openId");
		onResp(resp);
	}

	public void onReq(BaseReq req) {
	}

	public void onResp(BaseResp resp) {
		finish();
	}
}
