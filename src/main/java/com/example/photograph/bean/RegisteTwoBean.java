/*
 * Holds a single msg string, read through getMsg and null until set.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class RegisteTwoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String msg;
	public String getMsg() {
		return msg;
	}
}
