/*
 * Wrapper whose data list holds PaintingDataBean entries; getData is null until the list is
 * filled.
 */
package com.example.photograph.bean;

import java.io.Serializable;
import java.util.List;

public class PaintingBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<PaintingDataBean> data;
	public List<PaintingDataBean> getData() {
		return data;
	}
}
