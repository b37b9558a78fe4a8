/*
 * Shows a cameraman's work pictures in a grid, each cell loading the item's pic URL with a
 * placeholder.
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
import com.example.photograph.bean.ProductionPicDataBean;

import java.util.List;

/**
 * Grid of a cameraman's work pictures (small picture pic).
 */
public class ProductionGridAdapter extends BaseAdapter {
	private Context context;
	private List<ProductionPicDataBean> data;

	public ProductionGridAdapter(Context context, List<ProductionPicDataBean> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Returns 0 while data is null, so the adapter can be created before data arrives.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.production_grid_item_view, parent, false);
			// Done only for newly inflated cells; reused cells keep the mark hidden.
			convertView.findViewById(R.id.production_select_iv).setVisibility(View.GONE);
		}
		// Loading through the shared loader cancels a recycled cell's earlier request before
		// starting this row's URL.
		ImageLoaderUtils.getinstance(context).getImage((ImageView) convertView.findViewById(R.id.grid_view), data.get(position).getPic(), R.drawable.tupian1);
		return convertView;
	}
}
