/*
 * Opens the package list for photo type 2 with the photographer extras and checks the header title
 * and the two packages loaded. It also checks that submitting with no package chosen shows a toast
 * and starts nothing.
 */
package com.example.activity;

import static com.example.activity.ShootingDataAcitivyTest.fromCameraman;
import static com.example.activity.ShootingDataAcitivyTest.open;
import static com.example.activity.ShootingDataAcitivyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SelectComboActivityTest extends AppTestBase {

	@Test
	public void outdoorPackagesAndNoneChosen() {
		logIn();
		SelectComboActivity combo = open(SelectComboActivity.class, fromCameraman("2"));
		assertEquals("外拍", text(combo, R.id.select_name));
		ListView list = (ListView) combo.findViewById(R.id.select_listview);
		waitFor(() -> list.getAdapter() != null);
		// The wrapped adapter is counted so any header row added to the list is left out.
		assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		combo.findViewById(R.id.cameraman_submit_bt).performClick();
		assertEquals("您还未选择套餐！", ShadowToast.getTextOfLatestToast());
		// Beyond the toast, the refusal must also stop navigation.
		assertNull(shadowOf(combo).getNextStartedActivity());
	}
}
