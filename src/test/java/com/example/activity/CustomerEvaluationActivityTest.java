/*
 * Opens the reviews list from a photographer page and checks paging: the first page, a load-more
 * tap that finds nothing more, and a pull to refresh. The helpers rows, footer, pull and inFlight
 * come from ProductionCameramanActivityTest; inFlight counts requests still pending. A uid with no
 * reviews shows the empty view in place of the list.
 */
package com.example.activity;

import static com.example.activity.ProductionCameramanActivityTest.footer;
import static com.example.activity.ProductionCameramanActivityTest.inFlight;
import static com.example.activity.ProductionCameramanActivityTest.pull;
import static com.example.activity.ProductionCameramanActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;

public class CustomerEvaluationActivityTest extends AppTestBase {

	/** The reviews screen as a photographer's page opens it. */
	private static Activity reviewsOf(String uid) {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		Activity page = Robolectric.buildActivity(CameramanActivity.class, new Intent().putExtra("type", "1").putExtra("uid", uid)).setup().get();
		page.findViewById(R.id.cameraman_linear_view_one).performClick();
		// The reviews screen is built from the intent the page really started, so it receives the
		// uid the page passes.
		return Robolectric.buildActivity(CustomerEvaluationActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
	}

	@Test
	public void reviewsInPages() {
		Activity a = reviewsOf("2001");
		ListView list = (ListView) a.findViewById(R.id.customer_listview);
		waitFor(() -> rows(list) == 3);
		assertEquals("照片很自然。", ((TextView) list.findViewById(R.id.custome_evaluation)).getText().toString()); // newest first
		list.findViewById(R.id.footview_text).performClick(); // page 2 is empty: the end, the list stays
		waitFor(() -> footer(list).equals("没有更多了"));
		assertEquals(3, rows(list));
		// The empty view stays hidden: an empty second page ends the paging, but the list keeps
		// its rows.
		assertEquals(View.GONE, a.findViewById(R.id.customer_layout_vis).getVisibility());
		pull(list); // page 1 again
		// Right after the pull one request is pending; the test then waits for it to finish.
		assertEquals(1, inFlight());
		waitFor(() -> inFlight() == 0);
		assertEquals("加载更多", footer(list));
		// The refresh reloads page 1 to the same 3 rows and resets the footer to its load-more
		// text.
		assertEquals(3, rows(list));
	}

	@Test
	public void noReviewsShowsItsView() {
		Activity a = reviewsOf("2004");
		waitFor(() -> a.findViewById(R.id.customer_layout_vis).getVisibility() == View.VISIBLE);
		// With no reviews, the list itself is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.customer_listview).getVisibility());
	}
}
