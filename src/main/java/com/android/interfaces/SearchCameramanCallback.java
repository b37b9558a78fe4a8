/*
 * Callback delivering one CameramanBean together with an accompanying string.
 */
package com.android.interfaces;

import com.example.photograph.bean.CameramanBean;

public interface SearchCameramanCallback {
	void putdata(CameramanBean cameramanBean,String str);
}
