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

/**
 * Grid adapter for one entry's pictures, showing at most 16.
 */
public class PaintingPhotoAdapter extends BaseAdapter {
	private Context context = null;
	private List<PaintingDataPicsBean> pics = null;
	private ViewHold viewhold = null;

	public PaintingPhotoAdapter(Context context, List<PaintingDataPicsBean> pics) {
		super();
		this.context = context;
		// pics must be non-null. It is kept as passed.
		this.pics = pics;
	}

	@Override
	public int getCount() {
		// Capped at 16 cells: 20 pictures give 16 cells, 5 give 5. getItem still indexes the full
		// list.
		return pics.size() < 16 ? pics.size() : 16;
	}

	@Override
	public Object getItem(int arg0) {
		return pics.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// Any exception while binding is logged under the tag "dev". The row is then returned as
		// it stands.
		try {
			if (arg1 == null) {
				arg1 = LayoutInflater.from(context).inflate(
						R.layout.photo_item_view, null);
				viewhold = new ViewHold();
				viewhold.imageview = (ImageView) arg1
						.findViewById(R.id.photo_iv);
				arg1.setTag(viewhold);
			} else {
				viewhold = (ViewHold) arg1.getTag();
			}
			ImageLoaderUtils.getinstance(context).getImage(viewhold.imageview,
					pics.get(arg0).getPic());
		} catch (Exception e) {
			MLog.e("dev", "相册适配器图片加载失败："+e.toString());
		}
		return arg1;
	}

	class ViewHold {
		private ImageView imageview = null;
	}
}
