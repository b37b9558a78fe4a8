// Stand-in for Umeng social's QZoneShareContent (QQ空间 share content).
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
