/*
 * Checks the order photo viewer by having the order details screen launch it. After logging in and
 * opening order 7007, a tap on the grid's second picture yields an intent, which is passed through
 * parcelled and pointed at OrderPhotoWallActivity. The viewer must show picture 2 of 6 and finish
 * when its layout is tapped.
 */
package com.example.activity;

import static com.example.activity.SelectClothingActivityTest.parcelled;
import static com.example.activity.SelectClothingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderPhotoWallActivityTest extends AppTestBase {

	/** Nothing starts it; it takes the pictures as the order details hand them to a photo viewer. */
	@Test
	public void showsTheOrdersPicturesAndClosesOnATap() {
		logIn();
		OrderParticularsActivity order = OrderParticularsActivityTest.open("7007");
		GridView grid = (GridView) order.findViewById(R.id.order_gridview);
		// The grid's adapter is set only after the order details arrive from the backend, so the
		// tap has to wait for it.
		waitFor(() -> grid.getAdapter() != null);
		grid.performItemClick(null, 1, 1);
		Intent pics = parcelled(shadowOf(order).getNextStartedActivity()).setClass(order, OrderPhotoWallActivity.class);
		Activity a = Robolectric.buildActivity(OrderPhotoWallActivity.class, pics).setup().get();
		assertEquals("6", text(a, R.id.overall_page2));
		assertEquals("2", text(a, R.id.current_page2));
		a.findViewById(R.id.photo_wall_layout).performClick();
		assertTrue(a.isFinishing());
	}
}
