/*
 * A ViewPager adapter that shows one full page per SelectChipDataBean, with the large picture (or
 * the regular one as a fallback) and a toggle icon that flips the bean's flag. Every page shares
 * the single ClothingNumber counter. A tap that clears a flag raises the counter and is refused
 * once it would pass mCoblenghs; a tap that sets a flag lowers it. Each accepted toggle is
 * reported through photolisten. Tapping the page body reports the position to listener and then
 * hands the whole list to the callback registered in ChatInterfaceManager.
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

import com.android.interfaces.SelectChipCallbackDataWall;
import com.android.util.ChatInterfaceManager;
import com.android.util.ImageLoaderUtils;
import com.android.util.MLog;
import com.example.photograph.R;
import com.example.photograph.bean.SelectChipDataBean;

import java.util.List;

public class SelectChipWallAdapter extends PagerAdapter{
	private List<SelectChipDataBean> mData = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Count shared by all pages of the items whose flag is false, starting from the constructor
	 * value; each toggle adjusts it by one.
	 */
	private int ClothingNumber = 0;
	private onSelectChipPutData photolisten = null;
	private onSelectChipClickListener listener = null;
	/**
	 * Upper limit for ClothingNumber: with a limit of 3 and a count of 3, another tap raises the
	 * count to 4, sees 4 > 3, sets it back to 3 and leaves the flag as it was.
	 */
	private int mCoblenghs = 0;
	/**
	 * Index of the page that gets the entry animation; -1 matches no page because positions start
	 * at 0.
	 */
	private int mPosition = -1;
	public SelectChipWallAdapter(List<SelectChipDataBean> mData,Context context,int ClothingNumber,int mCoblenghs,int mPosition){
		this.mData = mData;
		this.context = context;
		this.mCoblenghs = mCoblenghs;
		this.mPosition = mPosition;
		this .ClothingNumber = ClothingNumber;
		inflater = LayoutInflater.from(context);
	}
	/**
	 * The list is kept by reference, so flag changes made by the click handlers land in the
	 * caller's list.
	 */
	public int getCount() {
		return mData.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough,
		// and destroyItem can cast the key back to a View to remove it.
		return view == object;
	}

	/** 释放 **/
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		// The page must be attached to the container here, because instantiateItem both adds the
		// page and returns its key.
		final View view = inflater.inflate(R.layout.select_clothing_wall_view, null);
		((ViewPager) container).addView(view);
		// Any exception while binding is logged and the page is still returned, possibly only
		// partly bound; the click handlers run later, outside this try.
		try{
			ImageView iv_handsfree = (ImageView) view.findViewById(R.id.clothing_grid_view);
			// The large picture wins only when it is non-null and non-empty; otherwise the regular
			// picture is loaded, with tupian1 as the placeholder in both cases.
			if (mData.get(position).getPic_l() != null && !mData.get(position).getPic_l().equals("")){
				ImageLoaderUtils.getinstance(context).getImage(iv_handsfree, mData.get(position).getPic_l(), R.drawable.tupian1);
			}else{
				ImageLoaderUtils.getinstance(context).getImage(iv_handsfree, mData.get(position).getPic(), R.drawable.tupian1);
			}
			 if (mPosition == position) {
				Animation centre = AnimationUtils.loadAnimation(context,	R.anim.activity_in);
				iv_handsfree.setAnimation(centre);
			}
			
			final ImageView production_select_iv = (ImageView) view.findViewById(R.id.clothing_select_iv);
			// The icon mirrors the flag at bind time: true shows acceptance_to_activate, false
			// shows acceptance_activate.
			if (mData.get(position).isFlag()) {
				production_select_iv.setImageResource(R.drawable.acceptance_to_activate);
			} else {
				production_select_iv.setImageResource(R.drawable.acceptance_activate);
			}
			production_select_iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The flag is read from the list on every tap rather than captured, so
					// repeated taps alternate. photolisten must be set before the first tap, since
					// it is called without a null check.
					if (mData.get(position).isFlag()) {
						ClothingNumber++;
						if(ClothingNumber > mCoblenghs){
							// The count was raised before the check so the limit test sees the
							// would-be total; undoing it keeps the count equal to the number of
							// accepted selections.
							ClothingNumber--;
							MLog.e("lgh","=============zou："+ClothingNumber);
						}else{
							mData.get(position).setFlag(false);
							production_select_iv.setImageResource(R.drawable.acceptance_activate);
							photolisten.put(arg0,position);
						}
					} else {
						// Setting the flag back is always accepted and lowers the count by one.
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
					// listener must be set before the page is tapped; the external callback is
					// optional and receives the whole list with its current flags.
					listener.onClick(arg0, position);
					SelectChipCallbackDataWall selectshipwallcallback =  ChatInterfaceManager.getSelectChipCallbackData();
                    if (selectshipwallcallback != null) {
                    	selectshipwallcallback.get(mData);
                    }
				}
			});
		} catch (Exception e) {
			MLog.e("lgh", "图片加载失败：" + e.toString());
		} 
		return view;
	}
	public void setonSelectChipPagerClickListener(onSelectChipClickListener listener){
		this.listener = listener;
	}
	public interface onSelectChipClickListener{
		public void onClick(View view,int position);
		
	}
	public  interface onSelectChipPutData{
		public void put(View view,int position);
	}
	public void setonPhotoClickLinstener(onSelectChipPutData onPhotoPutData){
		this.photolisten = onPhotoPutData;
	}
	
}
