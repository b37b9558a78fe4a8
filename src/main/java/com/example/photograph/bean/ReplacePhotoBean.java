/*
 * Holds a single data string, read through getData and null until set.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class ReplacePhotoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String data;
	public String getData() {
		return data;
	}
}
