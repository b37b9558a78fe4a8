/*
 * Reaches the package page the way a user does, by tapping the first package row on a photographer
 * page opened with type 2. It then checks the title, the page loaded into its WebView, and the
 * call dialog. Cancelling the dialog starts nothing; confirming starts an ACTION_CALL intent.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ComboActivityTest extends AppTestBase {

	@Test
	public void thePackagePageAndTheCallButton() {
		Activity page = Robolectric.buildActivity(CameramanActivity.class, new Intent().putExtra("type", "2").putExtra("uid", "2002")).setup().get();
		ViewGroup rows = (ViewGroup) page.findViewById(R.id.cameraman_add_view);
		waitFor(() -> rows.getChildCount() == 2);
		rows.getChildAt(0).performClick();
		// ComboActivity is built from the intent the row click really started, so the test sees
		// the extras the photographer page passes.
		Activity a = Robolectric.buildActivity(ComboActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		assertEquals("外景轻拍", ProductionDetailsActivityTest.text(a, R.id.title));
		assertEquals("https://www.photo-studio.example/page/package21.html",
				shadowOf((WebView) a.findViewById(R.id.recruit_scrollview)).getLastLoadedUrl());

		a.findViewById(R.id.part_right_image).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("010-5550-0100", ((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
		d.findViewById(R.id.negativeButton).performClick(); // 取消
		assertFalse(d.isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());

		a.findViewById(R.id.part_right_image).performClick();
		d = ShadowDialog.getLatestDialog();
		assertEquals("呼叫", ((TextView) d.findViewById(R.id.positiveButton)).getText().toString());
		d.findViewById(R.id.positiveButton).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dialog shows the number with dashes, while the call URI carries only its digits.
		assertEquals("tel:01055500100", call.getDataString());
		assertFalse(d.isShowing());
	}
}
