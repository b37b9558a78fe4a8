/*
 * Hosts ProductionFragment and CameramanFragment as two tabs under a custom title bar, with a
 * popup search box. onCreate loads the layout and calls xml(), which wires the title bar, creates
 * the LoginRequest and opens tab 0. After that, clicks go through onClick to setTabSelection, to
 * the popup or to finish(). setTabSelection resets both tabs and hides both fragments in one
 * transaction before showing the chosen one, so only one fragment is visible at a time. A search
 * sends the trimmed query to "/user/search", and this activity, as the HttpActionHandle, receives
 * the reply: it passes a CameramanBean to ChatInterfaceManager on success and shows a toast on
 * error.
 */
package com.example.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.interfaces.HttpActionHandle;
import com.android.util.ChatInterfaceManager;
import com.android.util.MLog;
import com.example.fragment.CameramanFragment;
import com.example.fragment.ProductionFragment;
import com.example.photograph.R;
import com.example.photograph.bean.CameramanBean;
import com.example.photograph.sendRequest.LoginRequest;

import java.util.HashMap;

/**
 * Acts as the click listener for both the title bar views and the popup views, and as the callback
 * target of its own LoginRequest.
 */
public class ProductionCameramanActivity extends FragmentActivity implements View.OnClickListener,HttpActionHandle{
	private FragmentManager fragmentManager = null;
	private ImageView titlebar_return = null;//返回
	private LinearLayout titlebar_right_layout = null;//右标题布局
	private LinearLayout titlebar_left_layout = null;//左标题布局
	private ImageView titlebar_search = null;//搜索
	private RelativeLayout titlebar_relayout = null;
	/**
	 * Assigned in onCreate, so it refers to the most recently created instance; cleared when that
	 * instance is destroyed.
	 */
	public static Activity act = null;
	private TextView titlebar_tv1 = null;//标题1
	private TextView titlebar_tv2 = null;//标题2
	private ProductionFragment productionFragment = null;//作品
	private CameramanFragment cameramanFragment = null;//摄影师
	private PopupWindow popupWindow;//搜索框
	private EditText search_edittext = null;//搜索框
	public LinearLayout search_layout;//搜索提交按钮
	private LoginRequest request = null;

	/**
	 * Written by the tab clicks only after setTabSelection returns without throwing; in this file
	 * it is read only by the log line inside the keyboard search handler.
	 */
	private boolean is_search_refresh = true;//搜索标记，true是作品，false是摄影师
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.titlebar_base);
		act = this;
		// A failure while binding views is printed and swallowed, so the activity stays open even
		// if the title bar was only partly wired.
		try {
			xml();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears act only while it still points at this instance, so destroying an older instance
		// keeps a newer instance's reference.
		if (act == this) act = null;
	}
	public void xml() throws Exception{
		// 获取小图标
		titlebar_return = (ImageView) findViewById(R.id.titlebar_return);
		titlebar_left_layout = (LinearLayout) findViewById(R.id.titlebar_left_layout);//左侧切换布局
		titlebar_right_layout = (LinearLayout) findViewById(R.id.titlebar_right_layout);//右侧切换布局
		titlebar_search = (ImageView) findViewById(R.id.titlebar_search);//搜索按钮
		titlebar_return.setImageResource(R.drawable.retreat_button);
		titlebar_search.setImageResource(R.drawable.search_button);
		titlebar_relayout = (RelativeLayout) findViewById(R.id.titlebar_relayout);
		
		//按钮监听
		titlebar_return.setOnClickListener(this);
		titlebar_left_layout.setOnClickListener(this);
		titlebar_right_layout.setOnClickListener(this);
		titlebar_search.setOnClickListener(this);
		
		// The activity is passed both as context and as HttpActionHandle, so every reply to this
		// request arrives at the handleAction methods below.
		request = new LoginRequest(this, this);//请求
		
		titlebar_tv1 = (TextView) findViewById(R.id.titlebar_tv1);//切换选项
        titlebar_tv2 = (TextView) findViewById(R.id.titlebar_tv2);//切换选项
        titlebar_return.setImageResource(R.drawable.retreat_button);//返回
        
        // fragmentManager must be set before setTabSelection, which opens its transaction on it.
        fragmentManager = getSupportFragmentManager();//获取Fragment
        
        try {
        	setTabSelection(0);//设置默认页面
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	 /**
	  * Index 0 highlights the right layout and tv1 and shows productionFragment; index 1
	  * highlights the left layout and tv2 and shows cameramanFragment. Any other index leaves both
	  * fragments hidden and neither tab highlighted, then commits.
	  */
	 private void setTabSelection(int index) throws Exception {
		 try {
			 clearSelection();//初始化按钮
		} catch (Exception e) {
			e.printStackTrace();
		}
	        FragmentTransaction transaction = fragmentManager.beginTransaction();//获取事物
	        try {
	        	// Both fragments are hidden first so the one shown below ends up the only visible
	        	// one; the other keeps its state because it is hidden, not removed.
	        	hideFragments(transaction);//隐藏
			} catch (Exception e) {
				e.printStackTrace();
			}
	        switch (index) {
	        case 0:
	        	titlebar_right_layout.setBackgroundResource(R.color.white);
	            titlebar_tv1.setTextColor(Color.parseColor("#fd99bb"));
	            // Each fragment is created and added to R.id.content only on its first selection;
	            // later selections show the kept instance, so switching tabs back and forth never
	            // adds a duplicate.
	            if (productionFragment == null) {
	            	productionFragment = new ProductionFragment();
	                transaction.add(R.id.content, productionFragment);
	            } else transaction.show(productionFragment);
	            break;
	        case 1:
	        	titlebar_left_layout.setBackgroundResource(R.color.white);
	            titlebar_tv2.setTextColor(Color.parseColor("#fd99bb"));
	            if (cameramanFragment == null) {
	            	cameramanFragment = new CameramanFragment();
                    transaction.add(R.id.content, cameramanFragment);
	            } else transaction.show(cameramanFragment);
	            break;
	        }
	        transaction.commit();
	 }
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_return:
			finish();//退出
			break;
		// The right layout selects tab 0 and the left layout selects tab 1.
		case R.id.titlebar_right_layout://摄影作品
			try {
				setTabSelection(0);
				is_search_refresh = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.titlebar_left_layout://摄影师
			try {
				setTabSelection(1);
				// Runs after tab 1 is shown and passes "1" to the object returned by
				// getproductionclick(); if this throws, is_search_refresh keeps its old value.
				ChatInterfaceManager.getInstance().getproductionclick().put("1");
				is_search_refresh = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.titlebar_search://搜索按钮
			try {
				showWindow(titlebar_relayout);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			// R.id.layout is the LinearLayout that showWindow found in the popup view and gave
			// this listener; tapping it only closes the popup.
			case R.id.layout:
				popupWindow.dismiss();
				break;
			// The popup's search button searches as the keyboard's search key does.
			case R.id.search_layout:
				try {
					CameramanSearch();
					search_edittext.setText("");
					popupWindow.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}
	/**
	 * Puts both tabs back to the dominanthue background and white text, so setTabSelection only
	 * has to highlight the chosen one.
	 */
	private void clearSelection() throws Exception {
		titlebar_right_layout.setBackgroundResource(R.color.dominanthue);
		titlebar_left_layout.setBackgroundResource(R.color.dominanthue);
		titlebar_tv1.setTextColor(Color.parseColor("#ffffff"));
	    titlebar_tv2.setTextColor(Color.parseColor("#ffffff"));
	}
	
	private void hideFragments(FragmentTransaction transaction) throws Exception {
        if (productionFragment != null) {
            transaction.hide(productionFragment);
        }
        if (cameramanFragment != null) {
            transaction.hide(cameramanFragment);
        }
        
        }
	//搜索
			public void showWindow(View parent) throws Exception {
				 // The popup view is inflated only on the first call and then kept, so later calls
				 // reuse the same search_edittext, which still holds any text that no search has
				 // cleared.
				 if (popupWindow == null) {
		            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		            View view = mLayoutInflater.inflate(R.layout.activity_serch_produc_combo, null);
		            search_edittext = (EditText) view.findViewById(R.id.search_edittext);
		            search_layout = (LinearLayout) view.findViewById(R.id.search_layout);
		            search_layout.setOnClickListener(this);
		            LinearLayout linear = (LinearLayout) view.findViewById(R.id.layout);
		            linear.setOnClickListener(this);
		            popupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,
		                    LayoutParams.MATCH_PARENT);
		            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.tupian1));
		        }
			 	// 使其聚集
			 	popupWindow.setFocusable(true);
		        // 设置允许在外点击消失
		        popupWindow.setOutsideTouchable(true);
		        // 刷新状态
		        popupWindow.setBackgroundDrawable(new BitmapDrawable());
		        // 获取弹出窗口的宽度  
		        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		         // getWidth() returns the requested width, MATCH_PARENT (-1), which stands for the
		         // display width; centred, the full-width popup then starts at xPos 0.
		         int xPos = (wm.getDefaultDisplay().getWidth() / 2 - (popupWindow.getWidth() == LayoutParams.MATCH_PARENT ? wm.getDefaultDisplay().getWidth() : popupWindow.getWidth()) / 2);
		         // Drops the popup below the view passed in, at the computed x offset and with no
		         // vertical offset.
		         popupWindow.showAsDropDown(parent, xPos, 0);
		         popupWindow.setAnimationStyle(R.style.PopupAnimationone);
			 	
		         // Each showWindow call sets a new editor listener, which replaces the previous
		         // one. Returning false lets the keyboard action also take its default handling.
		         search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the keyboard's search action triggers a search; other editor
						// actions are ignored.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					 		MLog.e("lgh", "==========zou："+is_search_refresh);
							try {
								CameramanSearch();
								search_edittext.setText("");
								popupWindow.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
					        }
						return false;
					}
				});
			} 
			/**
			 * Sends photo_type from the launching intent's "type" extra, or an empty string when
			 * that extra is absent, together with the trimmed query. A query of "  wedding " goes
			 * out as "wedding", while a query of only spaces trims to empty and sends nothing.
			 */
			public void CameramanSearch() throws Exception{
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("photo_type", getIntent().getStringExtra("type")==null?"":getIntent().getStringExtra("type"));
				params.put("search", search_edittext.getText().toString().trim());
				if (!search_edittext.getText().toString().trim().equals("")) {
				 request.RequesSearch(params, "/user/search");
				}
			}
			
			@Override
			public void handleActionStart(String actionName, Object responseObject) {
			}
			@Override
			public void handleActionFinish(String actionName, Object responseObject) {
			}
			@Override
			public void handleActionError(String actionName, Object responseObject) {
				// Every failed request of this activity shows the same no-match toast, whatever
				// its actionName.
				Toast.makeText(ProductionCameramanActivity.this, "未搜索到匹配数据，请重新搜索！",Toast.LENGTH_SHORT).show();
			}
			@Override
			public void handleActionSuccess(String actionName, Object responseObject) {
				// Only the "/user/search" reply is handled: its response object is cast to
				// CameramanBean and handed to ChatInterfaceManager.getsearchdata() with the tag
				// "1".
				if ("/user/search".equals(actionName)) {//搜索摄影师
					CameramanBean bean = (CameramanBean) responseObject;
					ChatInterfaceManager.getsearchdata().putdata(bean, "1");
				}
			}
			@Override
			public void handleActionErrorData(String actionName,
					Object responseObject) {
				
			}
}
