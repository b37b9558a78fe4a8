/*
 * Mutable static settings that PaymentAlipay reads when it builds and signs each order.
 */
package com.example.pay;

/**
 * 支付宝参数 (由 /pay/cfg 接口和订单状态在运行时赋值)
 */
public class AlipayCommonDefine {

	public static String PARTNER = "";
	public static String SELLER = "";
	public static String RSA_PRIVATE = "";
	public static String NOTIFY_URL = "";
}
