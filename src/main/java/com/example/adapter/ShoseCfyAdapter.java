/*
 * Lists an array of strings as rows, each with a check icon and a divider line, and shows the
 * check only on the row stored by setSelectPos. Each row binds its text and sets divider
 * visibility from its place in the array. It then sets the check icon visible or invisible, so a
 * recycled row never keeps a stale mark.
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

public class ShoseCfyAdapter extends BaseAdapter {
	
	private Context context=null;
	private String[] data=null;
	private Viewhold viewhold=null;
	/**
	 * Selected row; -1 leaves every check icon invisible.
	 */
	private int selectPos=-1;
	/**
	 * Scratch value rewritten on every getView call; it holds nothing meaningful between calls.
	 */
	private int number=0;
	public ShoseCfyAdapter(Context context, String[] data) {
		super();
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
	
	/**
	 * Redraws all rows so the previous choice loses its check.
	 */
	public void setSelectPos(int postion){
		selectPos=postion;
		notifyDataSetChanged();
	}
	public int getSelectPos(){
		return selectPos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			 convertView=LayoutInflater.from(context).inflate(R.layout.height_item_view, null);
			 viewhold=new Viewhold();
			 viewhold.selectlayout=(LinearLayout) convertView.findViewById(R.id.hight_linear_two);
			 viewhold.hight_sex=(TextView) convertView.findViewById(R.id.hight_sex);
			 viewhold.hight_select=(ImageView) convertView.findViewById(R.id.hight_select);
			 viewhold.hight_henxian=(ImageView) convertView.findViewById(R.id.hight_henxian);
			 convertView.setTag(viewhold);
		}else{
			viewhold=(Viewhold) convertView.getTag();
		}
		
		
		
		viewhold.hight_sex.setText(data[position]);
		// number is the 1-based row index. The last row hides its divider and the other rows show
		// it. With a single item both tests pass, and VISIBLE wins because it is applied second.
		number=position+1;
		if(number==data.length){
			viewhold.hight_henxian.setVisibility(View.GONE);
		}else{
			viewhold.hight_henxian.setVisibility(View.VISIBLE);
		}
		if(number==1){
			viewhold.hight_henxian.setVisibility(View.VISIBLE);
		}

		
		if(selectPos==position){
			viewhold.hight_select.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the icon's space, so row text does not shift when
			// the selection moves.
			viewhold.hight_select.setVisibility(View.INVISIBLE);
		}
		return convertView;
		
	}
	
	class Viewhold{
		private LinearLayout selectlayout=null;
		private TextView hight_sex=null;
		private ImageView hight_select=null;
		private ImageView hight_henxian=null;
	}
	

}
