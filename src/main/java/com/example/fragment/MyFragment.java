/*
 * Builds the user's profile tab, which shows the stored avatar and nickname and routes taps to
 * nickname editing, avatar replacement, two info screens, an update check and logout. A new avatar
 * follows one path: the share popup choice goes to selectPhoto or takePhoto, onActivityResult
 * sends the image to ClipPictureActivity under request code 1, and the cropped result is saved,
 * shown and uploaded. The upload response then comes back through handleActionSuccess and is
 * written into the UserInfo singleton. The intent field created in initData is shared by several
 * of these launches, so initData must run before any popup tap or activity result is handled.
 */
package com.example.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.interfaces.BitmapCallBack;
import com.android.interfaces.CallbackRefresh;
import com.android.interfaces.JumpCallBack;
import com.android.sytem.Constants;
import com.android.sytem.MyApplication;
import com.android.util.BitmapUtils;
import com.android.util.ChatInterfaceManager;
import com.android.util.FileHelper;
import com.android.util.ImageLoaders;
import com.android.util.MLog;
import com.android.util.MyDialogView;
import com.android.util.MyGsonBuilder;
import com.android.util.Util;
import com.android.util.WeekGetjson;
import com.example.activity.AboutWeActivity;
import com.example.activity.ChangeNameAcitivy;
import com.example.activity.ClipPictureActivity;
import com.example.activity.RecruitCameramanActivity;
import com.example.photograph.R;
import com.example.photograph.bean.PublicBean;
import com.example.photograph.bean.ReplacePhotoBean;
import com.example.photograph.bean.UserInfo;
import com.example.photograph.http.ImageUpLoader;
import com.example.photograph.sendRequest.LoginRequest;
import com.example.view.RoundImageView;
import com.example.view.SharePopWindow;
import com.google.gson.Gson;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * The fragment is the listener for its own rows, for the share popup's item taps and for
 * ChatInterfaceManager's refresh callback, so onClick(View), onClick(View,int) and getRefresh all
 * run on this one instance.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener,
		SharePopWindow.onViewPagerClickListener, CallbackRefresh {

	/** 拍照的请求码 */
	private static final int TAKINGPICTURES_REQUEST = 100;
	/** 相册的请求码 */
	private static final int SELECT_REQUEST = 101;
	/** 修改昵称的请求码 */
	private static final int UP_NAME = 102;
	/**
	 * Root view set in onCreateView; initViewFromXML and initListener search it with findViewById,
	 * so both need onCreateView to have run first.
	 */
	private View view;
	private LayoutInflater inflater = null;
	/** 城市选择 */
	private RelativeLayout cityselect = null;
	/**
	 * A single Intent is reused for the nickname screen and every ClipPictureActivity launch.
	 * Extras such as "imgUrl" stay on it from one launch to the next until they are overwritten.
	 */
	private Intent intent = null;
	/** 标题头 */
	private TextView title = null;
	/** 个人头像 */
	private RoundImageView my_page_roundiv;
	private RelativeLayout my_page_round_relative = null;
	/** 弹出的分享界面 */
	private SharePopWindow mShareWindow = null;
	/** 退出 */
	private LinearLayout my_exit = null;
	/** 招采摄影师 */
	private LinearLayout my_page_linear_sree = null;
	/** 关于我们 */
	private LinearLayout my_page_linear_five = null;
	private ImageView my_page_henxian_five = null;
	/** 退出请求 */
	private LoginRequest request = null;
	private boolean flag = true;
	/** 网络个人头像 */
	private Bitmap bitmap = null;
	/** 版本号 */
	private TextView tv_versions_code = null;
	/** 用户名 */
	private TextView my_name = null;
	/** 多线程 */
	private ListImageThread thread = null;
	/** 检查更新 */
	ProgressDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflates through the activity's inflater with a null parent, so the layout root's
		// layout_* attributes are not resolved against any container.
		LayoutInflater inflaters = LayoutInflater.from(getActivity());
		// The orientation request applies to the whole host activity, not only to this fragment.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		view = inflaters.inflate(R.layout.fragment_my_page, null);
		return view;
	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initViewFromXML() throws Exception {
		this.cityselect = (RelativeLayout) view.findViewById(R.id.cityselect);
		this.title = (TextView) view.findViewById(R.id.title);
		this.my_page_round_relative = (RelativeLayout) view
				.findViewById(R.id.my_page_round_relative);
		// The logout row has the id my_page_linear_sex; onClick matches on that id to start
		// logout.
		this.my_exit = (LinearLayout) view.findViewById(R.id.my_page_linear_sex);
		// Hides the city selector in the shared title bar, which this tab does not use.
		this.cityselect.setVisibility(View.GONE);
		this.title.setText("我的");
		my_name = (TextView) view.findViewById(R.id.my_name);
		this.my_page_roundiv = (RoundImageView) view
				.findViewById(R.id.my_page_roundiv);
		this.my_page_henxian_five = (ImageView) view.findViewById(R.id.my_page_henxian_five);
		this.my_page_linear_sree = (LinearLayout) view.findViewById(R.id.my_page_linear_sree);
		this.my_page_linear_five = (LinearLayout) view.findViewById(R.id.my_page_linear_five);
		tv_versions_code = (TextView) view.findViewById(R.id.tv_versions_code);
	}

	@Override
	public void initData() throws Exception {
		this.intent = new Intent();
		mShareWindow = new SharePopWindow(getActivity());
		mShareWindow.setonViewPagerItemClick(this);
		// LoginRequest gets this fragment as its callback, so the logout response arrives in
		// handleActionSuccess as "/sf/logout".
		request = new LoginRequest(getActivity(), this);
		// Registers this fragment so that ChatInterfaceManager can call getRefresh on it.
		ChatInterfaceManager.setCallbackRefresh(this);
	}

	@Override
	public void fillView() throws Exception {
		// Avatar URL and nickname are read from the UserInfo singleton when the view is filled.
		ImageLoaders.getinstance(getActivity()).getImagePhoto(my_page_roundiv,
				UserInfo.getInstance().getHead());
		my_name.setText(UserInfo.getInstance().getNickname());
		
	}

	@Override
	public void initListener() throws Exception {
		this.my_page_round_relative.setOnClickListener(this);
		this.my_page_linear_sree.setOnClickListener(this);
		this.my_page_linear_five.setOnClickListener(this);
		this.my_exit.setOnClickListener(this);
		// The update row is looked up only here, and no field keeps a reference to it.
		view.findViewById(R.id.ll_versions_update).setOnClickListener(this);
	}

	@Override
	public void handleActionSuccess(String actionName, Object data) {
		// Parse and cast errors in any branch are caught and logged, so super.handleActionSuccess
		// still runs unless the logout branch returns early.
		try {
			// 更新用户信息
			if ("/user/update".equals(actionName)) {
				Gson gson = new MyGsonBuilder().createGson();
				PublicBean publicBean = gson.fromJson((String) data,
						PublicBean.class);
				// Checks both the bean and its data object before copying head, so an empty
				// response leaves the stored head unchanged.
				if (publicBean!=null&&publicBean.getData()!=null) {
					UserInfo.getInstance().setHead(publicBean.getData().getHead());
					UserInfo.getInstance().commit();
				}
			}
			// 更新用户头像
			else if ("/user/upload_head".equals(actionName)) {
				Gson gson = new MyGsonBuilder().createGson();
				ReplacePhotoBean replacePhoto = gson.fromJson((String) data,
						ReplacePhotoBean.class);
				// This branch has no null check, so a body that yields no bean throws and is
				// logged by the outer catch.
				UserInfo.getInstance().setHead(replacePhoto.getData());
				UserInfo.getInstance().commit();

			}
			// 退出登入
			else if ("/sf/logout".equals(actionName)) {
				// After clearing the user, isLogin() is checked again. If it reports not logged
				// in, it opens the login page and the method returns before
				// super.handleActionSuccess.
				UserInfo.getInstance().clear();
				try {
					boolean result = isLogin();
					if (!result) {
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			MLog.e("lgh", "MyFragmen" + e.toString());
		}
		super.handleActionSuccess(actionName, data);
	}

	@Override
	public void handleActionStart(String actionName, Object data) {
		// Shows the loading dialog when a request starts; handleActionFinish dismisses it.
		showLoadingDialog();
		super.handleActionStart(actionName, data);
	}

	@Override
	public void handleActionFinish(String actionName, Object data) {
		dismissDialog();
		super.handleActionFinish(actionName, data);
	}

	/**
	 * 弹出退出的dialog
	 * 
	 * @throws Exception
	 */
	public void showDialogExitActivity(String str) throws Exception {
		// Builds the confirmation dialog. Only the "是的" button calls LoginOut; if LoginOut fails,
		// the error is printed and the dialog is still dismissed.
		final MyDialogView.Builder builder = new MyDialogView.Builder(getActivity());
		builder.setTitleVisibility(View.GONE);
		builder.setMessage(str);

		builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					LoginOut();
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("点错了",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		MyDialogView alertDialog = builder.create();
		alertDialog.setAnimation(R.style.ActionSheetDialogStyle);
		// 设置点击alertDialog外部任意区域关闭alertDialog
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 分享 */
		case R.id.my_page_round_relative:// 修改头像
			try {
				// A logged-in user gets the popup, whose three items are handled in
				// onClick(View,int). Otherwise the registered jump callback, if there is one, is
				// called with page 4.
				boolean results = isLogin();
				if (results) {
					mShareWindow.showPopWindow();
				} else {
					// 未登录时通过跳转回调切换页面
					ChatInterfaceManager.getInstance();
					JumpCallBack jump = ChatInterfaceManager.getjump();
					if (jump!=null) {
						jump.JumpPage(4);
					}	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.my_page_linear_sree:
			try {
				Intent intent = new Intent();
				intent.setClass(getActivity(), RecruitCameramanActivity.class);
				startActivity(intent);
			} catch (Exception e) {
			}
			break;
		case R.id.my_page_linear_five:
			try {
				Intent intent = new Intent();
				intent.setClass(getActivity(), AboutWeActivity.class);
				startActivity(intent);
			} catch (Exception e) {
			}
			break;
		/** 检查更新 */
		case R.id.ll_versions_update:
			// Shows the spinner and starts the update check; the Umeng listener dismisses the
			// spinner.
			loadingDialog("检查更新中！");
			break;
		/** 退出 */
		case R.id.my_page_linear_sex:
		try {
				// Logout requires a logged-in user; isLogin opens the login page when there is
				// none, and the return leaves onClick. If isLogin throws, the error is printed and
				// the dialog is still shown.
				boolean results = isLogin();
				if (!results) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				showDialogExitActivity("確定要退出当前帐户吗？");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onClick(View view, int position) {
		// Popup positions 0, 1 and 2 open the nickname screen, the album and the camera; any other
		// position does nothing.
		switch (position) {
		case 0:
			intent.setClass(getActivity(), ChangeNameAcitivy.class);
			startActivityForResult(intent, UP_NAME);
			break;
		case 1:
			// 曝从相册
			try {
				selectPhoto();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			// 拍照
			try {
				takePhoto();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; canceled results go straight to super.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Request code 1 is used for every ClipPictureActivity launch, and it does not collide
			// with 100–102. The cropped image comes back as bytes under "bitmap". It is decoded,
			// saved as Constants.ImageCache + "headImage.jpg", shown rounded, and then uploaded
			// from that same path. A missing extra or a decode failure shows the kSendPicture
			// string.
			case 1:
				try {
					byte bis[] = data.getByteArrayExtra("bitmap");
					Bitmap bitmap = BitmapFactory
							.decodeByteArray(bis, 0, bis.length);
					BitmapUtils.saveBitmap(bitmap, Constants.ImageCache,
							"headImage.jpg");
					my_page_roundiv.setImageBitmap(BitmapUtils
							.toRoundBitmap(bitmap));
					// 上传个人头像
					String imgUrl = Constants.ImageCache + "headImage.jpg";
					uploadHeadImage(imgUrl);
				} catch (Exception e) {
					showToast(getString(R.string.kSendPicture));
				}
				break;
			// The photo is read from the path chosen in takePhoto, not from data, because the
			// camera wrote it to EXTRA_OUTPUT.
			case TAKINGPICTURES_REQUEST:
				try {
					// 跳转到ClipPictureActivity 处理图片
					if (FileHelper.checkFileExists(MyApplication.picTempPath)) {
						intent.setClass(getActivity(),
								ClipPictureActivity.class);
						intent.putExtra("imgUrl", MyApplication.picTempPath);
						startActivityForResult(intent, 1);
					} else {
						Toast.makeText(getActivity(), "请检查SD卡", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
				}
				break;
			case SELECT_REQUEST:// 相册
				try {
					// The picked image's Uri is resolved to a file path in sendPicByUri.
					Uri uri = data.getData();
					sendPicByUri(uri);
				} catch (Exception e) {
				}
				break;
			// The nickname screen returns the new name under "name".
			case UP_NAME:// 修改昵称
				try {
					my_name.setText(data.getStringExtra("name"));
				} catch (Exception e) {
				}
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 相册选择相片
	 * 
	 * @throws Exception
	 */
	public void selectPhoto() throws Exception {
		// Both branches return to onActivityResult under SELECT_REQUEST: ACTION_GET_CONTENT below
		// KitKat, ACTION_PICK on the external image store from KitKat on.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, SELECT_REQUEST);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, SELECT_REQUEST);
		}
	}

	/**
	 * 拍照
	 * 
	 * @throws Exception
	 */
	public void takePhoto() throws Exception {
		Intent intentBC = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // "android.media.action.IMAGE_CAPTURE"
		// 判断存储卡是否可以用，可用进行存储
		String state = Environment.getExternalStorageState();
		// The capture starts only when external storage reports MEDIA_MOUNTED.
		if (state.equals(Environment.MEDIA_MOUNTED)) {

			// 定义临时照片路径
			MyApplication.picTempPath = Constants.ImageCachePath
					+ System.currentTimeMillis() + ".jpg";
			// The path is Constants.ImageCachePath plus currentTimeMillis plus ".jpg", so each
			// capture gets a new file. The path is kept in MyApplication.picTempPath so
			// onActivityResult can find the file after the camera returns.
			File out = new File(MyApplication.picTempPath);
			// Creates the cache directory before the camera tries to write into it.
			out.getParentFile().mkdirs();
			Uri uri = Uri.fromFile(out);
			// 获取拍照后未压缩的原图片，并保存在uri路径中
			intentBC.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intentBC, TAKINGPICTURES_REQUEST);
		} else {
			Toast.makeText(getActivity(), "请检查内存卡", 1500).show();
		}
	}

	/**
	 * 曝从手机选照片
	 * 
	 * @param selectedImage
	 * @throws Exception
	 */
	private void sendPicByUri(Uri selectedImage) throws Exception {
		// When the query returns a cursor, the path is read from the DATA column of the first row.
		// When it returns null, the Uri's own path is used as a file path.
		Cursor cursor = getActivity().getContentResolver().query(
				selectedImage, null, null, null, null);
		if (cursor != null) {
			String picturePath;
			try {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				picturePath = cursor.getString(columnIndex);
			} finally {
				// The cursor is closed in finally, so it is released even if the column lookup
				// throws.
				cursor.close();
			}
			// An empty or null DATA value shows "找不到图片" and does not open the clip screen.
			if (TextUtils.isEmpty(picturePath)) {
				Toast.makeText(getActivity(), "找不到图片", Toast.LENGTH_SHORT).show();
			} else {
				intent.setClass(getActivity(), ClipPictureActivity.class);
				intent.putExtra("imgUrl", picturePath);
				startActivityForResult(intent, 1);
			}
		} else {
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				Toast.makeText(getActivity(), "找不到图片", Toast.LENGTH_SHORT).show();

			} else {
				intent.setClass(getActivity(), ClipPictureActivity.class);
				intent.putExtra("imgUrl", selectedImage.getPath());
				startActivityForResult(intent, 1);
			}
		}
	}

	private void uploadHeadImage(final String picTempPath)
			throws FileNotFoundException {
		// Shrinks the image in two passes: first bounded by 480×800 with 500L, then that result
		// bounded by 800×1024 with Constants.IMAGE_MAX_SIZE. Only the second file is uploaded.
		String thumbPath = BitmapUtils.getThumbUploadPath(picTempPath, 480,
				800, 500L);
		MLog.e("lgh", "===========图片========" + thumbPath);
		File file = new File(BitmapUtils.getThumbUploadPath(thumbPath, 800,
				1024, Constants.IMAGE_MAX_SIZE));
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", UserInfo.getInstance().getUid());
		// The same file is passed both as the upload body and as the "head" param. The
		// "/user/upload_head" response is routed to handleActionSuccess.
		params.put("head", file);
		ImageUpLoader.getInstans(getActivity(), MyFragment.this).uploadImage(
				file, params, "/user/upload_head");
	}

	/**
	 * When no user is logged in, opens the login page with msg (null from the no-argument form)
	 * and returns false; callers stop on false.
	 */
	public boolean isLogin(String msg) throws Exception {
		if (!UserInfo.getInstance().isLogin()) {
			Util.jumpToLoginPage(getActivity(), msg);
			return false;
		}
		return true;
	}

	public boolean isLogin() throws Exception {
		return isLogin(null);
	}

	/**
	 * 获取到更新头像
	 */
	@Override
	public void getRefresh(int falg) {
		try {
			// The flag is ignored; nickname and avatar are both reloaded from UserInfo on every
			// call.
			my_name.setText(UserInfo.getInstance().getNickname());
			MLog.e("lgh",
					"============head==========" + UserInfo.getInstance().getHead());
			ImageLoaders.getinstance(getActivity()).getImagePhoto(
					my_page_roundiv, UserInfo.getInstance().getHead());
		} catch (Exception e) {
		}
	}

	public void loadingDialog(String title) {
		// Each call creates a new ProgressDialog and stores it in the dialog field, which the
		// update listener dismisses.
		dialog = new ProgressDialog(getActivity());
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(title);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

		dialog.show();

		int version_num = getVersion();

		// 检查更新
		updataVersion(version_num);
	}

	private void updataVersion(int version_num) {

		// Auto popup is turned off, so the listener below shows the update dialog itself for
		// status 0. The listener dismisses the spinner for any status, including ones outside 0–3.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(getActivity(),
							updateInfo);
					break;
				case 1: // has no update
					showToast("当前为最新版本");
					break;
				case 2: // none wifi
					showToast("没有wifi连接， 只在wifi下更新");
					break;
				case 3: // time out
					showToast("连接超时,请检查网络连接");
					break;
				}
				dialog.dismiss();
			}
		});
		UmengUpdateAgent.forceUpdate(getActivity());
	}

	/**
	 * 退出登入
	 */
	public void LoginOut() throws Exception {
		// Sends uid and client_type "2"; the response comes back to handleActionSuccess as
		// "/sf/logout".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", UserInfo.getInstance().getUid());
		params.put("client_type", "2");
		request.loginOut(params, "/sf/logout");
	}

	/**
	 * Downloads the avatar bitmap off the main thread. It then posts to handler, which shows the
	 * bitmap and passes it to the registered BitmapCallBack if there is one. An OutOfMemoryError
	 * while downloading is caught and logged.
	 */
	class ListImageThread extends Thread {
		@Override
		public void run() {
			try {
				bitmap = WeekGetjson.getbitmap(UserInfo.getInstance().getHead());
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							my_page_roundiv.setImageBitmap(bitmap);
							BitmapCallBack bitmaps = ChatInterfaceManager
									.getBitmapcallback();
							if (bitmaps != null) {
								bitmaps.getbitmap(bitmap);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} catch (OutOfMemoryError e) {
				MLog.e("lgh", "内存溢出：" + e.toString());
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public int getVersion() {
		// Returns the package's versionCode, or 0 if the lookup throws.
		int version = 0;
		try {
			PackageManager manager = getActivity().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
			version = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

}
