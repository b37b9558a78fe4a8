/*
 * Binds picture-set records to list rows of order_camer_view. Each row shows a name, a
 * shooting-time footer and a nested MyGridView of thumbnails. getView inflates a row once, keeps
 * its views in a Viewhold stored as the row tag, refills the texts on every bind and hands the
 * grid a PaintingPhotoAdapter over the record's pictures. The nested adapter decides how many
 * thumbnails appear and loads them; this class only decides whether the grid has an adapter at
 * all.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.photograph.R;
import com.example.photograph.bean.PaintingDataBean;
import com.example.view.MyGridView;

import java.util.List;

public class PaintingAdapter extends BaseAdapter {
	private Context context = null;
	private List<PaintingDataBean> mData = null;
	/**
	 * Scratch holder that is reassigned on each getView call and is valid only during that bind.
	 */
	private Viewhold viewhold = null;

	public PaintingAdapter(Context context, List<PaintingDataBean> mData) {
		super();
		this.context = context;
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever earlier records are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row's tag is cast back to Viewhold, so only rows inflated by this method may
		// come back as convertView.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_camer_view, null);
			viewhold = new Viewhold();
			viewhold.order_name = (TextView) convertView.findViewById(R.id.order_name);
			viewhold.order_fenxiang = (TextView) convertView.findViewById(R.id.order_fenxiang);
			viewhold.order_gridview = (MyGridView) convertView
					.findViewById(R.id.order_gridview);
			viewhold.order_foot_name = (TextView) convertView
					.findViewById(R.id.order_foot_name);
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		// The footer is set visible and refilled on every bind, so its text always matches the
		// current record.
		viewhold.order_foot_name.setVisibility(View.VISIBLE);
		viewhold.order_name.setText(mData.get(position).getReceive_name());
		viewhold.order_foot_name.setText("拍摄时间：" + mData.get(position).getAppoint_time());
		// A new PaintingPhotoAdapter is built on every bind. The grid is then disabled so it takes
		// no taps and shows no pressed state. An entry without pictures empties the grid, which a
		// recycled row may still fill with another entry's pictures.
		if (mData.get(position).getPics() != null) {
			PaintingPhotoAdapter adapter = new PaintingPhotoAdapter(context,
					mData.get(position).getPics());
			viewhold.order_gridview.setAdapter(adapter);
			viewhold.order_gridview.setClickable(false);
			viewhold.order_gridview.setPressed(false);
			viewhold.order_gridview.setEnabled(false);
		} else {
			viewhold.order_gridview.setAdapter(null);
		}
		return convertView;
	}

	/**
	 * Caches the four views found at inflation so that later binds skip the lookups.
	 */
	class Viewhold {
		private TextView order_name = null;
		private TextView order_fenxiang = null;
		private MyGridView order_gridview = null;
		private TextView order_foot_name = null;
	}
}
