/*
 * Follows booking from a photographer's page through day, package, form and address to a created
 * order, then checks the order list. It also covers the day grid: paging between months,
 * unbookable days, clearing a day, and recycled cells. The static helpers open, text and
 * fromCameraman build and start screens with the same extras the real screens pass. pickADay finds
 * a bookable day by tapping cells until the adapter accepts one.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.adapter.ShootingDataAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.OrderGoingBean.OrderGoingDataBean;
import com.example.photograph.bean.OrderInformationBean;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

public class ShootingDataAcitivyTest extends AppTestBase {

	/** The extras CameramanActivity's submit button gives for photographer 张明 (uid 2001). */
	static Intent fromCameraman(String type) {
		return new Intent().putExtra("photo_type", type).putExtra("pname", "张明").putExtra("uid", "2001").putExtra("tel", "13900000001");
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		// setClass points the intent at c, so an intent with no target or one recorded from
		// another screen starts c; setup() carries it through create, start and resume.
		return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the first bookable day of the month shown (of the next month if none is left) and returns its number. */
	static int pickADay(ShootingDataAcitivy s) {
		GridView grid = (GridView) s.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
		for (int m = 0; m < 2; m++) {
			ShootingDataAdapter a = (ShootingDataAdapter) grid.getAdapter();
			for (int p = 0; p < a.getCount(); p++) {
				// A bookable cell becomes the adapter's selected position; an unbookable tap
				// leaves the selection elsewhere, so the loop goes on.
				grid.performItemClick(null, p, p);
				// Position 0 is day 1, so position p is day p + 1.
				if (a.getSelectPos() == p) return p + 1;
			}
			// No bookable day this month: the arrow moves one month on, and idling lets the grid
			// reload before the second pass.
			s.findViewById(R.id.select_left_iv).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		throw new AssertionError("no bookable day");
	}

	@Test
	public void bookingFromAPhotographerCreatesTheOrder() {
		logIn();
		// The home, works and photographer screens are opened so the test can check that booking
		// closes all of them.
		Activity home = open(BottomActivity.class, new Intent());
		Activity works = open(ProductionCameramanActivity.class, new Intent().putExtra("type", "1"));
		CameramanActivity cameraman = open(CameramanActivity.class, new Intent().putExtra("type", "1").putExtra("uid", "2001").putExtra("pname", "张明"));
		waitFor(() -> "张明".equals(text(cameraman, R.id.cameraman_name)));
		cameraman.findViewById(R.id.cameraman_submit_bt).performClick();
		ShootingDataAcitivy days = open(ShootingDataAcitivy.class, shadowOf(cameraman).getNextStartedActivity());
		int day = pickADay(days);
		days.findViewById(R.id.shooting_submit_bt).performClick();
		assertTrue(days.isFinishing());
		SelectComboActivity combo = open(SelectComboActivity.class, shadowOf(days).getNextStartedActivity());
		assertEquals("到家拍", text(combo, R.id.select_name));
		ListView list = (ListView) combo.findViewById(R.id.select_listview);
		waitFor(() -> list.getAdapter() != null);
		// The package's tick is tapped on a freshly built cell for position 2.
		list.getAdapter().getView(2, null, list).findViewById(R.id.select_cool).performClick(); // 精致套餐 699
		combo.findViewById(R.id.cameraman_submit_bt).performClick();

		AffirmInformationActivity affirm = open(AffirmInformationActivity.class, shadowOf(combo).getNextStartedActivity());
		// The phone comes from the logged-in user and the money from the chosen package.
		assertEquals("13800000001", text(affirm, R.id.affirm_phone));
		assertEquals("699", text(affirm, R.id.affirm_money));
		String date = text(affirm, R.id.affirm_data);
		// The date ends with the picked day, so the form kept what pickADay returned.
		assertTrue(date, date.endsWith("-" + day));
		affirm.findViewById(R.id.affirm_time_linear).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 10:05 is set here and later matched as the order's film time.
		picker.updateTime(10, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		affirm.findViewById(R.id.affirm_address_linear).performClick();
		Intent toAddress = shadowOf(affirm).getNextStartedActivity();
		SelectServiceAddressActivity address = open(SelectServiceAddressActivity.class, toAddress);
		((TextView) address.findViewById(R.id.serviceaddress_address)).setText("北京市海淀区中关村大街1号");
		address.findViewById(R.id.serviceaddress_submit_bt).performClick();
		// The address screen's result is replayed into the form.
		shadowOf(affirm).receiveResult(toAddress, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
		affirm.findViewById(R.id.affim_submit_bt).performClick();
		affirm.findViewById(R.id.affim_submit_bt).performClick(); // a fast double tap sends once
		waitFor(affirm::isFinishing);
		Intent toOrders = shadowOf(affirm).getNextStartedActivity();
		assertEquals(1, toOrders.getIntExtra("page", 0));
		for (Activity a : new Activity[] {combo, cameraman, works, home}) assertTrue(a.isFinishing());
		// Submitting clears the chosen package from the order singleton.
		assertNull(OrderInformationBean.getInstance().getmap().get("package_id"));

		ListView orders = (ListView) open(BottomActivity.class, toOrders).findViewById(R.id.cameraman_listview);
		waitFor(() -> orders.getAdapter() != null);
		int mine = 0;
		for (int i = 0; i < orders.getAdapter().getCount(); i++) {
			Object o = orders.getAdapter().getItem(i);
			// The new order is found by its date plus 10:05; exactly one match shows the double
			// tap sent a single order.
			if (o instanceof OrderGoingDataBean && (date + " 10:05").equals(((OrderGoingDataBean) o).getFilm_time())) {
				assertEquals("张明", ((OrderGoingDataBean) o).getReceive_name());
				assertEquals("699", ((OrderGoingDataBean) o).getMoney());
				assertEquals("0", ((OrderGoingDataBean) o).getStatus());
				mine++;
			}
		}
		assertEquals(1, mine);
	}

	@Test
	public void aRecycledCellShowsItsOwnDay() {
		ShootingDataAcitivy days = open(ShootingDataAcitivy.class, fromCameraman("1"));
		GridView grid = (GridView) days.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
		// One arrow tap shows the next month.
		days.findViewById(R.id.select_left_iv).performClick(); // next month: every day but 张明's 6, 13, 20 and 27
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping day 1 selects it, so its cell is labelled as booked.
		grid.performItemClick(null, 0, 0);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("已预约", ((TextView) cell.findViewById(R.id.shooting_subscribe)).getText().toString());
		// Reusing that cell for position 5 must clear the label, so the adapter resets it for each
		// day instead of keeping the old text.
		cell = grid.getAdapter().getView(5, cell, grid); // the grid scrolls the cell of day 1 round to day 6
		assertEquals("", ((TextView) cell.findViewById(R.id.shooting_subscribe)).getText().toString());
	}

	@Test
	public void monthsArrowsAndTheDayChecks() {
		ShootingDataAcitivy days = open(ShootingDataAcitivy.class, fromCameraman("1"));
		GridView grid = (GridView) days.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
		LocalDate today = LocalDate.now();
		assertEquals(today.getMonthValue() + "月", text(days, R.id.select_title));
		// The grid has one cell per day of the current month, so position d - 1 is day d.
		assertEquals(today.lengthOfMonth(), grid.getAdapter().getCount());
		grid.performItemClick(null, today.getDayOfMonth() - 1, 0); // today is not bookable
		// Today cannot be booked, so the selection stays at -1.
		assertEquals(-1, ((ShootingDataAdapter) grid.getAdapter()).getSelectPos());
		// The left arrow moves forward one month and the right arrow moves back.
		days.findViewById(R.id.select_left_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(today.plusMonths(1).getMonthValue() + "月", text(days, R.id.select_title));
		days.findViewById(R.id.select_right_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(today.getMonthValue() + "月", text(days, R.id.select_title));

		int day = pickADay(days);
		// The day is picked while logged out, so submit opens the login screen instead of moving
		// on.
		days.findViewById(R.id.shooting_submit_bt).performClick(); // logged out: the login page
		assertEquals(LoginActivity.class.getName(), shadowOf(days).getNextStartedActivity().getComponent().getClassName());
		logIn();
		((GridView) days.findViewById(R.id.gridview)).performItemClick(null, day - 1, 0); // a second tap clears the day
		days.findViewById(R.id.shooting_submit_bt).performClick(); // no day: nothing happens
		assertNull(shadowOf(days).getNextStartedActivity());
		assertFalse(days.isFinishing());
		// Changing month drops the picked day, so submit again starts nothing.
		pickADay(days); // a day, then another month: the day is not kept
		days.findViewById(R.id.select_left_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		days.findViewById(R.id.shooting_submit_bt).performClick();
		assertNull(shadowOf(days).getNextStartedActivity());
	}
}
