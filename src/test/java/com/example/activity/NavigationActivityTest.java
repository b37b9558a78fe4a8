/*
 * Covers the first-run guide: three pages whose dots follow the current page, and its buttons.
 * Visit opens the main tabs and closes the guide. The login and registration buttons open register
 * and login with flags set, and leave the guide open. The first test starts from the package's
 * launch intent and then builds the home it opens, so the home slider loads from the backend.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NavigationActivityTest extends AppTestBase {

	@Test
	public void launcherShowsTheGuideAndVisitOpensTheHome() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.photograph");
		Activity guide = Robolectric.buildActivity(NavigationActivity.class, launch).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.navigation_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		guide.findViewById(R.id.visit).performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(BottomActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// The home it opens starts for real: its home tab shows the backend's slider.
		ViewPager slider = (ViewPager) Robolectric.buildActivity(BottomActivity.class, next).setup().get().findViewById(R.id.viewpager);
		waitFor(() -> slider.getAdapter() != null && slider.getAdapter().getCount() > 0);
	}

	@Test
	public void dotsFollowThePageAndTheButtonsOpenRegisterAndLogin() {
		Activity guide = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.navigation_viewpager);
		View[] dots = { guide.findViewById(R.id.navigation_dot0), guide.findViewById(R.id.navigation_dot1), guide.findViewById(R.id.navigation_dot2) };
		// Pages are visited out of order, and page 2 twice, so a dot left focused by an earlier
		// page would be caught.
		for (int page : new int[] { 1, 2, 0, 2 }) {
			pager.setCurrentItem(page);
			for (int i = 0; i < 3; i++) {
				// getCreatedFromResId gives the drawable resource each dot's background came from.
				assertEquals(i == page ? R.drawable.dot_focused : R.drawable.dot_normal, shadowOf(dots[i].getBackground()).getCreatedFromResId());
			}
		}
		// The button with id login opens RegisterActivity, while registration opens LoginActivity.
		guide.findViewById(R.id.login).performClick();
		Intent register = shadowOf(guide).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
		assertTrue(register.getBooleanExtra("is_select", false));
		guide.findViewById(R.id.registration).performClick();
		Intent login = shadowOf(guide).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("is_flag", false));
		assertFalse(guide.isFinishing()); // only visit closes the guide; login closes it after logging in
	}
}
