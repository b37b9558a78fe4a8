/*
 * Response wrapper for one order: getData returns the nested record or null. The record holds the
 * order's ids, status, receiver, amounts, shooting time and place, child details, delivery
 * contact, trade info and out_trade_no. Every value is a String, money amounts included, so any
 * arithmetic needs parsing first.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class OrderDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private OrderDetailDataBean data;
	public OrderDetailDataBean getData() {
		return data;
	}
	/**
	 * Serializable because it is a field of the outer bean; a non-serializable field would make
	 * writing the outer object fail with NotSerializableException.
	 */
	public static class OrderDetailDataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String order_id;
		private String order_number;
		private String status;
		private String is_edit;
		private String receive_uid;
		private String receive_name;
		private String money;
		private String film_time;
		private String address;
		private String create_time;
		private String photo_type;
		private String film_type;
		private String child_height;
		private String child_sex;
		private String exp_address;
		private String exp_tel;
		private String trade_name;
		private String trade_desc;
		private String wait_pay_money;
		private String out_trade_no;
		/**
		 * Getters only: the fields are filled by deserialization or reflection and stay null when
		 * nothing sets them.
		 */
		public String getOrder_id() {
			return order_id;
		}
		public String getOrder_number() {
			return order_number;
		}
		public String getStatus() {
			return status;
		}
		public String getIs_edit() {
			return is_edit;
		}
		public String getReceive_uid() {
			return receive_uid;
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
		public String getAddress() {
			return address;
		}
		public String getCreate_time() {
			return create_time;
		}
		public String getPhoto_type() {
			return photo_type;
		}
		public String getFilm_type() {
			return film_type;
		}
		public String getChild_height() {
			return child_height;
		}
		public String getChild_sex() {
			return child_sex;
		}
		public String getExp_address() {
			return exp_address;
		}
		public String getExp_tel() {
			return exp_tel;
		}
		public String getTrade_name() {
			return trade_name;
		}
		public String getTrade_desc() {
			return trade_desc;
		}
		public String getWait_pay_money() {
			return wait_pay_money;
		}
		public String getOut_trade_no() {
			return out_trade_no;
		}
	}
}
