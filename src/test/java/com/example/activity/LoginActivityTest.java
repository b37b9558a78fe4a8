/*
 * Drives the login screen under Robolectric against the test backend. loginFromGuide opens it as
 * the guide does, from the guide's last page, and keeps the guide in the array so the test can
 * check it closes. logInAs fills the two fields and taps submit. The tests cover a login that
 * fills UserInfo and opens the tabs, a refused login, the local password length check and the
 * register link's flag.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.example.photograph.R;
import com.example.photograph.bean.UserInfo;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

	/** The guide's last page, its login button tapped: the login page as the app opens it. */
	static LoginActivity loginFromGuide(Activity[] guide) {
		// The one-element array hands the guide back to the caller alongside the returned login
		// screen.
		guide[0] = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		((ViewPager) guide[0].findViewById(R.id.navigation_viewpager)).setCurrentItem(2);
		// On the guide, the registration button opens the login page.
		guide[0].findViewById(R.id.registration).performClick();
		Intent next = shadowOf(guide[0]).getNextStartedActivity();
		return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
	}

	static void logInAs(Activity login, String mobile, String password) {
		((EditText) login.findViewById(R.id.login_number)).setText(mobile);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_submit_bt).performClick();
	}

	@Test
	public void logsInFromTheGuideAndOpensTheTabs() {
		Activity[] guide = new Activity[1];
		LoginActivity login = loginFromGuide(guide);
		logInAs(login, "13800000001", "123456");
		// Login is asynchronous; UserInfo is filled from the backend's reply.
		waitFor(() -> UserInfo.getInstance().isLogin());
		UserInfo u = UserInfo.getInstance();
		assertEquals("3001", u.getUid());
		assertEquals("测试用户", u.getNickname());
		assertEquals("13800000001", u.getTel());
		assertEquals("https://www.photo-studio.example/img/u3001.png", u.getHead());
		assertEquals(BottomActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// A successful login closes both the guide and the login screen.
		assertTrue(guide[0].isFinishing());
		assertTrue(login.isFinishing());
	}

	@Test
	public void refusedLoginToastsTheServersMessage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		logInAs(login, "13800000001", "654321");
		// The toast shows the message from the server's refusal.
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserInfo.getInstance().isLogin());
		assertFalse(login.isFinishing());
	}

	@Test
	public void passwordOutside6To20IsStoppedBeforeSending() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Empty, 5 and 21 characters are the lengths just outside the 6 to 20 range.
		for (String pw : new String[] {"", "12345", "123456789012345678901"}) {
			// The toast is reset each time so that a stale toast cannot make a later case pass.
			ShadowToast.reset();
			logInAs(login, "13800000001", pw);
			assertEquals("请输入6-20为数字或英文符号", ShadowToast.getTextOfLatestToast());
		}
		// None of the refused attempts showed a dialog, and the user stays logged out.
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(UserInfo.getInstance().isLogin());
	}

	@Test
	public void registerLinkCarriesTheFlagsOn() {
		Activity[] guide = new Activity[1];
		LoginActivity login = loginFromGuide(guide);
		login.findViewById(R.id.registration).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		// The register link on a login screen opened from the guide sets is_register.
		assertTrue(next.getBooleanExtra("is_register", false));
	}
}
