/*
 * Lists a shooting site's pictures one per row, loading each item's pic URL into the row's image
 * view.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.util.ImageLoaderUtils;
import com.example.photograph.R;
import com.example.photograph.bean.SelectDetailDataPicsBean;

import java.util.List;

/**
 * Pictures of a shooting site, one per row.
 */
public class SelectAddressAdapter extends BaseAdapter {
	private Context context;
	private List<SelectDetailDataPicsBean> data;

	public SelectAddressAdapter(Context context, List<SelectDetailDataPicsBean> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list gives no rows.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated only when the list has none to recycle.
			convertView = LayoutInflater.from(context).inflate(R.layout.select_item_view, parent, false);
		}
		// tupian1 shows while loading, on failure and for an empty URL; a pending load of a reused
		// row is cancelled first.
		ImageLoaderUtils.getinstance(context).getImage((ImageView) convertView.findViewById(R.id.select_handsfree), data.get(position).getPic(), R.drawable.tupian1);
		return convertView;
	}
}
