/*
 * Signs an Alipay order and runs PayTask off the main thread. Each outcome is posted back through
 * a main-looper Handler, so PayHandle callbacks run on the UI thread. aliPay builds the order
 * string from AlipayCommonDefine, which must be filled beforehand, then signs it, appends the
 * signature and starts a worker thread. check follows the same thread-and-post path. getInstance
 * returns a new object on every call.
 */
package com.example.pay;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.util.MLog;

/**
 * 支付宝支付: 拼订单信息、RSA签名, 后台线程调起 PayTask, 结果回到主线程交给 PayHandle (未付款时提示"支付失败")
 */
public class PaymentAlipay {

	private Activity activity;
	private PayHandle payHandle;
	private Handler handler = new Handler(Looper.getMainLooper());

	private PaymentAlipay(Activity activity, PayHandle payHandle) {
		this.activity = activity;
		this.payHandle = payHandle;
	}

	public static PaymentAlipay getInstance(Activity activity, PayHandle payHandle) {
		return new PaymentAlipay(activity, payHandle);
	}

	/** 查询是否存在支付宝账户, 结果为 Boolean */
	public void check() {
		new Thread() {
			@Override
			public void run() {
				final boolean exist = new PayTask(activity).checkAccountIfExist();
				handler.post(new Runnable() {
					@Override
					public void run() {
						payHandle.check(exist);
					}
				});
			}
		}.start();
	}

	public void aliPay(String subject, String body, String price, String outTradeNo) {
		String orderInfo = getOrderInfo(subject, body, price, outTradeNo);
		String sign = sign(orderInfo);
		// Base64 output can contain +, / and =, so the signature is URL-encoded before it joins
		// the payload; if encoding throws, the raw Base64 value is kept.
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (Exception e) {
		}
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		new Thread() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(payInfo, true);
				MLog.i("PaymentAlipay", result);
				String status = getValue(result, "resultStatus");
				// Only status 9000 becomes Integer 1. Any other status is passed on as its String,
				// including the empty string getValue returns when no status is found. For
				// example, 6001 arrives as "6001" and shows the failure toast.
				final Object answer = "9000".equals(status) ? (Object) 1 : status;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!answer.equals(1)) { // 与支付宝示例一样, 未付款时提示用户
							Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
						}
						payHandle.pay(answer);
					}
				});
			}
		}.start();
	}

	private String getOrderInfo(String subject, String body, String price, String outTradeNo) {
		// The signature is computed over exactly this string and sent alongside it, so the two
		// must stay identical.
		return "partner=\"" + AlipayCommonDefine.PARTNER + "\"&seller_id=\"" + AlipayCommonDefine.SELLER
				+ "\"&out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + price + "\"&notify_url=\"" + AlipayCommonDefine.NOTIFY_URL
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""
				+ "&it_b_pay=\"30m\"&return_url=\"m.alipay.com\"";
	}

	/** RSA-SHA1 签名 (私钥为 base64 的 PKCS8), 私钥无效时为空串 */
	private static String sign(String content) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(AlipayCommonDefine.RSA_PRIVATE, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			MLog.e("PaymentAlipay", "sign: " + e);
			// Any failure while decoding the key or signing ends here, and the payment still
			// proceeds with an empty sign value.
			return "";
		}
	}

	/** 从 resultStatus={9000};memo={...} 中取出 key 的值 */
	private static String getValue(String result, String key) {
		int i = result == null ? -1 : result.indexOf(key + "={");
		if (i < 0) {
			return "";
		}
		// Moves past the key and its two characters "={". For example, resultStatus={9000};memo={}
		// starts at 14, finds "}" at 18 and returns 9000. Without a closing brace, the rest of the
		// string is returned.
		i += key.length() + 2;
		int end = result.indexOf("}", i);
		return end < 0 ? result.substring(i) : result.substring(i, end);
	}
}
