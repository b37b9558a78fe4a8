/*
 * Picture entry with two string fields, pic and pic_l, exposed only through getters.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class OrderUpdatPicDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String pic;
	private String pic_l;
	public String getPic() {
		return pic;
	}
	public String getPic_l() {
		return pic_l;
	}
}
