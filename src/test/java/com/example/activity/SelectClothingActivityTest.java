/*
 * Covers the clothing-choosing screen for order 7002, whose package allows 2 sets. It checks the
 * limit, the wall that edits the same choices and returns them on Back, and the submit rules. It
 * also checks that submitting stores the order id and chosen ids in preferences, from which a
 * reopened screen restores the choice. The static helpers here (open, grid, toggle, parcelled,
 * text, tick) are shared with the other selection tests, and each test starts the screen from the
 * order details.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.android.util.PreferenceHelper;
import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SelectClothingActivityTest extends AppTestBase {

	/** As the order details of 7002 (deposit paid, a boy's package allowing 2 sets) start it. */
	static SelectClothingActivity open() {
		OrderParticularsActivity order = OrderParticularsActivityTest.open("7002");
		order.findViewById(R.id.visi_image).performClick();
		SelectClothingActivity a = Robolectric.buildActivity(SelectClothingActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
		GridView grid = grid(a);
		// The sets load asynchronously, so open() returns only once the grid has an adapter.
		waitFor(() -> grid.getAdapter() != null);
		return a;
	}

	static GridView grid(Activity a) {
		return (GridView) a.findViewById(R.id.select_clothing_gridview);
	}

	static void toggle(Activity a, int i) {
		// A fresh cell is built for position i instead of finding one on screen, so the toggle
		// works whether or not the grid has laid out that row.
		grid(a).getAdapter().getView(i, null, grid(a)).findViewById(R.id.production_select_iv).performClick();
	}

	/** The intent as a device hands it over: through a parcel, so the list extra is a copy. */
	public static Intent parcelled(Intent i) {
		Parcel p = Parcel.obtain();
		i.writeToParcel(p, 0);
		// The parcel must be rewound to its start before reading, or createFromParcel would read
		// from the end of what was just written.
		p.setDataPosition(0);
		return Intent.CREATOR.createFromParcel(p);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void choosesAsManySetsAsTheOrderAllows() {
		logIn();
		SelectClothingActivity a = open();
		assertEquals(5, grid(a).getAdapter().getCount()); // the boys' and everyone's sets
		assertEquals("2", text(a, R.id.all_number_tv));
		toggle(a, 0);
		toggle(a, 1);
		// Sets 0 and 1 fill the limit of 2, so the third toggle is refused and the counter stays
		// at 2.
		toggle(a, 2);
		assertEquals("最多只可以选择2套服装", ShadowToast.getTextOfLatestToast());
		assertEquals("2", text(a, R.id.trends_number_tv));

		grid(a).performItemClick(null, 0, 0);
		Activity wall = Robolectric.buildActivity(SelectClothingWallActivity.class, parcelled(shadowOf(a).getNextStartedActivity())).setup().get();
		assertEquals("2", text(wall, R.id.current_select_number));
		// The wall opens on set 0, so its tick removes that set and the counter falls from 2 to 1.
		wall.findViewById(R.id.clothingSelect_iv).performClick(); // drops the first set
		assertEquals("1", text(wall, R.id.current_select_number));
		wall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("1", text(a, R.id.trends_number_tv));

		// Set 3 brings the count back to 2, the number the package allows.
		toggle(a, 3);
		a.findViewById(R.id.clothing_submit_bt).performClick();
		waitFor(a::isFinishing);
		assertEquals("服装上传成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("7002", PreferenceHelper.getString("orid", ""));
		// Set 0 (301) was dropped and set 3 added, leaving set 1 and set 3; their ids are stored
		// comma-joined as 302,306.
		assertEquals("302,306", PreferenceHelper.getString("selectId", ""));
		// A newly opened screen reads the stored ids back for the same order, so it starts with 2
		// already chosen.
		assertEquals("2", text(open(), R.id.trends_number_tv)); // the choice comes back
	}

	/** Swipes the wall to a page and taps that page's tick. */
	static void tick(Activity wall, int page) {
		ViewPager pager = (ViewPager) wall.findViewById(R.id.viewpager_select_touchviewpager);
		// The page is made current first so the pager has built it; the fragment returned then has
		// a view whose tick can be tapped.
		pager.setCurrentItem(page);
		Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, page);
		shown.getView().findViewById(R.id.clothingSelect_iv).performClick();
	}

	@Test
	public void theWallChoosesTheSetOnScreen() {
		logIn();
		SelectClothingActivity a = open();
		toggle(a, 0);
		toggle(a, 1);
		grid(a).performItemClick(null, 0, 0);
		Activity wall = Robolectric.buildActivity(SelectClothingWallActivity.class, parcelled(shadowOf(a).getNextStartedActivity())).setup().get();
		tick(wall, 0); // drops 301
		tick(wall, 3); // chooses 306
		// Starting from 2 chosen, dropping one and adding another leaves the count at 2.
		assertEquals("2", text(wall, R.id.current_select_number));
		wall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.findViewById(R.id.clothing_submit_bt).performClick();
		waitFor(a::isFinishing);
		assertEquals("302,306", PreferenceHelper.getString("selectId", ""));
	}

	@Test
	public void submitNeedsTheFullCount() {
		logIn();
		SelectClothingActivity a = open();
		a.findViewById(R.id.clothing_submit_bt).performClick();
		assertEquals("您还未选择衣服，请选择！", ShadowToast.getTextOfLatestToast());
		toggle(a, 0);
		a.findViewById(R.id.clothing_submit_bt).performClick();
		// With 1 of 2 chosen, the toast names the one set still missing, and the screen neither
		// closes nor starts anything.
		assertEquals("您还有1件衣服选择", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertTrue(shadowOf(a).getNextStartedActivity() == null);
	}
}
