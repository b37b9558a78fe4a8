/*
 * One entry with head, nickname, title and content strings and an int level that defaults to 0
 * when unset; all are readable only through getters.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class ProductionReceiveDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String head;
	private String nickname;
	private String title;
	private String content;
	private int level;
	public String getHead() {
		return head;
	}
	public String getNickname() {
		return nickname;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public int getLevel() {
		return level;
	}
}
