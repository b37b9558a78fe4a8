/*
 * Holds one application-wide listener per callback type, so one screen can register a handler and
 * another can later fetch and invoke it without a reference to the first. Every slot is a static
 * field with a static setter that overwrites the previous listener and a static getter that
 * returns the current one, or null until something is set. Nothing is copied or queued, so a slot
 * must be set before code reads it, and readers must null-check what they get. getInstance hands
 * out a lazily made object, but all state lives in the static fields.
 */
package com.android.util;

import com.android.interfaces.BitmapCallBack;
import com.android.interfaces.CallbackRefresh;
import com.android.interfaces.ClickProductionCallback;
import com.android.interfaces.DataCallBack;
import com.android.interfaces.DataErrorCallBack;
import com.android.interfaces.ExitLoginCallBack;
import com.android.interfaces.JumpCallBack;
import com.android.interfaces.ObjectCallBack;
import com.android.interfaces.OrderFragmentRefreshCallback;
import com.android.interfaces.PhotoClackCallBack;
import com.android.interfaces.PhotoSelectCallBack;
import com.android.interfaces.PhotoSelectidCallback;
import com.android.interfaces.SearchCameramanCallback;
import com.android.interfaces.SelectCheckCallBack;
import com.android.interfaces.SelectChipCallbackDataWall;
import com.android.interfaces.SelectChipCheckCallBack;
import com.android.interfaces.SelectChipDataCallback;
import com.android.interfaces.SelectClothingCallbackRefresh;
import com.android.interfaces.SelectTransmitDataCallBack;
import com.android.interfaces.StartPageCallBack;
import com.android.interfaces.onSelectClickListener;
import com.android.interfaces.onSelectComClickListener;

public class ChatInterfaceManager {
	/**
	 * refresh and callback are public, so they can be read or replaced directly as well as through
	 * their accessors; both routes touch the same field.
	 */
	public static CallbackRefresh refresh = null;
	public static ObjectCallBack callback = null;
	/**
	 * Only getInstance uses this field; none of the callback slots below depend on it.
	 */
	private static ChatInterfaceManager manager = null;
	private static DataCallBack datacallback = null;
	private static JumpCallBack jumpcallback = null;
	private static SearchCameramanCallback searchcamerman = null;
	private static ClickProductionCallback productionclick = null;
	private static OrderFragmentRefreshCallback orderrefresh = null;
	private static onSelectClickListener selectclick = null;
	private static SelectClothingCallbackRefresh selectRefresh = null;
	private static SelectTransmitDataCallBack selecttansmitcallback = null;
	private static PhotoSelectCallBack photocallback = null;
	private static PhotoSelectidCallback getidcallback = null;
	private static SelectChipDataCallback selectchipcallback = null;
	private static SelectChipCallbackDataWall selectshipwallcallback = null;
	private static StartPageCallBack startpage = null;
	private static onSelectComClickListener onselectcom = null;
	private static ExitLoginCallBack exitLoginCallBack = null;
	// 获取图片bitmap数据的回调
	private static BitmapCallBack bitmapcallback = null;
	/**
	 * Each slot holds at most one listener: registering a second replaces the first, and the
	 * earlier registrant stops receiving calls.
	 */
	private static DataErrorCallBack DataErrorCallBack = null;
	private static SelectCheckCallBack SelectCheckBack = null;
	private static SelectChipCheckCallBack  SelectChipCallBack = null;
	private static PhotoClackCallBack  PhotoClackBack = null;
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards; it carries no
	 * data of its own, as every accessor is static.
	 */
	public static ChatInterfaceManager getInstance() {
		if (manager == null) {
			manager = new ChatInterfaceManager();
		}
		return manager;
	}

	
	public static PhotoClackCallBack getPhotoClackCallBack() {
		return PhotoClackBack;
	}
	
	/**
	 * Passing null clears the slot, after which the getter returns null again.
	 */
	public static void setPhotoClackCallBack(PhotoClackCallBack PhotoClackBack) {
		ChatInterfaceManager.PhotoClackBack = PhotoClackBack;
	}
	
	
	public static SelectChipCheckCallBack getSelectChipCallBack() {
		return SelectChipCallBack;
	}
	
	public static void setSelectChipCallBack(SelectChipCheckCallBack SelectChipCallBack) {
		ChatInterfaceManager.SelectChipCallBack = SelectChipCallBack;
	}
	
	
	/**
	 * Read side of the slot written by setSelectCheckCallBack; the two names differ but use the
	 * same field.
	 */
	public static SelectCheckCallBack getSelectCheckBack() {
		return SelectCheckBack;
	}

	public static void setSelectCheckCallBack(SelectCheckCallBack SelectCheckBack) {
		ChatInterfaceManager.SelectCheckBack = SelectCheckBack;
	}
	
	
	/**
	 * The getter is spelled getBitmapcallback while the setter is setBitmapCallBack; both use the
	 * bitmapcallback field.
	 */
	public static BitmapCallBack getBitmapcallback() {
		return bitmapcallback;
	}

	public static void setBitmapCallBack(BitmapCallBack bitmapcallback) {
		ChatInterfaceManager.bitmapcallback = bitmapcallback;
	}
	
	public static DataErrorCallBack getDataErrorCallBack() {
		return DataErrorCallBack;
	}

	public static void setDataErrorCallBack(DataErrorCallBack DataErrorCallBack) {
		ChatInterfaceManager.DataErrorCallBack = DataErrorCallBack;
	}
	
	public static ExitLoginCallBack getExitLoginCallBack() {
		return exitLoginCallBack;
	}
	
	public static void setExitLoginCallBack(ExitLoginCallBack exitLoginCallBack) {
		ChatInterfaceManager.exitLoginCallBack = exitLoginCallBack;
	}

	public static StartPageCallBack getStartPageCallBack() {
		return startpage;
	}

	public static void setStartPageCallBack(StartPageCallBack startpage) {
		ChatInterfaceManager.startpage = startpage;
	}

	public static onSelectComClickListener getonSelectComClickListener() {
		return onselectcom;
	}

	public static void setonSelectComClickListener(onSelectComClickListener onselectcom) {
		ChatInterfaceManager.onselectcom = onselectcom;
	}

	public static SelectChipCallbackDataWall getSelectChipCallbackData() {
		return selectshipwallcallback;
	}

	public static void setSelectChipCallbackData(SelectChipCallbackDataWall selectshipwallcallback) {
		ChatInterfaceManager.selectshipwallcallback = selectshipwallcallback;
	}
	
	public static SelectChipDataCallback getSelectChipDataCallback() {
		return selectchipcallback;
	}

	public static void setSelectChipDataCallback(SelectChipDataCallback selectchipcallback) {
		ChatInterfaceManager.selectchipcallback = selectchipcallback;
	}
	
	/**
	 * Reader for the slot written by setPhotoSelectidCallback; the method shares its name with the
	 * field it returns.
	 */
	public static PhotoSelectidCallback getidcallback() {
		return getidcallback;
	}

	public static void setPhotoSelectidCallback(PhotoSelectidCallback getidcallback) {
		ChatInterfaceManager.getidcallback = getidcallback;
	}

	public static PhotoSelectCallBack getphotocallback() {
		return photocallback;
	}

	public static void setPhotoSelectCallBack(PhotoSelectCallBack photocallback) {
		ChatInterfaceManager.photocallback = photocallback;
	}

	public static SelectTransmitDataCallBack getSelecttansmitcallback() {
		return selecttansmitcallback;
	}

	/**
	 * Despite the on prefix, this only stores the listener; the same holds for
	 * onSelectClothingCallbackRefresh and onSelectClickListener below, which are the setters for
	 * their slots.
	 */
	public static void onSelectTransmitDataCallBack(SelectTransmitDataCallBack selecttansmitcallback) {
		ChatInterfaceManager.selecttansmitcallback = selecttansmitcallback;
	}

	public static SelectClothingCallbackRefresh getSelectRefresh() {
		return selectRefresh;
	}

	public static void onSelectClothingCallbackRefresh(SelectClothingCallbackRefresh selectRefresh) {
		ChatInterfaceManager.selectRefresh = selectRefresh;
	}

	public static onSelectClickListener getSelectclick() {
		return selectclick;
	}

	/**
	 * Shares its name with the interface type onSelectClickListener; it stores the listener into
	 * selectclick and calls nothing.
	 */
	public static void onSelectClickListener(onSelectClickListener selectclick) {
		ChatInterfaceManager.selectclick = selectclick;
	}

	public static OrderFragmentRefreshCallback getOrderRefresh() {
		return orderrefresh;
	}

	public static void setOrderFragmentRefreshCallback(OrderFragmentRefreshCallback orderrefresh) {
		ChatInterfaceManager.orderrefresh = orderrefresh;
	}

	public static ClickProductionCallback getproductionclick() {
		return productionclick;
	}

	public static void setClickProductionCallback(ClickProductionCallback productionclick) {
		ChatInterfaceManager.productionclick = productionclick;
	}

	public static ObjectCallBack getObjectCallBack() {
		return callback;
	}

	public static void setObjectCallBack(ObjectCallBack callback) {
		ChatInterfaceManager.callback = callback;
	}

	/**
	 * getdata is the reader for the slot written by setDataCallBack.
	 */
	public static DataCallBack getdata() {
		return datacallback;
	}

	public static void setDataCallBack(DataCallBack datacallback) {
		ChatInterfaceManager.datacallback = datacallback;
	}
	
	public static JumpCallBack getjump() {
		return jumpcallback;
	}

	public static void setJumpCallBack(JumpCallBack jumpcallback) {
		ChatInterfaceManager.jumpcallback = jumpcallback;
	}
	
	public static CallbackRefresh getrefresh() {
		return refresh;
	}

	public static void setCallbackRefresh(CallbackRefresh refresh) {
		ChatInterfaceManager.refresh = refresh;
	}

	public static SearchCameramanCallback getsearchdata() {
		return searchcamerman;
	}

	/**
	 * Setter paired with getsearchdata; it writes the searchcamerman slot.
	 */
	public static void setSearchCaneraman(SearchCameramanCallback searchcallback) {
		searchcamerman = searchcallback;
	}

}
