package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NavigationActivityTest extends AppTestBase {

	@Test
	public void launcherShowsTheGuide() {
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
	}
}
