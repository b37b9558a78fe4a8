/*
 * A ViewPager adapter that shows one full page per SelectClothingDataBean, with its large picture,
 * a select toggle and a tappable body. All pages share one ClothingNumber counter that the toggle
 * keeps within selectCount. A tap that clears a flag raises the counter and is refused past the
 * limit; a tap that sets a flag lowers it. Accepted toggles go to photolisten. A tap on the body
 * goes to listener first, then hands the list to the refresh callback registered in
 * ChatInterfaceManager.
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
import android.widget.RelativeLayout;

import com.android.interfaces.SelectClothingCallbackRefresh;
import com.android.util.ChatInterfaceManager;
import com.android.util.ImageLoaderUtils;
import com.android.util.MLog;
import com.example.photograph.R;
import com.example.photograph.bean.SelectClothingDataBean;

import java.util.List;

public class SelectClothingWallAdapter extends PagerAdapter {
	private List<SelectClothingDataBean> mData = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	private onSelectPagerClickListener listener = null;
	/**
	 * Count shared by all pages of the items whose flag is false, starting from the constructor
	 * value.
	 */
	private int ClothingNumber = 0;
	private onPhotoPutData photolisten = null;
	/**
	 * Limit for ClothingNumber: with selectCount 2 and a count of 2, a further tap raises it to 3,
	 * sees 3 > 2, and returns it to 2 without touching the flag.
	 */
	private int selectCount = 0;
	/**
	 * Page index that gets the entry animation; -1 means none.
	 */
	private int mPosition = -1;

	public SelectClothingWallAdapter(List<SelectClothingDataBean> mData, Context context, int ClothingNumber, int selectCount,int mPosition) {
		this.mData = mData;
		this.context = context;
		this.ClothingNumber = ClothingNumber;
		this.selectCount = selectCount;
		this.mPosition = mPosition;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return mData.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page view is its own key, as returned by instantiateItem, so identity comparison
		// works and destroyItem can remove the key directly.
		return view == object;
	}

	/** 释放 **/
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		// The page is attached here because the pager expects instantiateItem to add it and return
		// its key. Unlike the chip pager, binding here is not wrapped in a try.
		final View view = inflater.inflate(R.layout.select_clothing_wall_view, null);
		((ViewPager) container).addView(view);
		ImageView iv_handsfree = (ImageView) view.findViewById(R.id.clothing_grid_view);
		// An empty or null large-picture address falls back to the regular picture; tupian1 is
		// shown until loading finishes.
		if (mData.get(position).getPic_l() != null && !mData.get(position).getPic_l().equals("")){
			ImageLoaderUtils.getinstance(context).getImage(iv_handsfree, mData.get(position).getPic_l(), R.drawable.tupian1);
		}else{
			ImageLoaderUtils.getinstance(context).getImage(iv_handsfree, mData.get(position).getPic(), R.drawable.tupian1);
		}
		 // Only one page plays activity_in, the one whose index was passed to the constructor.
		 if (mPosition == position) {
			Animation centre = AnimationUtils.loadAnimation(context,	R.anim.activity_in);
			iv_handsfree.setAnimation(centre);
		}
		
		final ImageView production_select_iv = (ImageView) view.findViewById(R.id.clothing_select_iv);
		// The icon reflects the flag at bind time: true gives acceptance_to_activate, false gives
		// acceptance_activate.
		if (mData.get(position).isFlag()) {
			production_select_iv.setImageResource(R.drawable.acceptance_to_activate);
		} else {
			production_select_iv.setImageResource(R.drawable.acceptance_activate);
		}
		// Logs the shared count each time a page is built.
		MLog.e("lgh","=============："+ClothingNumber);
		production_select_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The flag is read afresh on every tap, so taps alternate between the two states.
				// photolisten is called without a null check and must be registered first.
				if (mData.get(position).isFlag()) {
					ClothingNumber++;
					// Raise-then-check lets the limit test see the total the tap would produce;
					// the rollback keeps the count matching the accepted selections.
					if(ClothingNumber > selectCount){
						ClothingNumber--;
						MLog.e("lgh","=============zou："+ClothingNumber);
					}else{
						mData.get(position).setFlag(false);
						production_select_iv.setImageResource(R.drawable.acceptance_activate);
						photolisten.put(arg0,position);
					}
				} else {
					// Deselecting is never refused and lowers the shared count.
					ClothingNumber--;
					mData.get(position).setFlag(true);
				    production_select_iv.setImageResource(R.drawable.acceptance_to_activate);
				    photolisten.put(arg0,position);
				}
			}
		});
		RelativeLayout clothing_layout=(RelativeLayout)view.findViewById(R.id.clothing_layout);
		clothing_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// listener is required before any page tap; the refresh callback is optional and
				// gets the list with its current flags.
				listener.onClick(arg0, position);
				SelectClothingCallbackRefresh selectCallback = ChatInterfaceManager.getSelectRefresh();
				if (selectCallback != null) {
					selectCallback.put(mData);
				}
			}
		});
				
		return view;
	}
	public void setonSelectPagerClickListener(onSelectPagerClickListener listener){
		this.listener = listener;
	}
	public interface onSelectPagerClickListener{
		public void onClick(View view,int position);
		
	}
	public  interface onPhotoPutData{
		public void put(View view,int position);
	}
	public void setonPhotoClickLinstener(onPhotoPutData onPhotoPutData){
		this.photolisten = onPhotoPutData;
	}

}
