/*
 * Loads the photo packages for the intent's photo type and shows them in a list. Tapping a row
 * toggles its highlight in the adapter and opens a preview screen with that package's picture and
 * description. The package chosen for submit comes separately, from the onSelectComClickListener
 * callback registered with ChatInterfaceManager. Submitting writes the package id and receiver
 * details to the shared OrderInformationBean, commits it, and opens the confirmation screen with
 * price, description, picture and contact extras.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.interfaces.onSelectComClickListener;
import com.android.util.ChatInterfaceManager;
import com.android.util.MLog;
import com.example.adapter.SelectComboAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.OrderInformationBean;
import com.example.photograph.bean.ProductionPhtotypeBean;
import com.example.photograph.bean.ProductionPhtotypeDataDBean;
import com.example.photograph.sendRequest.LoginRequest;
import com.example.view.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectComboActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, onSelectComClickListener {

	private ImageView part_login_image = null;
	private RelativeLayout cityselect = null;
	private TextView title = null;
	private Intent intent = null;
	private TextView select_name = null;
	private DragListView select_listview = null;
	private LoginRequest request = null;
	private List<ProductionPhtotypeDataDBean> combos = null;
	private ProductionPhtotypeBean phtotypebean = null;
	private SelectComboAdapter adapter = null;
	private ImageView select_left_iv = null;
	private ImageView select_right_iv = null;
	private Button cameraman_submit_bt = null;
	/**
	 * Index into combos of the last tapped row, one less than the list position.
	 */
	private int mPosition = -1;
	/**
	 * Static reference to the running instance, set in initData and cleared, with the package
	 * click listener, when it is destroyed.
	 */
	public static SelectComboActivity act = null;
	/**
	 * Package index set by the click callback; -1 means none is chosen and blocks submit.
	 */
	private int select_type_index = -1;
	private boolean flag = true;

	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.select_combo);
		setTitleBar(R.layout.part_maintitle);
		part_login_image = (ImageView) findViewById(R.id.part_login_image);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		title = (TextView) findViewById(R.id.title);
		select_left_iv = (ImageView) findViewById(R.id.select_left_iv);
		select_right_iv = (ImageView) findViewById(R.id.select_right_iv);
		select_listview = (DragListView) findViewById(R.id.select_listview);
		cityselect.setVisibility(View.GONE);
		part_login_image.setVisibility(View.VISIBLE);
		title.setText("选择套餐");
		part_login_image.setImageResource(R.drawable.retreat_button);
		cameraman_submit_bt = (Button) findViewById(R.id.cameraman_submit_bt);
		select_name = (TextView) findViewById(R.id.select_name);

	}

	@Override
	public void initData() throws Exception {
		act = this;
		MLog.e("lgh","=========="+getIntent().getStringExtra("photo_type"));
		// A photo_type of "2" picks one label, and any other value picks the other.
		if (getIntent().getStringExtra("photo_type").equals("2")) {
			select_name.setText("外拍");
		}else {
			select_name.setText("到家拍");
		}
		intent = new Intent();
		request = new LoginRequest(getApplicationContext(), this);
		combos = new ArrayList<ProductionPhtotypeDataDBean>();
		// Zero divider height removes the gap between rows.
		select_listview.setDividerHeight(0);
		RequestType();
		MLog.e("lgh", "------name-----" + getIntent().getStringExtra("pname"));
	}

	@Override
	public void fillView() throws Exception {

	}

	@Override
	public void initListener() throws Exception {
		part_login_image.setOnClickListener(this);
		select_listview.setOnItemClickListener(this);
		select_left_iv.setOnClickListener(this);
		select_right_iv.setOnClickListener(this);
		cameraman_submit_bt.setOnClickListener(this);
		// Makes this screen the global receiver of package clicks; onDestroy clears it only while
		// it still points here.
		ChatInterfaceManager.setonSelectComClickListener(this);

	}

	/**
	 * Requests the package list for this photo type only.
	 */
	public void RequestType() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("photo_type", getIntent().getStringExtra("photo_type"));
		request.RequestPhType(map, "/cfg/package");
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

	/**
	 * Only the package action is handled here; the base handler runs for every action.
	 */
	public void handleActionSuccess(String actionName, Object object) {
		if ("/cfg/package".equals(actionName)) {
			MLog.e("lgh", object + "");
			phtotypebean = (ProductionPhtotypeBean) object;
			if (phtotypebean != null) {
				// combos is replaced by the response's list. A handler adapter created before this
				// keeps the list it was built with.
				combos = phtotypebean.getData().getD();
				handler.sendEmptyMessage(0);
			}
		}
		super.handleActionSuccess(actionName, object);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Created on the first response; later messages only refresh it.
				if (adapter == null) {
					adapter = new SelectComboAdapter(SelectComboActivity.this,
							combos);
					select_listview.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.part_login_image:
				finish();
				break;
			case R.id.cameraman_submit_bt:
				// Submit depends on select_type_index, not on the row last tapped, so only a
				// callback choice counts.
				if (select_type_index == -1) {
					showToast("您还未选择套餐！");
				} else {
					intent.setClass(SelectComboActivity.this,
							AffirmInformationActivity.class);
					intent.putExtra("pname", getIntent()
							.getStringExtra("pname"));
					intent.putExtra("price", combos.get(select_type_index)
							.getPrice());
					intent.putExtra("desc", combos.get(select_type_index).getDesc());
					intent.putExtra("pic", combos.get(select_type_index).getPic());
					intent.putExtra("uid", getIntent().getStringExtra("uid"));
					intent.putExtra("tel", getIntent().getStringExtra("tel"));
					intent.putExtra("photo_type",
							getIntent().getStringExtra("photo_type"));
					// Order details are written to the shared bean and committed before the
					// confirmation screen starts.
					OrderInformationBean.getInstance().setPackage_id(
							combos.get(select_type_index).getId());
					OrderInformationBean.getInstance().setReceive_uid(
							getIntent().getStringExtra("uid"));
					OrderInformationBean.getInstance().setReceive_name(
							getIntent().getStringExtra("pname"));
					OrderInformationBean.getInstance().commit();
					startActivity(intent);
				}
				break;
			}
		} catch (Exception e) {
			MLog.e("lgh", "--------SelectComboActivity点击出错------"+e.toString());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MLog.e("lgh", "position"+position);
		// List positions are one ahead of combos: position 1 maps to combos[0].
		mPosition = position - 1;
		
		if (adapter.getSelectPos() == position - 1) {    
			adapter.setSelectPos(-1);
		} else {
			adapter.setSelectPos(position - 1);
		}
		intent.setClass(SelectComboActivity.this, ComboActivity.class);
		// Reads from the response bean, whose list is the one combos was set to on success.
		intent.putExtra("pic", phtotypebean.getData().getD().get(mPosition).getPic());
		intent.putExtra("combo", phtotypebean.getData().getD().get(mPosition).getDesc());
		startActivity(intent);
	}

	@Override
	public void onClick(View combo_view, int position) {
		select_type_index = position;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (act == this) act = null;
		if (ChatInterfaceManager.getonSelectComClickListener() == this) ChatInterfaceManager.setonSelectComClickListener(null);
	}
}
