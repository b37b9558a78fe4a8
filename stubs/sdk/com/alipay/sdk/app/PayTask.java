// A stand-in for the Alipay payment SDK, which no registry serves; a billing stand-in that answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static boolean paid;

	public PayTask(Activity activity) {
	}

	/** Only tests call this. */
	public static void answerPaidForTest(boolean answerPaid) {
		paid = answerPaid;
	}

	/**
	 * Ignores showLoading and returns at once, while Alipay's pay blocks until its payment screen
	 * closes.
	 */
	public String pay(String orderInfo, boolean showLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}

	public boolean checkAccountIfExist() {
		return false;
	}
}
