/*
 * Adapts a list of photographer records into rows showing a rounded avatar, nickname, score bar,
 * service area and order count. getView inflates activity_cameraman only when no recycled row is
 * offered. It caches the row's child views in a holder stored as the view's tag, and on reuse
 * reads the holder back, so findViewById runs once per row view.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.ImageRoundUtils;
import com.android.util.MLog;
import com.example.photograph.R;
import com.example.photograph.bean.CameramanDataBean;
import com.example.view.ScoreBar;

import java.util.List;

public class CameramanAdapter extends BaseAdapter {
	private List<CameramanDataBean> listdata = null;
	/**
	 * Holds only the holder of the row currently being bound and is overwritten on every getView
	 * call.
	 */
	private viewhold viewhold_2 = null;
	private Context context;

	public CameramanAdapter(List<CameramanDataBean> listdata, Context context) {
		super();
		// The caller's list is kept by reference, so later changes to it show once the adapter is
		// notified.
		this.listdata = listdata;
		this.context = context;
	}

	@Override
	public int getCount() {

		return listdata.size();
	}

	@Override
	public Object getItem(int position) {

		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Row ids are just positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Logs the whole list each time any row is bound.
		MLog.e("lgh", "data:" + listdata);
		if (convertView == null) {

			// 第一步，加载布局文件
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_cameraman, null);

			viewhold_2 = new viewhold();

			viewhold_2.my_imageview = (ImageView) convertView
					.findViewById(R.id.my_imageview);
			viewhold_2.camer_name = (TextView) convertView
					.findViewById(R.id.camer_name);
			viewhold_2.camer_ratingbar = (ScoreBar) convertView
					.findViewById(R.id.camer_ratingbar);
			viewhold_2.camer_address = (TextView) convertView
					.findViewById(R.id.camer_address);
			viewhold_2.camer_number = (TextView) convertView
					.findViewById(R.id.camer_number);

			convertView.setTag(viewhold_2);

		} else {
			viewhold_2 = (viewhold) convertView.getTag();

		}

		ImageRoundUtils
				.getinstance(context)
				.getRoundeds(viewhold_2.my_imageview,
						listdata.get(position).getHead(),
						R.drawable.tupian1, 5);
		viewhold_2.camer_name.setText(listdata.get(position).getNickname());
		viewhold_2.camer_ratingbar.setNum(listdata.get(position).getLevel());
		// Both labels prefix the raw value with a fixed caption, one for service range and one for
		// order count.
		viewhold_2.camer_address.setText("服务范围：" + listdata.get(position).getDomain());
		viewhold_2.camer_number.setText("接单次数：" + listdata.get(position).getTrade_count());
		return convertView;
	}

	class viewhold {
		private ImageView my_imageview = null;
		private TextView camer_name = null;
		private ScoreBar camer_ratingbar = null;
		private TextView camer_address = null;
		private TextView camer_number = null;

	}

}
