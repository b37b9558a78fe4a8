/*
 * List wrapper for orders, where each nested entry carries an id, status, receiver name, money and
 * shooting time, all as strings. getData returns null if no list was set, so callers check it
 * before iterating.
 */
package com.example.photograph.bean;

import java.io.Serializable;
import java.util.List;

public class OrderGoingBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<OrderGoingDataBean> data;
	public List<OrderGoingDataBean> getData() {
		return data;
	}
	public static class OrderGoingDataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String status;
		private String receive_name;
		private String money;
		private String film_time;
		public String getId() {
			return id;
		}
		public String getStatus() {
			return status;
		}
		public String getReceive_name() {
			return receive_name;
		}
		public String getMoney() {
			return money;
		}
		public String getFilm_time() {
			return film_time;
		}
	}
}
