/*
 * Covers the photo-choosing screen for delivered order 7004. It checks the per-order limit on
 * chosen photos and the full-screen wall, which edits the same choices and hands them back on
 * Back. It also checks the submit rules on count and login. Every test reaches the screen through
 * open(), which starts it from the order details as a user would. The tests reuse the grid,
 * toggle, parcelled and text helpers of SelectClothingActivityTest.
 */
package com.example.activity;

import static com.example.activity.SelectClothingActivityTest.grid;
import static com.example.activity.SelectClothingActivityTest.parcelled;
import static com.example.activity.SelectClothingActivityTest.text;
import static com.example.activity.SelectClothingActivityTest.toggle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;

import com.example.photograph.R;
import com.example.photograph.bean.SelectChipDataBean;
import com.example.photograph.bean.UserInfo;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SelectChipActivityTest extends AppTestBase {

	/** As the order details of 7004 (8 photos delivered, 5 to choose) start it with 选片. */
	static SelectChipActivity open() {
		OrderParticularsActivity order = OrderParticularsActivityTest.open("7004");
		order.findViewById(R.id.order_button_one).performClick();
		// The details screen closes itself when it launches the chooser, so the chooser is built
		// from the intent it recorded.
		assertTrue(order.isFinishing());
		SelectChipActivity a = Robolectric.buildActivity(SelectChipActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
		// Photos arrive asynchronously; the grid has no adapter until they do.
		waitFor(() -> grid(a).getAdapter() != null);
		return a;
	}

	@Test
	public void choosesTheAllowedNumberOfPhotos() {
		logIn();
		SelectChipActivity a = open();
		assertEquals(8, grid(a).getAdapter().getCount());
		assertEquals("5", text(a, R.id.all_number_tv));
		// With a limit of 5, toggles 0 to 4 fill it and the sixth (index 5) is refused with the
		// limit toast, so the counter stays at 5.
		for (int i = 0; i < 6; i++) toggle(a, i);
		assertEquals("最多只可以选择5套片", ShadowToast.getTextOfLatestToast());
		assertEquals("5", text(a, R.id.trends_number_tv));

		grid(a).performItemClick(null, 0, 0);
		// The intent goes through a parcel, so the wall gets copies of the photo list; its edits
		// can reach the grid only through what it hands back on Back.
		Activity wall = Robolectric.buildActivity(SelectChipWallActivity.class, parcelled(shadowOf(a).getNextStartedActivity())).setup().get();
		assertEquals("5", text(wall, R.id.current_select_ship));
		assertEquals("5", text(wall, R.id.overall_select_ship));
		wall.findViewById(R.id.iv_clothingSelect_iv).performClick(); // drops the first photo
		assertEquals("4", text(wall, R.id.current_select_ship));
		// Back returns the wall's choices, so the grid's counter drops from 5 to 4.
		wall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("4", text(a, R.id.trends_number_tv));

		a.findViewById(R.id.chip_submit_bt).performClick();
		assertEquals("您需要选择5片才可以确认", ShadowToast.getTextOfLatestToast());
		// Index 7 was never chosen, so toggling it brings the count from 4 back to the required 5
		// and submit goes through.
		toggle(a, 7);
		a.findViewById(R.id.chip_submit_bt).performClick();
		waitFor(a::isFinishing);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(BottomActivity.class.getName(), next.getComponent().getClassName());
		// The default of 0 makes a missing page extra fail the check instead of passing.
		assertEquals(1, next.getIntExtra("page", 0));

		// Reopening the details reloads the order, which now lists the 5 submitted photos and
		// offers the next step.
		OrderParticularsActivity order = OrderParticularsActivityTest.open("7004");
		GridView chosen = (GridView) order.findViewById(R.id.order_gridview);
		waitFor(() -> chosen.getAdapter() != null);
		assertEquals(5, chosen.getAdapter().getCount());
		assertEquals("确认验收", text(order, R.id.order_button_four));
	}

	@Test
	public void theWallChoosesThePhotoOnScreen() {
		logIn();
		SelectChipActivity a = open();
		grid(a).performItemClick(null, 0, 0);
		Activity wall = Robolectric.buildActivity(SelectChipWallActivity.class, parcelled(shadowOf(a).getNextStartedActivity())).setup().get();
		// The wall opens at photo 0, and the tick is tapped on page 3, so only that page's photo
		// changes and the wall's counter reads 1.
		PhotoSelectWallActivityTest.tick(wall, R.id.select_ship_touchviewpager, 3);
		assertEquals("1", text(wall, R.id.current_select_ship));
		wall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(((SelectChipDataBean) grid(a).getAdapter().getItem(3)).isFlag()); // the fourth photo is chosen
		// The neighbouring item keeps the opposite flag, which shows that the wall changed only
		// the photo on screen.
		assertTrue(((SelectChipDataBean) grid(a).getAdapter().getItem(4)).isFlag());
	}

	@Test
	public void submitNeedsAChoiceAndALogin() {
		logIn();
		SelectChipActivity a = open();
		a.findViewById(R.id.chip_submit_bt).performClick();
		assertEquals("您还未选片，请选择", ShadowToast.getTextOfLatestToast());
		toggle(a, 0);
		// The user is logged out only after a photo is chosen, so the login check is the only one
		// left to fail; submit then starts the login screen and keeps this one open.
		UserInfo.getInstance().clear();
		a.findViewById(R.id.chip_submit_bt).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertFalse(a.isFinishing());
	}
}
