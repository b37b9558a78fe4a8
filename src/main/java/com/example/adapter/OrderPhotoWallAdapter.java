/*
 * Supplies ViewPager pages, one for each picture record, and loads each page's image through
 * ImageLoaderUtils. instantiateItem inflates photo_wall_item_view, adds it to the pager and
 * returns that same view as the page key. isViewFromObject therefore compares by identity, and
 * destroyItem removes the key as a view. Taps on a page's layout are passed, with the page
 * position, to the listener given to setonViewPagerItemClick.
 */
package com.example.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.util.ImageLoaderUtils;
import com.example.photograph.R;
import com.example.photograph.bean.OrderUpdatPicDataBean;

import java.util.List;

public class OrderPhotoWallAdapter extends PagerAdapter{
	private List<OrderUpdatPicDataBean> mData = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	private onViewPagerClickListener listener = null;
	private int Atag = -1;
	private Animation centre;
	private int mCuInumber = 0;
	
	public OrderPhotoWallAdapter(List<OrderUpdatPicDataBean> mData,
			Context context,int mCuInumber,int Atag) {
		super();
		this.mData = mData;
		this.context = context;
		this.mCuInumber = mCuInumber;
		this.Atag = Atag;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View)object);
		
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		View view = inflater.inflate(R.layout.photo_wall_item_view, null);
		((ViewPager) container).addView(view);
		ImageView iv_handsfree = (ImageView) view
				.findViewById(R.id.iv_handsfree);
		// Uses getPic_l unless it is null or empty, and only then falls back to getPic. Both calls
		// pass R.drawable.tupian1 as the third argument.
		if(!(mData.get(position).getPic_l() == null || mData.get(position).getPic_l().equals(""))){
			 
			ImageLoaderUtils.getinstance(context).getImage(iv_handsfree, mData.get(position).getPic_l(), R.drawable.tupian1);
		}else{
			ImageLoaderUtils.getinstance(context).getImage(iv_handsfree, mData.get(position).getPic(), R.drawable.tupian1);
		}
		
		// Only the page at mCuInumber gets the activity_in animation. That page gets it again each
		// time its position is instantiated after being destroyed.
		if(mCuInumber == position){
			Animation centre = AnimationUtils.loadAnimation(context, R.anim.activity_in);
			iv_handsfree.setAnimation(centre);
		}
		LinearLayout photo_wall_layout = (LinearLayout) view
				.findViewById(R.id.photo_wall_layout);
		photo_wall_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The listener field is read when the tap happens, so setonViewPagerItemClick must
				// have been called before any page is tapped.
				listener.onClick(arg0, position);
			}
		});
		return view;
	}
	
	public void setonViewPagerItemClick(onViewPagerClickListener listener){
		this.listener = listener;
	}
	
	public interface onViewPagerClickListener{
		void onClick(View v,int position);
	}
}
