/*
 * Shows a swipeable full-screen gallery of pictures passed in through the intent, with a "current
 * / total" page counter. The int "flag" extra picks the source: 1 reads a list of
 * OrderUpdatPicDataBean from the "orderdata" bundle, and 2 reads a list of ProductionPicDataBean
 * from the "picbeandata" bundle, each stored as a Serializable under "data". Each list gets its
 * own FragmentStatePagerAdapter, which builds an ImageDetailFragment from an item's getPic_l()
 * value. A page-change listener keeps the counter and the positions field in step with the pager.
 * The start page comes from saved state or from the "position" extra.
 */
package com.example.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.android.util.PreferenceHelper;
import com.example.fragment.ImageDetailFragment;
import com.example.photograph.R;
import com.example.photograph.bean.OrderUpdatPicDataBean;
import com.example.photograph.bean.ProductionPicDataBean;
import com.example.view.HackyViewPager;

import java.util.List;

public class ImagePagerActivity extends FragmentActivity {

    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    private HackyViewPager mPager;
    private int mPosition;
    /**
     * Only one of mData and mOrderData is filled, chosen by the flag; the other stays null.
     */
    private List<ProductionPicDataBean> mData = null;
    private List<OrderUpdatPicDataBean> mOrderData = null;
    /**
     * Last page index reported by onPageSelected, and both adapters pass it to every fragment they
     * create. It stays 0 until the user changes page.
     */
    private int positions=0;
    private TextView current_page=null;
    private TextView overall_page=null;
    private Bundle bundler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photowallactivity);
        mPager = (HackyViewPager) findViewById(R.id.viewpager_activity_touchviewpager);
        current_page = (TextView) findViewById(R.id.current_page);
        overall_page=(TextView)findViewById(R.id.overall_page);
        // Any flag other than 1 or 2 sets no adapter, so the pager stays empty and both counters
        // keep their layout text.
        int flag = getIntent().getIntExtra("flag", -1);
        switch (flag) {
            case 1:
                bundler = getIntent().getBundleExtra("orderdata");
                // The cast is unchecked: the bundle must hold a List of this bean type under
                // "data", or a ClassCastException appears when an element is read. A missing
                // "orderdata" bundle throws NullPointerException here.
                mOrderData = (List<OrderUpdatPicDataBean>) bundler.getSerializable("data");
                overall_page.setText(mOrderData.size()+"");
                mPosition = savedInstanceState != null ? savedInstanceState.getInt(STATE_POSITION) : getIntent().getIntExtra("position", -1);
                // The page saved before a recreation, else the "position" extra. The counter is
                // one-based: index 0 shows "1". A missing "position" extra is -1 and shows "0".
                current_page.setText((mPosition + 1) + "");
                // Only the start index is stored under the "position" preference key; later page
                // changes are not written there.
                PreferenceHelper.putInt("position",mPosition);
                OrderPagerAdapter OrderAdapter = new OrderPagerAdapter(getSupportFragmentManager(), mOrderData);
                mPager.setAdapter(OrderAdapter);
                break;
            case 2:
                bundler = getIntent().getBundleExtra("picbeandata");
                mData = (List<ProductionPicDataBean>) bundler.getSerializable("data");
                overall_page.setText(mData.size()+"");
                mPosition = savedInstanceState != null ? savedInstanceState.getInt(STATE_POSITION) : getIntent().getIntExtra("position", -1);
                current_page.setText((mPosition + 1) + "");
                PreferenceHelper.putInt("position",mPosition);
                ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mData);
                mPager.setAdapter(mAdapter);
                break;
        }
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 shows "3" in the counter, and the same index is kept in positions for
                // fragments created after this.
                current_page.setText((position + 1) + "");
                positions=position;
            }
        });
        // Runs after the adapter is set and the listener attached, so the pager opens on the saved
        // or requested page.
        mPager.setCurrentItem(mPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The visible page is saved under STATE_POSITION; a recreated screen opens on it again.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * Adapter used for flag 2. FragmentStatePagerAdapter keeps only the fragments near the current
     * page and saves the state of the ones it drops.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<ProductionPicDataBean> fileList;

        public ImagePagerAdapter(FragmentManager fm, List<ProductionPicDataBean> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, so the pager shows nothing instead of failing.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList.get(position).getPic_l();
            return ImageDetailFragment.newInstance(url,positions);
        }

    }

    /**
     * Works like ImagePagerAdapter but over order pictures, and is used for flag 1.
     */
    private class OrderPagerAdapter extends FragmentStatePagerAdapter{
        List<OrderUpdatPicDataBean> mOrderlist;
        public OrderPagerAdapter(FragmentManager fm,List<OrderUpdatPicDataBean> mOrderlist) {
            super(fm);
            this.mOrderlist = mOrderlist;
        }

        @Override
        public int getCount() {
            return mOrderlist == null ? 0 : mOrderlist.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = mOrderlist.get(position).getPic_l();
            return ImageDetailFragment.newInstance(url,positions);
        }
    }




}
