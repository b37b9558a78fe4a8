/*
 * Callback handing a list of SelectClothingDataBean items through map.
 */
package com.android.interfaces;

import com.example.photograph.bean.SelectClothingDataBean;

import java.util.List;

public interface SelectTransmitDataCallBack {
	void map(List<SelectClothingDataBean> clothingDataBeans);
}
