/*
 * Callback handing a list of PaintingDataPicsBean items through put.
 */
package com.android.interfaces;

import com.example.photograph.bean.PaintingDataPicsBean;

import java.util.List;

public interface PhotoSelectCallBack {
	void put(List<PaintingDataPicsBean> dataPicsBeans);
}
