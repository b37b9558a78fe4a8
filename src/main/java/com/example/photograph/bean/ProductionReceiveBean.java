/*
 * Wrapper whose data list holds ProductionReceiveDataBean entries; getData is null until the list
 * is set.
 */
package com.example.photograph.bean;

import java.io.Serializable;
import java.util.List;

public class ProductionReceiveBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ProductionReceiveDataBean> data;
	public List<ProductionReceiveDataBean> getData() {
		return data;
	}
}
