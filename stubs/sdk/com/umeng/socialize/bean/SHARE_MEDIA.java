// Stand-in for Umeng social's SHARE_MEDIA (share platforms).
package com.umeng.socialize.bean;

/**
 * Far fewer platforms than Umeng's own list.
 */
public enum SHARE_MEDIA {
	SINA, QZONE, WEIXIN, WEIXIN_CIRCLE, QQ
}
