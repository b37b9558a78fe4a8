// Stand-in for Umeng social's CircleShareContent (微信朋友圈 share content).
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
