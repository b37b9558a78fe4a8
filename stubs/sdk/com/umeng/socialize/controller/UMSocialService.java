// Stand-in for Umeng social's UMSocialService: no platform is reached, every post succeeds (code 200).
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {
	private final SocializeEntity entity = new SocializeEntity();
	private BaseShareContent shareMedia;

	public void setShareMedia(BaseShareContent media) {
		shareMedia = media;
	}

	/**
	 * Answers at once and ignores the set media, where Umeng first opens the platform's share
	 * screen.
	 */
	public void postShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		listener.onComplete(platform, 200, entity);
	}
}
