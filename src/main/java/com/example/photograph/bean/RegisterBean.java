/*
 * Wrapper whose data is PublicBean's nested user record, the same type PublicBean itself holds.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class RegisterBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private PublicBean.PublicDataBean data;
	public PublicBean.PublicDataBean getData() {
		return data;
	}
}
