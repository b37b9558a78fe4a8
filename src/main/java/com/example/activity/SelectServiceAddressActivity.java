/*
 * Lets the user pick a service address, either from the address history fetched for the current
 * user or by choosing a district from a dialog, and returns the address to the caller. fillView
 * requests /user/address, and its success fills data and posts message 0, so the handler builds
 * the history list and restores the last choice from preferences. Tapping the area row requests
 * /user/domain with the intent's rid, and its success opens the district dialog. The boolean extra
 * is_falg picks which set of preference keys each step reads and writes, so the two modes keep
 * separate choices. Submitting stores the address and finishes with RESULT_OK.
 */
package com.example.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.MLog;
import com.android.util.PreferenceHelper;
import com.example.adapter.SelectCityCommenAdapter;
import com.example.adapter.SelectDistrictAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.OrderInformationBean;
import com.example.photograph.bean.SelectServiceBean;
import com.example.photograph.bean.SelectServiceDomainBean;
import com.example.photograph.bean.UserInfo;
import com.example.photograph.sendRequest.LoginRequest;
import com.example.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectServiceAddressActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView part_login_image = null;
	private RelativeLayout cityselect = null;
	private TextView title = null;
	private Intent intent = null;
	private EditText serviceaddress_address = null;
	private Button serviceaddress_submit_bt = null;
	/**
	 * Holds the last submitted text, which handleActionSuccess returns for /order/init.
	 */
	private String address = null;
	private SelectServiceBean selectBean = null;
	/**
	 * History rows for historyAdapter, cleared and refilled in place on each /user/address
	 * success, so the adapter and onItemClick index the same list.
	 */
	private List<SelectServiceBean.SelectServiceSataBean> data = null;
	private SelectServiceDomainBean domainBean = null;
	private SelectDistrictAdapter districtAdapter = null;
	private Dialog dialog;
	private SelectCityCommenAdapter historyAdapter;
	private LinearLayout city_Linear_1 = null;
	private TextView city_lv_1 = null;
	private LinearLayout city_Linear_2 = null;
	private TextView city_lv_2 = null;
	private ListViewForScrollView serviceaddress_listview = null;
	private LoginRequest request = null;
	private String[] districts = null;
	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_selectserviceaddress);
		setTitleBar(R.layout.part_maintitle);
		part_login_image = (ImageView) findViewById(R.id.part_login_image);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		title = (TextView) findViewById(R.id.title);

		cityselect.setVisibility(View.GONE);
		part_login_image.setVisibility(View.VISIBLE);

		serviceaddress_address = (EditText) findViewById(R.id.serviceaddress_address);
		serviceaddress_submit_bt = (Button) findViewById(R.id.serviceaddress_submit_bt);

		city_Linear_1 = (LinearLayout) findViewById(R.id.city_Linear_1);
		city_lv_1 = (TextView) findViewById(R.id.city_lv_1);
		city_Linear_2 = (LinearLayout) findViewById(R.id.city_Linear_2);
		city_lv_2 = (TextView) findViewById(R.id.city_lv_2);
		serviceaddress_listview = (ListViewForScrollView) findViewById(R.id.lv_hiost);
		part_login_image.setImageResource(R.drawable.retreat_button);
		title.setText("填写地址");
	}

	@Override
	public void initData() throws Exception {
		// requestDomain sends through request, so it must exist before any request goes out.
		request = new LoginRequest(this, this);
		// A single result Intent, reused by both paths that put the address extra.
		intent = new Intent();
		data = new ArrayList<SelectServiceBean.SelectServiceSataBean>();

	}

	@Override
	public void fillView() throws Exception {
		// flag true sends /user/address for the logged-in uid; the district request is sent only
		// later, from the area row.
		requestDomain(UserInfo.getInstance().getUid(),true);

	}

	@Override
	public void initListener() throws Exception {
		part_login_image.setOnClickListener(this);
		serviceaddress_submit_bt.setOnClickListener(this);
		city_Linear_2.setOnClickListener(this);
		serviceaddress_listview.setOnItemClickListener(this);
	}

	/**
	 * The handler is created with the activity, so message 0 from handleActionSuccess rebuilds the
	 * list on the activity's thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					historyAdapter = new SelectCityCommenAdapter(
							SelectServiceAddressActivity.this, data);
					// With is_falg the supple* keys are used, otherwise histAddress,
					// selectposition, selectcity and orderAddress; a stored district position of
					// -1 means none was chosen, so the default label is shown instead of a saved
					// name.
					if (getIntent().getBooleanExtra("is_falg", false)) {
						historyAdapter.setSelectPos(PreferenceHelper.getInt(
								"suppleHistaddress",
								-1));
						if (PreferenceHelper.getInt("suppleposition", -1) == -1) {
							city_lv_2.setText("区域");
						} else {
							city_lv_2.setText(PreferenceHelper.getString(
									"spplecity", ""));
						}
						serviceaddress_address.setText(PreferenceHelper
								.getString("suppleAddress", ""));
					} else {
						historyAdapter.setSelectPos(PreferenceHelper.getInt(
								"histAddress",
								-1));
						if (PreferenceHelper.getInt("selectposition", -1) == -1) {
							city_lv_2.setText("区域");
						} else {
							city_lv_2.setText(PreferenceHelper.getString(
									"selectcity", ""));
						}
						serviceaddress_address.setText(PreferenceHelper
								.getString("orderAddress", ""));
					}
					serviceaddress_listview.setAdapter(historyAdapter);
				default:
					break;
				}
			} catch (Exception e) {
				MLog.e("lgh", e.toString());
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		try {
			// Returns the last submitted address to the caller as the address extra and closes.
			if ("/order/init".equals(actionName)) {
				intent.putExtra("address", address);
				setResult(RESULT_OK, intent);
				finish();
			} else if ("/user/address".equals(actionName)) {
				selectBean = (SelectServiceBean) object;
				// A missing or empty list keeps the previous rows and posts nothing, so
				// historyAdapter stays null until a non-empty list arrives.
				if (selectBean != null
						&& selectBean.getData() != null
						&& selectBean.getData().size() > 0) {
					data.clear();
					data.addAll(selectBean.getData());
					handler.sendEmptyMessage(0);
				}
			} else if ("/user/domain".equals(actionName)) {
				domainBean = (SelectServiceDomainBean) object;
				// The names are kept in districts because the dialog's click handler indexes it
				// by position.
				districts = domainBean.getData().getDomain();
				showDistrictDialog();
			}
		} catch (Exception e) {
			MLog.e("lgh", "SelectServiceAddressActivity出错" + e.toString());
		}
		// The base handler still runs when a branch above throws, since the exception is only
		// logged.
		super.handleActionSuccess(actionName, object);
	}

	@Override
	// 加载中ThreadDialog。。。。。。
	public void handleActionStart(String actionName, Object object) {
		// Every request shows the loading dialog until handleActionFinish dismisses it.
		showLoadingDialog();
		super.handleActionStart(actionName, object);
	};

	@Override
	public void handleActionFinish(String actionName, Object object) {
		dismissDialog();
		super.handleActionFinish(actionName, object);
	};

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.part_login_image:
				finish();
				break;
			case R.id.city_Linear_2:
				// Districts are requested with the rid extra rather than the user id; the dialog
				// opens only when the response arrives.
				requestDomain(getIntent().getStringExtra("rid"),false);
				break;
			case R.id.serviceaddress_submit_bt:
				// Trimming makes whitespace-only input blank, and text equal to the bare city
				// literal is rejected like blank input.
				address = serviceaddress_address.getText().toString().trim();
				if (address.equals("北京")||address.isEmpty()||address == null) {
					showToast("地址不能为空,请输入。");
				} else {
					requestinit(address);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Saves the address under the current mode's key, passes it to the order singleton and the
	 * caller, then closes without a network call.
	 */
	public void requestinit(String address) throws Exception {
		if (getIntent().getBooleanExtra("is_falg", false)) {
			PreferenceHelper.putString("suppleAddress", address);
		} else {
			PreferenceHelper.putString("orderAddress", address);
		}
		intent.putExtra("address", address);
		this.setResult(RESULT_OK, intent);
		OrderInformationBean.getInstance().setAddress(address);
		finish();
	}

	/**
	 * 显示选择区域
	 * @throws Exception 
	 * */
	private void showDistrictDialog() throws Exception {
		View view = View.inflate(this, R.layout.common_listview, null);
		ListView listview = (ListView) view.findViewById(R.id.listview);
		districtAdapter = new SelectDistrictAdapter(this, districts);
		if (getIntent().getBooleanExtra("is_falg", false)) {
			// The saved district position for the current mode is highlighted; -1 highlights
			// nothing.
			districtAdapter.setSelectPos(PreferenceHelper.getInt("suppleposition", -1));
		}else {
			districtAdapter.setSelectPos(PreferenceHelper.getInt("selectposition", -1));
		}
		listview.setAdapter(districtAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the highlighted row clears the highlight, and any other row becomes
				// highlighted; either way the row's name is applied and the dialog closes.
				if (districtAdapter.getSelectPos() == position) {
					districtAdapter.setSelectPos(-1);
				} else {
					districtAdapter.setSelectPos(position);
					districtAdapter.notifyDataSetChanged();
				}
				city_lv_2.setText(districts[position]);
				// The address field is overwritten with the fixed prefix plus the district name,
				// replacing any typed text.
				serviceaddress_address.setText("北京市"+districts[position]);
				// Saving a district resets the history position to -1, so only one of the two
				// choices is restored next time.
				if (getIntent().getBooleanExtra("is_falg", false)) {
					PreferenceHelper.putInt("suppleposition", position);
					PreferenceHelper.putString("spplecity", districts[position]);
					PreferenceHelper.putInt("suppleHistaddress", -1);
				}else {
					PreferenceHelper.putInt("selectposition", position);
					PreferenceHelper.putString("selectcity", districts[position]);
					PreferenceHelper.putInt("histAddress", -1);
				}
				// historyAdapter exists only after a non-empty history list arrived, hence the
				// null check.
				if (selectBean!=null && historyAdapter!=null) {
					historyAdapter.setSelectPos(-1);
					historyAdapter.notifyDataSetChanged();
				}
				dialog.dismiss();
			}

		});
		dialog = new AlertDialog.Builder(this).create();
		// The custom view goes on the window after show(), when the dialog has already built its
		// own layout, so the list replaces it.
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setContentView(view);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// The window takes 5/6 of the screen width and 3/5 of its height, e.g. 1080 x 1920 gives
		// 900 x 1152.
		layoutParams.width = deviceWidth * 5 / 6;
		layoutParams.height = deviceHeight * 3 / 5;
		window.setAttributes(layoutParams);
	}
	/**根据用户id获取用户对话筛选区域全部内容*/
	public void requestDomain(String id,boolean flag)throws Exception{
		HashMap<String, String> map = new HashMap<String, String>();
		// Both branches send the id as uid: flag true fetches the address history, false fetches
		// the district names.
		if (flag) {
			map.put("uid", id);
			request.RequesDmAd(map, "/user/address");
		}else {
			map.put("uid", id);
			request.RequesDomain(map, "/user/domain");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// This mirrors the district choice: picking a history row clears the saved district
		// position, resets the area label and copies that row's address into the field.
		if (historyAdapter.getSelectPos() == position) {
			historyAdapter.setSelectPos(-1);
		} else {
			historyAdapter.setSelectPos(position);
			historyAdapter.notifyDataSetChanged();
		}
		if (getIntent().getBooleanExtra("is_falg", false)) {
			PreferenceHelper.putInt("suppleHistaddress", position);
			PreferenceHelper.putInt("suppleposition", -1);
		}else {
			PreferenceHelper.putInt("histAddress", position);
			PreferenceHelper.putInt("selectposition", -1);
		}
		city_lv_2.setText("区域");
		// position indexes data, the same list the history adapter was built from.
		serviceaddress_address.setText(data.get(position).getAddress());
	}

}
