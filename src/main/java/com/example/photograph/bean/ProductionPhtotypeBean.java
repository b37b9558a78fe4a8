/*
 * Wrapper around a nested record holding a single string v and a list d of
 * ProductionPhtotypeDataDBean entries. Both data and d may be null, so callers check each level
 * before reading.
 */
package com.example.photograph.bean;

import java.io.Serializable;
import java.util.List;

public class ProductionPhtotypeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private ProductionPhtotypeDataBean data;
	public ProductionPhtotypeDataBean getData() {
		return data;
	}
	public static class ProductionPhtotypeDataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String v;
		private List<ProductionPhtotypeDataDBean> d;
		public String getV() {
			return v;
		}
		public List<ProductionPhtotypeDataDBean> getD() {
			return d;
		}
	}
}
