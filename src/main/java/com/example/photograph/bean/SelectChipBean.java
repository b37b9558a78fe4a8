/*
 * Wrapper whose data field is a SelectChipDatasBean, returned by getData or null until set.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class SelectChipBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private SelectChipDatasBean data;
	public SelectChipDatasBean getData() {
		return data;
	}
}
