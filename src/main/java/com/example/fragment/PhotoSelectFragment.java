/*
 * Shows one picture of a list with zoom and a toggle for picking it, allowing at most 18 picked.
 * newInstance stores the url in the arguments and keeps the list, counts and this page's position
 * in fields. onCreateView wires the zoom attacher and the toggle, and onActivityCreated loads the
 * image through ImageLoader. The toggle flips this page's flag in the shared list and reports to
 * callbacks from ChatInterfaceManager; a tap on the image closes the activity and hands over the
 * list. init sets the toggle icon whenever the page becomes visible.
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

import com.android.interfaces.PhotoClackCallBack;
import com.android.interfaces.PhotoSelectCallBack;
import com.android.util.ChatInterfaceManager;
import com.android.util.MLog;
import com.android.util.PreferenceHelper;
import com.example.photograph.R;
import com.example.photograph.bean.PaintingDataPicsBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoSelectFragment extends Fragment {

	private String mImageUrl;
	private ImageView mImageView,clothingSelect_iv;
	private ProgressBar progressBar;
	private PhotoViewAttacher mAttacher;
	/**
	 * The list and counts are static and shared by every instance. Each newInstance call overwrites
	 * them, so all pages read the values from the latest call; the position is each page's own.
	 */
	private static List<PaintingDataPicsBean> mSelectlist = null;
	private int positons = 0;//图片的选择
	private static int selectCounts = 0;//已选衣服的张数
	private static int ClothingNumbers = 0;//已被选中多少个照片
	protected boolean isVisible;

	/**
	 * Only the url goes into the arguments Bundle. The position is set directly on the instance
	 * and the rest on statics, so none of them are in the Bundle.
	 */
	public static PhotoSelectFragment newInstance(String SeletcUrl, List<PaintingDataPicsBean> Selectlist, int position, int ClothingNumber, int selectCount) {
		PhotoSelectFragment f = new PhotoSelectFragment();
		Bundle args = new Bundle();
		args.putString("url", SeletcUrl);
		f.setArguments(args);
		mSelectlist = Selectlist;
		f.positons = position;
		selectCounts = selectCount;
		ClothingNumbers = ClothingNumber;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mImageUrl stays null when no arguments were set.
		mImageUrl = getArguments() != null ? getArguments().getString("url") : null;

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.select_chip_detail_fragment, container, false);

		try{
			mImageView = (ImageView) v.findViewById(R.id.iv_images);
			clothingSelect_iv = (ImageView) v.findViewById(R.id.iv_clothingSelect_iv);
			progressBar = (ProgressBar) v.findViewById(R.id.pb_loading);

			// init needs clothingSelect_iv, so it runs here if the page is already visible. A
			// setUserVisibleHint(true) that came before this view existed failed on the null view
			// and was only printed.
			if (getUserVisibleHint()) {
				init();
			}
			mAttacher = new PhotoViewAttacher(mImageView);

			mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					// Tapping the photo, or the view area around it, closes the activity first and
					// then hands the shared list with its flags to the photo callback, if one is
					// registered.
					PhotoSelectFragment.this.getActivity().finish();
					PhotoSelectCallBack photocallback = ChatInterfaceManager.getphotocallback();
					if (photocallback != null) {
						photocallback.put(mSelectlist);
					}
				}
			});

			mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					PhotoSelectFragment.this.getActivity().finish();
					PhotoSelectCallBack photocallback = ChatInterfaceManager.getphotocallback();
					if (photocallback != null) {
						photocallback.put(mSelectlist);
					}
				}
			});

			clothingSelect_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A true flag is the unpicked state, so this tap tries to pick the photo,
					// setting the flag false and showing the active icon.
					if (mSelectlist.get(positons).isFlag()) {
						// The count is raised before the limit check. The 18th selection gives 18
						// and passes, the 19th gives 19 and is refused. A refused tap takes the
						// raise back and only fires the click callback.
						ClothingNumbers = ClothingNumbers + 1;
						if (ClothingNumbers > 18) {// 超过18张时只通知点击，不改变选中状态
							ClothingNumbers = ClothingNumbers - 1;
							PhotoClackCallBack callback = ChatInterfaceManager.getPhotoClackCallBack();
							if (callback != null) {
								callback.onClick(v,positons);
							}
							MLog.e("lgh","=============zou1："+ClothingNumbers);
						}else{
							MLog.e("lgh","=============zou2："+ClothingNumbers);
							// A successful pick informs both callbacks, and the photo callback
							// receives the whole shared list.
							mSelectlist.get(positons).setFlag(false);
							clothingSelect_iv.setImageResource(R.drawable.acceptance_activate);
							PhotoClackCallBack callback = ChatInterfaceManager.getPhotoClackCallBack();
							if (callback != null) {
								callback.onClick(v,positons);
							}
							PhotoSelectCallBack photocallback = ChatInterfaceManager.getphotocallback();
							if (photocallback != null) {
								photocallback.put(mSelectlist);
							}
						}
					}else{
						// Unpicking lowers the count and sets the flag true; only the click
						// callback is told, not the photo callback.
						ClothingNumbers = ClothingNumbers - 1;
						mSelectlist.get(positons).setFlag(true);
						clothingSelect_iv.setImageResource(R.drawable.acceptance_to_activate);
						PhotoClackCallBack callback = ChatInterfaceManager.getPhotoClackCallBack();
						if (callback != null) {
							callback.onClick(v,positons);
						}
					}
				}
			});
		}catch(Exception e){
			MLog.e("lgh","初始化出错："+e.toString());
		}
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ImageLoader.getInstance().displayImage(mImageUrl, mImageView, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				String message = null;
				// Each loader failure type maps to a message; a type that is not listed leaves the
				// message null.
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
					default:
						break;
				}
				Toast.makeText(PhotoSelectFragment.this.getActivity(), message, Toast.LENGTH_SHORT).show();

				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				try{
					progressBar.setVisibility(View.GONE);
					// The update lets the attacher refit its zoom to the newly loaded drawable.
					mAttacher.update();
					// Only the page whose position equals the stored "mPositions" animates in. The
					// default of -1 matches no list index, and any failure here is swallowed.
					if (PreferenceHelper.getInt("mPositions", -1) == positons){//=====动画效果
						Animation centre = AnimationUtils.loadAnimation(getActivity(),R.anim.activity_in);
						mImageView.setAnimation(centre);
					}
				}catch(Exception e){

				}
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			try {
				this.init();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	public void init() throws Exception {

		// Uses the same mapping as the toggle: a true flag shows the unpicked icon and a false
		// flag the picked one. A position outside the list throws to the caller.
		if (mSelectlist.get(positons).isFlag()){
			clothingSelect_iv.setImageResource(R.drawable.acceptance_to_activate);
		}else{
			clothingSelect_iv.setImageResource(R.drawable.acceptance_activate);
		}

	}

}
