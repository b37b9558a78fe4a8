/*
 * Serializable wrapper that pairs an integer selected count with a list of SelectClothingDataBean
 * items.
 */
package com.example.photograph.bean;

import java.io.Serializable;
import java.util.List;

public class SelectClothingPicBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts at -100 rather than 0, so an instance whose setter was never called is not mistaken
	 * for zero selections.
	 */
	private int select_count =-100;

	private List<SelectClothingDataBean> pics = null;

	public int getSelect_count() {
		return select_count;
	}

	public void setSelect_count(int select_count) {
		this.select_count = select_count;
	}

	public List<SelectClothingDataBean> getPics() {
		return pics;
	}

	public void setPics(List<SelectClothingDataBean> pics) {
		this.pics = pics;
	}

	@Override
	public String toString() {
		return "SelectClothingPicBean [select_count=" + select_count
				+ ", pics=" + pics + "]";
	}

}
