/*
 * Two-level wrapper: data holds a nested bean whose pics list contains OrderUpdatPicDataBean
 * entries. Either level may be null, so check data before calling getPics.
 */
package com.example.photograph.bean;

import java.io.Serializable;
import java.util.List;

public class OrderUpdatPicBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private OrderUpdatPicDatasBean data;
	public OrderUpdatPicDatasBean getData() {
		return data;
	}
	public static class OrderUpdatPicDatasBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private List<OrderUpdatPicDataBean> pics;
		public List<OrderUpdatPicDataBean> getPics() {
			return pics;
		}
	}
}
