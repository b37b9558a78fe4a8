/*
 * Collects and checks the details of a photo order before it is sent: phone, shooting date, time,
 * service address and, only when the intent extra photo_type is "4", the child's sex, height and
 * shoe size. Fields start from UserInfo, a stored "data" preference and the OrderInformationBean
 * singleton, and the screen's own edits are written back to that singleton with commit. Date,
 * height/sex and address are picked on other screens started with request codes 0, 1 and 2, and
 * onActivityResult copies their results into the labels. Submit validates the labels and sends the
 * bean's map to "/order/confirm". On success it opens BottomActivity on page 1 and finishes the
 * order-flow screens through DestroyPage.
 */
package com.example.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.interfaces.StartPageCallBack;
import com.android.util.ChatInterfaceManager;
import com.android.util.MLog;
import com.android.util.MyDialogView;
import com.android.util.PreferenceHelper;
import com.android.util.Util;
import com.example.photograph.R;
import com.example.photograph.bean.IsProComeBean;
import com.example.photograph.bean.OrderInformationBean;
import com.example.photograph.bean.UserInfo;
import com.example.photograph.sendRequest.LoginRequest;

import java.util.HashMap;

/**
 *
 * 确认信息界面
 *
 */
public class AffirmInformationActivity extends BaseActivity implements
		View.OnClickListener {
	private int dayOfMonth;
	/**
	 * hourOfDay and minute are the time picker's starting values; nothing in this class assigns
	 * them, so the picker opens at 00:00.
	 */
	private int hourOfDay;
	private int minute;
	private int monthOfYear;
	private int year;
	private ImageView part_login_image = null;// 标题栏返回图标
	private RelativeLayout cityselect = null;// 标题栏城市选择布局框
	private ImageView part_right_image = null;// 标题栏服务电话图标
	private TextView title = null;// 标题名字控件
	/**
	 * One Intent is reused for every launch, so extras such as "uid", "flag" and "rid" stay on it
	 * and go along with later launches too.
	 */
	private Intent intent = null;// activity中转传递对象
	private LinearLayout affirm_phone_linear = null;// 手机号码布局框
	private LinearLayout affirm_data_linear = null;// 拍摄日期布局框
	private LinearLayout affirm_time_linear = null;// 拍摄时间布局框
	private LinearLayout affirm_address_linear = null;// 服务地址布局框
	private LinearLayout affirm_height_linear = null;// 新型年龄性别身高布局框
	private EditText affirm_phone = null;// 手机号码显示框
	private TextView affirm_data = null;// 拍摄日期显示框
	private TextView affirm_time = null;// 拍摄时间显示框
	private TextView affirm_address = null;// 服务地址显示框
	private TextView affirm_height = null;// 新型年龄性别身高显示框
	private TextView affirm_combo = null;// 套餐名显示框
	private TextView affirm_money = null;//价格显示框
	private TextView affirm_pname = null;//服务名显示框
    private WebView recruit_webview=null;//套餐详情
	private Button affim_submit_bt = null;// 提交按钮
	private LoginRequest request = null;// 订单提交网络请求类
	private boolean is_check = true;
	private boolean is_click = true;
    /**
     * Static reference to the latest instance, set in initData, so other screens can finish this
     * page; cleared when that instance is destroyed.
     */
    public static AffirmInformationActivity act=null;
	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_affirm_information);
		setTitleBar(R.layout.part_maintitle);
		part_login_image = (ImageView) findViewById(R.id.part_login_image);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		part_right_image = (ImageView) findViewById(R.id.part_right_image);
		title = (TextView) findViewById(R.id.title);
		cityselect.setVisibility(View.GONE);
		part_login_image.setVisibility(View.VISIBLE);
		part_right_image.setVisibility(View.VISIBLE);
		part_login_image.setImageResource(R.drawable.retreat_button);
		title.setText("确认信息");
		part_right_image.setImageResource(R.drawable.relation_service);
		affirm_phone_linear = (LinearLayout) findViewById(R.id.affirm_phone_linear);
		affirm_phone = (EditText) findViewById(R.id.affirm_phone);
		affirm_data_linear = (LinearLayout) findViewById(R.id.affirm_data_linear);
		affirm_data = (TextView) findViewById(R.id.affirm_data);
		affirm_time_linear = (LinearLayout) findViewById(R.id.affirm_time_linear);
		affirm_time = (TextView) findViewById(R.id.affirm_time);
		affirm_address_linear = (LinearLayout) findViewById(R.id.affirm_address_linear);
		affirm_address = (TextView) findViewById(R.id.affirm_address);
		affirm_height_linear = (LinearLayout) findViewById(R.id.affirm_height_linear);
		affirm_height = (TextView) findViewById(R.id.affirm_height);
		affirm_combo = (TextView) findViewById(R.id.affirm_combo);
		affirm_money = (TextView) findViewById(R.id.affirm_money);
        affirm_pname=(TextView) findViewById(R.id.affirm_pname);
        recruit_webview=(WebView) findViewById(R.id.recruit_webview);
		affim_submit_bt = (Button) findViewById(R.id.affim_submit_bt);
	}

	@Override
	public void initData() throws Exception {
	    act=this;
		intent = new Intent();
		request = new LoginRequest(this, this);
        affirm_phone.setText(UserInfo.getInstance().getTel());
        // The placeholder "点击选择" is shown only when the preference lookup returns null; otherwise
        // the stored string is shown as is.
        affirm_data.setText(PreferenceHelper.getString("data", "")==null?"点击选择":PreferenceHelper.getString("data", ""));
        affirm_time.setText(OrderInformationBean.getInstance().getTime()==null?"点击选择":OrderInformationBean.getInstance().getTime());
        affirm_address.setText(OrderInformationBean.getInstance().getAddress()==null?"点击选择":OrderInformationBean.getInstance().getAddress());
        // String concatenation turns each null into "null", so "null null null" means none of the
        // three values is set; a partial set shows something like "男 null null".
        String SexHightShose=OrderInformationBean.getInstance().getChild_sex()+" "+OrderInformationBean.getInstance().getChild_height()+" "+OrderInformationBean.getInstance().getChild_shose();
        affirm_height.setText(SexHightShose.equals("null null null")?"点击选择":SexHightShose);
        MLog.e("dev", "============photo_type========="+getIntent().getStringExtra("photo_type"));
        // Only photo_type "4" uses child details. Any other type hides that row and blanks sex,
        // height, shoe and site_id in the singleton, so values stored by an earlier order are
        // cleared before this one.
        if(getIntent().getStringExtra("photo_type").equals("4")){
            affirm_height_linear.setVisibility(View.VISIBLE);
        }else{
            affirm_height_linear.setVisibility(View.GONE);
            OrderInformationBean.getInstance().setChild_height("");
            OrderInformationBean.getInstance().setChild_sex("");
            OrderInformationBean.getInstance().setChild_shose("");
            OrderInformationBean.getInstance().setSite_id("");
            OrderInformationBean.getInstance().commit();
        }
        
        // The submitted map comes from this singleton, so user id, nickname and photo type are
        // stored and committed here before any submit.
        OrderInformationBean.getInstance().setUid(UserInfo.getInstance().getUid());
        OrderInformationBean.getInstance().setNickname(UserInfo.getInstance().getNickname());
        OrderInformationBean.getInstance().setPhoto_type(getIntent().getStringExtra("photo_type"));
        OrderInformationBean.getInstance().commit();
	}

	@Override
	public void fillView() throws Exception {
	    // Package name, price, description and picture URL come from the screen that started this
	    // one; pic is loaded into the WebView as a URL.
	    String pname=getIntent().getStringExtra("pname");
	    String price=getIntent().getStringExtra("price");
	    String desc=getIntent().getStringExtra("desc");
	    String pic=getIntent().getStringExtra("pic");
        affirm_pname.setText(pname+" ");
       affirm_money.setText(price);
       affirm_combo.setText(desc);
       WebSettings webSettings = recruit_webview.getSettings();
       webSettings.setUseWideViewPort(true);  
       webSettings.setLoadWithOverviewMode(true);  
       recruit_webview.getSettings().setJavaScriptEnabled(true); 
       recruit_webview.loadUrl(pic);
       // The prefilled phone number is saved into the bean now; submit saves it again with
       // whatever the user has typed since.
       OrderInformationBean.getInstance().setTel(affirm_phone.getText().toString().trim());
       OrderInformationBean.getInstance().commit();
       
	}

	@Override
	public void initListener() throws Exception {
		affirm_data_linear.setOnClickListener(this);
		affirm_time_linear.setOnClickListener(this);
		affirm_address_linear.setOnClickListener(this);
		affirm_height_linear.setOnClickListener(this);
		part_login_image.setOnClickListener(this);
		part_right_image.setOnClickListener(this);
		affim_submit_bt.setOnClickListener(this);
	}

	public void handleActionSuccess(String actionName, Object object) {
		// BottomActivity is started on page 1 before DestroyPage finishes this and the other order
		// screens. Any exception there is swallowed, so the base handler still runs.
		if ("/order/confirm".equals(actionName)) {
			try {
			    intent.setClass(this, BottomActivity.class);
	            intent.putExtra("page", 1);
	            startActivity(intent);
			    DestroyPage();
			} catch (Exception e) {}
		}
		super.handleActionSuccess(actionName, object);
	};

	@Override
	public void handleActionStart(String actionName, Object object) {
		showLoadingDialog();
		super.handleActionStart(actionName, object);
	}

	@Override
	public void handleActionFinish(String actionName, Object object) {

       super.handleActionFinish(actionName, object);
	}

    @Override
    public void handleActionError(String actionName, Object object) {
        // The loading dialog shown at action start is dismissed here on error. On success the
        // screen is finished by DestroyPage instead.
        dismissDialog();
        super.handleActionError(actionName, object);
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        // The date screen is started with request code 0; its "data" result fills the date label
        // in onActivityResult.
        case R.id.affirm_data_linear:
            intent.setClass(this, ShootingDataAcitivy.class);
            intent.putExtra("uid", getIntent().getStringExtra("uid"));
            intent.putExtra("flag", true);
            startActivityForResult(intent, 0);
            break;
        case R.id.affirm_time_linear:
            try {
                // The dialog uses 24-hour mode. Both parts are zero-padded, so 9:05 becomes
                // "09:05", and the result goes into both the label and the committed bean.
                TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() { 
                        @Override 
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) { 
                          String shourday=hourOfDay<10?"0"+hourOfDay:hourOfDay+"";
                          String sminute=minute<10?"0"+minute:minute+"";
                          String time=shourday+":"+sminute;
                            affirm_time.setText(time);
                            OrderInformationBean.getInstance().setTime(time);
                            OrderInformationBean.getInstance().commit();
                        } 
                        }, hourOfDay, minute, true); 
                timePickerDialog.show();
            } catch (Exception e) {
               MLog.e("dev", "时间选择出错："+e.toString());
            }

        
        break;
        case R.id.affirm_address_linear:
            // Type "4" picks from SelectAddressActivity; other types use
            // SelectServiceAddressActivity with "rid" taken from the uid extra. Both use request
            // code 2, so either result lands in the address label.
            if(getIntent().getStringExtra("photo_type").equals("4")){
                intent.setClass(this, SelectAddressActivity.class);
            }else{
                intent.putExtra("rid", getIntent().getStringExtra("uid"));
                intent.setClass(this, SelectServiceAddressActivity.class);
            }
            startActivityForResult(intent, 2);
            break;
        case R.id.affirm_height_linear:
            intent.setClass(this, SelectHeightSexActivity.class);
            startActivityForResult(intent, 1);
            break;
        // Checks run in order and the first failure shows a toast, and its break leaves the switch
        // without sending. The phone must be non-empty and at least 11 characters, and the date
        // must be non-empty. Time, address and, for type "4", height must no longer show the
        // "点击选择" placeholder.
        case R.id.affim_submit_bt:
            try {
                String phone=affirm_phone.getText().toString().trim();
                String data=affirm_data.getText().toString().trim();
                String time=affirm_time.getText().toString().trim();
                String address=affirm_address.getText().toString().trim();
                String hight=affirm_height.getText().toString().trim();
                if(phone==null||phone.equals("")){
                    showToast("手机号码不能为空。");
                    break;
                }else if(phone.length()<11){
                    showToast("手机号码格式不正确。");
                    break;
                }
                if(data==null||data.equals("")){
                    showToast("拍摄日期不能为空，请选择。");
                    break;
                }
                if(time.equals("点击选择")){
                    showToast("拍摄时间不能为空，请选择。");
                    break;
                }
                if(address.equals("点击选择")){
                    showToast("服务地址不能为空，请选择。");
                    break;
                }
                if(getIntent().getStringExtra("photo_type").equals("4")){
                    if(hight.equals("点击选择")){
                        showToast("身高性别不能为空。");
                        break;
                    }
                }
                OrderInformationBean.getInstance().setTel(phone);
                OrderInformationBean.getInstance().commit();
                // The request is not sent when Util.isFastDoubleClick returns true.
                if(!Util.isFastDoubleClick()){
                    requestInformation();
                }
            } catch (Exception e) {
                MLog.e("dev", "订单提交出错"+e.toString());
            }
            break;
		case R.id.part_login_image:
			finish();
			break;
		case R.id.part_right_image:
			try {
			    // Opens the call dialog with the service number as its message; the last argument
			    // is not read.
			    showDialogExitActivity("010-0000-0000", "取消", "呼叫", 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Request codes map 1 to height/sex, 2 to address and 0 to date. Only RESULT_OK
			// updates a label, and these labels are what submit validates. Exceptions, such as a
			// null data intent, are swallowed, and super is still called.
			if (requestCode == 1) {
				if (resultCode == RESULT_OK) {
					String SexHight = data.getStringExtra("sexhight");
				    affirm_height.setText(SexHight);
				}
			} else if (requestCode == 2) {
				if (resultCode == RESULT_OK) {
					affirm_address.setText(data.getStringExtra("address"));
				}
			} else if (requestCode == 0) {
				if (resultCode == RESULT_OK) {
					affirm_data.setText(data.getStringExtra("data"));
				}
			}
		} catch (Exception e) {
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * With flag "0" the phone number is sent under the "Phone" action; any other flag sends the
	 * given time to "/order/init". Both send the current user id.
	 */
	public void requestinit(String time, String flag) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", UserInfo.getInstance().getUid());
		if (flag.equals("0")) {
			map.put("tel", affirm_phone.getText().toString().trim());
			request.RequestInit(map, "Phone");
		} else {
			map.put("time", time);
			request.RequestInit(map, "/order/init");
		}

	}

	/**
	 * Sends whatever the singleton holds, so every value committed above goes into the order.
	 */
	public void requestInformation() throws Exception {
		request.RequesConfirm(OrderInformationBean.getInstance().getmap(),
				"/order/confirm");
	}

	/**
	 * Finishes every screen of the order flow through their static act references. A screen
	 * already destroyed has cleared its reference and is skipped; a null BottomActivity.act throws
	 * and stops the rest of the teardown.
	 */
	public void DestroyPage() throws Exception {
	   // The current screen finishes first; the other screens are then finished through their
	   // static references.
	   finish(); 
	   if (SelectComboActivity.act != null) SelectComboActivity.act.finish();
	   if (ShootingDataAcitivy.act != null) ShootingDataAcitivy.act.finish();
	   // The IsProComeBean flags choose which detail screens to close. If both are set, production
	   // details and cameraman close; if only came is set, cameraman closes; otherwise production
	   // details closes. Both flags are then reset to false.
	   if(IsProComeBean.getInstance().isIs_came()&& IsProComeBean.getInstance().isIs_pro()){
	       if (ProductionDetailsActivity.act != null) ProductionDetailsActivity.act.finish();
	       if (CameramanActivity.act != null) CameramanActivity.act.finish();
	   }else  if(IsProComeBean.getInstance().isIs_came()){
	       if (CameramanActivity.act != null) CameramanActivity.act.finish();
	   }else{
	       if (ProductionDetailsActivity.act != null) ProductionDetailsActivity.act.finish();
	   }
	   IsProComeBean.getInstance().setIs_pro(false);
       IsProComeBean.getInstance().setIs_came(false);
       if (ProductionCameramanActivity.act != null) ProductionCameramanActivity.act.finish();
       BottomActivity.act.finish();
       // A registered start-page callback is told to switch to page 1. The order singleton is then
       // cleared, so the next order starts empty.
       StartPageCallBack startpage=ChatInterfaceManager.getStartPageCallBack();
       if (startpage != null) {
           startpage.get(1);
       }
       OrderInformationBean.getInstance().clear();
	}
    
    /**
     * 显示对话框
     * @param title 提示内容
     * @param negative 左边按钮
     * @param positive 右边按钮
     * @param num 标记（未使用）
     * @throws Exception
     */
    public void showDialogExitActivity(String title,String negative,String positive,final int num)throws Exception{
        // The dialog hides its title and shows the number as its message. The positive button
        // starts a direct ACTION_CALL to the dialed number, swallowing any failure, and the
        // negative button only dismisses. Touching outside does not close it.
        MyDialogView.Builder builder = new MyDialogView.Builder(AffirmInformationActivity.this);
        builder.setTitleVisibility(View.GONE);
        builder.setMessage(title);
        builder.setPositiveButton(positive, 
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:01000000000")); 
                            startActivity(intent);
                            dialog.dismiss();
                            
                        } catch (Exception e) {
                        }
                    }
                });
        builder.setNegativeButton(negative, 
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        MyDialogView mDialog=builder.create();
        mDialog.setAnimation(R.style.ActionSheetDialogStyle);
        mDialog.setCanceledOnTouchOutside(false);
        
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if it still points to this instance, so a newer instance's
        // reference is left in place.
        if (act == this) act = null;
    }
}
