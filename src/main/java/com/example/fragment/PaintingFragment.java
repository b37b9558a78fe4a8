/*
 * Lists the user's photo albums, loaded once in initData through the "/photo/album" request with
 * the user's uid. Each successful response is appended to mData and a message is posted. The
 * handler creates the adapter on the first message and afterwards only notifies it, because the
 * list object stays the same. Any request error hides the list and shows the empty layout. Tapping
 * an album passes that album's pictures to the clothing selection screen.
 */
package com.example.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.activity.PhotoSelectClothingActivity;
import com.example.adapter.PaintingAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.PaintingBean;
import com.example.photograph.bean.PaintingDataBean;
import com.example.photograph.bean.UserInfo;
import com.example.photograph.sendRequest.LoginRequest;
import com.example.view.DragListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaintingFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private View view;
	private DragListView mListview = null;
	private Intent intent = null;
	private LoginRequest request = null;
	private RelativeLayout cityselect = null;
	private TextView title = null;
	private LinearLayout photo_layout_vis = null;
	private PaintingBean paintingbean = null;
	private List<PaintingDataBean> mData = null;
	private PaintingAdapter adapter = null;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Any message reaches this code, whatever its what value.
			if (adapter == null) {
				adapter = new PaintingAdapter(getActivity(), mData);
				mListview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater inflaters = LayoutInflater.from(getActivity());
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		view = inflaters.inflate(R.layout.fragment_photo_select, null);
		return view;
	}

	@Override
	public void initViewFromXML() throws Exception {
		mListview = (DragListView) view.findViewById(R.id.cameraman_listview);
		cityselect = (RelativeLayout) view.findViewById(R.id.cityselect);
		title = (TextView) view.findViewById(R.id.title);
		photo_layout_vis = (LinearLayout) view.findViewById(R.id.photo_layout_vis);

		cityselect.setVisibility(View.GONE);
		title.setText("相册");
	}

	@Override
	public void initData() throws Exception {
		intent = new Intent();
		mData = new ArrayList<>();
		request = new LoginRequest(getActivity(), this);
		requestPhoto();
	}

	@Override
	public void fillView() throws Exception {
		mListview.setDividerHeight(0);
	}

	@Override
	public void initListener() throws Exception {
		mListview.setOnItemClickListener(this);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {// 请求数据成功

		if ("/photo/album".equals(actionName)) {// 相册
			paintingbean = (PaintingBean) object;
			if (paintingbean != null && paintingbean.getData() != null) {
				// Items are appended and never cleared, so a second successful load would show
				// both result sets.
				mData.addAll(paintingbean.getData());
				handler.sendEmptyMessage(0);
			}
		}
		super.handleActionSuccess(actionName, object);
	}

	@Override
	public void handleActionStart(String actionName, Object object) {
		showLoadingDialog();
		super.handleActionStart(actionName, object);
	}

	@Override
	public void handleActionFinish(String actionName, Object object) {
		dismissDialog();
		super.handleActionFinish(actionName, object);
	}

	@Override
	public void handleActionError(String actionName, Object object) {
		// There is no action-name check, so an error from any request switches to the empty
		// layout.
		mListview.setVisibility(View.GONE);
		photo_layout_vis.setVisibility(View.VISIBLE);
		super.handleActionError(actionName, object);
	}

	public void requestPhoto() throws Exception {
		HashMap<String, String> params = new HashMap<>();
		params.put("uid", UserInfo.getInstance().getUid());
		request.RequesPhoto(params, "/photo/album");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The shared intent is reused, and the class and "PaintingData" extra are overwritten on
		// each tap.
		intent.setClass(getActivity(), PhotoSelectClothingActivity.class);
		Bundle bunde = new Bundle();
		// The row is shifted by one, so row 1 reads mData index 0. That album's picture list goes
		// into a nested Bundle under "data".
		bunde.putSerializable("data", (Serializable) mData.get(position - 1).getPics());
		intent.putExtra("PaintingData", bunde);
		startActivity(intent);
	}
}
