/*
 * List wrapper where each nested entry holds a year, month and day as strings and an int size.
 * size defaults to 0 when unset, and the date parts need parsing before any date arithmetic.
 */
package com.example.photograph.bean;

import java.io.Serializable;
import java.util.List;

public class ShootingDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ShootingDataDataBean> data;
	public List<ShootingDataDataBean> getData() {
		return data;
	}
	public static class ShootingDataDataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String year;
		private String month;
		private String day;
		private int size;
		public String getYear() {
			return year;
		}
		public String getMonth() {
			return month;
		}
		public String getDay() {
			return day;
		}
		public int getSize() {
			return size;
		}
	}
}
