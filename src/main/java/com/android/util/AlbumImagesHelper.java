/*
 * Reads the device's image and video media for album screens. buildImagesList first fills a map
 * from image ID to thumbnail path through getThumbnail, then walks the external images table,
 * keeps rows whose display name passes a JPG/PNG test, and attaches the matching thumbnail path to
 * each kept ImageItem. The video helpers take a file path instead: getVideoThumbnail decodes a
 * frame with MediaMetadataRetriever and scales it, while getVideoBitmapByPath reaches the same
 * class by reflection and prefers an embedded picture. Each method closes or releases what it
 * opens before returning.
 */
package com.android.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.example.photograph.bean.ImageItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 相册图片数据 查询
 * 查询系统文件夹下的图片
 */
public class AlbumImagesHelper {

	/**
	 * 得到图片集合
	 * 
	 * @param context
	 * @return
	 */
	public static List<ImageItem> buildImagesList(Context context) {
		// 图片列表
		ArrayList<ImageItem> datalist = new ArrayList<ImageItem>();
		// Filled before the image query so each image row can be matched by its ID string; an
		// image with no thumbnail row gets null from get as its thumbnail path.
		final HashMap<String, String> thumbnailList = new HashMap<String, String>();
		getThumbnail(context, thumbnailList);
		final String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		// 得到一个游标
		Cursor cur = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		// moveToFirst returns false on an empty table, so an empty or absent result gives an empty
		// list instead of entering the do-while.
		if (cur != null && cur.moveToFirst()) {
			// 获取指定列的索引
			int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
			int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			int photoNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
			int photoTitleIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
			int photoSizeIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
			int bucketDisplayNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
			int picasaIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);
			do {
				// 获取图片的ID
				String _id = cur.getString(photoIDIndex);
				// 获取图片名称
				String name = cur.getString(photoNameIndex);
				// 获取图片路径
				String path = cur.getString(photoPathIndex);
				// 获取图片标题
				String title = cur.getString(photoTitleIndex);
				// 获取图片大小
				String size = cur.getString(photoSizeIndex);
				// 获取图片头
				String bucketName = cur.getString(bucketDisplayNameIndex);
				// 获取图片桶ID
				String bucketId = cur.getString(bucketIdIndex);
				// 获取图片pical ID
				String picasaId = cur.getString(picasaIdIndex);

				// Only the name decides. Empty names are skipped; "uploadtemp.jpg" and names
				// without ".jpg" survive only if they contain ".png". Traced: "a.jpg" kept,
				// "b.png" kept, "c.gif" skipped, "uploadtemp.jpg" skipped, and since the test is
				// contains, "d.jpg.bak" is kept. A continue inside a do-while still runs
				// moveToNext, so a skipped row still advances the cursor.
				if (!TextUtils.isEmpty(name)) {
					if ("uploadtemp.jpg".equals(name) || (!name.contains(".jpg"))) {
						if (!name.contains(".png")) {
							continue;
						}
					}
				} else {
					continue;
				}
				ImageItem imageItem = new ImageItem();
				imageItem.setImageId(_id);
				imageItem.setImagePath(path);
				imageItem.setThumbnailPath(thumbnailList.get(_id));
				datalist.add(imageItem);

			} while (cur.moveToNext());
		}
		// Closed on both the empty and the filled path, once the list no longer needs the rows.
		if (cur != null) {
			cur.close();
		}
		return datalist;
	}

	// 获取缩略图：MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI
	private static void getThumbnail(Context context, HashMap<String, String> thumbnailList) {
		String[] projection = { MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };

		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			int _idColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);
			int image_idColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
			int dataColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

			do {
				int _id = cursor.getInt(_idColumn);
				int image_id = cursor.getInt(image_idColumn);
				String image_path = cursor.getString(dataColumn);

				// The key is the image ID written as a decimal string so it equals the _id strings
				// read in buildImagesList; if two thumbnail rows share an image ID, the later row
				// overwrites the earlier one.
				thumbnailList.put(image_id + "", image_path);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * 获取手机中所有视频
	 * 
	 * @param cx
	 * @return
	 */
	public static List<ImageItem> getVdioFileList(Context cx) {
		List<ImageItem> mVideoList = new ArrayList<ImageItem>();
		ContentResolver mContentResolver = cx.getContentResolver();
		String[] mVideoColumns = { MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.MIME_TYPE };

		// Rows come back sorted by TITLE; the loop below adds one ImageItem for each of the
		// getCount rows.
		Cursor cursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mVideoColumns, null, null, MediaStore.Video.VideoColumns.TITLE);
		cursor.moveToFirst();

		int fileNum = cursor.getCount();
		for (int counter = 0; counter < fileNum; counter++) {
			ImageItem mVecordFile = new ImageItem();

			cursor.moveToNext();
			mVideoList.add(mVecordFile);
		}

		cursor.close();
		return mVideoList;
	}

	@SuppressLint("NewApi")
	public static Bitmap getVideoThumbnail(int width, int height, String videoPath) {
		Bitmap bitmap = null;
		// 缩略图类型
		int kind = MediaStore.Images.Thumbnails.MICRO_KIND;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// On Ice Cream Sandwich and later the overload taking a header map is used, here with
			// an empty map; older releases get the single-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				retriever.setDataSource(videoPath, new HashMap<String, String>());
			} else {
				retriever.setDataSource(videoPath);
			}
			// Called with no time argument, the retriever looks for a representative frame
			// anywhere in the video.
			bitmap = retriever.getFrameAtTime();
		} catch (Exception e) {
			// 读取视频帧失败时返回 null
		} finally {
			// Runs in finally so the retriever's native resources are freed even when setting the
			// source or decoding threw.
			try {
				retriever.release();
			} catch (Exception ex) {
				// Ignore failures while cleaning up.
			}
		}
		// extractThumbnail center-crops and scales the frame to width by height;
		// OPTIONS_RECYCLE_INPUT recycles the full-size frame, so only the returned bitmap stays
		// usable.
		if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}

	/**
	 * Every retriever call is looked up by name at run time. Up to Gingerbread it uses
	 * captureFrame; later it first asks for the embedded picture bytes, such as cover art, and
	 * decodes them, falling back to getFrameAtTime when there are none. Any exception is printed
	 * and leaves the result null.
	 */
	public static Bitmap getVideoBitmapByPath(String strVideo) {
		Class<?> mClass = null;
		Object mObject = null;
		Bitmap bitmap = null;
		try {
			mClass = Class.forName("android.media.MediaMetadataRetriever");
			mObject = mClass.newInstance();
			Method mSetDataSourceMth = mClass.getMethod("setDataSource", String.class);
			mSetDataSourceMth.invoke(mObject, strVideo);
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
				Method mCaptureFrameMth = mClass.getMethod("captureFrame");
				bitmap = (Bitmap) mCaptureFrameMth.invoke(mObject);
			} else {
				Method mGetEmbeddedPictureMth = mClass.getMethod("getEmbeddedPicture");
				byte[] data = (byte[]) mGetEmbeddedPictureMth.invoke(mObject);
				if (data != null) {
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				} else {
					Method mGetFrameAtTimeMth = mClass.getMethod("getFrameAtTime");
					bitmap = (Bitmap) mGetFrameAtTimeMth.invoke(mObject);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Release is attempted only when an instance was created; mClass is always set by
				// then, since the object was made from it.
				if (mObject != null) {
					Method mRealeaseMth = mClass.getMethod("release");
					mRealeaseMth.invoke(mObject);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

}
