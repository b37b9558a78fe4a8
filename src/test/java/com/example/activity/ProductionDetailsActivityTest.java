/*
 * Checks ProductionDetailsActivity for one work: the photographer's details, packages and
 * pictures, and the taps and swipe the screen handles. text, tapPicture and
 * checkPackagesAndBooking are shared with tests of other screens, which pass in their own view
 * ids. tapPicture works around the screen ignoring quick repeated taps by retrying at most once a
 * second until an activity has been started.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.photograph.R;
import com.example.photograph.bean.IsProComeBean;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

public class ProductionDetailsActivityTest extends AppTestBase {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a picture of the grid once the pictures came; taps again a second later if it came too soon after another tap. */
	static Intent tapPicture(Activity a, int gridId, int position) {
		GridView grid = (GridView) a.findViewById(gridId);
		waitFor(() -> grid.getAdapter() != null);
		// last is an array so the lambda can update it. Starting at 0 makes the first poll tap at
		// once.
		long[] last = {0};
		waitFor(() -> {
			// A retap happens only after more than 1000 ms, so an ignored tap gets another try
			// without a flood of clicks.
			if (System.currentTimeMillis() - last[0] > 1000) {
				last[0] = System.currentTimeMillis();
				grid.performItemClick(null, position, 0);
			}
			// peek leaves the intent queued, so the getNextStartedActivity below still returns it.
			return shadowOf(a).peekNextStartedActivity() != null;
		});
		return shadowOf(a).getNextStartedActivity();
	}

	/** The same checks for both screens: the package rows open the package page, the booking button the booking. */
	static void checkPackagesAndBooking(Activity a, int rowsId) {
		ViewGroup rows = (ViewGroup) a.findViewById(rowsId);
		// Package rows are added when the backend answers, so the wait is for both rows.
		waitFor(() -> rows.getChildCount() == 2);
		assertEquals("基础套餐：", ((TextView) rows.getChildAt(0).findViewById(R.id.select_combo_name)).getText().toString());
		assertEquals("399", ((TextView) rows.getChildAt(0).findViewById(R.id.select_number)).getText().toString());
		// The second row is the other package, and its intent must carry that package's page and
		// name.
		rows.getChildAt(1).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ComboActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("https://www.photo-studio.example/page/package12.html", next.getStringExtra("pic"));
		assertEquals("精致套餐", next.getStringExtra("combo"));
		a.findViewById(R.id.cameraman_submit_bt).performClick();
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(ShootingDataAcitivy.class.getName(), next.getComponent().getClassName());
		assertEquals("[1, 2001, 13900000001, 张明]", java.util.Arrays.toString(new String[] {next.getStringExtra("photo_type"),
				next.getStringExtra("uid"), next.getStringExtra("tel"), next.getStringExtra("pname")}));
	}

	@Test
	public void aWorkWithItsPhotographerPackagesAndPictures() {
		Intent open = new Intent().putExtra("type", "1").putExtra("uid", "2001").putExtra("pname", "张明").putExtra("id", "501");
		Activity a = Robolectric.buildActivity(ProductionDetailsActivity.class, open).setup().get();
		// Opening the details sets the shared IsProComeBean flag.
		assertTrue(IsProComeBean.getInstance().isIs_pro());
		checkPackagesAndBooking(a, R.id.production_add_view);
		assertEquals("张明", text(a, R.id.production_name));
		assertEquals("服务范围：朝阳区 海淀区", text(a, R.id.production_address));
		assertEquals("顾客评论：3", text(a, R.id.production_evaluate));
		assertEquals("到家拍", text(a, R.id.production_go_home));
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(3, grid.getAdapter().getCount()); // the pictures of work 501 only

		a.findViewById(R.id.production_linear_view_one).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CustomerEvaluationActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2001", next.getStringExtra("uid"));

		next = tapPicture(a, R.id.gridview, 1);
		assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
		// The pager receives flag 2, the tapped position and the whole list of three pictures.
		assertEquals(2, next.getIntExtra("flag", 0));
		assertEquals(1, next.getIntExtra("position", -1));
		assertEquals(3, ((List<?>) next.getBundleExtra("picbeandata").getSerializable("data")).size());
		grid.performItemClick(null, 2, 0); // a fast second tap is ignored
		assertNull(shadowOf(a).getNextStartedActivity());

		// a swipe to the right closes the screen
		View slide = a.findViewById(R.id.ll_silding_layout);
		// All events share one timestamp. x goes from 10 to 300 at a fixed y, a 290-pixel drag to
		// the right.
		long t = SystemClock.uptimeMillis();
		int[] xs = {10, 60, 200, 300};
		for (int i = 0; i < xs.length; i++)
			slide.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP
					: MotionEvent.ACTION_MOVE, xs[i], 100, 0));
		// The screen closes after delayed work, so the main looper is run 300 ms forward before
		// the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(a.isFinishing());
	}
}
