/*
 * A serializable wrapper whose only content is the data object returned by getData.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class VerifyBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private VerifyDataBean data;
	public VerifyDataBean getData() {
		return data;
	}
}
