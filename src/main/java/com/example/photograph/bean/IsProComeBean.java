/*
 * Eager singleton holding two flags, is_came and is_pro. Both start false and change only through
 * the setters, and getInstance always returns the same object.
 */
package com.example.photograph.bean;

/** 下单流程从哪些页面进入（摄影师页 / 作品详情页），只在内存中 */
public class IsProComeBean {

	private static final IsProComeBean instance = new IsProComeBean();
	private boolean is_came;
	private boolean is_pro;

	public static IsProComeBean getInstance() {
		return instance;
	}
	public boolean isIs_came() {
		return is_came;
	}
	public void setIs_came(boolean is_came) {
		this.is_came = is_came;
	}
	public boolean isIs_pro() {
		return is_pro;
	}
	public void setIs_pro(boolean is_pro) {
		this.is_pro = is_pro;
	}
}
