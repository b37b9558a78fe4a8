/*
 * Opens the full-screen picture viewer from intents that other screens build: a work's details
 * with its second picture tapped, and an order's photos. The first test checks the pager position
 * and page counters, and that the shown page's image finishes loading. It also checks that a
 * single tap closes the viewer once the looper has run past the tap. The second test checks that
 * the current page survives recreating the activity.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class ImagePagerActivityTest extends AppTestBase {

	/** The viewer's intent as a work's details give it, for its second picture. */
	static Intent secondPictureOfWork501() {
		Intent open = new Intent().putExtra("type", "1").putExtra("uid", "2001").putExtra("pname", "张明").putExtra("id", "501");
		Activity details = Robolectric.buildActivity(ProductionDetailsActivity.class, open).setup().get();
		// Index 1 is the second of the work's three pictures.
		return ProductionDetailsActivityTest.tapPicture(details, R.id.gridview, 1);
	}

	@Test
	public void thePicturesFullScreenUntilATap() {
		FragmentActivity a = Robolectric.buildActivity(ImagePagerActivity.class, secondPictureOfWork501()).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager_activity_touchviewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// The pager starts at the tapped index, and the counter shows it one-based.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2", ProductionDetailsActivityTest.text(a, R.id.current_page));
		assertEquals("3", ProductionDetailsActivityTest.text(a, R.id.overall_page));
		View page = null;
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f != null && f.getArguments().getString("url").endsWith("/img/w501_2_l.png")) page = f.getView();
		assertNotNull(page);
		final View shown = page;
		// The loading indicator hides once the image is in, and the image view then has a
		// drawable.
		waitFor(() -> shown.findViewById(R.id.loading).getVisibility() == View.GONE);
		assertNotNull(((ImageView) shown.findViewById(R.id.image)).getDrawable());
		pager.setCurrentItem(2);
		assertEquals("3", ProductionDetailsActivityTest.text(a, R.id.current_page));
		// The pager goes back to the loaded page so the tap lands on its image view.
		pager.setCurrentItem(1);
		assertFalse(a.isFinishing());
		View image = shown.findViewById(R.id.image);
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at the same point make a single tap.
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
		// Idling the looper for 400 ms lets any delayed tap handling run before finishing is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertTrue(a.isFinishing());
	}

	@Test
	public void anOrdersPictures() {
		logIn();
		Activity order = Robolectric.buildActivity(OrderParticularsActivity.class, new Intent().putExtra("id", "7005")).setup().get();
		Intent open = ProductionDetailsActivityTest.tapPicture(order, R.id.order_gridview, 2);
		// Opened from an order, the intent carries flag 1.
		assertEquals(1, open.getIntExtra("flag", 0));
		ActivityController<ImagePagerActivity> c = Robolectric.buildActivity(ImagePagerActivity.class, open).setup();
		ViewPager pager = (ViewPager) c.get().findViewById(R.id.viewpager_activity_touchviewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// Tapping index 2 opens the viewer at the third of three pictures.
		assertEquals(2, pager.getCurrentItem());
		assertEquals("3", ProductionDetailsActivityTest.text(c.get(), R.id.current_page));
		pager.setCurrentItem(0); // turned to the first, then the screen is made again (a rotation)
		// recreate goes through saving and restoring the instance state, so the page kept is the
		// one turned to (0), not the intent's 2.
		Activity a = c.recreate().get();
		assertEquals(0, ((ViewPager) a.findViewById(R.id.viewpager_activity_touchviewpager)).getCurrentItem());
		assertEquals("1", ProductionDetailsActivityTest.text(a, R.id.current_page));
	}
}
