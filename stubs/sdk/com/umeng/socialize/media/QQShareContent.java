// Stand-in for Umeng social's QQShareContent (QQ share content).
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
