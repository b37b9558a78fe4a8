/*
 * Read-only record of one cameraman: uid, nickname, head, domain, trade count and level. With no
 * setters, only deserialization or reflection can fill the private fields, and level defaults to 0
 * while the strings default to null.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class CameramanDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uid;
	private String nickname;
	private String head;
	private String domain;
	private String trade_count;
	private int level;
	public String getUid() {
		return uid;
	}
	public String getNickname() {
		return nickname;
	}
	public String getHead() {
		return head;
	}
	public String getDomain() {
		return domain;
	}
	public String getTrade_count() {
		return trade_count;
	}
	public int getLevel() {
		return level;
	}
}
