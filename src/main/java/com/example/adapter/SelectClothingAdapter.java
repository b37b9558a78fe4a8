/*
 * A grid adapter that shows each SelectClothingDataBean's picture with a toggle icon. Every bind
 * recounts Number, the entries whose flag is false, through getDataSelect. A tap on a flag-true
 * item clears its flag only while Number is not above select_number; a tap on a flag-false item
 * always sets it again. Each change is announced through the click listener and the list-transmit
 * callback taken from ChatInterfaceManager. The tap handler then calls notifyDataSetChanged, which
 * redraws the grid and refreshes the count.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.interfaces.SelectTransmitDataCallBack;
import com.android.interfaces.onSelectClickListener;
import com.android.util.ChatInterfaceManager;
import com.android.util.ImageLoaderUtils;
import com.example.photograph.R;
import com.example.photograph.bean.SelectClothingDataBean;

import java.util.List;

public class SelectClothingAdapter extends BaseAdapter{
	private Context context = null;
	private List<SelectClothingDataBean> data = null;
	private ViewHold viewhold = null;
	private int selectPos = -1;
	private boolean flag = true;
	/**
	 * Number of entries whose flag is false; getDataSelect rebuilds it from scratch on every bind,
	 * so it reflects the state at the last redraw.
	 */
	private int Number = 0;
	/**
	 * Threshold for new selections: with select_number 2, a tap is still accepted when Number is 2
	 * (2 > 2 is false) and refused only from 3 upward.
	 */
	private int select_number = 0;
	public SelectClothingAdapter(Context context,List<SelectClothingDataBean> data,int select_number){
		this.context = context;
		this.data = data;
		this.select_number = select_number;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	public void setSelectPos(int postion){
		selectPos = postion;
		notifyDataSetChanged();
	}
	public int getSelectPos(){
		return selectPos;
	}
	@Override
	public View getView(final int position,View convertView,ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.production_grid_item_view, null);
			viewhold = new ViewHold();
			viewhold.imageview = (ImageView) convertView.findViewById(R.id.grid_view);
			viewhold.production_select_iv = (ImageView) convertView.findViewById(R.id.production_select_iv);
			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
		}
		ImageLoaderUtils.getinstance(context).getImage(viewhold.imageview, data.get(position).getPic(), R.drawable.tupian1);
		// Always shown; recycled cells never hide it.
		viewhold.production_select_iv.setVisibility(View.VISIBLE);
		try {
			// The recount runs before the icon is chosen, so the click handler compares against
			// the count taken at this bind.
			getDataSelect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (data.get(position).isFlag()) {
			viewhold.production_select_iv.setImageResource(R.drawable.acceptance_to_activate);
		} else {
			viewhold.production_select_iv.setImageResource(R.drawable.acceptance_activate);
		}
		viewhold.production_select_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (data.get(position).isFlag()) {
					// A refused tap still notifies the click listener but changes no flag and
					// sends no data.
					if (Number > select_number){
						onSelectClickListener selectclick = ChatInterfaceManager.getSelectclick();
						if (selectclick != null) {
							selectclick.onClick(arg0,position);
						}
					}else{
						onSelectClickListener selectclick = ChatInterfaceManager.getSelectclick();
						if (selectclick != null) {
							selectclick.onClick(arg0,position);
						}
						data.get(position).setFlag(false);
						SelectTransmitDataCallBack datacallback = ChatInterfaceManager.getSelecttansmitcallback();
		    			if(datacallback != null){
		    				datacallback.map(data);
		    			}
					}
				} else {
					// The decrement is immediate, but the redraw below recounts Number anyway.
					Number--;
					onSelectClickListener selectclick = ChatInterfaceManager.getSelectclick();
					if (selectclick != null) {
						selectclick.onClick(arg0,position);
					}
					data.get(position).setFlag(true);
					SelectTransmitDataCallBack datacallback = ChatInterfaceManager.getSelecttansmitcallback();
	    			if(datacallback != null){
	    				datacallback.map(data);
	    			}
				}
				// The redraw reruns getView for visible cells, which refreshes both the icons and
				// Number.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
    /**
     * Walks the whole list on each call, so a full redraw costs n² checks. An empty list gives 0.
     */
    public void getDataSelect() throws Exception {
    	Number = 0;
		for (int j = 0; j < data.size(); j++) {
			if (!data.get(j).isFlag()) {
				Number++;
			}
		}
	}
	class ViewHold {
		private ImageView imageview = null;
		private ImageView production_select_iv = null;
	}
}
