/*
 * List wrapper whose nested entries carry only an address string. getData is null until the list
 * is filled, and so is an entry's address until it is set.
 */
package com.example.photograph.bean;

import java.io.Serializable;
import java.util.List;

public class SelectServiceBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<SelectServiceSataBean> data;
	public List<SelectServiceSataBean> getData() {
		return data;
	}
	public static class SelectServiceSataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String address;
		public String getAddress() {
			return address;
		}
	}
}
