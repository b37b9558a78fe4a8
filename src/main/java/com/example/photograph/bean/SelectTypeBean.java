/*
 * Wrapper whose data list holds SelectTypeDataBean entries; getData is null until the list is set.
 */
package com.example.photograph.bean;

import java.io.Serializable;
import java.util.List;

public class SelectTypeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<SelectTypeDataBean> data;
	public List<SelectTypeDataBean> getData() {
		return data;
	}
}
