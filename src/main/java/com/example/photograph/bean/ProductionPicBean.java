/*
 * Wrapper whose data list holds ProductionPicDataBean entries; getData is null until the list is
 * set.
 */
package com.example.photograph.bean;

import java.io.Serializable;
import java.util.List;

public class ProductionPicBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ProductionPicDataBean> data;
	public List<ProductionPicDataBean> getData() {
		return data;
	}
}
