/*
 * One page of a zoomable clothing image viewer whose pages share a selection list: it loads the
 * image at its "url" argument and shows a check icon mirroring the isFlag of the entry at this
 * page's position. The list, the ClothingNumbers count and the selectCounts limit are static, so
 * the newest newInstance call sets them for every page. The check icon flips the flag within the
 * limit and sends the position to the check callback. Tapping the photo or around it finishes the
 * activity and hands the list to the refresh callback.
 */
package com.example.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.interfaces.SelectCheckCallBack;
import com.android.interfaces.SelectClothingCallbackRefresh;
import com.android.util.ChatInterfaceManager;
import com.android.util.MLog;
import com.android.util.PreferenceHelper;
import com.example.photograph.R;
import com.example.photograph.bean.SelectClothingDataBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

//详情
/**
 * This fragment shows the image for a given photo.
 */
public class SelectImageDetailFragment extends Fragment {
	/**
	 * The list and counts are static, so every instance shares them. Each newInstance call replaces
	 * them for all pages; the position is each page's own.
	 */
	private static  List<SelectClothingDataBean> mSelectlist = null;
	/**
	 * This page's index into mSelectlist; it picks the flag, the position sent to the callback and
	 * the animation match.
	 */
	private int positons = 0;
	/**
	 * Most entries that may be selected at once; a selection that would exceed it is reverted.
	 */
	private static int selectCounts = 0;
	/**
	 * Count of selected entries shared by all pages, seeded by newInstance.
	 */
	private static int ClothingNumbers = 0;
	private String mImageUrl;
	private ImageView mImageView , clothingSelect_iv;//主详情页
	private ProgressBar progressBar;
	private PhotoViewAttacher mAttacher;

	/**
	 * Factory method to generate a new instance of the fragment given an image
	 * URL.
	 */
	public static SelectImageDetailFragment newInstance(
			String SeletcUrl,List<SelectClothingDataBean> Selectlist, int position , int ClothingNumber, int selectCount) {
		// Only the URL is stored in the arguments bundle. The position goes to this page and the
		// other parameters into the static fields above.
		final SelectImageDetailFragment f = new SelectImageDetailFragment();
		final Bundle args = new Bundle();
		args.putString("url", SeletcUrl);
		f.setArguments(args);

		mSelectlist = Selectlist;
		f.positons = position;
		selectCounts = selectCount;
		ClothingNumbers = ClothingNumber;
		return f;
	}

	/**
	 * Empty constructor as per the Fragment documentation
	 */
	public SelectImageDetailFragment() {
		 
}
	 
	 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The URL is null when no arguments were set.
		mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
	 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.select_clothing_image_detail_fragment, container, false);

		// Failures while finding views or attaching listeners are logged, and the view is returned
		// anyway.
		try {
			mImageView = (ImageView) v.findViewById(R.id.images);
			clothingSelect_iv = (ImageView) v.findViewById(R.id.clothingSelect_iv);
			progressBar = (ProgressBar) v.findViewById(R.id.loading);
			
			// init needs clothingSelect_iv, so a page already visible sets its icon here; other
			// pages do it when setUserVisibleHint(true) is called later.
			if (getUserVisibleHint()) {
				init();
			}
			// Created after the views are found; the load listener calls update on it once the
			// bitmap arrives.
			mAttacher = new PhotoViewAttacher(mImageView);
			
			mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
								
				@Override
				public void onPhotoTap(View view, float x, float y) {
					// Finishing the activity and then passing the shared list to the refresh
					// callback carries every page's flag changes back.
					getActivity().finish();
					//返回函数接口
					SelectClothingCallbackRefresh Callback = ChatInterfaceManager.getSelectRefresh();
					if (Callback != null) {
						Callback.put(mSelectlist);
					}
					
				}
			});

			mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				
				@Override
				public void onViewTap(View view, float x, float y) {
					getActivity().finish();
					//返回函数接口
					SelectClothingCallbackRefresh Callback = ChatInterfaceManager.getSelectRefresh();
					if (Callback != null) {
						Callback.put(mSelectlist);
					}
					
				}
			});

			clothingSelect_iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				   // Flag true selects: the count goes up and, past selectCounts, straight back
				   // down with no other change. E.g. limit 2, count 2 becomes 3, back to 2,
				   // nothing happens; count 1 becomes 2, the flag turns false, the icon changes
				   // and sendCheck gets the position.
				   if (mSelectlist.get(positons).isFlag()) { //选中
						
						SelectImageDetailFragment.ClothingNumbers++;
					    
					   if (SelectImageDetailFragment.ClothingNumbers > selectCounts) {
						   SelectImageDetailFragment.ClothingNumbers--;
					   }else {
						   mSelectlist.get(positons).setFlag(false);
						   
						   clothingSelect_iv.setImageResource(R.drawable.acceptance_activate);
						   
						   SelectCheckCallBack SsCheckBack = ChatInterfaceManager.getSelectCheckBack();
							
							if (SsCheckBack != null) {
								SsCheckBack.sendCheck(v, positons);
							}
					}
			     }else { //未选中
					 // Flag false deselects: the count goes down by one, the flag is set back to
					 // true and sendCheck is told the position.
					 SelectImageDetailFragment.ClothingNumbers--;
					 mSelectlist.get(positons).setFlag(true);
					 
					 clothingSelect_iv.setImageResource(R.drawable.acceptance_to_activate);
					 SelectCheckCallBack SsCheckBack = ChatInterfaceManager.getSelectCheckBack();
						
						if (SsCheckBack != null) {
							SsCheckBack.sendCheck(v, positons);
						}
					}
				}
			});

		} catch (Exception e) {
			MLog.e("lgh", "初始化出错：" + e.toString());
		}
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading begins here, after onCreateView has found mImageView and progressBar.
		ImageLoader.getInstance().displayImage(mImageUrl, mImageView, new SimpleImageLoadingListener() {
			// 图片加载监听
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				String message = null;
				switch (failReason.getType()) {
				case IO_ERROR:
					message = "下载错误";
					break;
				case DECODING_ERROR:
					message = "图片无法显示";
					break;
				case NETWORK_DENIED:
					message = "网络有问题，无法下载";
					break;
				case OUT_OF_MEMORY:
					message = "图片太大无法显示";
					break;
				case UNKNOWN:
					message = "未知的错误";
					break;
				}
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				try {
					progressBar.setVisibility(View.GONE);
					mAttacher.update();
					// The entry animation plays only on the page whose position matches the saved
					// "position" preference; the default -1 matches no list index.
					if (PreferenceHelper.getInt("position", -1) == positons) {
						Animation centre1 = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_in);
						mImageView.setAnimation(centre1);
					}
				} catch(Exception e) {
					
				}
				
			}
		});
	}
	/**
	 * 设置可见
	 */
	protected boolean isVisible;  
	/**
	 * init is called before super with its exceptions printed; before onCreateView
	 * clothingSelect_iv is null and init throws, which the hint check in onCreateView covers.
	 */
	@Override  
    public void setUserVisibleHint(boolean isVisibleToUser) { 
        
		if (isVisibleToUser) { 
              try {
				init();
			} catch (Exception e) {
				e.printStackTrace();
			}
          }
		super.setUserVisibleHint(isVisibleToUser); 
    }  
	
	/**
	 * 初始化
	 */
    public void init() throws Exception{
    	
		// True shows acceptance_to_activate and false acceptance_activate, matching the click
		// handler's pairing, so the icon follows the flag on every page.
		if (mSelectlist.get(positons).isFlag()) {
    		
    		clothingSelect_iv.setImageResource(R.drawable.acceptance_to_activate);
    		
    	}else {
    		
    		clothingSelect_iv.setImageResource(R.drawable.acceptance_activate);
    	} 
    	
    }
}
