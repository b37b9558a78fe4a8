/*
 * Callbacks that PaymentAlipay invokes on the main thread with payment and account-check results.
 */
package com.example.pay;

public interface PayHandle {

	/** 支付结果: 1 成功, 其他为支付宝的 resultStatus (6001 取消, 8000 处理中…) */
	void pay(Object result);

	/** 是否存在支付宝账户 (Boolean) */
	void check(Object result);
}
