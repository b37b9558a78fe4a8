/*
 * Wrapper around a nested record holding a domain string array. Both data and the array can be
 * null, so check each before indexing.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class SelectServiceDomainBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private SelectServiceDomainDataBean data;
	public SelectServiceDomainDataBean getData() {
		return data;
	}
	public static class SelectServiceDomainDataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String[] domain;
		public String[] getDomain() {
			return domain;
		}
	}
}
