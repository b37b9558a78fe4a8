/*
 * Pages through PaintingDataPicsBean pictures one full view at a time and lets the user mark pages
 * as chosen; a flag of false means chosen. instantiateItem builds each page. It loads the large
 * picture when there is one, plays an entry animation on the starting page, and wires two taps. A
 * tap on the check icon flips the flag within a limit of 18, swaps the icon in place and reports
 * through photolisten. A tap on the page reports through listener. Choosing an item and tapping a
 * page both pass the whole list to the photo callback held by ChatInterfaceManager.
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

import com.android.interfaces.PhotoSelectCallBack;
import com.android.util.ChatInterfaceManager;
import com.android.util.ImageLoaderUtils;
import com.android.util.MLog;
import com.example.photograph.R;
import com.example.photograph.bean.PaintingDataPicsBean;

import java.util.List;

/**
 * 	照片墙适配器
 */
public class PhotoSelectWaillAdapter extends PagerAdapter {

	private List<PaintingDataPicsBean> mData=null;
	private Context context=null;
	private LayoutInflater inflater=null;
	private onPhotoPagerClickListener listener=null;
	private onPhotoPutData photolisten=null;
	
	//点击选中图标的数量
	private int ClothingNumber=0;
	
	//当前显示的位置，该位置的图片播放进入动画
	private int mCuInumber=0;	
	private int Atag=-1;

	public PhotoSelectWaillAdapter(List<PaintingDataPicsBean> data,Context context
			,int ClothingNumber,int currentNumber,int Atag){
		this.mData=data;
		this.context=context;
		// This count is never rebuilt from the flags, so the caller must pass how many items are
		// already chosen. If 18 is passed in, no further page can be chosen.
		this.ClothingNumber=ClothingNumber;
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
		// instantiateItem returns the page view itself as its key, so an identity test matches
		// them.
		return arg0==arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		
		View view=inflater.inflate(R.layout.select_clothing_wall_view, null);
		((ViewPager)container).addView(view);
		
		try {
			ImageView iv_handsfree=(ImageView) view.findViewById(R.id.clothing_grid_view);
			
			//这里选择大图还是小图 没有大图 用原来的
			if(mData.get(position).getPic_l()!=null && !mData.get(position).getPic_l().equals("")){
				// A null or empty pic_l falls back to pic; tupian1 is the placeholder in both
				// cases.
				ImageLoaderUtils.getinstance(context).getImage(iv_handsfree, mData.get(position).getPic_l(),R.drawable.tupian1);
			}else{
				ImageLoaderUtils.getinstance(context).getImage(iv_handsfree, mData.get(position).getPic(),R.drawable.tupian1);
			}
			
			// Only the page whose index equals the starting index gets the animation; every other
			// page appears without it.
			if(mCuInumber==position){
				Animation centre=AnimationUtils.loadAnimation(context, R.anim.activity_in);
				iv_handsfree.setAnimation(centre);
			}
			
			//各个选择框
			final ImageView production_select_iv=(ImageView) view.findViewById(R.id.clothing_select_iv);
			production_select_iv.setVisibility(View.INVISIBLE);
			if(mData.get(position).isFlag()){
				production_select_iv.setImageResource(R.drawable.acceptance_to_activate);
			}else{
				production_select_iv.setImageResource(R.drawable.acceptance_activate);
			}
			
			production_select_iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Flag true means not chosen. ClothingNumber is raised before the check, so at
					// most 18 pass. Past that, the raise is undone, the click is only reported
					// through photolisten and the flag stays unchanged.
					if(mData.get(position).isFlag()){
						//判断点击事件当前点击了多少个
						ClothingNumber++;
						//说明点击的数量超过规定的数量
						if(ClothingNumber>18){
							ClothingNumber--;
							// photolisten is called without a null check, so
							// setonPhotoClickLinstener must run before the first tap on an icon.
							photolisten.put(v, position);
							MLog.e("lgh", "=============zou1："+ClothingNumber);
						}else{//未超过规定数量点击的操作 
							MLog.e("lgh", "=============zou2："+ClothingNumber);
							// Choosing swaps this page's icon at once instead of redrawing the
							// pager.
							mData.get(position).setFlag(false);
							production_select_iv.setImageResource(R.drawable.acceptance_activate);
							photolisten.put(v, position);
						
							PhotoSelectCallBack photocallback=ChatInterfaceManager.getphotocallback();
							if(photocallback!=null){
								photocallback.put(mData);
							}
						}
					}else{
						
						// Clearing a choice lowers the count, restores the icon and reports
						// through photolisten; the photo callback does not get the list on this
						// path.
						ClothingNumber--;
						//取消选中的操作
				
						mData.get(position).setFlag(true);
						production_select_iv.setImageResource(R.drawable.acceptance_to_activate);
						photolisten.put(v, position);
					}
				}
			});
			
			//点击选择位置onclick
			RelativeLayout clothing_layout=(RelativeLayout) view.findViewById(R.id.clothing_layout);
			clothing_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// listener is called without a null check, so setonSelectPagerClickListener
					// must run before a page is tapped.
					listener.onClickback(view, position);
					PhotoSelectCallBack photocallback=ChatInterfaceManager.getphotocallback();
					if(photocallback!=null){
						photocallback.put(mData);
					}
					
				}
			});
			
		} catch (Exception e) {
			// Only failures while the page is being built are caught and logged here; the tap
			// handlers run later, outside this try.
			MLog.e("lgh", "图片加载失败："+e.toString());
		}
		
		return view;
	}
	
	public interface onPhotoPagerClickListener{
		public void onClickback(View view,int pos);
	}
	
	public void setonSelectPagerClickListener(onPhotoPagerClickListener listener){
		this.listener=listener;
	}
	//点击选择框时输出
	public interface onPhotoPutData{
		public void put(View v,int pos);
	}
	
	public void setonPhotoClickLinstener(onPhotoPutData photolisten){
		this.photolisten=photolisten;
	}

}
