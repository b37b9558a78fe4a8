/*
 * Drives the order confirmation form. openForm supplies the extras a package choice would pass,
 * and photo type 4 shows the height row. The first test submits after filling each field in the
 * order the form checks them: phone empty, phone format, date, time, address, then height. Each
 * submit expects only the next message and no new screen. The date comes back from
 * ShootingDataAcitivy as a result, the time from a TimePickerDialog, and the address from
 * SelectAddressActivity. The second test checks that the service icon opens a call dialog that
 * dials.
 */
package com.example.activity;

import static com.example.activity.ShootingDataAcitivyTest.open;
import static com.example.activity.ShootingDataAcitivyTest.pickADay;
import static com.example.activity.ShootingDataAcitivyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AffirmInformationActivityTest extends AppTestBase {

	/** The extras SelectComboActivity gives after the first package of photo type 1 or 4 from 张明 was chosen. */
	static AffirmInformationActivity openForm(String type) {
		// Type "4" selects the child price and description; any other type gets the basic ones.
		boolean child = type.equals("4");
		return open(AffirmInformationActivity.class, new Intent().putExtra("pname", "张明").putExtra("price", child ? "699" : "399")
				.putExtra("desc", child ? "宝贝成长" : "基础套餐").putExtra("pic", "https://www.photo-studio.example/page/package" + type + "1.html")
				.putExtra("uid", "2001").putExtra("tel", "13900000001").putExtra("photo_type", type));
	}

	/**
	 * Returns the latest toast, which is how the form reports the first check that failed.
	 */
	private static String submit(Activity a) {
		a.findViewById(R.id.affim_submit_bt).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void eachCheckInTurnThenTheDateRowPicksADay() {
		logIn();
		AffirmInformationActivity affirm = openForm("4");
		assertEquals(View.VISIBLE, affirm.findViewById(R.id.affirm_height_linear).getVisibility());
		TextView phone = (TextView) affirm.findViewById(R.id.affirm_phone);
		phone.setText("");
		assertEquals("手机号码不能为空。", submit(affirm));
		// Ten digits is not empty, so the format check is the one that fails.
		phone.setText("1380000000");
		assertEquals("手机号码格式不正确。", submit(affirm));
		phone.setText("13800000001");
		assertEquals("拍摄日期不能为空，请选择。", submit(affirm));

		affirm.findViewById(R.id.affirm_data_linear).performClick();
		Intent toDays = shadowOf(affirm).getNextStartedActivity();
		assertEquals("2001", toDays.getStringExtra("uid"));
		// The date screen is opened with the exact intent the form started, so the uid passed
		// along reaches it.
		ShootingDataAcitivy days = open(ShootingDataAcitivy.class, toDays);
		int day = pickADay(days);
		days.findViewById(R.id.shooting_submit_bt).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(days).getResultCode());
		// The day screen returns a result instead of opening another screen.
		assertNull(shadowOf(days).getNextStartedActivity());
		// The result is handed back to the form as the answer to its own request, as the framework
		// would do when the day screen finishes.
		shadowOf(affirm).receiveResult(toDays, Activity.RESULT_OK, shadowOf(days).getResultIntent());
		// Only the day is checked, because the year and month depend on the current date.
		assertTrue(text(affirm, R.id.affirm_data).endsWith("-" + day));
		assertEquals("拍摄时间不能为空，请选择。", submit(affirm));

		affirm.findViewById(R.id.affirm_time_linear).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(9, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The hour is shown zero-padded to two digits.
		assertEquals("09:30", text(affirm, R.id.affirm_time));
		assertEquals("服务地址不能为空，请选择。", submit(affirm));

		affirm.findViewById(R.id.affirm_address_linear).performClick();
		Intent toSites = shadowOf(affirm).getNextStartedActivity();
		assertEquals(SelectAddressActivity.class.getName(), toSites.getComponent().getClassName());
		shadowOf(affirm).receiveResult(toSites, Activity.RESULT_OK, new Intent().putExtra("address", "朝阳公园"));
		// The height row is the last check; while it is empty, nothing is started and the form
		// stays open.
		assertEquals("身高性别不能为空。", submit(affirm));
		assertNull(shadowOf(affirm).getNextStartedActivity());
		assertFalse(affirm.isFinishing());
	}

	@Test
	public void theServiceIconCallsTheStudio() {
		AffirmInformationActivity affirm = openForm("1");
		affirm.findViewById(R.id.part_right_image).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("010-0000-0000", ((TextView) call.findViewById(R.id.dialog_message)).getText().toString());
		call.findViewById(R.id.positiveButton).performClick();
		Intent dial = shadowOf(affirm).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		// The dial URI carries the dialog's number with the dashes removed, and confirming also
		// closes the dialog.
		assertEquals("tel:01000000000", dial.getDataString());
		assertFalse(call.isShowing());
	}
}
