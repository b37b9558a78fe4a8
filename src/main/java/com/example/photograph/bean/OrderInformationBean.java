/*
 * Collects the order form across several screens in one shared instance and hands it over as a
 * parameter map. Screens call the setters, and getmap copies all fourteen fields into a new
 * HashMap. commit persists the object through UserInfo, restData swaps in the saved copy, and
 * clear starts over and deletes the file. Because restData and clear replace the static instance,
 * callers must call getInstance again afterwards instead of keeping an old reference.
 */
package com.example.photograph.bean;

import java.util.HashMap;
import java.util.Map;

import com.android.sytem.Constants;

/** 下单信息（单例），各下单页面填写，/order/confirm 的参数 */
public class OrderInformationBean {

	/**
	 * Not final, because restData and clear reassign it.
	 */
	private static OrderInformationBean instance = new OrderInformationBean();
	private String uid;
	private String nickname;
	private String photo_type;
	private String tel;
	private String package_id;
	private String receive_uid;
	private String receive_name;
	private String date;
	private String time;
	private String address;
	private String site_id;
	private String child_sex;
	private String child_height;
	private String child_shose;

	public static OrderInformationBean getInstance() {
		return instance;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPhoto_type(String photo_type) {
		this.photo_type = photo_type;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}
	public void setReceive_uid(String receive_uid) {
		this.receive_uid = receive_uid;
	}
	public void setReceive_name(String receive_name) {
		this.receive_name = receive_name;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}
	public String getChild_sex() {
		return child_sex;
	}
	public void setChild_sex(String child_sex) {
		this.child_sex = child_sex;
	}
	public String getChild_height() {
		return child_height;
	}
	public void setChild_height(String child_height) {
		this.child_height = child_height;
	}
	public String getChild_shose() {
		return child_shose;
	}
	public void setChild_shose(String child_shose) {
		this.child_shose = child_shose;
	}
	/**
	 * Fields never set appear as keys with null values, since HashMap accepts nulls. Every call
	 * builds a fresh map, so changes to it do not touch this object.
	 */
	public Map<String, String> getmap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("nickname", nickname);
		map.put("photo_type", photo_type);
		map.put("tel", tel);
		map.put("package_id", package_id);
		map.put("receive_uid", receive_uid);
		map.put("receive_name", receive_name);
		map.put("date", date);
		map.put("time", time);
		map.put("address", address);
		map.put("site_id", site_id);
		map.put("child_sex", child_sex);
		map.put("child_height", child_height);
		map.put("child_shose", child_shose);
		return map;
	}
	public void commit() {
		UserInfo.save(Constants.Order_Info_FILE, this);
	}
	public void restData() {
		OrderInformationBean o = UserInfo.load(Constants.Order_Info_FILE, OrderInformationBean.class);
		// When load returns null, the current instance stays.
		if (o != null) instance = o;
	}
	public void clear() {
		// The new instance has every field null, and the file that commit writes to is deleted as
		// well.
		instance = new OrderInformationBean();
		UserInfo.file(Constants.Order_Info_FILE).delete();
	}
}
