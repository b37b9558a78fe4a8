/*
 * Shows a fixed list of page views, handing each view itself to ViewPager as its page key.
 */
package com.example.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over ready-made page views.
 */
public class NavigationAdapter extends PagerAdapter {
	private List<View> pages;

	public NavigationAdapter(List<View> pages, Context context) {
		// The list is used as given; its size and order must not change without the pager being
		// told.
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself serves as the page object, so identity is the test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so destroyItem removing pages that leave the pager's
		// range is what allows them to be added again.
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
