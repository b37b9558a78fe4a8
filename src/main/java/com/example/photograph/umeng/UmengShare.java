/*
 * Wraps one Umeng UMSocialService controller in a process-wide instance that posts shares to Sina
 * Weibo, QZone, WeChat friends, WeChat Moments and QQ. Each share method builds that platform's
 * content object from an image, text, target url and title. It stores the object on the controller
 * with setShareMedia and then calls performShare, which posts to the matching SHARE_MEDIA. The QQ,
 * QZone and WeChat paths first register SSO handlers built with the activity that is bound at that
 * moment. When the post completes, with success or failure, the handler bound when it started gets
 * sendMsg(1).
 */
package com.example.photograph.umeng;

import android.app.Activity;

import com.android.util.MLog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 友盟分享类
 */
public class UmengShare {
	
	/**
	 * Created by the first getInstance call and reused after that; setData overwrites its activity
	 * and handler on each later call.
	 */
	private static UmengShare instance = null;
	
	/**
	 * 友盟的控制类
	 */
	private UMSocialService mController;
	
	/**
	 * 上下文
	 */
	private Activity mActivity;
	
	/**
	 * 分享handler
	 */
	private UmengShareHandler mShareHandler;

	/**
	 * 构造方法
	 * @param activity
	 * @param shareHandler
	 */
	private UmengShare(Activity activity, UmengShareHandler shareHandler){
		
		mActivity = activity;
		// Obtained once, at construction, so every later rebind keeps this same controller.
		mController = UMServiceFactory.getUMSocialService(UmengCommonDefine.DESCRIPTOR_SHARE);
		mShareHandler = shareHandler;
	}

	
	/**
	 * 获取分享实例
	 * @param act
	 * @param shareHandler
	 * @return
	 */
	public static UmengShare getInstance(Activity act, UmengShareHandler shareHandler){
		
		// Only the first call constructs the instance; each later call keeps the controller and
		// swaps in the new activity and handler.
		if(instance == null){
			
			instance = new UmengShare(act, shareHandler);
		}else{
			
			instance.setData(act, shareHandler);
		}
		
		return instance;
	}
	
	/**
	 * 设置数据
	 * @param act
	 * @param shareHandler
	 */
	private void setData(Activity act, UmengShareHandler shareHandler){
		
		mActivity = act;
		mShareHandler = shareHandler;
	}
	
	/**
	 * 分享到新浪微博
	 */
	public void shareSina(UMImage urlImgae, String text, String url)
	{
		SinaShareContent sinaShareContent = new SinaShareContent();
		
		sinaShareContent.setShareImage(urlImgae);
		
		// Joined without a separator: text "Look " and url "ab" give "Look ab". Unlike the other
		// platforms, no SSO handler is registered before this post.
		sinaShareContent.setShareContent(text + url);
		
		// The controller keeps only the content set last, so it must be set immediately before
		// performShare.
		mController.setShareMedia(sinaShareContent);
		
		performShare(SHARE_MEDIA.SINA);
	}
	
	
	/**
	 * 分享到QQ空间
	 */
	public void shareQZone(UMImage urlImgae , String text, String url, String title){
		
		// Runs on every QZone share, so the handlers are rebuilt with whatever mActivity is bound
		// at that call.
		addQQQZonePlatform();
		//设置QQ空间分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		
		qzone.setShareContent(text);
		
		qzone.setTargetUrl(url);
		
		qzone.setTitle(title);
		
		qzone.setShareMedia(urlImgae);
		
		mController.setShareMedia(qzone);
		
		performShare(SHARE_MEDIA.QZONE);
	}
	
	/**
	 * 分享到微信好友
	 * @param urlImgae
	 * @param text
	 * @param url
	 * @param title
	 */
	public void shareWeixin(UMImage urlImgae , String text, String url, String title){
		
		//微信初始化
		addWXPlatform();
		
		//设置微信好友分享内容
		WeiXinShareContent weixinConent = new WeiXinShareContent();
		
		//分享文字
		weixinConent.setShareContent(text);
		
		//分享标题
		weixinConent.setTitle(title);
		//分享内容跳转url
		weixinConent.setTargetUrl(url);
		//分享图片
		weixinConent.setShareMedia(urlImgae);
		//设置分享内容
		mController.setShareMedia(weixinConent);
		
        performShare(SHARE_MEDIA.WEIXIN);
	}
	
	/**
	 * 分享到微信朋友圈
	 * @param urlImgae
	 * @param text
	 * @param url
	 * @param title
	 */
	public void shareCircle(UMImage urlImgae , String text, String url, String title){
		
		// WeChat friends and Moments both register the two WeChat handlers before they post.
		addWXPlatform();
		
		//设置朋友圈分享的内容
		CircleShareContent circleMedia = new CircleShareContent();
		
		circleMedia.setShareContent(text);
		
		//分享标题
		circleMedia.setTitle(title);
		
		circleMedia.setShareMedia(urlImgae);
		
		//分享内容跳转url
		circleMedia.setTargetUrl(url);
		
		mController.setShareMedia(circleMedia);
		
		performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
	}
	
	/**
	 * 分享到QQ
	 * @param urlImgae
	 * @param text
	 * @param url
	 * @param title
	 */
	public void shareQQ(UMImage urlImgae , String text, String url, String title){
		
		addQQQZonePlatform();
		
		//设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent();
		
		qqShareContent.setShareImage(urlImgae);
		
		qqShareContent.setShareContent(text);
		
		qqShareContent.setTitle(title);
		
		qqShareContent.setTargetUrl(url);
		
		MLog.e("lgh", "=========qqsharecontent========="+qqShareContent + "===========text" + text + "========url====="+url + "==========title====="+title);
		
		//设置分享内容
		mController.setShareMedia(qqShareContent);
		
		//分享
        performShare(SHARE_MEDIA.QQ);
	}
	
	/**
	 * 执行分享
	 * @param share_media
	 */
	private void performShare(SHARE_MEDIA share_media){
		
		// Uses the mActivity and mShareHandler set at call time. A later getInstance call cannot
		// change them for a post that has already started.
		final UmengShareHandler shareHandler = mShareHandler;
		// Posts with the activity bound now and with the content from the setShareMedia call just
		// before.
		mController.postShare(mActivity, share_media, new SocializeListeners.SnsPostListener() {
			
			@Override
			public void onStart() {
				
				MLog.i("ssss", "开始分享");
			}
			
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				
				// Code 200 is logged as success and any other code as failure. Both cases then
				// fall through to notify the handler.
				if(eCode == 200){
				
					MLog.i("ssss", "平台分享成功");
				}else{
					
					MLog.i("ssss", "平台分享失败");
				}
				
				// Always 1, whatever eCode was, so the receiver treats success and failure alike.
				shareHandler.sendMsg(1);
			}
		});
	}
	
	/**
	 * QQ 初始化
	 */
    private void addQQQZonePlatform() {
		
    	String appId = UmengCommonDefine.QQ_APP_ID;
    	
    	String appKey = UmengCommonDefine.QQ_APP_KEY;
    	
        // 添加QQ支持
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity, appId, appKey);
        // Registered again on every call, each time with the current mActivity.
        qqSsoHandler.addToSocialSDK();
        
        // 添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity, appId, appKey);
        qZoneSsoHandler.addToSocialSDK();
    }
    
    /**
     * 微信初始化
     */
    private void addWXPlatform() {
    	
    	String appId = UmengCommonDefine.WEIXIN_APP_ID;

		String appSecret = UmengCommonDefine.WEIXIN_APP_KEY;
		
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(mActivity, appId, appSecret);
        wxHandler.addToSocialSDK();
        
        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, appId, appSecret);
        // This second handler, with the same id and secret, is the one marked for Moments; the
        // first one serves friends.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }
}
