// Stand-in for Umeng social's SinaShareContent (新浪微博 share content).
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
