/*
 * Backs a grid of SelectChipDataBean pictures where the user can choose up to select_number items;
 * a flag of false means chosen. On each bind, the chosen count in Number is rebuilt, the check
 * icon is shown and its image is set from the flag. A tap on the icon chooses the item if the
 * limit allows, or clears it if it was chosen. The tap is reported to the listener held by
 * ChatInterfaceManager, the whole list goes to the chip data callback, and the grid is redrawn,
 * which recounts.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.interfaces.SelectChipDataCallback;
import com.android.interfaces.onSelectClickListener;
import com.android.util.ChatInterfaceManager;
import com.android.util.ImageLoaderUtils;
import com.example.photograph.R;
import com.example.photograph.bean.SelectChipDataBean;

import java.util.List;

public class SelectChipAdapter extends BaseAdapter {

	private Context context = null;
	private List<SelectChipDataBean> data = null;
	private ViewHold viewhold = null;
	private int selectPos = -1;
	private boolean flag = true;
	// 当前选中图片的数量
	private int Number = 0;
	private int select_number = 0;

	public SelectChipAdapter(Context context, List<SelectChipDataBean> data,
			int select_number) {
		this.context = context;
		this.data = data;
		// The most items that may be chosen; with 0, every tap that would choose an item is
		// refused.
		this.select_number = select_number;
	}

	@Override
	public int getCount() {
		return data.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.production_grid_item_view, null);
			viewhold = new ViewHold();
			viewhold.imageview = (ImageView) convertView
					.findViewById(R.id.grid_view);
			viewhold.production_select_iv = (ImageView) convertView
					.findViewById(R.id.production_select_iv);
			convertView.setTag(viewhold);
		} else {
			// Reuses the holder stored on the row when it was inflated.
			viewhold = (ViewHold) convertView.getTag();
		}
		ImageLoaderUtils.getinstance(context).getImage(viewhold.imageview,
				data.get(position).getPic(), R.drawable.tupian1);
		
		// The check icon is shown on every cell.
		viewhold.production_select_iv.setVisibility(View.VISIBLE);
		try {
			getDataSelect();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (data.get(position).isFlag()) {
			viewhold.production_select_iv
					.setImageResource(R.drawable.acceptance_to_activate);
		} else {
			viewhold.production_select_iv
					.setImageResource(R.drawable.acceptance_activate);
		}

		viewhold.production_select_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (data.get(position).isFlag()) {
					// 说明点击的数量超过规定的数量
					if (Number > select_number - 1) {
						// 超过的操作
						onSelectClickListener selectclick = ChatInterfaceManager
								.getSelectclick();
						if (selectclick != null) {
							selectclick.onClick(v, position);
						}
					} else {// 未超过规定数量点击的操作
						onSelectClickListener selectclick = ChatInterfaceManager
								.getSelectclick();
						if (selectclick != null) {
							selectclick.onClick(v, position);
						}
						data.get(position).setFlag(false);
						// 传递被选中的id对象 选中对象的数据
						SelectChipDataCallback datacallback = ChatInterfaceManager
								.getSelectChipDataCallback();
						if (datacallback != null) {
							datacallback.put(data);
						}
					}
				} else {

					// The recount during the redraw at the end of the tap replaces this decrement.
					Number--;
					// 取消选中的操作
					onSelectClickListener selectclick = ChatInterfaceManager
							.getSelectclick();
					if (selectclick != null) {
						selectclick.onClick(v, position);
					}
					data.get(position).setFlag(true);
					// 传递被选中的id对象 选中对象的数据
					SelectChipDataCallback datacallback = ChatInterfaceManager
							.getSelectChipDataCallback();
					if (datacallback != null) {
						datacallback.put(data);
					}
				}

				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public void getDataSelect() throws Exception {
		// 统计已选中(flag为false)的数量
		Number = 0;
		for (int i = 0; i < data.size(); i++) {
			// Example: flags false, true, false give Number 2.
			if (!data.get(i).isFlag()) {
				Number++;
			}
		}

	}

	// 显示图片控件
	class ViewHold {
		private ImageView imageview = null;
		private ImageView production_select_iv = null;
	}

}
