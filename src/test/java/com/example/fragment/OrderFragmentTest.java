/*
 * Robolectric tests of the orders tab, page 1 of the bottom activity. They cover the list of
 * ongoing orders and opening one, a reload after a load that failed with the backend stopped, and
 * the empty view for a user with no orders. The list's adapter is a HeaderViewListAdapter, so
 * counts include one header and one footer, and order rows start at position 1.
 */
package com.example.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.activity.BottomActivity;
import com.example.activity.HistoryOrderActivity;
import com.example.activity.OrderParticularsActivity;
import com.example.photograph.R;
import com.example.photograph.bean.UserInfo;
import com.example.stub.StudioBackend;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderFragmentTest extends AppTestBase {

	static Activity ordersTab() {
		return Robolectric.buildActivity(BottomActivity.class, new Intent().putExtra("page", 1)).setup().get();
	}

	@Test
	public void listsOngoingOrdersAndOpensThem() {
		logIn();
		Activity a = ordersTab();
		ListView list = (ListView) a.findViewById(R.id.cameraman_listview);
		// Eight is six orders plus the header and footer; waiting on the count avoids reading a
		// half-loaded list.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8); // 6 orders + header + footer
		View row = list.getAdapter().getView(2, null, list); // newest first: 7002, then 7001 awaiting deposit
		assertEquals("李华", ((TextView) row.findViewById(R.id.album_name)).getText().toString());
		assertEquals("待付订金", ((TextView) row.findViewById(R.id.order_earnest)).getText().toString());
		// Clicking position 2 starts the details screen with that row's order id, 7001.
		list.performItemClick(row, 2, 2);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderParticularsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("7001", next.getStringExtra("id"));
		// The wrapped adapter is compared by identity: a reload replaces it, so a new object shows
		// the list was fetched again after the is_content result.
		Object before = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		shadowOf(a).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("is_content", true)); // paid: the list reloads
		waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != before);
		a.findViewById(R.id.part_right_image).performClick();
		assertEquals(HistoryOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ordersThatComeAfterAFailedLoadAreShown() {
		logIn();
		Activity a;
		// The backend is restarted in finally, so a failed wait does not leave later tests without
		// it.
		StudioBackend.stop(); // no network when the tab opens
		try {
			a = ordersTab();
			waitFor(() -> a.findViewById(R.id.order_layout_vis).getVisibility() == View.VISIBLE);
		} finally {
			StudioBackend.start();
		}
		a.findViewById(R.id.part_right_image).performClick(); // the history, closed again: the tab reloads
		// Closing the history screen with its back image makes the tab load again, this time with
		// the backend running.
		Robolectric.buildActivity(HistoryOrderActivity.class, shadowOf(a).getNextStartedActivity()).setup().get()
				.findViewById(R.id.part_login_image).performClick();
		ListView list = (ListView) a.findViewById(R.id.cameraman_listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Once loaded, the list is shown and the empty view is hidden again.
		assertEquals(View.GONE, a.findViewById(R.id.order_layout_vis).getVisibility());
	}

	@Test
	public void noOrdersShowsTheEmptyView() {
		logIn();
		// Uid 3002 has no orders, so the empty view shows and the list stays hidden.
		UserInfo.getInstance().setUid("3002");
		Activity a = ordersTab();
		waitFor(() -> a.findViewById(R.id.order_layout_vis).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.cameraman_listview).getVisibility());
	}
}
