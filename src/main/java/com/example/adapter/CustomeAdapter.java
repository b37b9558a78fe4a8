/*
 * Binds a list of reviews into rows with a round avatar, reviewer nickname, package title, review
 * text and score bar. Row views from custome_evaluation are recycled through a holder kept in each
 * view's tag, and the avatar is loaded through ImageLoaderUtils. Everything in getView runs inside
 * a try, so a failure while inflating or binding a row is logged and whatever convertView holds at
 * that point is returned.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.util.ImageLoaderUtils;
import com.android.util.MLog;
import com.example.photograph.R;
import com.example.photograph.bean.ProductionReceiveDataBean;
import com.example.view.RoundImageView;
import com.example.view.ScoreBar;

import java.util.List;

//  评论适配器
public class CustomeAdapter extends BaseAdapter {
	private List<ProductionReceiveDataBean> mListData = null;
	/**
	 * Refers only to the holder of the row being bound at the moment.
	 */
	private Viewhold viewhoid = null;
	private Context context; 
	
	public CustomeAdapter(List<ProductionReceiveDataBean> mListData,
			Context context) {
		super();
		this.mListData = mListData;
		this.context = context; 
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
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
		// A recycled view already carries its holder, so the view lookups happen once per inflated
		// row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.custome_evaluation, null);
			viewhoid = new Viewhold();
			  
			viewhoid.custome_roundiv = (RoundImageView) convertView
					.findViewById(R.id.custome_roundiv);
			viewhoid.custome_name = (TextView) convertView
					.findViewById(R.id.custome_name);
			viewhoid.custome_ratingbar = (ScoreBar) convertView
					.findViewById(R.id.custome_ratingbar);
			viewhoid.custome_combo = (TextView) convertView
					.findViewById(R.id.custome_combo);
			viewhoid.custome_evaluation = (TextView) convertView
					.findViewById(R.id.custome_evaluation);

			convertView.setTag(viewhoid);
		} else {
			viewhoid = (Viewhold) convertView.getTag();
		}
		  // If the image load throws, the remaining fields of this row keep whatever a recycled
		  // view showed before.
		  ImageLoaderUtils.getinstance(context).getImages(viewhoid.custome_roundiv,mListData.get(position).getHead());
		viewhoid.custome_name.setText(mListData.get(position).getNickname());
		viewhoid.custome_combo.setText(mListData.get(position).getTitle());
		viewhoid.custome_evaluation.setText(mListData.get(position).getContent());
		viewhoid.custome_ratingbar.setNum(mListData.get(position).getLevel());
	}catch (Exception e) {
		MLog.e("lgh", "-------攝影師評論-----"+e.toString());
	}
		return convertView;
	}

	class Viewhold {
		private RoundImageView custome_roundiv = null;
		private TextView custome_name = null;
		private ScoreBar custome_ratingbar = null;
		private TextView custome_combo = null;
		private TextView custome_evaluation = null;

	}
}
