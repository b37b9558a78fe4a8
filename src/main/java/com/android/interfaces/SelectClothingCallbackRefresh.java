/*
 * Callback handing a list of SelectClothingDataBean items through put.
 */
package com.android.interfaces;

import com.example.photograph.bean.SelectClothingDataBean;

import java.util.List;

public interface SelectClothingCallbackRefresh {
	void put(List<SelectClothingDataBean> clothingDataBeans);
}
