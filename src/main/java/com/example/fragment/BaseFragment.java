/*
 * Subclasses inflate their view in onCreateView. The four template steps then run once the
 * activity exists. The fragment owns its own loading dialog, built with BaseActivity's look and
 * closed in onDestroy. The request callbacks do nothing by default.
 */
package com.example.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.android.interfaces.HttpActionHandle;
import com.android.interfaces.ViewInit;
import com.android.util.MLog;
import com.example.activity.BaseActivity;

/**
 * Base of the app's fragments. Subclasses inflate their view in onCreateView; the four template
 * methods run afterwards, in onActivityCreated.
 */
public abstract class BaseFragment extends Fragment implements HttpActionHandle, ViewInit {
	/**
	 * Bound to the looper of the thread that creates the fragment.
	 */
	protected Handler handler = new Handler();
	private Dialog dialog;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// An exception stops the remaining steps and is only logged.
		try {
			initViewFromXML();
			initData();
			fillView();
			initListener();
		} catch (Exception e) {
			MLog.e(getClass().getSimpleName(), Log.getStackTraceString(e));
		}
	}

	public void showToast(String msg) {
		// getActivity is null while the fragment is detached, and a toast then is skipped.
		if (getActivity() == null) {
			return;
		}
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void showLoadingDialog() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (dialog == null) {
			// This dialog is separate from any dialog the host activity shows.
			dialog = BaseActivity.createLoadingDialog(getActivity());
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** A dialog still showing when its window goes away could not be dismissed later. */
	@Override
	public void onDestroy() {
		dismissDialog();
		super.onDestroy();
	}

	@Override
	public void handleActionStart(String action, Object obj) {
	}

	@Override
	public void handleActionFinish(String action, Object obj) {
	}

	@Override
	public void handleActionSuccess(String action, Object obj) {
	}

	@Override
	public void handleActionError(String action, Object obj) {
	}

	@Override
	public void handleActionErrorData(String action, Object obj) {
	}
}
