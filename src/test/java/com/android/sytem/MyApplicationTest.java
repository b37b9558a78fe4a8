/*
 * A Robolectric test of the application start. It first checks what the automatic start stored. It
 * then logs in, commits an order package id, clears both values in memory, grants fine location
 * and calls onCreate again. The restored user and package show that committed beans are read back
 * on start. A simulated GPS fix, geocoded by the FoundAddress shadow, must end up in preferences
 * as city, address, longitude and latitude.
 */
package com.android.sytem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import cn.jpush.android.api.JPushInterface;

import com.android.util.PreferenceHelper;
import com.example.photograph.bean.OrderInformationBean;
import com.example.photograph.bean.UserInfo;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Installs the geocoder shadow for every test in this class.
 */
@Config(shadows = MyApplicationTest.FoundAddress.class)
public class MyApplicationTest extends AppTestBase {

	/** The geocoder's answer for any place. */
	@Implements(Geocoder.class)
	public static class FoundAddress {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address a = new Address(Locale.CHINA);
			a.setAddressLine(0, "北京市朝阳区建国路88号");
			a.setLocality("北京市");
			return Collections.singletonList(a);
		}
	}

	@Test
	public void startRegistersPushRestoresTheUserAndStoresTheLocation() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// The start before the test: push registered; no location permission, so no fix.
		assertFalse(PreferenceHelper.getString("RegistrationID", "").isEmpty());
		assertEquals(JPushInterface.getRegistrationID(app), PreferenceHelper.getString("RegistrationID", null));
		assertNull(PreferenceHelper.getString("city", null));

		logIn();
		OrderInformationBean.getInstance().setPackage_id("12");
		OrderInformationBean.getInstance().commit();
		UserInfo.getInstance().setUid(null); // in memory only: a new start reads what was committed
		OrderInformationBean.getInstance().setPackage_id(null);
		// The permission is granted before the second start, so a location request made in
		// onCreate can go ahead.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		app.onCreate();
		assertEquals("3001", UserInfo.getInstance().getUid());
		assertEquals("12", OrderInformationBean.getInstance().getmap().get("package_id"));

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		// The fix is delivered through the shadow LocationManager to whichever listener onCreate
		// registered.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// Geocoding and storing the results happen asynchronously, so the test polls instead of
		// asserting at once.
		waitFor(() -> PreferenceHelper.getString("city", null) != null);
		assertEquals("北京市", PreferenceHelper.getString("city", null));
		assertEquals("北京市朝阳区建国路88号", PreferenceHelper.getString("address", null));
		// Coordinates are stored as strings, so 116.4 reads back as "116.4".
		assertEquals("116.4", PreferenceHelper.getString("longitu", null));
		assertEquals("39.9", PreferenceHelper.getString("latitu", null));
	}
}
