/*
 * Shows a dialog with three buttons and passes each tap to one registered listener with a fixed
 * position number, then dismisses the dialog. The constructor builds the dialog and wires the
 * buttons once, so showPopWindow and cancelPopWindow only change its visibility.
 * setonViewPagerItemClick must be called before any tap, or the listener call throws and is only
 * logged.
 */
package com.example.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.android.util.MLog;
import com.example.photograph.R;

public class SharePopWindow implements android.view.View.OnClickListener {

	private Context context = null;
	private Dialog mDialog;
	private Button change_Avatar;
	private Button change_name;
	private Button photograph;
	private Intent intent = null;
	private onViewPagerClickListener listener = null;

	public SharePopWindow(Context context) {
		this.context = context;
		this.intent = new Intent();
		this.init();
	}

	private void init() {
		Display d;
		WindowManager m = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		mDialog = new Dialog(context, R.style.MyDialogTheme);
		mDialog.setContentView(R.layout.my_dilag_change);
		android.view.WindowManager.LayoutParams params = mDialog.getWindow()
				.getAttributes();
		d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		// Places the window's y offset at the screen height minus its layout height, and stretches
		// its width to the full width of the default display.
		params.y = d.getHeight() - params.height;
		params.width = d.getWidth();
		mDialog.getWindow().setAttributes(params);
		mDialog.setCanceledOnTouchOutside(true);
		change_Avatar = (Button) mDialog.findViewById(R.id.change_Avatar);
		change_name = (Button) mDialog.findViewById(R.id.change_name);
		photograph = (Button) mDialog.findViewById(R.id.photograph);
		change_Avatar.setOnClickListener(this);
		change_name.setOnClickListener(this);
		photograph.setOnClickListener(this);
	}

	public void showPopWindow() {
		mDialog.show();
	}

	public void cancelPopWindow() {
		mDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		try {
			// change_name sends 0, change_Avatar 1 and photograph 2; the dialog closes only after
			// the listener returns.
			switch (v.getId()) {
			case R.id.change_Avatar:
				listener.onClick(change_Avatar, 1);
				cancelPopWindow();
				break;
			case R.id.change_name:
				listener.onClick(change_name, 0);
				cancelPopWindow();
				break;
			case R.id.photograph:
				listener.onClick(photograph, 2);
				cancelPopWindow();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			MLog.e("lgh", "SharePopWindow点击出错：" + e.toString());
		}
	}

	public interface onViewPagerClickListener {
		// 重写view1，view2， view3的点击事件
		public void onClick(View view, int position);
	}

	public void setonViewPagerItemClick(onViewPagerClickListener listener) {
		this.listener = listener;
	}

}
