/*
 * List wrapper whose nested entries each hold a pic and a head string. getData is null until the
 * list is filled, so callers check it before iterating.
 */
package com.example.photograph.bean;

import java.io.Serializable;
import java.util.List;

public class SliderBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<SliderDataBean> data;
	public List<SliderDataBean> getData() {
		return data;
	}
	public static class SliderDataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String pic;
		private String head;
		public String getPic() {
			return pic;
		}
		public String getHead() {
			return head;
		}
	}
}
