/*
 * Wraps the shared Universal Image Loader instance for loading network images into ImageView
 * widgets. getinstance creates the single wrapper on first use, which initializes the library with
 * a default configuration, and getImagePhoto then displays a URL with stretched RGB_565 options.
 */
package com.android.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.example.photograph.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageLoaders {

	private static ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private static ImageLoaders mImageLoaderUtil;
	private static Context mContext = null;
	private static boolean isWifi = false;
	private int lodingImageResId = R.drawable.tupian1;// 加载的loading图片
	private int errorImageResId = R.drawable.tupian1;// 加载错误的图片
	private int emptyImageResId = R.drawable.tupian1;
	private Dialog loadingDialog;
	private AnimationDrawable loading = null;

	private ImageLoaders(Context context) {
		mContext = context;

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// EXACTLY_STRETCHED scales the decoded image to the view's target size, and RGB_565 stores
		// two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public static ImageLoaders getinstance(Context context) {
		if (mImageLoaderUtil == null) {
			// Double-checked creation: only the first caller's context reaches the constructor,
			// and later contexts are ignored.
			synchronized (ImageLoaderUtils.class) {
				if (mImageLoaderUtil == null) {
					mImageLoaderUtil = new ImageLoaders(context);
				}
			}
		}
		return mImageLoaderUtil;
	}

	/**
	 * 获取ImageLoader对象
	 * 
	 * @return ImageLoader
	 */
	public static ImageLoader getImageLoader() {
		return imageLoader;
	}

	/**
	 * 网络加载图片
	 * @param imgv
	 * @param url
	 */
	public void getImagePhoto(ImageView imgv, String url) {
		// Cancelling first keeps a reused view, such as a recycled list row, from later receiving
		// the image of an earlier request.
		imageLoader.cancelDisplayTask(imgv);
		imageLoader.displayImage(url, imgv, options);
	}

}
