/*
 * Runs a three-page intro pager with a dot indicator, built from three inflated layouts handed to
 * NavigationAdapter. initViewFromXML collects the three dots, initData inflates the pages and sets
 * the static act, fillView sets the adapter, and initListener sets the page listener. Each page
 * change moves the highlighted dot and attaches the last page's buttons. One button opens
 * BottomActivity and closes the guide, one opens RegisterActivity with is_select, and one opens
 * LoginActivity with is_flag, so a successful login also closes this screen.
 */
package com.example.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.example.adapter.NavigationAdapter;
import com.example.photograph.R;

import java.util.ArrayList;
import java.util.List;

/** 导航界面 **/
public class NavigationActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewpager;
    private List<View> pageViews;
    private List<ImageView> imageViews;
    /**
     * Dot views in page order, where index i marks page i, so the count must match the three
     * pages.
     */
    private List<View> dots;
    private LayoutInflater inflater;
    private int[] imageResId;
    /**
     * Static so LoginActivity.CleatPage can finish this screen after login; cleared when this
     * screen is destroyed.
     */
    public static NavigationActivity act = null;
    /**
     * oldPosition is the dot to reset on the next change. It starts at 0 because the first page is
     * shown first.
     */
    private int currentItem = 0;
    private int oldPosition = 0;
    private Intent intent = null;

    @Override
    public void initViewFromXML() throws Exception {
        setContent(R.layout.navigation_page);
        hideTitleBar();
        viewpager = (ViewPager) findViewById(R.id.navigation_viewpager);
        dots = new ArrayList<View>();
        dots.add(findViewById(R.id.navigation_dot0));
        dots.add(findViewById(R.id.navigation_dot1));
        dots.add(findViewById(R.id.navigation_dot2));
    }

    @Override
    public void initData() throws Exception {
        act = this;
        pageViews = new ArrayList<View>();
        inflater = LayoutInflater.from(this);
        imageViews = new ArrayList<ImageView>();
        intent = new Intent();
        pageViews.add(inflater.inflate(R.layout.home_page_one, null));
        pageViews.add(inflater.inflate(R.layout.home_page_two, null));
        pageViews.add(inflater.inflate(R.layout.activity_guide, null));
    }

    @Override
    public void fillView() throws Exception {
        NavigationAdapter adapter = new NavigationAdapter(pageViews, this);
        viewpager.setAdapter(adapter);
    }

    @Override
    public void initListener() throws Exception {
        viewpager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        // Resets the previous dot before highlighting the new one; moving from page 0 to page 2
        // turns dot0 normal and dot2 focused.
        dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
        dots.get(position).setBackgroundResource(R.drawable.dot_focused);
        oldPosition = position;
        // The third page's buttons get their click listeners here, so the listeners are set again
        // on every page change, each one replacing the last.
        View view = pageViews.get(2);
        ImageButton imabutton = (ImageButton) view.findViewById(R.id.visit);
        Button login_button = (Button) view.findViewById(R.id.login);
        Button registration_button = (Button) view.findViewById(R.id.registration);
        imabutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent.setClass(NavigationActivity.this, BottomActivity.class);
                startActivity(intent);
                finish();
            }
        });
        login_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // All three buttons share one Intent, so an extra put by one click, such as
                // is_select, is still there when another button starts its screen.
                intent.setClass(NavigationActivity.this, RegisterActivity.class);
                intent.putExtra("is_select", true);
                startActivity(intent);
            }
        });
        registration_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                intent.setClass(NavigationActivity.this, LoginActivity.class);
                // With is_flag true, a successful login opens BottomActivity and finishes this
                // screen through act.
                intent.putExtra("is_flag", true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // act is cleared only if it still refers to this instance, so a newer guide screen's
        // reference is not wiped.
        if (act == this) act = null;
    }

}
