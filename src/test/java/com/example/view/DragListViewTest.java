/*
 * Puts a DragListView in a bare Robolectric activity and feeds it synthetic touches and footer
 * clicks. It counts how often the list calls back for refresh and for load-more. showList builds a
 * fresh list and resets nothing else, but JUnit makes a new test object per test, so both counters
 * start at zero.
 */
package com.example.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Pull-to-refresh and load-more as the list screens use them. */
public class DragListViewTest extends AppTestBase {
	private DragListView list;
	private View more;
	private int refreshes, loads;

	@Before
	public void showList() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		list = new DragListView(a);
		list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
		a.setContentView(list);
		list.setOnRefreshAndLoadMoreListener(new DragListView.onRefreshAndLoadMoreListener() {
			public void onRefresh() {
				refreshes++;
			}

			public void onLoadMore() {
				loads++;
			}
		});
		list.setRefreshableAndLoadMoreable(true, true);
		// The footer's text view must be a descendant of the list to be found here; the tests
		// click it to ask for the next page.
		more = list.findViewById(R.id.footview_text);
	}

	private void pull() {
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		// The pull presses at y 0 and moves a little, then drags 1500 pixels down and releases at
		// that same point.
		int[] ys = {0, 10, 1500, 1500};
		// The arguments are downTime 0, eventTime i (0 to 3 ms), the action, x 10, the y, and no
		// meta state.
		for (int i = 0; i < 4; i++) list.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 10, ys[i], 0));
	}

	@Test
	public void aPullRefreshes() {
		pull();
		assertEquals(1, refreshes);
		list.completeRefresh();
		// A second pull counts only because completeRefresh ended the first refresh.
		pull();
		assertEquals(2, refreshes);
	}

	@Test
	public void loadMoreOncePerPageUntilNoMoreThenARefreshReEnablesIt() {
		more.performClick();
		more.performClick(); // still loading
		assertEquals(1, loads);
		list.completeLoadMore();
		more.performClick();
		assertEquals(2, loads);
		// After noMore, footer clicks stop loading until a pull and completeRefresh restore them,
		// which brings loads to 3.
		list.noMore();
		more.performClick();
		assertEquals(2, loads);
		pull();
		list.completeRefresh();
		more.performClick();
		assertEquals(3, loads);
	}
}
