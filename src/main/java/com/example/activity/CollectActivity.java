/*
 * Hosts two collection tabs in R.id.content: tab 0, selected by the right title layout, shows
 * CollectProductionFrangment, and tab 1, selected by the left one, shows CameramanFragment. Each
 * fragment is created and added on its first selection and afterwards only hidden or shown, so
 * neither is rebuilt when switching. Selecting a tab first resets both title halves to the
 * dominant colour with white text, then highlights the chosen one in white with pink text. The
 * search icon opens a full-screen popup that is inflated once and reused on later taps.
 */
package com.example.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.fragment.CameramanFragment;
import com.example.fragment.CollectProductionFrangment;
import com.example.photograph.R;

public class CollectActivity extends FragmentActivity implements OnClickListener{

		private FragmentManager fragmentManager;
		private ImageView titlebar_return=null;
		private LinearLayout titlebar_right_layout=null;
		private LinearLayout titlebar_left_layout=null;
		private ImageView titlebar_search=null;
		private RelativeLayout titlebar_relayout=null;
		private TextView titlebar_tv1=null;
		private TextView titlebar_tv2=null;
		private PopupWindow popupWindow;
		
		private CollectProductionFrangment productionFragment=null;
		private CameramanFragment cameramanFragment=null;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Must run before setContentView, since window features cannot be requested once
			// content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
			setContentView(R.layout.titlebar_base);
			try {
				xml();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public void xml() throws Exception{
			
				titlebar_return=(ImageView) findViewById(R.id.titlebar_return);
				titlebar_left_layout=(LinearLayout) findViewById(R.id.titlebar_left_layout);
				titlebar_right_layout=(LinearLayout) findViewById(R.id.titlebar_right_layout);
				titlebar_search=(ImageView) findViewById(R.id.titlebar_search);
				
				titlebar_return.setImageResource(R.drawable.retreat_button);
				titlebar_search.setImageResource(R.drawable.search_button);
				titlebar_relayout=(RelativeLayout) findViewById(R.id.titlebar_relayout);
				
				titlebar_return.setOnClickListener(this);
				titlebar_left_layout.setOnClickListener(this);
				titlebar_right_layout.setOnClickListener(this);
				titlebar_search.setOnClickListener(this);
				
				titlebar_tv1=(TextView) findViewById(R.id.titlebar_tv1);
				titlebar_tv2=(TextView) findViewById(R.id.titlebar_tv2);
				
				titlebar_return.setImageResource(R.drawable.retreat_button);
				// The manager has to be set before setTabSelection, which begins its transaction
				// from it.
				fragmentManager = getSupportFragmentManager();
				try {
					// The screen opens on the works tab.
					setTabSelection(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			
		}
		
		/**
		 * 根据传入的index参数来设置选中的tab页。
		 * 
		 * @param index
		 *            每个tab页对应的下标。0表示作品，1表示摄影师。
		 * @throws Exception 
		 */
		@SuppressLint("NewApi")
		private void setTabSelection(int index) throws Exception {
			try {
				clearSelection();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Every switch goes through one transaction: hide all existing fragments, then add or
			// show the chosen one.
			FragmentTransaction transaction =fragmentManager.beginTransaction();
			try {
				hideFragments(transaction);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An index other than 0 or 1 commits with every fragment hidden and neither tab
			// highlighted.
			switch (index) {
				case 0:
					// 当点击了作品tab时，改变控件的背景和文字颜色
					titlebar_right_layout.setBackgroundResource(R.color.white);
					titlebar_tv1.setTextColor(Color.parseColor("#fd99bb"));
					if (productionFragment == null) {
						// 如果productionFragment为空，则创建一个并添加到界面上
						productionFragment =new CollectProductionFrangment();
						transaction.add(R.id.content, productionFragment);
					} else {
						// 如果productionFragment不为空，则直接将它显示出来
						transaction.show(productionFragment);
					}
					break;
				case 1:
					titlebar_left_layout.setBackgroundResource(R.color.white);
					titlebar_tv2.setTextColor(Color.parseColor("#fd99bb"));
					if (cameramanFragment == null) {
						cameramanFragment = new CameramanFragment();
						transaction.add(R.id.content, cameramanFragment);
					} else {
						transaction.show(cameramanFragment);
					}
					break;
			}
			transaction.commit();
		}
		@Override
		public void onClick(View layout) {
			switch (layout.getId()) {
			// R.id.layout is the root of the search popup, so tapping it closes the popup.
			case R.id.layout:
				popupWindow.dismiss();
				break;
				case R.id.titlebar_return:
					 finish();
					 break;
				case R.id.titlebar_right_layout:
					try {
						setTabSelection(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case R.id.titlebar_left_layout:
					try {
						setTabSelection(1);
					} catch (Exception e) {
						e.printStackTrace();
						
					}
					break;
				case R.id.titlebar_search:
					showWindow(titlebar_relayout);
					break;
			}
		}
		/**
		 * 清空所有的选中状态。
		 * @throws Exception 
		 */
		private void clearSelection() throws Exception {
			titlebar_right_layout.setBackgroundResource(R.color.dominanthue);
			titlebar_left_layout.setBackgroundResource(R.color.dominanthue);
			titlebar_tv1.setTextColor(Color.parseColor("#ffffff"));
			titlebar_tv2.setTextColor(Color.parseColor("#ffffff"));
		}
		
		/**
		 * 将所有的Fragment都置为隐藏状态。
		 * 
		 * @param transaction
		 *            用于对Fragment执行操作的事务
		 * @throws Exception 
		 */
		@SuppressLint("NewApi")
		private void hideFragments(FragmentTransaction transaction) throws Exception {
			if (productionFragment != null) {
				transaction.hide(productionFragment);
			}
			if (cameramanFragment != null) {
				transaction.hide(cameramanFragment);
			}
		}
		/**
		 * 弹出框
		 * @param parent
		 */
	    @SuppressWarnings("deprecation")
		public void showWindow(View parent) {
			EditText search_edittext = null;
	        // The popup and its layout are built only on the first call; later calls reuse them.
	        if (popupWindow == null) {
	            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
	            View view = layoutInflater.inflate(R.layout.activity_serch_produc_combo, null);
	            search_edittext=(EditText) view.findViewById(R.id.search_edittext);
	            LinearLayout layout=(LinearLayout) view.findViewById(R.id.layout);
	            layout.setOnClickListener(this);
	            popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.tupian1));
	        }
	        popupWindow.setFocusable(true);
	        popupWindow.setOutsideTouchable(true);
	        // Each call sets a fresh empty background, which together with setOutsideTouchable
	        // lets a touch outside the popup close it.
	        popupWindow.setBackgroundDrawable(new BitmapDrawable());
	        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	        // With the width given as FILL_PARENT, getWidth returns -1 and -1/2 is 0 in integer
	        // division, so on a 1080-pixel-wide display xPos comes to 540.
	        int xPos = manager.getDefaultDisplay().getWidth() / 2-popupWindow.getWidth() / 2;
	        popupWindow.showAsDropDown(parent, xPos, 0);
	        popupWindow.setAnimationStyle(R.style.PopupAnimationone);
	    }
	    
}
