/*
 * Starts the WeChat callback activity under Robolectric with intents shaped like the ones WeChat
 * sends. The test checks which of those intents close the activity and which toast each answer
 * leaves behind.
 */
package com.example.photograph.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WXEntryActivityTest extends AppTestBase {

	/** As WeChat starts it: a SendAuth request, or an answer with its error code. */
	static Activity fromWeChat(Integer errCode) {
		Intent i = new Intent().putExtra("_wxapi_command_type", 1);
		// Without an error code the intent carries only the command type, and the tests treat it
		// as an incoming request. With an error code it also carries an openId, so it reads as an
		// answer.
		if (errCode != null) i.putExtra("_wxapi_baseresp_errcode", errCode).putExtra("_wxapi_baseresp_openId", "o1");
		// setup() drives the activity through create, start and resume, so it has already handled
		// the intent when this returns.
		return Robolectric.buildActivity(WXEntryActivity.class, i).setup().get();
	}

	@Test
	public void handlesWeChatsRequestsAndAnswers() {
		assertFalse(fromWeChat(null).isFinishing());
		// A successful answer (0) closes the activity and shows no toast, which is why the latest
		// toast is still null on the next line.
		assertTrue(fromWeChat(0).isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
		fromWeChat(-2);
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		assertTrue(fromWeChat(-4).isFinishing());
		assertEquals("用户拒绝授权", ShadowToast.getTextOfLatestToast());
		// a request other than SendAuth: WeChat asks the app to show a message
		assertFalse(Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 4)).setup().get().isFinishing());
	}
}
