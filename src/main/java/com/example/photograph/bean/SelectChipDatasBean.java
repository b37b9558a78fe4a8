/*
 * Serializable wrapper for a chip selection result: a total count and a selected count, both as
 * strings, plus the list of chip entries.
 */
package com.example.photograph.bean;

import java.io.Serializable;
import java.util.List;

public class SelectChipDatasBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String count = null;
	private String select_count = null;
	/**
	 * Starts as null, not as an empty list, so callers of getPics must handle null before
	 * iterating.
	 */
	private List<SelectChipDataBean> pics = null;
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getSelect_count() {
		return select_count;
	}
	public void setSelect_count(String select_count) {
		this.select_count = select_count;
	}
	public List<SelectChipDataBean> getPics() {
		return pics;
	}
	public void setPics(List<SelectChipDataBean> pics) {
		this.pics = pics;
	}
	@Override
	public String toString() {
		return "SelectChipDatasBean [count=" + count + ", select_count="
				+ select_count + ", pics=" + pics + "]";
	}
}
