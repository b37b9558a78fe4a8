// Stand-in for Umeng social's StatusCode (the codes a share listener is given).
package com.umeng.socialize.bean;

public class StatusCode {
	public static final int ST_CODE_SUCCESSED = 200;
}
