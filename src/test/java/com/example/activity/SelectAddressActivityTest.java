/*
 * Drives the site picker that the order form's address row opens. It checks that each site tab
 * shows its own first site and that a grid item replaces the site on screen. It also checks that
 * submitting writes the site on screen into the shared order singleton and hands it back to the
 * form. Both tests start the picker from the intent the form itself fires, so the form's request
 * is the one that later receives the result.
 */
package com.example.activity;

import static com.example.activity.ShootingDataAcitivyTest.open;
import static com.example.activity.ShootingDataAcitivyTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.example.photograph.R;
import com.example.photograph.bean.OrderInformationBean;
import com.example.test.AppTestBase;

import org.junit.Test;

import java.util.Map;

public class SelectAddressActivityTest extends AppTestBase {

	@Test
	public void fourSiteTypesAndTheChosenSiteIsKept() {
		logIn();
		AffirmInformationActivity affirm = AffirmInformationActivityTest.openForm("4");
		affirm.findViewById(R.id.affirm_address_linear).performClick();
		Intent toSites = shadowOf(affirm).getNextStartedActivity();
		SelectAddressActivity sites = open(SelectAddressActivity.class, toSites);
		// The site list loads asynchronously, so the test polls until the title shows the first
		// site instead of relying on timing.
		waitFor(() -> "朝阳公园".equals(text(sites, R.id.particulars_title)));
		GridView grid = (GridView) sites.findViewById(R.id.heard_gridview);
		assertEquals(2, grid.getAdapter().getCount());
		ListView pics = (ListView) sites.findViewById(R.id.address_listview);
		// The list view wraps its adapter in a HeaderViewListAdapter once header or footer rows
		// are added, so the count is taken from the wrapped adapter to leave those rows out.
		assertEquals(3, ((HeaderViewListAdapter) pics.getAdapter()).getWrappedAdapter().getCount());
		int[] tabs = {R.id.select_address_tv2, R.id.select_address_tv3, R.id.select_address_tv4};
		String[] first = {"颐和园", "南锣鼓巷", "光影儿童影棚"};
		// The lambda cannot capture the changing i, so each pass copies the expected name into the
		// effectively final name before tapping the tab and waiting for the title.
		for (int i = 0; i < 3; i++) {
			String name = first[i];
			sites.findViewById(tabs[i]).performClick();
			waitFor(() -> name.equals(text(sites, R.id.particulars_title)));
		}
		// Position 1 is the second grid item; tapping it must swap the title, address and ticket
		// rows to that site.
		grid.performItemClick(null, 1, 1);
		waitFor(() -> "小树苗摄影棚".equals(text(sites, R.id.particulars_title)));
		assertEquals("地址：北京市海淀区中关村大街27号", text(sites, R.id.particulars_address));
		assertEquals("门票：已含在套餐内", text(sites, R.id.particulars_prices));
		sites.findViewById(R.id.select_submit_b).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(sites).getResultCode());
		Map<String, String> order = OrderInformationBean.getInstance().getmap();
		assertEquals("104", order.get("site_id"));
		assertEquals("小树苗摄影棚", order.get("address"));
		// Robolectric does not route the picker's result back on its own, so it is replayed into
		// the form with the same intent the form started.
		shadowOf(affirm).receiveResult(toSites, Activity.RESULT_OK, shadowOf(sites).getResultIntent());
		assertEquals("小树苗摄影棚", text(affirm, R.id.affirm_address));
	}

	@Test
	public void anotherTabReturnsTheSiteItShows() {
		logIn();
		AffirmInformationActivity affirm = AffirmInformationActivityTest.openForm("4");
		affirm.findViewById(R.id.affirm_address_linear).performClick();
		SelectAddressActivity sites = open(SelectAddressActivity.class, shadowOf(affirm).getNextStartedActivity());
		waitFor(() -> "朝阳公园".equals(text(sites, R.id.particulars_title)));
		((GridView) sites.findViewById(R.id.heard_gridview)).performItemClick(null, 1, 1);
		waitFor(() -> "玉渊潭公园".equals(text(sites, R.id.particulars_title)));
		// The tab switch after a grid choice shows that submit returns whichever site is on
		// screen, not the last one tapped in the grid.
		sites.findViewById(R.id.select_address_tv3).performClick();
		waitFor(() -> "南锣鼓巷".equals(text(sites, R.id.particulars_title)));
		sites.findViewById(R.id.select_submit_b).performClick();
		assertEquals("南锣鼓巷", OrderInformationBean.getInstance().getmap().get("address"));
	}
}
