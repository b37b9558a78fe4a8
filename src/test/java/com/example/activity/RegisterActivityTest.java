/*
 * Walks sign-up from the guide through RegisterActivity to NextGetCodeActivity: the phone check,
 * the SMS code request with its countdown, the code and password checks, and the server's verdict.
 * codePage is the shared entry point: it types a phone number, taps next, and builds the code page
 * from the intent that tap started. The main path reads the code the stub server sent from
 * code.databean, so it must wait until that field is set.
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
import android.widget.TextView;

import com.example.photograph.R;
import com.example.photograph.bean.UserInfo;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTestBase {

	static String started(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Returns null when nothing was started, so tests can assert that no screen was opened.
		return i == null ? null : i.getComponent().getClassName();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The code page for a phone number, as the register page opens it. */
	static NextGetCodeActivity codePage(RegisterActivity register, String phone) {
		type(register, R.id.registration_name, phone);
		register.findViewById(R.id.registration_next_button).performClick();
		Intent next = shadowOf(register).getNextStartedActivity();
		assertEquals(phone, next.getStringExtra("PhoneNumber"));
		return Robolectric.buildActivity(NextGetCodeActivity.class, next).setup().get();
	}

	@Test
	public void registersWithTheSmsCodeFromTheGuide() {
		Activity guide = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		((ViewPager) guide.findViewById(R.id.navigation_viewpager)).setCurrentItem(2);
		guide.findViewById(R.id.login).performClick();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
		NextGetCodeActivity code = codePage(register, "13912345678");
		TextView codeTv = (TextView) code.findViewById(R.id.code_tv);
		codeTv.performClick();
		// Both conditions must hold: databean holds the server's answer with the code, and the
		// label shows the countdown.
		waitFor(() -> code.databean != null && codeTv.getText().toString().endsWith("秒后重发"));
		assertEquals("发送验证码成功", ShadowToast.getTextOfLatestToast());
		codeTv.performClick(); // no second code while counting down
		// The latest dialog belongs to the first request and is now closed, so the tap during the
		// countdown opened none.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The code is taken from the server's answer, as a user would read it from the SMS.
		type(code, R.id.nextcode_name, "" + code.databean.getData().getCode());
		type(code, R.id.nextcode_password, "abc123");
		code.findViewById(R.id.Signup_Done).performClick();
		waitFor(() -> UserInfo.getInstance().isLogin());
		assertEquals("13912345678", UserInfo.getInstance().getTel());
		// The default nickname ends with the phone's last four digits: 13912345678 gives 5678.
		assertEquals("用户5678", UserInfo.getInstance().getNickname());
		assertEquals(BottomActivity.class.getName(), started(code));
		// A successful sign-up finishes all three screens.
		assertTrue(guide.isFinishing() && register.isFinishing() && code.isFinishing());
	}

	@Test
	public void phoneIsCheckedBeforeTheCodePage() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.findViewById(R.id.registration_next_button).performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		// Ten digits: not empty, but the number fails the format check.
		type(register, R.id.registration_name, "1391234567");
		register.findViewById(R.id.registration_next_button).performClick();
		assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
		assertNull(started(register));
	}

	@Test
	public void codeAndPasswordAreCheckedBeforeSending() {
		NextGetCodeActivity code = codePage(Robolectric.buildActivity(RegisterActivity.class).setup().get(), "13912345678");
		type(code, R.id.nextcode_password, "abc123");
		code.findViewById(R.id.Signup_Done).performClick();
		assertEquals("验证码为空", ShadowToast.getTextOfLatestToast());
		type(code, R.id.nextcode_name, "123456");
		// Five characters and twenty-one characters both fall outside the 6 to 20 range.
		for (String pw : new String[] {"abc12", "abcdefghij1234567890x"}) {
			// The reset lets each pass of the loop check its own toast.
			ShadowToast.reset();
			type(code, R.id.nextcode_password, pw);
			code.findViewById(R.id.Signup_Done).performClick();
			assertEquals("请输入6-20为数字或英文符号", ShadowToast.getTextOfLatestToast());
		}
		// No dialog was ever shown, because the checks stop before any request is made.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aWrongCodeShowsTheServersMessage() {
		NextGetCodeActivity code = codePage(Robolectric.buildActivity(RegisterActivity.class).setup().get(), "13912345678");
		type(code, R.id.nextcode_name, "000000");
		type(code, R.id.nextcode_password, "abc123");
		code.findViewById(R.id.Signup_Done).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserInfo.getInstance().isLogin());
		// The code page stays open so the user can try again.
		assertFalse(code.isFinishing());
	}
}
