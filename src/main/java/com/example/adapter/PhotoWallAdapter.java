/*
 * Pages through ProductionPicDataBean pictures, one full view per page. instantiateItem inflates
 * each page, adds it to the pager and loads the item's pic_l, with tupian1 as the placeholder. It
 * plays an entry animation on the starting page and passes a tap on the page, with its position,
 * to the registered listener.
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
import com.example.photograph.bean.ProductionPicDataBean;

import java.util.List;

/**
 * 	照片墙适配器
 */
public class PhotoWallAdapter extends PagerAdapter {

	private List<ProductionPicDataBean> mData=null;
	private Context context=null;
	private LayoutInflater inflater=null;
	private onViewPagerClickListener listener=null;
	private int Atag=-1;
	private int mCuInumber=0;
	
	public PhotoWallAdapter(List<ProductionPicDataBean> data,Context context,
			int currentNumber,int Atag){
		this.mData=data;
		this.context=context;
		// The page at this index plays the entry animation when it is built; other pages do not.
		this.mCuInumber=currentNumber;
		this.Atag=Atag;
		
		inflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns each page as its own key, so an identity test is enough.
		return arg0==arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		View view=inflater.inflate(R.layout.photo_wall_item_view, null);
		((ViewPager)container).addView(view);
		
		ImageView iv_handsfree=(ImageView) view.findViewById(R.id.iv_handsfree);
		// pic_l is used as it is, with no fallback to pic when it is empty.
		ImageLoaderUtils.getinstance(context).getImage(iv_handsfree, mData.get(position).getPic_l(),R.drawable.tupian1);
		
		if(mCuInumber==position){
			Animation centre=AnimationUtils.loadAnimation(context, R.anim.activity_in);
			iv_handsfree.setAnimation(centre);
		}
		
		
		LinearLayout photo_wall_layout=(LinearLayout) view.findViewById(R.id.photo_wall_layout);
		photo_wall_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// listener is called without a null check, so setonViewPagerItemClick must run
				// before a page is tapped.
				listener.onClick(view, position);
			}
		});
		
		return view;
	}
	
	public interface onViewPagerClickListener{
		public void onClick(View view,int pos);
	}
	
	public void setonViewPagerItemClick(onViewPagerClickListener listener){
		this.listener=listener;
	}
	

}
