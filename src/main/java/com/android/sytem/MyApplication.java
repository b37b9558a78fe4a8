/*
 * Application entry point that, on process start, resets cached user and order data, starts JPush,
 * stores its registration ID and begins a location lookup whose results are saved to preferences
 * through map_callback.
 */
package com.android.sytem;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.android.interfaces.MapLocation;
import com.android.util.MLog;
import com.android.util.PreferenceHelper;
import com.example.photograph.bean.OrderInformationBean;
import com.example.photograph.bean.UserInfo;
import com.example.view.GetGPS;

public class MyApplication extends Application implements MapLocation{
	private static MyApplication mInstance;
	private static final String TAG = "JPush";
    public static String picTempPath = "";
	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that getInstance returns this object to code run later; before onCreate
		// runs it returns null.
		mInstance = this;
		UserInfo.getInstance().restData();
		OrderInformationBean.getInstance().restData();
    	JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            		// 初始化 JPush
        // The ID is read three times here, and only the last read is stored under RegistrationID.
        JPushInterface.getRegistrationID(getApplicationContext());
		MLog.e("lgh",JPushInterface.getRegistrationID(getApplicationContext()));
		PreferenceHelper.putString("RegistrationID", JPushInterface.getRegistrationID(getApplicationContext()));//极光推送
		// Passes this object as the MapLocation callback, so map_callback receives the location.
		new GetGPS(getApplicationContext(),this);
	}

	public static MyApplication getInstance() {
		return mInstance;
	}


	//获取精度纬度
	@Override
	public void map_callback(String city, String address, double longitu, double latitu) {
		try {
			// Coordinates are stored as strings; for example, 116.4 becomes "116.4".
			PreferenceHelper.putString("longitu", longitu + "");
			PreferenceHelper.putString("latitu", latitu + "");
			PreferenceHelper.putString("address", address);
			PreferenceHelper.putString("city",city);

			MLog.e("lgh","精度:"+PreferenceHelper.getString("longitu", null)+"纬度:"+PreferenceHelper.getString("latitu", null));
			MLog.e("lgh","城市"+PreferenceHelper.getString("city",city));
		}catch (Exception e){
			e.printStackTrace();
		}
			
	}
}
