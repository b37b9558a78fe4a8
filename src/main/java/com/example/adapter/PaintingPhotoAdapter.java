/*
 * Feeds a thumbnail grid with at most sixteen picture beans and loads each one into a
 * photo_item_view through ImageLoaderUtils. PaintingAdapter builds a new instance on every row
 * bind, and only when the picture list is non-null, so getCount can read its size directly.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.util.ImageLoaderUtils;
import com.android.util.MLog;
import com.example.photograph.R;
import com.example.photograph.bean.PaintingDataPicsBean;

import java.util.List;

public class PaintingPhotoAdapter extends BaseAdapter {
	private Context context = null;
	private List<PaintingDataPicsBean> pics = null;
	private ViewHold viewhold = null;

	public PaintingPhotoAdapter(Context context, List<PaintingDataPicsBean> pics) {
		super();
		this.context = context;
		this.pics = pics;
	}

	@Override
	public int getCount() {
		// Caps the cell count at 16. For example, 20 pictures give 16 cells and 5 give 5. getItem
		// has no cap, but the grid only asks for positions below getCount.
		return pics.size() < 16 ? pics.size() : 16;
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception during inflation or image loading is caught and logged under tag dev.
		// Whatever convertView holds at that point is then returned.
		try {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.photo_item_view, null);
				viewhold = new ViewHold();
				viewhold.imageview = (ImageView) convertView
						.findViewById(R.id.photo_iv);
				convertView.setTag(viewhold);
			} else {
				viewhold = (ViewHold) convertView.getTag();
			}
			ImageLoaderUtils.getinstance(context).getImage(viewhold.imageview,
					pics.get(position).getPic());
		} catch (Exception e) {
			MLog.e("dev", "相册适配器图片加载失败："+e.toString());
		}
		return convertView;
	}

	/**
	 * Holds the single ImageView found once at inflation; it is reused through the row tag.
	 */
	class ViewHold {
		private ImageView imageview = null;
	}
}
