// Stand-in for Umeng social's SocializeEntity (handed to share listeners).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
