/*
 * A list adapter that shows the address of each SelectServiceSataBean in a row, marking only the
 * row at selectPos with an image. Rows are recycled through a ViewHolder stored in the view's tag.
 * setSelectPos moves the mark by rebinding every visible row.
 */
package com.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.MLog;
import com.example.photograph.R;
import com.example.photograph.bean.SelectServiceBean;

import java.util.List;

public class SelectCityCommenAdapter extends BaseAdapter{
	
	private Context context;
	private List<SelectServiceBean.SelectServiceSataBean> data = null;
	private ViewHolder holder;
	/**
	 * -1 marks no row, since positions start at 0.
	 */
	private int selectPos = -1;
	public SelectCityCommenAdapter(Context context,List<SelectServiceBean.SelectServiceSataBean> data){
		this.context = context;
		this.data = data;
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
	/**
	 * There is no range check: a position outside the list simply leaves every row unmarked.
	 */
	public void setSelectPos(int postion){
		selectPos = postion;
		notifyDataSetChanged();
	}
	public int getSelectPos(){
		return selectPos;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			if(convertView == null)
			{
				convertView = View.inflate(context,R.layout.cell_selectcity_commen, null);
				holder = new ViewHolder();
				holder.titleTV=(TextView)convertView.findViewById(R.id.cell_selectcity_cityname_text);
				holder.iv=(ImageView)convertView.findViewById(R.id.cell_imageview);
				convertView.setTag(holder);
				
			}
			else
			{
				holder = (ViewHolder) convertView.getTag(); 
			}
			// Recycled rows can carry the previous row's visibility, so both branches must set it.
			// INVISIBLE keeps the marker's space, so the row's layout does not shift.
			if (position == selectPos){
				holder.iv.setVisibility(View.VISIBLE);
			}else{
				holder.iv.setVisibility(View.INVISIBLE);
			}
			holder.titleTV.setText(data.get(position).getAddress());
		} catch (Exception e) {
			MLog.e("xp", "Selectcitycommen adapter出错");
			e.printStackTrace();
		}
		return convertView;
	}
	
	class ViewHolder
	{
		TextView titleTV;
		ImageView iv;
	}

}
