/*
 * Fills a list with one ProductionDataBean per row and shows the item's nickname, film type and
 * picture. getView inflates a new row on every call, finds its three views through a holder and
 * fills them from the item at that position.
 */
package com.example.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.ImageLoaderUtils;
import com.example.photograph.R;
import com.example.photograph.bean.ProductionDataBean;

import java.util.List;

public class ProductionAdapter extends BaseAdapter {

	private List<ProductionDataBean> mListData = null;
	private viewhold viewhold_2 = null;
	private Handler handler = new Handler();
	
	private Context context;
	
	
	public ProductionAdapter(List<ProductionDataBean> data,Context context){
		
		this.mListData=data;
		this.context=context;
		
	}
	@Override
	public int getCount() {
	    return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// convertView is not used, so no row is reused and every call inflates the layout again.
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_production, null);
		viewhold_2 = new viewhold();
		viewhold_2.production_name=(TextView) view.findViewById(R.id.production_name);
		viewhold_2.production_address=(TextView) view.findViewById(R.id.production_address);
		viewhold_2.production_iv2=(ImageView) view.findViewById(R.id.production_iv2);
		
		// The holder is attached to the row, but it is never read back because rows are always
		// inflated fresh.
		view.setTag(viewhold_2);
		
		// Fields are filled in the order name, picture, type. Any exception is swallowed and the
		// row keeps what was set before the failure; for example, a failing picture load leaves
		// the name shown but the type empty.
		try {
			viewhold_2.production_name.setText(mListData.get(position).getNickname());
			
			ImageLoaderUtils.getinstance(context).getImage(viewhold_2.production_iv2, mListData.get(position).getPic(),R.drawable.tupian1);
		
			viewhold_2.production_address.setText(mListData.get(position).getFilm_type());
			
		} catch (Exception e) {
		}
		
		
		
		return view;
	}
	
	class  viewhold{
		private TextView production_name=null;
		private TextView production_address=null;
		private ImageView production_iv2=null;
	}

}
