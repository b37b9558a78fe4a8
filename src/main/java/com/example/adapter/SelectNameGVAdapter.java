/*
 * Binds a list of SelectTypeDataBean names to a grid, one TextView per cell, and tracks one
 * selected position. setSelectPos stores the index and triggers a redraw. getView then paints the
 * selected cell white on the round background and every other cell dark on white. Before any
 * selection is set, only the very first getView call can highlight position 0.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.photograph.R;
import com.example.photograph.bean.SelectTypeDataBean;

import java.util.List;

public class SelectNameGVAdapter extends BaseAdapter{

	private Context context=null;
	private List<SelectTypeDataBean> data =null;
	private Viewhold viewhold=null;
	/**
	 * Selected index; -1 means nothing has been chosen yet, and while it holds getView leaves cell
	 * colours as they are.
	 */
	private int selectPos=-1;
	/**
	 * True until getView runs once; it lets position 0 start highlighted when it is the first cell
	 * drawn.
	 */
	private boolean flag=true;
	public SelectNameGVAdapter(Context context,List<SelectTypeDataBean> data) {
		super();
		this.context = context;
		this.data = data;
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
	
	/**
	 * Changing the selection redraws the whole grid, so the previously selected cell loses its
	 * highlight.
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
			convertView=LayoutInflater.from(context).inflate(R.layout.select_site_name, null);
			viewhold=new Viewhold();
			viewhold.select_title_bg = (TextView) convertView.findViewById(R.id.select_title_bg);//范围标题
			convertView.setTag(viewhold);
		}else{
			viewhold=(Viewhold) convertView.getTag();
		}
		
		viewhold.select_title_bg.setText(data.get(position).getName());
		if(flag){
			if(position==0){
				viewhold.select_title_bg.setTextColor(viewhold.select_title_bg.getResources().getColor(R.color.white));
				viewhold.select_title_bg.setBackgroundResource(R.drawable.select_round_bg);
			}
			flag=false;
		}
		if(selectPos != -1){
			if(selectPos==position){
				viewhold.select_title_bg.setTextColor(viewhold.select_title_bg.getResources().getColor(R.color.white));
				viewhold.select_title_bg.setBackgroundResource(R.drawable.select_round_bg);
				
			}else{
				viewhold.select_title_bg.setTextColor(viewhold.select_title_bg.getResources().getColor(R.color.daheise));
				viewhold.select_title_bg.setBackgroundResource(R.color.white);
			}
		}
		return convertView;
	}
	
	class Viewhold{
		private TextView select_title_bg=null;
	}

}
