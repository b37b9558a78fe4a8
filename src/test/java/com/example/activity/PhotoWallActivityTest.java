/*
 * Opens PhotoWallActivity with the intent ImagePagerActivityTest builds for the second of work
 * 501's three pictures. Then it checks the pager: it starts at index 1, shows one-based page
 * counters, loads every page's large image, and closes on a tap.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PhotoWallActivityTest extends AppTestBase {

	@Test
	public void opensWithAListOfPicturesAndShowsThem() {
		Activity a = Robolectric.buildActivity(PhotoWallActivity.class, ImagePagerActivityTest.secondPictureOfWork501()).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager_activity_touchviewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2", ProductionDetailsActivityTest.text(a, R.id.current_page));
		assertEquals("3", ProductionDetailsActivityTest.text(a, R.id.overall_page));
		// All three pages are laid out as pager children at once, and the loop below relies on
		// that to reach each one without swiping.
		assertEquals(3, pager.getChildCount());
		for (int i = 0; i < 3; i++) { // each page shows its large picture (480 wide; the placeholder is 160)
			ImageView image = (ImageView) pager.getChildAt(i).findViewById(R.id.iv_handsfree);
			// The wait ends only when the drawable is a bitmap 480 wide, so a page still showing
			// the placeholder does not pass.
			waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 480);
		}
		pager.setCurrentItem(2);
		assertEquals("3", ProductionDetailsActivityTest.text(a, R.id.current_page));
		pager.getChildAt(0).performClick(); // a tap on a page closes the wall
		assertTrue(a.isFinishing());
	}
}
