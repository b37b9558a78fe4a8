package com.example.photograph.umeng;

/**
 * 友盟分享的 handler
 */
public interface UmengShareHandler {

	/**
	 * 友盟分享消息
	 * @param flag  分享状态 1为 结束
	 */
	public void sendMsg(int flag);
}
