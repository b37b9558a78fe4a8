/*
 * Tests of the app's request classes against the backend. They cover sending a code, registering,
 * logging in with a right and a wrong password, confirming an order and finding it among the
 * ongoing ones, the Api helper, and the session cookie. One anonymous handle files each callback's
 * payload by action name into ok, error or errorData. answer waits until an action has either a
 * success or error data, then removes and returns the success payload, or null when only error
 * data came.
 */
package com.example.photograph.sendRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.interfaces.HttpActionHandle;
import com.example.photograph.bean.OrderGoingBean;
import com.example.photograph.bean.OrderInformationBean;
import com.example.photograph.bean.PublicBean;
import com.example.photograph.bean.RegisteTwoBean;
import com.example.photograph.bean.RegisterBean;
import com.example.photograph.bean.VerifyBean;
import com.example.photograph.http.Api;
import com.google.gson.Gson;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The app's own requests against the backend replacement, made and read as the screens do. */
public class LoginRequestTest extends AppTestBase {
	/**
	 * Keyed by action string; a later callback for the same action overwrites an earlier one,
	 * which is why answer removes what it returns.
	 */
	private final Map<String, Object> ok = new HashMap<>(), error = new HashMap<>(), errorData = new HashMap<>();
	private final HttpActionHandle handle = new HttpActionHandle() {
		public void handleActionStart(String a, Object o) {
		}

		public void handleActionFinish(String a, Object o) {
		}

		public void handleActionSuccess(String a, Object o) {
			ok.put(a, o);
		}

		public void handleActionError(String a, Object o) {
			error.put(a, o);
		}

		public void handleActionErrorData(String a, Object o) {
			errorData.put(a, o);
		}
	};
	private final LoginRequest request = new LoginRequest(RuntimeEnvironment.getApplication(), handle);

	/**
	 * Builds a map from alternating key and value arguments; an odd count throws
	 * ArrayIndexOutOfBoundsException on the last key.
	 */
	private static Map<String, String> map(String... kv) {
		Map<String, String> m = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	/**
	 * Removing the entry lets the same action be awaited again, as the two logins and the two
	 * sends do.
	 */
	private Object answer(String action) {
		waitFor(() -> ok.containsKey(action) || errorData.containsKey(action));
		return ok.remove(action);
	}

	@Test
	public void sendCodeRegisterAndLogInWithTheRightAndAWrongPassword() {
		request.smsVerify(map("mobile", "13700000007"), "send_code");
		// Registration uses the code returned by the send call for the same phone number.
		int code = ((VerifyBean) answer("send_code")).getData().getCode();
		request.RequestRegister(map("mobile", "13700000007", "code", "" + code, "password", "secret7",
				"client_type", "2", "device_number", ""), "/sf/register");
		PublicBean.PublicDataBean user = ((RegisterBean) answer("/sf/register")).getData();
		assertEquals("13700000007", user.getTel());
		request.loginUser(map("device_number", "", "mobile", "13700000007", "password", "secret7", "client_type", "2"), "/sf/login");
		// The login success payload is a raw JSON string parsed here, while the other actions
		// deliver beans.
		PublicBean in = new Gson().fromJson((String) answer("/sf/login"), PublicBean.class);
		assertEquals(user.getUid(), in.getData().getUid());
		request.loginUser(map("device_number", "", "mobile", "13700000007", "password", "secret8", "client_type", "2"), "/sf/login");
		// A wrong password gives no success; errorData holds the message and error is filled as
		// well.
		assertEquals(null, answer("/sf/login"));
		assertEquals("手机号或密码错误", new Gson().fromJson((String) errorData.get("/sf/login"), RegisteTwoBean.class).getMsg());
		assertNotNull(error.get("/sf/login"));
	}

	@Test
	public void anOrderConfirmedIsListedAmongTheGoingOnes() throws Exception {
		logIn();
		OrderInformationBean o = OrderInformationBean.getInstance();
		o.setUid("3001");
		o.setNickname("测试用户");
		o.setPhoto_type("1");
		o.setPackage_id("12");
		o.setReceive_uid("2003");
		o.setReceive_name("王芳");
		o.setDate("2027-1-8");
		o.setTime("15:30");
		o.setAddress("北京市海淀区中关村大街1号");
		o.setTel("13800000001");
		request.RequesConfirm(o.getmap(), "/order/confirm");
		// The confirm answer is raw JSON, and its data.order_id is used to find the new order in
		// the going list.
		String id = new org.json.JSONObject((String) answer("/order/confirm")).getJSONObject("data").getString("order_id");
		request.RequesOrderGoint(map("uid", "3001"), "/order/going");
		OrderGoingBean.OrderGoingDataBean found = null;
		for (OrderGoingBean.OrderGoingDataBean g : ((OrderGoingBean) answer("/order/going")).getData()) if (g.getId().equals(id)) found = g;
		// If no going order has that id, found stays null and this line throws.
		assertEquals("0 王芳 699 2027-1-8 15:30", found.getStatus() + " " + found.getReceive_name() + " " + found.getMoney() + " " + found.getFilm_time());
	}

	/** Api sends a path under the studio's API base and reports to its handle. */
	@Test
	public void apiSendsItsPathUnderTheBase() {
		// The callback is a lambda that files the response under api in ok, so answer can wait for
		// it.
		new Api(RuntimeEnvironment.getApplication(), handle, "api").request(0, map("mobile", "13700000009"), "/sf/send_code", r -> ok.put("api", r));
		assertTrue(((String) answer("api")).contains("13700000009"));
	}

	/** The app keeps the PHPSESSID of the first answer and sends it back: the backend sees one session. */
	@Test
	public void theSessionCookieIsSentBack() {
		request.smsVerify(map("mobile", "13700000007"), "send_code");
		String first = ((VerifyBean) answer("send_code")).getData().getSession_id();
		request.smsVerify(map("mobile", "13700000008"), "send_code");
		// The second request must report the same session id as the first, which shows the cookie
		// from the first answer was sent back.
		assertEquals(first, ((VerifyBean) answer("send_code")).getData().getSession_id());
		assertFalse(error.containsKey("send_code"));
	}
}
