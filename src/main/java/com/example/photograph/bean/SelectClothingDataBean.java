/*
 * Serializable item for one clothing choice, holding its id, two picture strings and a boolean
 * flag read through isFlag.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class SelectClothingDataBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String id = null;
	private String pic = null;
	private String pic_l = null;
	/**
	 * Unlike the string fields, flag starts as true, so a newly built item counts as flagged until
	 * setFlag(false) is called.
	 */
	private boolean flag = true;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public String getPic_l() {
		return pic_l;
	}
	public void setPic_l(String pic_l) {
		this.pic_l = pic_l;
	}
	@Override
	public String toString() {
		return "SelectClothingDataBean [id=" + id + ", pic=" + pic + ", pic_l="
				+ pic_l + ", flag=" + flag + "]";
	}
	
}
