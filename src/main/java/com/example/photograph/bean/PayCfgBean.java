/*
 * Wrapper for payment settings: a nested record with partner, seller and private_key strings, read
 * only through getters. getData is null until it is filled.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class PayCfgBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private PayCfgDataBean data;
	public PayCfgDataBean getData() {
		return data;
	}
	public static class PayCfgDataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String partner;
		private String seller;
		private String private_key;
		public String getPartner() {
			return partner;
		}
		public String getSeller() {
			return seller;
		}
		public String getPrivate_key() {
			return private_key;
		}
	}
}
