/*
 * Checks the home-shoot address screen opened from the order form. It checks that a history entry
 * or a chosen district becomes the address. It also checks that submitting returns the address and
 * stores it in preferences and in the order singleton, and that a blank or city-only address is
 * refused. openFromTheOrderForm() uses the form's own intent, so the photographer's rid reaches
 * the screen.
 */
package com.example.activity;

import static com.example.activity.ShootingDataAcitivyTest.open;
import static com.example.activity.ShootingDataAcitivyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.PreferenceHelper;
import com.example.photograph.R;
import com.example.photograph.bean.OrderInformationBean;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SelectServiceAddressActivityTest extends AppTestBase {

	/** Opens the address screen from the order form of a home shoot, as its address row does. */
	private static SelectServiceAddressActivity openFromTheOrderForm() {
		AffirmInformationActivity affirm = AffirmInformationActivityTest.openForm("1");
		affirm.findViewById(R.id.affirm_address_linear).performClick();
		Intent toAddress = shadowOf(affirm).getNextStartedActivity();
		// The form forwards the photographer's uid as rid, so the address screen loads for that
		// photographer.
		assertEquals("2001", toAddress.getStringExtra("rid"));
		return open(SelectServiceAddressActivity.class, toAddress);
	}

	@Test
	public void historyOrADistrictBecomesTheOrderAddress() {
		logIn();
		SelectServiceAddressActivity s = openFromTheOrderForm();
		ListView history = (ListView) s.findViewById(R.id.lv_hiost);
		// History loads asynchronously.
		waitFor(() -> history.getAdapter() != null);
		assertEquals(1, history.getAdapter().getCount());
		history.performItemClick(null, 0, 0);
		assertEquals("北京市朝阳区建国路88号", text(s, R.id.serviceaddress_address));
		s.findViewById(R.id.city_Linear_2).performClick();
		// The district dialog and its list appear only after the district data arrives, so the
		// test polls for both.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
		Dialog districts = ShadowDialog.getLatestDialog();
		ListView list = (ListView) districts.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		assertEquals("海淀区", text(s, R.id.city_lv_2));
		// The second district replaces the history address with the city and district joined.
		assertEquals("北京市海淀区", text(s, R.id.serviceaddress_address));
		s.findViewById(R.id.serviceaddress_submit_bt).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		assertEquals("北京市海淀区", shadowOf(s).getResultIntent().getStringExtra("address"));
		// Submit writes the same address to the result intent, to preferences under orderAddress
		// and to the order singleton.
		assertEquals("北京市海淀区", PreferenceHelper.getString("orderAddress", ""));
		assertEquals("北京市海淀区", OrderInformationBean.getInstance().getAddress());
	}

	@Test
	public void emptyOrOnlyBeijingIsRefused() {
		logIn();
		SelectServiceAddressActivity s = openFromTheOrderForm();
		TextView address = (TextView) s.findViewById(R.id.serviceaddress_address);
		// A single space and the city name alone both get the empty-address toast.
		for (String typed : new String[] {" ", "北京"}) {
			address.setText(typed);
			s.findViewById(R.id.serviceaddress_submit_bt).performClick();
			assertEquals("地址不能为空,请输入。", ShadowToast.getTextOfLatestToast());
		}
		assertFalse(s.isFinishing());
	}
}
