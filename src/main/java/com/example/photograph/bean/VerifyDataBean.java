/*
 * Serializable result of a verification step: the mobile number a code was sent to, the integer
 * code itself, and a session id.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class VerifyDataBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String send_code_mobile = null;
	/**
	 * Defaults to -1, so a bean whose code was never set reads as -1 instead of 0.
	 */
	private int code = -1;
	private String session_id = null;
	public String getSend_code_mobile() {
		return send_code_mobile;
	}
	public void setSend_code_mobile(String send_code_mobile) {
		this.send_code_mobile = send_code_mobile;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getSession_id() {
		return session_id;
	}
	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}
	@Override
	public String toString() {
		return "VerifyDataBean [send_code_mobile=" + send_code_mobile
				+ ", code=" + code + ", session_id=" + session_id + "]";
	}
	
}
