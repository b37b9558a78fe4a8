/*
 * Renders a list of day labels as calendar-like cells. A day is marked bookable when its string
 * appears in the number list, and marked booked when it is the selected position. getView resets
 * each cell first, then applies the bookable look, then the selected look, so selection wins over
 * availability. setSelectPos stores the chosen row and redraws the list.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.MLog;
import com.example.photograph.R;

import java.util.List;

@SuppressLint("ResourceAsColor") 
public class ShootingDataAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Days that can be booked; they are matched against data by string equality.
	 */
	private List<String> number=null;
	private List<String> data=null;
	private ViewHold viewhold;
	/**
	 * Selected row; -1 matches no position, so no cell shows the booked style.
	 */
	private int selectPos=-1;
	private boolean flag=true;
	public ShootingDataAdapter(Context context, List<String> number,
			List<String> data) {
		super();
		this.context = context;
		this.number = number;
		this.data = data;
	}

	@Override
	public int getCount() {
		MLog.e("lgh", "=========="+data);
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the day string.
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	public void setSelectPos(int postion){
		selectPos=postion;
		notifyDataSetChanged();
	}
	public int getSelectPos(){
		return selectPos;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		if(view==null){
			 view=LayoutInflater.from(context).inflate(R.layout.shooting_data_item_view, null);
			 viewhold=new ViewHold();
			 viewhold.shooting_linear=(LinearLayout) view.findViewById(R.id.shooting_linear);
			 viewhold.tNumber=(TextView) view.findViewById(R.id.shooting_data);
			 viewhold.tSubscribe=(TextView) view.findViewById(R.id.shooting_subscribe);
			 view.setTag(viewhold);
		}else{
			viewhold=(ViewHold) view.getTag();
		}
		
			viewhold.tNumber.setText(String.valueOf(data.get(position)));
			MLog.e("lgh", "------------position---------:"+selectPos);
		// A recycled cell may still show another day's look, so every cell starts plain.
		viewhold.tNumber.setTextColor(viewhold.tNumber.getResources().getColor(R.color.danhuise));
		viewhold.tSubscribe.setText("");
		viewhold.shooting_linear.setBackgroundResource(R.color.white);
		// Scans the whole number list for each cell; with days "1" to "31" and number holding "5"
		// and "12", only the cells for "5" and "12" turn bookable.
		for(int i=0;i<number.size();i++){
			if(number.get(i).equals(data.get(position))){
				viewhold.tNumber.setTextColor(viewhold.tNumber.getResources().getColor(R.color.white));
				viewhold.tSubscribe.setText("可预约");
				viewhold.tSubscribe.setTextColor(viewhold.tSubscribe.getResources().getColor(R.color.white));
				viewhold.shooting_linear.setBackgroundResource(R.color.dominanthue);
			}
		}
		
		// Applied after the availability loop, so a selected bookable day shows the booked label
		// instead of the bookable one.
		if(selectPos==position){
			viewhold.tNumber.setTextColor(viewhold.tNumber.getResources().getColor(R.color.white));
			viewhold.tSubscribe.setText("已预约");
			viewhold.tSubscribe.setTextColor(viewhold.tSubscribe.getResources().getColor(R.color.white));
			viewhold.shooting_linear.setBackgroundResource(R.color.select_lan_se);
			
		}
		
		
		return view;
	}
	class ViewHold{
		private TextView tNumber;
		private TextView tSubscribe;
		private LinearLayout shooting_linear;
	}
}
