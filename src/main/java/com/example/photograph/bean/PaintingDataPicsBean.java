/*
 * Picture entry with id, pic and pic_l strings. It also has a flag that its field initializer sets
 * to true, and flag is the only value that can change, through setFlag.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class PaintingDataPicsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String pic;
	private String pic_l;
	private boolean flag = true;
	public String getId() {
		return id;
	}
	public String getPic() {
		return pic;
	}
	public String getPic_l() {
		return pic_l;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
