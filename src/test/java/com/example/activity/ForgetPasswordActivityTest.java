/*
 * Covers the password reset screen, reached by tapping codelogin on the login page. The full run
 * sends an SMS code, types the code StudioBackend.code gives for that phone and a new password,
 * and waits for success. It then logs in with the new password. The second test checks the form's
 * rules in order (phone, then code, then password length), each refused with a toast and no
 * dialog.
 */
package com.example.activity;

import static com.example.activity.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.example.photograph.R;
import com.example.photograph.bean.UserInfo;
import com.example.stub.StudioBackend;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ForgetPasswordActivityTest extends AppTestBase {

	static ForgetPasswordActivity fromLogin() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.codelogin).performClick();
		return Robolectric.buildActivity(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	@Test
	public void resetsThePasswordWithTheSmsCodeAndTheNewOneLogsIn() {
		ForgetPasswordActivity forget = fromLogin();
		type(forget, R.id.forget_name, "13800000002");
		TextView codeTv = (TextView) forget.findViewById(R.id.code_tv);
		codeTv.performClick();
		// Sending is asynchronous. The wait ends when the success toast shows and the button text
		// has turned into its countdown.
		waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()) && codeTv.getText().toString().endsWith("秒后重发"));
		type(forget, R.id.forget_code, StudioBackend.code("13800000002"));
		type(forget, R.id.forget_password, "newpass1");
		forget.findViewById(R.id.Signup_Done).performClick();
		waitFor(() -> "密码修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		// A successful reset closes the screen.
		assertTrue(forget.isFinishing());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Logging in with the new password yields that account's uid, which shows the backend took
		// the change.
		LoginActivityTest.logInAs(login, "13800000002", "newpass1");
		waitFor(() -> UserInfo.getInstance().isLogin());
		assertEquals("3002", UserInfo.getInstance().getUid());
	}

	@Test
	public void phoneCodeAndPasswordAreCheckedBeforeSending() {
		ForgetPasswordActivity forget = fromLogin();
		// With no phone number, asking for a code is refused at once.
		forget.findViewById(R.id.code_tv).performClick();
		assertEquals("您未输入手机号，请输入！", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.forget_code, "123456");
		type(forget, R.id.forget_password, "newpass1");
		forget.findViewById(R.id.Signup_Done).performClick();
		// The phone is checked first, even when the code and password are filled.
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.forget_name, "13800000002");
		type(forget, R.id.forget_code, "");
		forget.findViewById(R.id.Signup_Done).performClick();
		assertEquals("短信效验码不能为空", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.forget_code, "123456");
		type(forget, R.id.forget_password, "new12");
		forget.findViewById(R.id.Signup_Done).performClick();
		// A 5-character password is refused with the same message the login screen uses for its 6
		// to 20 rule.
		assertEquals("请输入6-20为数字或英文符号", ShadowToast.getTextOfLatestToast());
		// None of the refused attempts showed a dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
