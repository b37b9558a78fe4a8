/*
 * Wrapper around a user record with uid, head, nickname, tel and type strings. RegisterBean reuses
 * the nested PublicDataBean for its own data, so changing its fields affects both wrappers.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class PublicBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private PublicDataBean data;
	public PublicDataBean getData() {
		return data;
	}
	public static class PublicDataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String uid;
		private String head;
		private String nickname;
		private String tel;
		private String type;
		public String getUid() {
			return uid;
		}
		public String getHead() {
			return head;
		}
		public String getNickname() {
			return nickname;
		}
		public String getTel() {
			return tel;
		}
		public String getType() {
			return type;
		}
	}
}
