/*
 * Robolectric test of the home tab of the bottom activity. It waits for the slider adapter to be
 * set, then checks that a slide, each of the four photo-type entries and the city selector start
 * the expected screen with the expected extras. A slide's screen loads its page into a WebView.
 * Before the city list opens, the city part feeds a location into the application through
 * map_callback, and the list screen's location label must show that city.
 */
package com.example.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sytem.MyApplication;
import com.example.activity.BottomActivity;
import com.example.activity.ProductionCameramanActivity;
import com.example.activity.SelectCityActivity;
import com.example.activity.ShufflingFigureActivity;
import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeFragmentTest extends AppTestBase {

	@Test
	public void homeTabShowsSliderTypesAndCity() {
		Activity home = Robolectric.buildActivity(BottomActivity.class).setup().get();
		final ViewPager slider = (ViewPager) home.findViewById(R.id.viewpager);
		// The adapter is set only after loading, so the count is read after the wait; three slides
		// are expected.
		waitFor(() -> slider.getAdapter() != null);
		assertEquals(3, slider.getAdapter().getCount());
		// a slide opens its page
		slider.getChildAt(0).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ShufflingFigureActivity.class.getName(), next.getComponent().getClassName());
		Activity slide = Robolectric.buildActivity(ShufflingFigureActivity.class, next).setup().get();
		assertEquals("https://www.photo-studio.example/page/slider1.html",
				shadowOf((WebView) slide.findViewById(R.id.shuffling_scrollview)).getLastLoadedUrl());
		// the four photo types, named as the backend names them
		int[] entries = {R.id.home_head_image_one, R.id.home_head_image_two, R.id.home_foot_image_one, R.id.home_foot_image_two};
		String[] names = {"到家拍", "外拍", "写真", "儿童摄影"};
		// Entry i starts the cameraman list with type i+1 as a string, so the first entry gives
		// "1" and the fourth "4". Each content description must equal the name at the same index.
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], home.findViewById(entries[i]).getContentDescription());
			home.findViewById(entries[i]).performClick();
			next = shadowOf(home).getNextStartedActivity();
			assertEquals(ProductionCameramanActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("" + (i + 1), next.getStringExtra("type"));
		}
		// the city: the list of cities and the one GPS found
		((MyApplication) RuntimeEnvironment.getApplication()).map_callback("北京市", "北京市朝阳区", 116.4, 39.9);
		home.findViewById(R.id.cityselect).performClick();
		next = shadowOf(home).getNextStartedActivity();
		assertEquals(SelectCityActivity.class.getName(), next.getComponent().getClassName());
		Activity city = Robolectric.buildActivity(SelectCityActivity.class, next).setup().get();
		assertEquals("北京市", ((TextView) city.findViewById(R.id.Location_city)).getText().toString());
		ListView cities = (ListView) city.findViewById(R.id.changecity);
		assertEquals(1, cities.getAdapter().getCount());
		// The list holds one city, and a click on row 0 finishes the city screen.
		cities.performItemClick(null, 0, 0); // a city chosen closes the list
		assertTrue(city.isFinishing());
	}
}
