/*
 * Feeds a grid of ImageItem pictures, sizing each cell as a square and loading either the
 * thumbnail or the full image through ImageLoaderUtils. Each bind attaches a fresh click listener
 * that passes the row's position and item to an optional OnItemEachClickCallback set by the
 * caller. The callback may be set or replaced at any time, because the listener reads the field
 * only when it is clicked.
 */
package com.example.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.util.ImageLoaderUtils;
import com.android.util.UrlUtils;
import com.example.photograph.R;
import com.example.photograph.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectPictureAdapter extends BaseAdapter {
	private List<ImageItem> mData;
	private Context context;
	private int deviceWidth, deviceHeight, layoutId;
	private ArrayList<ImageItem> selectImage = new ArrayList<ImageItem>();

	public SelectPictureAdapter(List<ImageItem> mData, Context context,
			int deviceWidth, int deviceHeight, int layoutId) {
		super();
		this.mData = mData;
		this.context = context;
		this.deviceWidth = deviceWidth;
		this.deviceHeight = deviceHeight;
		this.layoutId = layoutId;
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Optional; clicks are ignored while it is null.
	 */
	private OnItemEachClickCallback onItemEachClickCallback;

	public OnItemEachClickCallback getOnItemEachClickCallback() {
		return onItemEachClickCallback;
	}

	public void setOnItemEachClickCallback(
			OnItemEachClickCallback onItemEachClickCallback) {
		this.onItemEachClickCallback = onItemEachClickCallback;
	}

	@Override
	public View getView(final int mPosition, View convertView, ViewGroup parent) {

		View itemView = null;

		ViewHolder viewHolder = null;
		// The grid's recycled convertView is reused; only a missing one is inflated.
		if (convertView != null) {
			itemView = convertView;
			viewHolder = (ViewHolder) itemView.getTag();
		} else {
			itemView = View.inflate(context, layoutId, null);
			viewHolder = new ViewHolder();
			viewHolder.select_image_view = (ImageView) itemView
					.findViewById(R.id.select_image_view);
			itemView.setTag(viewHolder);
		}

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.select_image_view
				.getLayoutParams();
		// Each cell is a square one third of the screen width on a side, so a 1080-pixel-wide
		// device gives 360 by 360.
		lp.width = deviceWidth / 3;
		lp.height = deviceWidth / 3;
		viewHolder.select_image_view.setLayoutParams(lp);
		final ImageItem item = mData.get(mPosition);

		// The thumbnail is used only when its path is non-empty and the file exists on disk;
		// otherwise the full image path is loaded instead.
		String imageUrl = item.getThumbnailPath();
		if (!TextUtils.isEmpty(imageUrl)) {
			File file = new File(imageUrl);
			if (file.exists()) {
				imageUrl = UrlUtils.getImageUrl(item.getThumbnailPath());
			} else {
				imageUrl = UrlUtils.getImageUrl(item.getImagePath());

			}
		} else {
			imageUrl = UrlUtils.getImageUrl(item.getImagePath());

		}

		ImageLoaderUtils.getinstance(context).getImages(
				viewHolder.select_image_view, imageUrl);
		// The listener is replaced on every bind, so a recycled view reports the row it now shows,
		// not the one it was first inflated for.
		viewHolder.select_image_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onItemEachClickCallback != null) {
					onItemEachClickCallback.onEachClick(mPosition, item);
				}
			}
		});
		return itemView;
	}

	public interface OnItemEachClickCallback {
		void onEachClick(int mPosition, ImageItem item);
	}

	class ViewHolder {
		ImageView select_image_view;
	}
}
