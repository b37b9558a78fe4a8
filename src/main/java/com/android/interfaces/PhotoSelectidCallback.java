/*
 * Callback handing a list of PaintingDataPicsBean items through get.
 */
package com.android.interfaces;

import com.example.photograph.bean.PaintingDataPicsBean;

import java.util.List;

public interface PhotoSelectidCallback {
	void get(List<PaintingDataPicsBean> dataPicsBeans);
}
