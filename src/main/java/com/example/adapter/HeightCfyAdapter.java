/*
 * Displays a string array as a single-choice list in which only the row at selectPos shows its
 * selection mark. Callers change the choice through setSelectPos, which redraws the list. Rows are
 * recycled through a holder stored in the view's tag.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.photograph.R;

public class HeightCfyAdapter extends BaseAdapter {
	private Context context = null;
	private String[] data = null;
	private Viewhold viewhold = null;
	/**
	 * -1 never matches a position, so no row shows the mark until setSelectPos is called.
	 */
	private int selectPos = -1;
	/**
	 * One-based number of the row being bound, used only inside getView.
	 */
	private int number = 0 ;

	public HeightCfyAdapter(Context context, String[] data) {
		this.context = context;
		this.data = data;

	}

	@Override
	public int getCount() {

		return data.length;
	}

	@Override
	public Object getItem(int position) {

		return data[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	// 设置选中的position
	public void setSelectPos(int postion) {
		selectPos = postion;

		this.notifyDataSetChanged();
	}

	// 获取选中的position
	public int getSelectPos() {
		return selectPos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.height_item_view, null);
			viewhold = new Viewhold();
			viewhold.selectlayout = (LinearLayout) convertView
					.findViewById(R.id.hight_linear_two);
			viewhold.hight_sex = (TextView) convertView
					.findViewById(R.id.hight_sex);
			viewhold.hight_select = (ImageView) convertView
					.findViewById(R.id.hight_select);
			viewhold.hight_henxian = (ImageView) convertView
					.findViewById(R.id.hight_henxian);

			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		viewhold.hight_sex.setText(data[position]);
		
		// 最后一项不显示分隔线
		number=position+1;
		// The divider is hidden on the last row but forced back on for row 1. With three items,
		// rows 1 and 2 show it and row 3 does not, while a single-item list still shows it.
		if(number==data.length){
			viewhold.hight_henxian.setVisibility(View.GONE);
		} else {
			viewhold.hight_henxian.setVisibility(View.VISIBLE);
		}
		if(number==1){
			viewhold.hight_henxian.setVisibility(View.VISIBLE);
		}
		
		
		// 判断是选中状态还是默认状态
		if (selectPos == position) {
			viewhold.hight_select.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the mark's space, so the text does not shift when the selection
			// moves.
			viewhold.hight_select.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	class Viewhold {
		private LinearLayout selectlayout = null;
		private TextView hight_sex = null;
		private ImageView hight_select = null;
		private ImageView hight_henxian = null;

	}

}
