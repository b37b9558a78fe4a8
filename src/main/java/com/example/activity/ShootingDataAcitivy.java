/*
 * Shows a month grid of days for an appointment, lets the user pick one of the bookable days, and
 * builds a year-month-day string for the order. initData records the instance in act and requests
 * /user/appoint_days. Its success posts message 0, and the arrows post 0 or 1; each message
 * redraws the grid for that month index via CalculateNumberData. Grid taps select only days listed
 * as bookable and set is_day_picked, which the submit button requires. requestinit stores the
 * date, then either returns it to the caller or opens SelectComboActivity, depending on the flag
 * extra.
 */
package com.example.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.MLog;
import com.android.util.MyDialogView;
import com.android.util.PreferenceHelper;
import com.example.adapter.ShootingDataAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.OrderInformationBean;
import com.example.photograph.bean.ShootingDataBean;
import com.example.photograph.sendRequest.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShootingDataAcitivy extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView part_login_image = null;
	private RelativeLayout cityselect = null;
	private TextView title = null;
	private Intent intent = null;
	private LoginRequest request = null;
	/**
	 * getDaysOfMonth writes this field and returns it; a month outside 1 to 12 leaves the last
	 * value, initially 0.
	 */
	private int daysOfMonth = 0;
	private int dayOfWeek = 0;
	private ShootingDataBean shootingbean = null;
	private GridView gridview = null;
	private ShootingDataAdapter adapter = null;
	/**
	 * Day labels for the month shown, from "1" up to its size, so grid position p holds day p+1.
	 */
	private List<String> data = null;
	/**
	 * Bookable day numbers as strings from the server's comma-separated list; taps compare them
	 * against p+1.
	 */
	private List<String> numbers = null;
	private TextView select_title = null;
	private ImageView select_left_iv = null;
	private ImageView select_right_iv = null;
	private boolean flag = true;
	/**
	 * Holds the most recent instance; it is set in initData and cleared when that instance is
	 * destroyed.
	 */
	public static ShootingDataAcitivy act = null;
	private Button shooting_submit_bt = null;
	private HashMap<String, String> map;
	/**
	 * Index of the shown month in shootingbean's list; requestinit reads year and month from it.
	 */
	private int month_index;
	private boolean is_day_picked = false;
	private String date = null;
	private String subscribe[] = null;
	/**
	 * Label of the picked day, copied from data.
	 */
	private String day = null;

	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_shooting_data);
		setTitleBar(R.layout.part_maintitle);
		part_login_image = (ImageView) findViewById(R.id.part_login_image);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		title = (TextView) findViewById(R.id.title);
		gridview = (GridView) findViewById(R.id.gridview);
		cityselect.setVisibility(View.GONE);
		part_login_image.setVisibility(View.VISIBLE);
		select_title = (TextView) findViewById(R.id.select_title);
		select_left_iv = (ImageView) findViewById(R.id.select_left_iv);
		select_right_iv = (ImageView) findViewById(R.id.select_right_iv);
		shooting_submit_bt = (Button) findViewById(R.id.shooting_submit_bt);
		part_login_image.setImageResource(R.drawable.retreat_button);
		title.setText("选择拍摄日期");
	}

	@Override
	public void initData() throws Exception {
		act = this;
		intent = new Intent();
		request = new LoginRequest(this, this);
		data = new ArrayList<String>();
		numbers = new ArrayList<String>();
		MLog.e("lgh", "==========film_type========"+getIntent().getStringExtra("film_type"));
		// The grid stays empty until this response arrives and message 0 draws month 0.
		RequestData();
	}

	@Override
	public void fillView() throws Exception {

	}

	@Override
	public void initListener() throws Exception {
		part_login_image.setOnClickListener(this);
		gridview.setOnItemClickListener(this);
		select_left_iv.setOnClickListener(this);
		select_right_iv.setOnClickListener(this);
		shooting_submit_bt.setOnClickListener(this);
	}

	/**
	 * Only message values 0 and 1 are used, so at most the first two months of the response can be
	 * shown.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					CalculateNumberData(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				try {
					CalculateNumberData(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("/user/appoint_days".equals(actionName)) {
			shootingbean = (ShootingDataBean) object;
			// A null bean posts nothing, so the grid stays empty.
			if (shootingbean != null) {
				handler.sendEmptyMessage(0);
			}
		} else if ("/order/init".equals(actionName)) {
			// /order/init takes the same two exits as requestinit, but the combo branch here does
			// not finish this screen.
			if(getIntent().getBooleanExtra("flag", false)){
				intent.putExtra("data", date);
				setResult(RESULT_OK, intent);
				finish();
			}else {
				intent.setClass(this, SelectComboActivity.class);
				intent.putExtra("uid", getIntent().getStringExtra("uid"));
				intent.putExtra("pname",getIntent().getStringExtra("pname"));
				intent.putExtra("photo_type", getIntent().getStringExtra("photo_type"));
				intent.putExtra("tel", getIntent().getStringExtra("tel"));
				startActivity(intent);
			}
		}
		super.handleActionSuccess(actionName, object);
	}

	@Override
	// 加载中ThreadDialog。。。。。。
	public void handleActionStart(String actionName, Object object) {
		showLoadingDialog();
		super.handleActionStart(actionName, object);
	};

	@Override
	public void handleActionFinish(String actionName, Object object) {
		dismissDialog();
		super.handleActionFinish(actionName, object);
	};

	public void CalculateNumberData(int number) throws Exception {
		select_title.setText(shootingbean.getData().get(number).getMonth()
				+ "月");
		month_index = number;
		// The new grid has no day picked, so a day picked in the month shown before no longer counts.
		is_day_picked = false;
		numbers.clear();
		// A null or empty day list leaves numbers empty, so no cell can be picked. Example:
		// "3,5,12" with size 30 gives a 30-cell grid where only positions 2, 4 and 11 are
		// selectable.
		if (shootingbean.getData().get(number).getDay() != null
				&& !shootingbean.getData().get(number).getDay().equals("")) {
			subscribe = splitString(
					shootingbean.getData().get(number).getDay(), ",");
			for (int i = 0; i < subscribe.length; i++) {
				numbers.add(subscribe[i]);
			}
		}
		data = traverseData(shootingbean.getData().get(number).getSize());
		adapter = new ShootingDataAdapter(getApplicationContext(), numbers,
				data);
		gridview.setAdapter(adapter);
	}

	/**
	 * Builds labels "1" up to number; zero or a negative number gives an empty list.
	 */
	public List<String> traverseData(int number) throws Exception {
		List<String> maplist = new ArrayList<String>();
		for (int i = 1; i <= number; i++) {
			maplist.add(i + "");
		}
		MLog.e("lgh", "" + data);
		return maplist;
	}

	public void RequestData() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appoint_id", getIntent().getStringExtra("uid"));
		request.RequestReceive(map, "/user/appoint_days");
	}

	/**
	 * Returns null for null or empty input, and sign is a regular expression for String.split;
	 * CalculateNumberData rules out the null case before calling.
	 */
	public String[] splitString(String str, String sign) {
		String strString[] = null; // 将字符串以指定的符号分割

		if (str == null || str.equals("")) {
		} else {
			strString = str.split(sign);
		}

		return strString;
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.part_login_image:
				finish();
				break;
			case R.id.select_left_iv:
				// The left arrow shows month index 1 and the right arrow index 0; each click also
				// swaps the two arrow images.
				select_left_iv
						.setImageResource(R.drawable.gray_to_the_right_button);
				select_right_iv.setImageResource(R.drawable.left_arrows);
				handler.sendEmptyMessage(1);
				break;
			case R.id.select_right_iv:
				select_right_iv.setImageResource(R.drawable.gray_left_button);
				select_left_iv.setImageResource(R.drawable.rigth_arrows);
				handler.sendEmptyMessage(0);
				break;
			case R.id.shooting_submit_bt:
				// Submits only when logged in and a bookable day is picked. Resetting
				// is_day_picked blocks a repeat submit until another day is picked.
				if (isLogin() && is_day_picked) {
					requestinit();
					is_day_picked = false;
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			MLog.e("lgh", "shootingdataactivity点击出错：" + e.toString());
		}
	}

	public boolean isLeapYear(int year) throws Exception {
		// A year is leap when divisible by 400, or by 4 but not by 100: 400 and 8 give true, 100
		// gives false.
		return ((year % 100 == 0) && (year % 400 == 0)) ? true
				: ((year % 100 != 0) && (year % 4 == 0)) ? true : false;
	}

	/*
	 * 取得某月的天数
	 */
	public int getDaysOfMonth(boolean isLeapyear, int month) throws Exception {
		// 某月的天数
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysOfMonth = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysOfMonth = 30;
			break;
		case 2:
			if (isLeapyear)
				daysOfMonth = 29;
			else
				daysOfMonth = 28;
		}
		return daysOfMonth;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the selected cell clears it along with the picked flag. Any other cell is
		// selected only if its day p+1 is in numbers; otherwise nothing changes and an earlier
		// pick stays. Example: with numbers [3,5], position 4 picks day 5 and position 5 is
		// ignored.
		if (adapter.getSelectPos() == position) {
			adapter.setSelectPos(-1);
			is_day_picked = false;
		} else {
			MLog.e("lgh", "------------"+day);
			for (int j = 0; j < numbers.size(); j++) {
				if(numbers.get(j).equals((position + 1)+"")){
					day = data.get(position);
					is_day_picked = true;
					adapter.setSelectPos(position);
				}
			}
		}
	}

	private void showDialogExitActivity(String s) throws Exception {
		// Builds a message dialog whose two buttons both just close it.
		MyDialogView.Builder builder = new MyDialogView.Builder(this);
		builder.setTitleVisibility(View.GONE);
		builder.setMessage(s);
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		MyDialogView dialog = builder.create();
		dialog.setAnimation(R.style.ActionSheetDialogAnimation);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (act == this) act = null;
	}

	public void requestinit() throws Exception {
		// Joins year, month and the picked day label with dashes; the day label is not
		// zero-padded, so day 5 appears as 5.
		date = shootingbean.getData().get(month_index).getYear()+"-"+shootingbean.getData().get(month_index).getMonth()+"-"+day;
		PreferenceHelper.putString("data", date);
		OrderInformationBean.getInstance().setDate(date);
		// With the flag extra, the date goes back as the data extra; otherwise the caller's uid,
		// pname, photo_type and tel go to SelectComboActivity and this screen closes.
		if(getIntent().getBooleanExtra("flag", false)){
			intent.putExtra("data", date);
			setResult(RESULT_OK, intent);
			finish();
		}else {
			intent.setClass(this, SelectComboActivity.class);
			intent.putExtra("uid", getIntent().getStringExtra("uid"));
			intent.putExtra("pname",getIntent().getStringExtra("pname"));
			intent.putExtra("photo_type", getIntent().getStringExtra("photo_type"));
			intent.putExtra("tel", getIntent().getStringExtra("tel"));
			startActivity(intent);
			finish();
		}
	}
}
