/*
 * Wrapper around a nested config record that holds two string arrays, height and shose. The nested
 * class is Serializable too, because serializing the outer object also writes it.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class HightCfgBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private HightCfgDataBean data;
	public HightCfgDataBean getData() {
		return data;
	}
	public static class HightCfgDataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String[] height;
		private String[] shose;
		public String[] getHeight() {
			return height;
		}
		public String[] getShose() {
			return shose;
		}
	}
}
