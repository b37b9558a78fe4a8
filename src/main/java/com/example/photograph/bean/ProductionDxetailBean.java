/*
 * Wrapper around a detail record with uid, nickname, head, tel, level, trade_count, domain and
 * comment_count. Unlike in CameramanDataBean, level here is a String, so code comparing levels
 * must parse it. getData returns null until filled, and the nested class is Serializable so the
 * outer bean can be serialized.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class ProductionDxetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private ProductionDxetailDataBean data;
	public ProductionDxetailDataBean getData() {
		return data;
	}
	public static class ProductionDxetailDataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String uid;
		private String nickname;
		private String head;
		private String tel;
		private String level;
		private String trade_count;
		private String domain;
		private String comment_count;
		public String getUid() {
			return uid;
		}
		public String getNickname() {
			return nickname;
		}
		public String getHead() {
			return head;
		}
		public String getTel() {
			return tel;
		}
		public String getLevel() {
			return level;
		}
		public String getTrade_count() {
			return trade_count;
		}
		public String getDomain() {
			return domain;
		}
		public String getComment_count() {
			return comment_count;
		}
	}
}
