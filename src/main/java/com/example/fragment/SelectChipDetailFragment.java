/*
 * One page of a zoomable image viewer whose pages share a selection list: it loads the image at
 * its "url" argument and shows a check icon that mirrors the isFlag of the list entry at this
 * page's position. The list, the running ClothingNumbers count and the selectCounts limit are
 * static, set by the latest newInstance call and read by every page. Tapping the check icon flips
 * the flag within the limit and reports the position to the check callback. Tapping the photo or
 * the space around it finishes the activity and passes the list to the wall callback.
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

import com.android.interfaces.SelectChipCallbackDataWall;
import com.android.interfaces.SelectChipCheckCallBack;
import com.android.util.ChatInterfaceManager;
import com.android.util.MLog;
import com.android.util.PreferenceHelper;
import com.example.photograph.R;
import com.example.photograph.bean.SelectChipDataBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

// 详情
/**
 * This fragment shows the image for a given photo.
 */
public class SelectChipDetailFragment extends Fragment {
	/**
	 * The list and counts are static, so every instance shares them. Each newInstance call overwrites
	 * them for all pages at once; the position is each page's own.
	 */
	private static  List<SelectChipDataBean> mSelectlist = null;
	/**
	 * Index of this page's entry in mSelectlist, used for the flag, the callbacks and the
	 * animation check.
	 */
	private int positons = 0;
	/**
	 * Upper limit for ClothingNumbers; a selection that would push the count past it is undone.
	 */
	private static int selectCounts = 0;
	/**
	 * Running count of selected entries, seeded by newInstance and changed by every page's check
	 * icon.
	 */
	private static int ClothingNumbers = 0;
	private String mImageUrl;
	private ImageView mImageView , clothingSelect_iv;// 主详情页
	private ProgressBar progressBar;
	private PhotoViewAttacher mAttacher;

	/**
	 * 创建新实例
	 */
	public static SelectChipDetailFragment newInstance(
			String SeletcUrl,List<SelectChipDataBean> Selectlist, int position , int ClothingNumber, int selectCount) {
		// Only the URL goes into the arguments bundle. The list and counts live in the static
		// fields above, the position in this page.
		final SelectChipDetailFragment f = new SelectChipDetailFragment();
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
	 * 空构造函数
	 */
	public SelectChipDetailFragment() {
		 
}
	 
	 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the URL stays null.
		mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
	 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.select_chip_detail_fragment, container, false);

		// Any exception during view setup is logged and the view is still returned, possibly
		// without its listeners.
		try {
			mImageView = (ImageView) v.findViewById(R.id.iv_images);
			clothingSelect_iv = (ImageView) v.findViewById(R.id.iv_clothingSelect_iv);
			progressBar = (ProgressBar) v.findViewById(R.id.pb_loading);
			
			// init reads clothingSelect_iv, so it can only work once the views are found; a page
			// that is already visible gets its icon here, others when setUserVisibleHint(true)
			// arrives.
			if (getUserVisibleHint()) {
				init();
			}
			// The attacher wraps mImageView for zoom and taps; onLoadingComplete calls update on
			// it once the bitmap is in place.
			mAttacher = new PhotoViewAttacher(mImageView);
			
			mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
								
				@Override
				public void onPhotoTap(View view, float x, float y) {
					// The activity is finished and the wall callback receives the shared list,
					// including flag changes made on any page.
					getActivity().finish();
					//返回刷新函数接口
					SelectChipCallbackDataWall CallbackWall = ChatInterfaceManager.getSelectChipCallbackData();
					if (CallbackWall != null) {
						CallbackWall.get(mSelectlist);
					}
					
				}
			});

			mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				
				@Override
				public void onViewTap(View view, float x, float y) {
					getActivity().finish();
					//返回刷新函数接口
					SelectChipCallbackDataWall CallbackWall = ChatInterfaceManager.getSelectChipCallbackData();
					if (CallbackWall != null) {
						CallbackWall.get(mSelectlist);
					}
					
				}
			});

			clothingSelect_iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				   // Flag true selects: the count is raised and, if it passes selectCounts,
				   // lowered again with nothing else changed. E.g. limit 3, count 3 gives 4 and
				   // back to 3, no change; count 2 gives 3, so the flag becomes false, the icon
				   // switches and the position is sent.
				   if (mSelectlist.get(positons).isFlag()) { //选中
						
						SelectChipDetailFragment.ClothingNumbers++;
					    
					   if (SelectChipDetailFragment.ClothingNumbers > selectCounts) {
						   SelectChipDetailFragment.ClothingNumbers--;
					   }else {
						   mSelectlist.get(positons).setFlag(false);
						   
						   clothingSelect_iv.setImageResource(R.drawable.acceptance_activate);
						   
						   SelectChipCheckCallBack SCheCallBack = ChatInterfaceManager.getSelectChipCallBack();
							
							if (SCheCallBack != null) {
								SCheCallBack.send(v, positons);
							}
					}
			     }else { //未选中
					 // Flag false deselects: the count drops by one, the flag returns to true and
					 // the callback receives the position.
					 SelectChipDetailFragment.ClothingNumbers--;
					 mSelectlist.get(positons).setFlag(true);
					 
					 clothingSelect_iv.setImageResource(R.drawable.acceptance_to_activate);
					 SelectChipCheckCallBack SCheCallBack = ChatInterfaceManager.getSelectChipCallBack();
						
						if (SCheCallBack != null) {
							SCheCallBack.send(v, positons);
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
		// Loading starts here, after onCreateView has found mImageView and progressBar.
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
					// Only the page whose position equals the saved "mPosition" value plays the
					// entry animation; the default -1 matches no list index.
					if (PreferenceHelper.getInt("mPosition", -1) == positons) {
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
	 * init runs before super and its exceptions are only printed; a call before onCreateView finds
	 * clothingSelect_iv null and throws, so onCreateView checks the hint again.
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
    	
		// Flag true shows acceptance_to_activate and false shows acceptance_activate, the same
		// pairing the click handler uses, so the icon matches the flag on every page.
		if (mSelectlist.get(positons).isFlag()) {
    		
    		clothingSelect_iv.setImageResource(R.drawable.acceptance_to_activate);
    		
    	}else {
    		
    		clothingSelect_iv.setImageResource(R.drawable.acceptance_activate);
    	} 
    	   	
    }
}
