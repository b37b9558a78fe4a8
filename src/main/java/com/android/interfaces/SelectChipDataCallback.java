/*
 * Callback handing a list of SelectChipDataBean items through put.
 */
package com.android.interfaces;

import com.example.photograph.bean.SelectChipDataBean;

import java.util.List;

public interface SelectChipDataCallback {
	void put(List<SelectChipDataBean> dataBeans);
}
