/*
 * Callback handing a list of SelectChipDataBean items through get.
 */
package com.android.interfaces;

import com.example.photograph.bean.SelectChipDataBean;

import java.util.List;

public interface SelectChipCallbackDataWall {
	void get( List<SelectChipDataBean> chipDataBeans);
}
