/*
 * Checks the delivery-address chooser, which offers up to two rows: the address saved from an
 * order and the current located address. It checks that each row is hidden when there is no value
 * for it, and that tapping the location row returns that address as the result.
 */
package com.example.activity;

import static com.example.activity.ShootingDataAcitivyTest.open;
import static com.example.activity.ShootingDataAcitivyTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.sytem.MyApplication;
import com.android.util.PreferenceHelper;
import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;

public class SelectLogisticsAddressActivityTest extends AppTestBase {

	@Test
	public void offersTheOrderAddressAndTheGpsAddress() {
		Activity none = open(SelectLogisticsAddressActivity.class, new Intent());
		// Nothing is stored yet, so both rows are hidden.
		assertEquals(View.GONE, none.findViewById(R.id.select_order_layout).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.select_location_layout).getVisibility());
		PreferenceHelper.putString("orderAddress", "北京市海淀区");
		// The order address goes into preferences and a location fix goes through the application
		// callback; a second screen is then opened because the rows are filled when the screen is
		// created.
		MyApplication.getInstance().map_callback("北京市", "北京市东城区东长安街1号", 116.4, 39.9);
		Activity both = open(SelectLogisticsAddressActivity.class, new Intent());
		assertEquals("北京市海淀区", text(both, R.id.order_address));
		assertEquals("北京市东城区东长安街1号", text(both, R.id.Location_address));
		both.findViewById(R.id.select_location_layout).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(both).getResultCode());
		// Tapping the location row finishes with RESULT_OK and returns its text under the
		// "address" extra.
		assertEquals("北京市东城区东长安街1号", shadowOf(both).getResultIntent().getStringExtra("address"));
	}
}
