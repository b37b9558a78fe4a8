/*
 * Checks the favourites screen's two title-bar tabs: which fragment shows, which tab is
 * highlighted, that each fragment is made once and reused, and the search popup and return button.
 * shown() idles the main looper so fragment transactions are applied, then returns the last
 * fragment that is not hidden.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.fragment.CameramanFragment;
import com.example.fragment.CollectProductionFrangment;
import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CollectActivityTest extends AppTestBase {

	private static Fragment shown(FragmentActivity a) {
		shadowOf(Looper.getMainLooper()).idle();
		Fragment shown = null;
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f != null && !f.isHidden()) shown = f;
		return shown;
	}

	private static int color(FragmentActivity a, int id) {
		return ((TextView) a.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void opensAndSwitchesItsTabs() {
		FragmentActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
		// The reference is kept so the switch back can be checked to show this same instance.
		Fragment works = shown(a);
		assertTrue(works instanceof CollectProductionFrangment);
		// The active tab's text takes the pink colour and the inactive one turns white.
		assertEquals(Color.parseColor("#fd99bb"), color(a, R.id.titlebar_tv1));
		a.findViewById(R.id.titlebar_left_layout).performClick();
		assertTrue(shown(a) instanceof CameramanFragment);
		assertTrue(works.isHidden());
		assertEquals(Color.WHITE, color(a, R.id.titlebar_tv1));
		assertEquals(Color.parseColor("#fd99bb"), color(a, R.id.titlebar_tv2));
		a.findViewById(R.id.titlebar_right_layout).performClick();
		assertTrue(shown(a) == works);
		// Two fragments after going there and back means the tabs hide and show fragments rather
		// than replacing them.
		assertEquals(2, a.getSupportFragmentManager().getFragments().size()); // each tab made once
		// the search popup opens and a tap outside its field closes it
		a.findViewById(R.id.titlebar_search).performClick();
		// The latest popup window Robolectric recorded is the search popup just opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.layout).performClick();
		assertFalse(popup.isShowing());
		a.findViewById(R.id.titlebar_return).performClick();
		assertTrue(a.isFinishing());
	}
}
