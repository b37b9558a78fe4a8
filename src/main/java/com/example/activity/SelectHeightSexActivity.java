/*
 * Lets the user pick a child's sex, height and shoe size, hands the choice back to the calling
 * screen and stores it in the shared order information. initData requests the size configuration
 * under the action name "/cfg/child". Its success callback keeps the bean and sends message 0 to
 * the handler, which builds both list adapters from the bean's height and shoe arrays. Sex comes
 * from tapping one of two labelled rows, and each list records the index of the tapped row, with
 * -1 meaning nothing is chosen. The confirm button runs requestinit, which finishes only once all
 * three are set.
 */
package com.example.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.MLog;
import com.example.adapter.HeightCfyAdapter;
import com.example.adapter.ShoseCfyAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.HightCfgBean;
import com.example.photograph.bean.OrderInformationBean;
import com.example.photograph.sendRequest.LoginRequest;
import com.example.view.ListViewForScrollView;

import java.util.HashMap;

/**
 * 选择性别身高界面
 */
public class SelectHeightSexActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private ImageView part_login_image = null;
	private RelativeLayout cityselect = null;
	private TextView title = null;
	private Intent intent = null;
	private LoginRequest request = null;
	private LayoutInflater inflater = null;
	
	private LinearLayout service_theight_linear = null;
	private TextView service_theight_phone = null;
	private ImageView select_theight_one = null;
	
	private LinearLayout service_theight_linear_two = null;
	private TextView service_theight_sex = null;
	private ImageView select_theight_two = null;
	
	private ListViewForScrollView service_theight_listview = null;
	private HeightCfyAdapter adapter = null;
	private LinearLayout hight_add_view = null;
	
	private ListViewForScrollView service_shose_listview = null;
	
	private HightCfgBean hightbean = null;
	private ShoseCfyAdapter shoseAdapter = null;
	
	private Button service_theight_submit_bt = null;
	
	/**
	 * Holds the trimmed label text of the tapped sex row. It stays null until one of the two rows
	 * is tapped, and requestinit treats null or empty as no choice.
	 */
	private String sex = null;
	
	/**
	 * Indices into the height and shoe arrays of hightbean, or -1 when nothing is selected. The
	 * click handlers keep them in step with the selected position of the matching adapter.
	 */
	private int positionHight = -1,positionShose = -1;
	
	private boolean is_flag = true;
	private boolean is_select = true;
	
	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_selectheight);
		setTitleBar(R.layout.part_maintitle);
		
		part_login_image = (ImageView) findViewById(R.id.part_login_image);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		title = (TextView) findViewById(R.id.title);
		cityselect.setVisibility(View.GONE);
		part_login_image.setVisibility(View.VISIBLE);
		part_login_image.setImageResource(R.drawable.retreat_button);
		title.setText("选择身高性别");
		
		service_theight_linear = (LinearLayout) findViewById(R.id.service_theight_linear);
		service_theight_phone = (TextView) findViewById(R.id.service_theight_phone);
		select_theight_one = (ImageView) findViewById(R.id.select_theight_one);
		
		service_theight_linear_two = (LinearLayout) findViewById(R.id.service_theight_linear_two);
		service_theight_sex = (TextView) findViewById(R.id.service_theight_sex);
		select_theight_two = (ImageView) findViewById(R.id.select_theight_two);
		
		hight_add_view = (LinearLayout) findViewById(R.id.hight_add_view);
		service_theight_listview = (ListViewForScrollView) findViewById(R.id.service_theight_listview);
		service_shose_listview = (ListViewForScrollView) findViewById(R.id.service_shose_listview);
		service_theight_submit_bt = (Button) findViewById(R.id.service_theight_submit_bt);
		service_theight_submit_bt.setText("确认");
	}

	@Override
	public void initData() throws Exception {
		intent = new Intent();
		request = new LoginRequest(this, this);
		inflater = LayoutInflater.from(this);
		service_theight_listview.setDividerHeight(0);
		service_shose_listview.setDividerHeight(0);
		// Starts the configuration request; the lists stay empty until its reply reaches the
		// handler.
		Cfgheight();
	}

	@Override
	public void fillView() throws Exception {
		
	}

	@Override
	public void initListener() throws Exception {
		// The height adapter is only created once the configuration arrives. Until then the list
		// has no adapter and so no rows to click.
		service_theight_listview.setOnItemClickListener(this);
		part_login_image.setOnClickListener(this);
		service_theight_submit_bt.setOnClickListener(this);
		service_theight_linear.setOnClickListener(this);
		service_theight_linear_two.setOnClickListener(this);
	}
	
	// Fills the height and shoe size lists once the configuration has loaded
	private Handler handler = new Handler(){
		// Built with the activity, this Handler delivers to the looper of the thread that created
		// it, so the adapters are set there whichever thread sent the message.
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					// Both adapters read arrays from the same bean. If getData() or an array is
					// missing, the exception is caught below and only logged, and the remaining
					// steps are skipped.
					adapter = new HeightCfyAdapter(SelectHeightSexActivity.this, hightbean.getData().getHeight());
					service_theight_listview.setAdapter(adapter);
					
					shoseAdapter = new ShoseCfyAdapter(SelectHeightSexActivity.this, hightbean.getData().getShose());
					service_shose_listview.setAdapter(shoseAdapter);
					// The shoe list's click listener is attached here rather than in initListener,
					// so it exists only once its adapter does. Tapping the row already selected
					// clears it: with row 3 selected, tapping 3 sets positionShose back to -1,
					// while tapping 1 selects 1.
					service_shose_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
							if(shoseAdapter.getSelectPos() == position){
								positionShose = -1;
								shoseAdapter.setSelectPos(-1);
							}else{
								positionShose = position;
								shoseAdapter.setSelectPos(position);
							}
						}	
					});
					break;
				default:
					break;
				}
			} catch (Exception e) {
				MLog.e("lgh", "更新数据出错："+e.toString());
			}
			super.handleMessage(msg);
		}
	};
	
	
	@Override
	public void handleActionSuccess(String actionName, Object object) {
		// Replies are told apart by the action name given to the request. A null bean sends no
		// message, so the lists stay unfilled.
		if("/cfg/child".equals(actionName)){
			hightbean = (HightCfgBean) object;
			if(hightbean != null){
				handler.sendEmptyMessage(0);
			}
		}else if("/order/init".equals(actionName)){
			
			this.intent = new Intent();
			this.intent.putExtra("sexhight", sex + " " + hightbean.getData().getHeight()[positionHight]);
			setResult(Activity.RESULT_OK, this.intent);
			finish();
		}
		super.handleActionSuccess(actionName, object);
	}
	
	@Override
	public void handleActionStart(String actionName, Object object) {
		// Each request handled by this activity shows the loading dialog at start, and
		// handleActionFinish dismisses it, so the two callbacks must stay paired.
		showLoadingDialog();
		super.handleActionStart(actionName, object);
	}
	
	@Override
	public void handleActionFinish(String actionName, Object object) {
		dismissDialog();
		super.handleActionFinish(actionName, object);
	}
	
	/**
	 * Sends an empty parameter map. The action name is also the key that handleActionSuccess
	 * matches on.
	 */
	public void Cfgheight() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		request.RequestCfgheight(map, "/cfg/child");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.part_login_image:
			finish();
			break;
		// The two sex rows exclude each other: tapping one shows its check icon, hides the other's
		// and takes that row's trimmed label text as sex.
		case R.id.service_theight_linear_two:
			select_theight_one.setVisibility(View.INVISIBLE);
			select_theight_two.setVisibility(View.VISIBLE);
			sex = service_theight_sex.getText().toString().trim();
			break;
		case R.id.service_theight_linear:
			select_theight_one.setVisibility(View.VISIBLE);
			select_theight_two.setVisibility(View.INVISIBLE);
			sex = service_theight_phone.getText().toString().trim();
			break;
			
		case R.id.service_theight_submit_bt:
			try {
				requestinit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// Same toggle as the shoe list: tapping the selected height row deselects it, and any
		// other row becomes the selection.
		if(adapter.getSelectPos() == position){
			adapter.setSelectPos(-1);
			positionHight = -1;
		}else{
			positionHight = position;
			adapter.setSelectPos(position);
		}
	}
	
	/**
	 * Checks sex, then height, then shoe size, and shows a toast for the first one missing without
	 * finishing. When all are set it returns them joined by single spaces under "sexhight"; for
	 * example sex "girl", height "110" and shoe "28" give "girl 110 28".
	 */
	public void requestinit(){
		if(sex == null || sex.equals("")){
			showToast("请选择性别");
		}else if(positionHight == -1){
			showToast("请选择身高");
		}else if(positionShose == -1){
			showToast("请选择尺码");
		}else{
			this.intent = new Intent();
			this.intent.putExtra("sexhight", sex + " " + hightbean.getData().getHeight()[positionHight] + " " + hightbean.getData().getShose()[positionShose]);
			setResult(Activity.RESULT_OK, this.intent);
			
			// The same three values are also stored on the shared order information singleton, and
			// commit is called after all three setters and before finish.
			OrderInformationBean.getInstance().setChild_sex(sex);
			OrderInformationBean.getInstance().setChild_height(hightbean.getData().getHeight()[positionHight]);
			OrderInformationBean.getInstance().setChild_shose(hightbean.getData().getShose()[positionShose]);
			OrderInformationBean.getInstance().commit();
			
			finish();
		}
	}
}
