/*
 * A list adapter over a plain String array that uses the same row layout as the city list. It
 * shows each string with a marker image visible only on the row at selectPos. Views are recycled
 * through a ViewHolder tag, and setSelectPos rebinds the rows to move the marker.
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

public class SelectDistrictAdapter extends BaseAdapter{
	
	private Context context;
	private String[] data = null;
	private ViewHolder holder;
	/**
	 * -1 leaves every row unmarked.
	 */
	private int selectPos = -1;
	public SelectDistrictAdapter(Context context,String[] data){
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null array would throw here, since the length is read directly.
		return data.length;
	}

	@Override
	public Object getItem(int arg0) {
		return data[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	/**
	 * The position is not range-checked; an out-of-range value just leaves no row marked.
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
			// Both branches set visibility because recycled rows keep the last row's state;
			// INVISIBLE keeps the marker's space.
			if (position == selectPos){
				holder.iv.setVisibility(View.VISIBLE);
			}else{
				holder.iv.setVisibility(View.INVISIBLE);
			}
			holder.titleTV.setText(data[position]);
		} catch (Exception e) {
			// The error is logged and the possibly null convertView is returned.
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
