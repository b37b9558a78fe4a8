/*
 * Shows a dialog of five share targets and hands the chosen one, with the content stored by
 * setContext, to the process-wide UmengShare instance. The constructor builds the dialog and
 * registers this object as the click listener for every target and as the UmengShareHandler that a
 * finished share calls back. Callers set the content with setContext before showPopWindow so that
 * the share calls get an image, text, url and title. When a share ends, whether or not it
 * succeeded, sendMsg dismisses the dialog.
 */
package com.example.photograph.umeng;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.android.util.MLog;
import com.example.photograph.R;
import com.umeng.socialize.media.UMImage;

/**
 * 自定义分享框
 */
public class ShareWindow implements android.view.View.OnClickListener, UmengShareHandler{

	private Activity mActivity;
	
	private Dialog mDialog;
	
	/**
	 * 友盟分享工具类
	 */
	private UmengShare mUmengShare;
	
	/**
	 * Stay null until setContext runs, and a click before that passes the nulls straight to
	 * UmengShare. After setContext they are never null.
	 */
	private String mText, mTitle,mUrl;
	
	private UMImage mUrlImage;
	
	/**
	 * 构造方法
	 * @param activity
	 */
	public ShareWindow(Activity activity){
		
		mActivity = activity;
		
		init();
	}
	
	/**
	 * 友盟分享实例化
	 */
	private void init(){
		
		// UmengShare keeps one instance for the whole process, and this call rebinds it to this
		// activity and window. A share still in flight keeps the window that started it, which
		// receives its sendMsg callback.
		mUmengShare = UmengShare.getInstance(mActivity, this);
		
		mDialog = new Dialog(mActivity, R.style.MyDialogTheme);
		
		mDialog.setContentView(R.layout.share_popwindow);
		
		// Stretches the dialog to the full display width and sets its y offset to the display
		// height minus the dialog's layout height.
		WindowManager.LayoutParams	p = mDialog.getWindow().getAttributes();  
		Display display = mActivity.getWindowManager().getDefaultDisplay(); 
		p.y = display.getHeight() - p.height; 
		p.width = display.getWidth();

		mDialog.getWindow().setAttributes(p);     
		// A touch outside closes the dialog without sharing, and no sendMsg follows.
		mDialog.setCanceledOnTouchOutside(true);

		mDialog.findViewById(R.id.textView_share_circle).setOnClickListener(this);
		mDialog.findViewById(R.id.textView_share_QQ).setOnClickListener(this);
		mDialog.findViewById(R.id.textView_share_QQ_K_Z).setOnClickListener(this);
		mDialog.findViewById(R.id.textView_share_sina).setOnClickListener(this);
		mDialog.findViewById(R.id.textView_share_wechat).setOnClickListener(this);
	}
	
	/**
	 * 设置上下文
	 * @param text
	 * @param url
	 * @param title
	 * @param rltImgUrl
	 */
	public void setContext(UMImage rltImgUrl, String text, String url, String title){
		
		// Null becomes "", so UmengShare.shareSina's text + url never contains the word "null" for
		// content set here.
		mText = text == null ? "" : text;
		mUrl = url == null ? "" : url;
		mTitle = title == null ? "" : title;
		
		// Stored as given, so a null image reaches every share call.
		mUrlImage = rltImgUrl;
	}
	
	/**
	 * 显示菜单dialog
	 */
	public void showPopWindow(){
		
		mDialog.show();
	}
	
	/**
	 * 取消菜单dialog
	 */
	public void cancelPopWindow(){
		
		mDialog.dismiss();
	}

	@Override
	public void sendMsg(int flag) {
		
		MLog.i("ssss", "sendMsg");
		
		// The flag is ignored; any completion closes the dialog.
		cancelPopWindow();
	}
	
	@Override
	public void onClick(View paramView) {
		
		// Any exception from a share call is only logged, and the dialog stays open.
		try{
			
			switch(paramView.getId()){
			
				case R.id.textView_share_wechat:
					mUmengShare.shareWeixin(mUrlImage, mText, mUrl, mTitle);
					break;
					
				case R.id.textView_share_circle:
					mUmengShare.shareCircle(mUrlImage, mText, mUrl, mTitle);
					break;
					
				case R.id.textView_share_QQ:
					mUmengShare.shareQQ(mUrlImage, mText, mUrl, mTitle);
					break;
					
				case R.id.textView_share_sina:
					// Sina has no title parameter, so mTitle is not used for it.
					mUmengShare.shareSina(mUrlImage, mText, mUrl);
					break;
					
				case R.id.textView_share_QQ_K_Z:
					mUmengShare.shareQZone(mUrlImage, mText, mUrl, mTitle);
					break;
					
				default:
					break;
			
			}
			
		}catch(Exception e){
			
			MLog.e("lgh", "分享出错");
		}
	}
}
