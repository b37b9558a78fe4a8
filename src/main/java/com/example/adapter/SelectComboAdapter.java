/*
 * A list adapter for the package choices: each row shows a description followed by a full-width
 * colon, a price and a choice icon. A divider appears on every row except the last. Tapping the
 * icon runs getDataSelect with that row's id, which gives a false flag to each entry with that id
 * and a true flag to every other entry, and then redraws. After that, the listener from
 * ChatInterfaceManager is told which position was tapped.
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

import com.android.interfaces.onSelectComClickListener;
import com.android.util.ChatInterfaceManager;
import com.example.photograph.R;
import com.example.photograph.bean.ProductionPhtotypeDataDBean;

import java.util.List;

/**
 * 选择套餐adapter
 * 
 */
public class SelectComboAdapter extends BaseAdapter {

	private Context context;
	private List<ProductionPhtotypeDataDBean> cobean = null;
	private ViewHolder holder = null;
	private int selectPos = -1;
	private boolean is_select = true;
	private onSelectComClickListener listener = null;
	private int Number = 0;
	/**
	 * The list is kept by reference, so flags set here change the caller's entries.
	 */
	public SelectComboAdapter(Context context, List<ProductionPhtotypeDataDBean> cobean) {
		this.context = context;
		this.cobean = cobean;
	}

	@Override
	public int getCount() {
		return cobean.size();
	}

	@Override
	public Object getItem(int arg0) {
		return cobean.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	public void setSelectPos(int postion) {
		selectPos = postion;
		notifyDataSetChanged();
	}

	public int getSelectPos() {
		return selectPos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.select_combo_item_view, null);
			holder = new ViewHolder();
			holder.titleTV = (TextView) convertView.findViewById(R.id.select_combo_name);
			holder.contentTV = (TextView) convertView.findViewById(R.id.select_number);
			holder.selectIV = (ImageView) convertView.findViewById(R.id.select_cool);
			holder.select_hengxian = (ImageView) convertView.findViewById(R.id.select_hengxian);
			holder.select_combo_linear = (LinearLayout) convertView.findViewById(R.id.select_combo_linear);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A chosen entry (flag false) shows the checked drawable, and every other entry shows
		// choose.
		if (cobean.get(position).isFlag()) {
			holder.selectIV.setImageResource(R.drawable.choose);
		} else {
			holder.selectIV.setImageResource(R.drawable.checked);

		}
		holder.selectIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// If getDataSelect throws, the exception is printed and the listener is not
				// notified for that tap.
				try {
					getDataSelect(cobean.get(position).getId());
					onSelectComClickListener onselectcom = ChatInterfaceManager.getonSelectComClickListener();
					if (onselectcom != null) {
						onselectcom.onClick(arg0, position);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		holder.contentTV.setText(cobean.get(position).getPrice());
		holder.titleTV.setText(cobean.get(position).getDesc() + "：");
		// With 3 entries, only position 2 gives 3 == size and hides its divider; other rows must
		// set VISIBLE again because a recycled last row may still carry GONE.
		if ((position + 1) == cobean.size()) {
			holder.select_hengxian.setVisibility(View.GONE);
		} else {
			holder.select_hengxian.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Marks every entry whose id equals comboId as chosen (flag false) and all others as not chosen.
	 * Duplicate ids are all chosen, and an entry with a null id throws.
	 */
	public void getDataSelect(String comboId) throws Exception {
		Number = 0;
		for (int j = 0; j < cobean.size(); j++) {
			if (cobean.get(j).getId().equals(comboId)) {
				cobean.get(j).setFlag(false);
			} else {
				cobean.get(j).setFlag(true);
			}
		}
		// The redraw is requested inside getDataSelect, so callers need not request it again.
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView titleTV;
		TextView contentTV;
		ImageView selectIV;
		ImageView select_hengxian;
		LinearLayout select_combo_linear;
	}

}
