/*
 * Wrapper around one detail record: name, pic, address, open_time, price, advise and a list of
 * SelectDetailDataPicsBean pictures. All scalar values are strings, price included. The pics list
 * stays null until filled, so check it before iterating. The nested class is Serializable because
 * serializing the outer bean writes it too.
 */
package com.example.photograph.bean;

import java.io.Serializable;
import java.util.List;

public class SelectDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private SelectDetailDataBean data;
	public SelectDetailDataBean getData() {
		return data;
	}
	public static class SelectDetailDataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private String pic;
		private String address;
		private String open_time;
		private String price;
		private String advise;
		private List<SelectDetailDataPicsBean> pics;
		public String getName() {
			return name;
		}
		public String getPic() {
			return pic;
		}
		public String getAddress() {
			return address;
		}
		public String getOpen_time() {
			return open_time;
		}
		public String getPrice() {
			return price;
		}
		public String getAdvise() {
			return advise;
		}
		public List<SelectDetailDataPicsBean> getPics() {
			return pics;
		}
	}
}
