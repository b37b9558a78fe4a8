/*
 * Wrapper whose data list holds CameramanDataBean entries; getData returns null until the field is
 * filled.
 */
package com.example.photograph.bean;

import java.io.Serializable;
import java.util.List;

public class CameramanBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CameramanDataBean> data;
	public List<CameramanDataBean> getData() {
		return data;
	}
}
