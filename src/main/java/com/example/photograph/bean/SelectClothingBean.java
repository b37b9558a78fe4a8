/*
 * Wrapper whose data field is a SelectClothingPicBean, returned by getData or null until set.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class SelectClothingBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private SelectClothingPicBean data;
	public SelectClothingPicBean getData() {
		return data;
	}
}
