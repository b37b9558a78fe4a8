/*
 * Displays network images with rounded corners through the same process-wide Universal Image
 * Loader used elsewhere. Construction initializes the loader, and getRoundeds then builds options
 * for each call and starts an asynchronous display.
 */
package com.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 网络加载圆角图片帮助类
 *
 */
public class ImageRoundUtils {

	private static ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private static ImageRoundUtils mImageLoaderUtil;
	private boolean isWifi = false;
	
	public ImageRoundUtils(Context context) {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Returns the first instance made here; the constructor is public, so constructing directly
	 * gives a separate object.
	 */
	public static ImageRoundUtils getinstance(Context context) {
		if (mImageLoaderUtil == null) {
			synchronized (ImageLoaderUtils.class) {
				if (mImageLoaderUtil == null) {
					mImageLoaderUtil = new ImageRoundUtils(context);
				}
			}
		}
		return mImageLoaderUtil;
	}

	/**
	 * 显示圆角图片
	 * @param iv
	 * @param imageUrl
	 * @param defImageResId
	 * @param cornerRadius
	 */
	public void getRoundeds(ImageView iv, String imageUrl, int defImageResId, int cornerRadius) {
		// Shows defImageResId only when loading fails, caches in memory and on disk, honours EXIF
		// orientation, and draws corners of cornerRadius pixels.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(defImageResId).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(cornerRadius)).build();

		imageLoader.displayImage(imageUrl, iv, options);
	}

}
