/*
 * Entry with id, desc, price and pic strings, plus a flag initialised to true and changed only
 * through setFlag. price is a String, so any sum needs parsing.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class ProductionPhtotypeDataDBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String desc;
	private String price;
	private String pic;
	private boolean flag = true;
	public String getId() {
		return id;
	}
	public String getDesc() {
		return desc;
	}
	public String getPrice() {
		return price;
	}
	public String getPic() {
		return pic;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
