/*
 * Checks the order history list: its rows for the logged-in user, opening a row's details, and the
 * back button. Closing the history asks the orders tab to reload through the callback
 * ChatInterfaceManager holds. That reload shows up as a new wrapped adapter on the tab's list.
 * With no callback set, the screen still closes. A user with no past orders sees the empty view.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.ChatInterfaceManager;
import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HistoryOrderActivityTest extends AppTestBase {

	@Test
	public void listsFinishedAndCancelledOrdersAndRefreshesTheOrdersTab() {
		logIn();
		Activity tab = Robolectric.buildActivity(BottomActivity.class, new Intent().putExtra("page", 1)).setup().get();
		ListView going = (ListView) tab.findViewById(R.id.cameraman_listview);
		waitFor(() -> going.getAdapter() != null);
		// The wrapped adapter is kept so the test can tell when the orders tab has built a new
		// one.
		Object before = ((HeaderViewListAdapter) going.getAdapter()).getWrappedAdapter();
		tab.findViewById(R.id.part_right_image).performClick();
		Activity a = Robolectric.buildActivity(HistoryOrderActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		ListView list = (ListView) a.findViewById(R.id.history_listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(4, list.getAdapter().getCount()); // 7007 finished, 7008 cancelled, header, footer
		// Position 0 is the header, so index 2 is the second order, the cancelled one.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("已取消", ((TextView) row.findViewById(R.id.history_status)).getText().toString());
		list.performItemClick(row, 2, 2);
		// The details screen receives the order id as "id".
		assertEquals("7008", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
		a.findViewById(R.id.part_login_image).performClick();
		assertTrue(a.isFinishing());
		// A different adapter object on the orders tab's list shows the refresh callback ran.
		waitFor(() -> ((HeaderViewListAdapter) going.getAdapter()).getWrappedAdapter() != before);
	}

	@Test
	public void backClosesWithNoOrdersTabToRefresh() {
		logIn();
		ChatInterfaceManager.setOrderFragmentRefreshCallback(null); // no orders tab opened in this process
		Activity a = Robolectric.buildActivity(HistoryOrderActivity.class, new Intent()).setup().get();
		a.findViewById(R.id.part_login_image).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void noHistoryShowsTheEmptyView() {
		logIn();
		// Uid 3002 is an account the backend holds no history for.
		com.example.photograph.bean.UserInfo.getInstance().setUid("3002");
		Activity a = Robolectric.buildActivity(HistoryOrderActivity.class, new Intent()).setup().get();
		waitFor(() -> a.findViewById(R.id.hist_layout_vis).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.history_listview).getVisibility());
	}
}
