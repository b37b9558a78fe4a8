/*
 * Drives ProductionCameramanActivity, which lists works of one type and, on its left tab,
 * photographers, both in pages of ten from the stub backend. The helpers read list state: rows
 * counts only backend rows, footer reads the load-more label, inFlight counts unanswered requests,
 * and pull fakes a pull-to-refresh gesture. The tests cover paging, refresh, taps that start
 * detail screens, an empty type, keyword search through a popup, and a search after a failed first
 * page.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.photograph.R;
import com.example.photograph.http.HttpStringRequest;
import com.example.stub.StudioBackend;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

public class ProductionCameramanActivityTest extends AppTestBase {

	private static Activity open(String type) {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as under a finger: no row selected
		return Robolectric.buildActivity(ProductionCameramanActivity.class,
				new Intent().putExtra("type", type)).setup().get();
	}

	/** The rows the list holds from the backend (the header and footer left out), -1 before the first answer. */
	static int rows(ListView list) {
		// The cast relies on ListView wrapping its adapter in a HeaderViewListAdapter when the
		// list has a header or footer. Unwrapping it leaves only the backend rows.
		return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	static String footer(ListView list) {
		return ((TextView) list.findViewById(R.id.footview_text)).getText().toString();
	}

	/** Requests sent and not yet answered. */
	static int inFlight() {
		int[] n = {0};
		// cancelAll is used here only to visit each queued request. The filter counts the requests
		// not yet cancelled, and ++n[0] < 0 is false for every count from 1 up, so the filter
		// rejects every request and none is cancelled.
		HttpStringRequest.getinstance(RuntimeEnvironment.getApplication()).getRequestQueue().cancelAll(r -> !r.isCanceled() && ++n[0] < 0);
		return n[0];
	}

	/** A pull down the list and a release, as a finger does. */
	static void pull(ListView list) {
		// Event times step 50 ms apart from now. The y value is 10 for the down and the first
		// move, then 800 for the second move and the up: a 790-pixel downward drag.
		long t = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 4; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, i < 2 ? 10 : 800, 0));
	}

	@Test
	public void worksAndPhotographersOfTheTypeInPagesOfTen() {
		Activity a = open("1");
		final ListView works = (ListView) a.findViewById(R.id.production_listview);
		waitFor(() -> rows(works) == 10);
		works.findViewById(R.id.footview_text).performClick(); // load more: page 2 holds the 11th work
		waitFor(() -> rows(works) == 11);
		// The short second page ends the list, so the footer shows its no-more text.
		assertEquals("没有更多了", footer(works));
		pull(works);
		// The refresh reloads page one only, so the rows drop back to ten and the footer returns
		// to load-more.
		waitFor(() -> rows(works) == 10 && footer(works).equals("加载更多"));
		// Position 0 is the list header, so position 1 is the first work, whose extras are checked
		// below.
		works.performItemClick(null, 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductionDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("[1, 2001, 张明, 501]", java.util.Arrays.toString(new String[] {next.getStringExtra("type"),
				next.getStringExtra("uid"), next.getStringExtra("pname"), next.getStringExtra("id")}));

		a.findViewById(R.id.titlebar_left_layout).performClick(); // the photographers tab
		// The photographers list is inflated only when its tab first opens, so its lookup waits.
		waitFor(() -> a.findViewById(R.id.cameraman_listview) != null);
		final ListView men = (ListView) a.findViewById(R.id.cameraman_listview);
		waitFor(() -> rows(men) == 4);
		men.findViewById(R.id.footview_text).performClick(); // page 2 is empty: the end
		waitFor(() -> footer(men).equals("没有更多了"));
		assertEquals(4, rows(men));
		// Position 2 is the second photographer, past the header, which is why the uid is 2002.
		men.performItemClick(null, 2, 0);
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(CameramanActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2002", next.getStringExtra("uid"));
		assertEquals("李华", next.getStringExtra("pname"));
	}

	@Test
	public void anEmptyAnswerShowsNoData() {
		Activity a = open("9");
		final ListView works = (ListView) a.findViewById(R.id.production_listview);
		waitFor(() -> footer(works).equals("没有更多了"));
		// An empty answer never sets an adapter, so rows stays -1 while the footer already shows
		// the end.
		assertEquals(-1, rows(works));
		a.findViewById(R.id.titlebar_left_layout).performClick();
		waitFor(() -> a.findViewById(R.id.cameraman_listview) != null);
		final ListView men = (ListView) a.findViewById(R.id.cameraman_listview);
		waitFor(() -> footer(men).equals("没有更多了"));
		assertEquals(-1, rows(men));
	}

	@Test
	public void keywordSearchOfPhotographers() {
		Activity a = open("1");
		a.findViewById(R.id.titlebar_left_layout).performClick();
		waitFor(() -> a.findViewById(R.id.cameraman_listview) != null);
		final ListView men = (ListView) a.findViewById(R.id.cameraman_listview);
		waitFor(() -> rows(men) == 4);
		a.findViewById(R.id.titlebar_search).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		EditText key = (EditText) popup.getContentView().findViewById(R.id.search_edittext);
		key.setText("李华");
		popup.getContentView().findViewById(R.id.search_layout).performClick(); // the search button, as the keyboard's key
		waitFor(() -> rows(men) == 1);
		assertEquals("李华", ((TextView) men.findViewById(R.id.camer_name)).getText().toString());
		// A successful search closes the popup and clears the field for the next search.
		assertEquals(false, popup.isShowing());
		assertEquals("", key.getText().toString());
		// a blank keyword sends nothing
		a.findViewById(R.id.titlebar_search).performClick();
		key.setText("  ");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Right after the action nothing is queued, so a blank keyword is rejected before any
		// request is made.
		assertEquals(0, inFlight());
		// no match
		a.findViewById(R.id.titlebar_search).performClick();
		key.setText("无此人");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> "未搜索到匹配数据，请重新搜索！".equals(ShadowToast.getTextOfLatestToast()));
		// A search with no match leaves the earlier one-row result in place.
		assertEquals(1, rows(men));
		// a tap outside the field closes the popup
		a.findViewById(R.id.titlebar_search).performClick();
		popup.getContentView().findViewById(R.id.layout).performClick();
		assertEquals(false, popup.isShowing());
	}

	@Test
	public void aSearchAfterAFailedFirstPageIsShown() {
		Activity a;
		ListView men;
		// Stopping the backend makes the photographers' first page fail. The finally block
		// restarts it even if a wait times out, so later tests still have a server.
		StudioBackend.stop(); // no network when the photographers tab opens
		try {
			a = open("1");
			a.findViewById(R.id.titlebar_left_layout).performClick();
			waitFor(() -> a.findViewById(R.id.cameraman_listview) != null);
			men = (ListView) a.findViewById(R.id.cameraman_listview);
			// A failed load also ends with the footer's no-more text.
			waitFor(() -> footer(men).equals("没有更多了"));
		} finally {
			StudioBackend.start();
		}
		a.findViewById(R.id.titlebar_search).performClick();
		EditText key = (EditText) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.search_edittext);
		key.setText("李华");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> rows(men) == 1);
		a.findViewById(R.id.titlebar_left_layout).performClick(); // the tab again: after a search, the type's list comes back
		waitFor(() -> rows(men) == 4);
	}
}
