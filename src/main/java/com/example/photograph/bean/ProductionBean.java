/*
 * Wrapper whose data list holds ProductionDataBean entries; getData is null until the list is set.
 */
package com.example.photograph.bean;

import java.io.Serializable;
import java.util.List;

public class ProductionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ProductionDataBean> data;
	public List<ProductionDataBean> getData() {
		return data;
	}
}
