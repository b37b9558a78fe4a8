/*
 * Callback delivering a list of ProductionPicDataBean items with an int type.
 */
package com.android.interfaces;

import com.example.photograph.bean.ProductionPicDataBean;

import java.util.List;

public interface ObjectCallBack {

	void getdata(List<ProductionPicDataBean> dataBean,int type);
}
