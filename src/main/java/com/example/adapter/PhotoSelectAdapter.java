/*
 * Backs a grid of PaintingDataPicsBean pictures where each cell can be chosen or cleared, and a
 * flag of false means chosen. On each bind, getDataSelect rebuilds the chosen count in Number, and
 * then the cell's picture and check icon are set from the item's flag. A tap on the icon flips the
 * flag, with at most 18 chosen. It reports the tap to the listener held by ChatInterfaceManager,
 * hands the whole list to the id callback, and redraws the grid so the count is rebuilt from the
 * flags.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.interfaces.PhotoSelectidCallback;
import com.android.interfaces.onSelectClickListener;
import com.android.util.ChatInterfaceManager;
import com.android.util.ImageLoaderUtils;
import com.example.photograph.R;
import com.example.photograph.bean.PaintingDataPicsBean;

import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter {

	private Context context=null;
	private List<PaintingDataPicsBean> data=null;
	private ViewHold viewhold=null;
	/**
	 * Stored by setSelectPos and returned by getSelectPos; storing it also redraws the grid.
	 */
	private int selectPos=-1;
	//当前选中图片的数量
	private int Number=0;
	
	public PhotoSelectAdapter(Context context,List<PaintingDataPicsBean> data){
		this.context=context;
		this.data=data;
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
	//设置选中的位置
	public void setSelectPos(int postion){

		this.selectPos=postion;
		notifyDataSetChanged();
	}
	
    public int getSelectPos(){
    	return selectPos;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView=LayoutInflater.from(context).inflate(R.layout.production_grid_item_view, null);
			viewhold=new ViewHold();
			viewhold.imageview=(ImageView) convertView.findViewById(R.id.grid_view);
			viewhold.production_select_iv=(ImageView) convertView.findViewById(R.id.production_select_iv);
			convertView.setTag(viewhold);
		}else{
			// The holder was stored on the row when it was inflated, so a reused row skips the
			// view lookups.
			viewhold=(ViewHold) convertView.getTag();
		}
		
		ImageLoaderUtils.getinstance(context).getImages(viewhold.imageview, data.get(position).getPic());
		viewhold.production_select_iv.setVisibility(View.INVISIBLE);
		try {
			// Rebuilding Number here means a later tap reads a count that matches the flags as of
			// this bind.
			getDataSelect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(data.get(position).isFlag()){
			viewhold.production_select_iv.setImageResource(R.drawable.acceptance_to_activate);
		}else{
			viewhold.production_select_iv.setImageResource(R.drawable.acceptance_activate);
		}
			
		viewhold.production_select_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The count is raised before the check, so at most 18 pass. With 18 chosen, a tap
				// makes it 19, which is undone; the tap is only reported, and the flag is left
				// unchanged.
				if(data.get(position).isFlag()){
					//判断点击事件当前点击了多少个
					Number++;
					//说明点击的数量超过规定的数量
					if(Number>18){
						//超过的操作
						Number--;
						onSelectClickListener selectclick=ChatInterfaceManager.getSelectclick();
						if(selectclick!=null){
							selectclick.onClick(v, position);
						}
					}else{//未超过规定数量点击的操作 
						onSelectClickListener selectclick=ChatInterfaceManager.getSelectclick();
						if(selectclick!=null){
							selectclick.onClick(v, position);
						}
						data.get(position).setFlag(false);
						//传递被选中的id对象 选中对象的数据
						PhotoSelectidCallback listener=ChatInterfaceManager.getidcallback();
						if(listener!=null){
							// The callback receives the full list, not just this item; the chosen
							// entries are the ones whose flag is false.
							listener.get(data);
						}
					}
				}else{
					
					Number--;
					//取消选中的操作
					onSelectClickListener selectclick=ChatInterfaceManager.getSelectclick();
					if(selectclick!=null){
						selectclick.onClick(v, position);
					}			
					data.get(position).setFlag(true);
					//传递被选中的id对象 选中对象的数据
					PhotoSelectidCallback listener=ChatInterfaceManager.getidcallback();
					if(listener!=null){
						listener.get(data);
					}
				}
				
				// The redraw runs getView again, which recounts Number from the flags and replaces
				// this tap's increment or decrement.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	public void getDataSelect() throws Exception{
		//统计已选中(flag为false)的数量
        Number=0;
        for (int i = 0; i < data.size(); i++) {
			// Example: flags true, false, false give Number 2.
			if(!data.get(i).isFlag()){
				Number++;
			}
		}
        
	}
	
	//显示图片控件
	class ViewHold{
		private ImageView imageview=null;
		private ImageView production_select_iv=null;
	}

}
