/*
 * Receives WeChat SDK callbacks through Umeng's WXCallbackActivity. Each request and each response
 * goes to super first and is then logged. A response with errCode -4 also shows a long toast for
 * denied authorization, and one with -2 a long toast for a user cancel.
 */
package com.example.photograph.wxapi;

import android.widget.Toast;

import com.android.util.MLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信 回调Activity
 */
public class WXEntryActivity extends WXCallbackActivity {

	@Override
	public void onReq(BaseReq req) {
		super.onReq(req);
		// Only a SendAuth.Req is logged; other request types are left to super.
		if (req instanceof SendAuth.Req) {
			MLog.i("ssss", "----onReq------>" + req.toString());
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		
		super.onResp(resp);
		MLog.i("ssss", "-----返回结果【errCode:" + resp.errCode + "】---->" + resp.toString());
		MLog.i("ssss", "-----返回结果【errStr:" + resp.errStr + "】---->");
		MLog.i("ssss", "-----返回结果【openId:" + resp.openId + "】---->");
		MLog.i("ssss", "-----返回结果【transaction:" + resp.transaction + "】---->");
		
		// Any other errCode, success included, shows no toast and is handled only by super and the
		// logs above.
		switch(resp.errCode){
		case -4 :
			Toast.makeText(getApplicationContext(), "用户拒绝授权", Toast.LENGTH_LONG).show();
			break;
		case -2 :
			Toast.makeText(getApplicationContext(), "用户取消", Toast.LENGTH_LONG).show();
			break;
		}
		
	}
}
