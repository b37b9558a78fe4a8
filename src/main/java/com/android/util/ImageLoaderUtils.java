/*
 * Wraps the universal image loader's singleton as a lazily built singleton with two fixed display
 * option sets. One is a full-size set; the other is a thumbnail set decoded at the view's size.
 * Every display call first cancels any load still pending for the same ImageView.
 */
package com.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 网络图片加载 (列表里用, 缓存到内存和磁盘)
 */
public class ImageLoaderUtils {

	private static ImageLoaderUtils mImageLoaderUtil;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private DisplayImageOptions thumbOptions;

	/**
	 * The application context is used, so the singleton does not keep an activity alive.
	 */
	private ImageLoaderUtils(Context context) {
		imageLoader = ImageLoader.getInstance();
		// 已初始化时 init 不起作用
		imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		// EXACTLY decodes to the view's size, and RGB_565 uses two bytes per pixel instead of
		// four.
		thumbOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Only the first call's context is used; later callers get the same instance whatever context
	 * they pass.
	 */
	public static ImageLoaderUtils getinstance(Context context) {
		if (mImageLoaderUtil == null) {
			synchronized (ImageLoaderUtils.class) {
				if (mImageLoaderUtil == null) {
					mImageLoaderUtil = new ImageLoaderUtils(context);
				}
			}
		}
		return mImageLoaderUtil;
	}

	/** 加载中、失败、地址为空时显示 defResId */
	public void getImage(ImageView iv, String url, int defResId) {
		// The shared options are cloned so each call can set its own placeholder without changing
		// them.
		DisplayImageOptions o = new DisplayImageOptions.Builder().cloneFrom(options)
				.showImageOnLoading(defResId).showImageOnFail(defResId).showImageForEmptyUri(defResId).build();
		// Recycled list views would otherwise receive an earlier row's image when that slower load
		// finished.
		imageLoader.cancelDisplayTask(iv);
		imageLoader.displayImage(url, iv, o);
	}

	public void getImage(ImageView iv, String url) {
		imageLoader.cancelDisplayTask(iv);
		imageLoader.displayImage(url, iv, options);
	}

	/** 缩略图 (按控件大小解码, RGB_565) */
	public void getImages(ImageView iv, String url) {
		imageLoader.cancelDisplayTask(iv);
		imageLoader.displayImage(url, iv, thumbOptions);
	}
}
