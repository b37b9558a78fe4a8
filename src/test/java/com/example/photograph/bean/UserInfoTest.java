/*
 * Tests that UserInfo and OrderInformationBean keep committed values across a restart and forget
 * them after clear. A restart is simulated by calling the application's onCreate again. Values set
 * but not committed must not survive, because a restart restores only what the last commit saved.
 */
package com.example.photograph.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** What the app's own singletons keep across a restart (MyApplication.onCreate restores them). */
public class UserInfoTest extends AppTestBase {

	private static void restart() {
		RuntimeEnvironment.getApplication().onCreate();
	}

	@Test
	public void userIsRestoredAfterARestartUntilCleared() {
		UserInfo u = UserInfo.getInstance();
		u.setUid("3001");
		u.setNickname("测试用户");
		u.setTel("13800000001");
		u.setHead("http://h/1.png");
		u.commit();
		// These changes are not committed, so after the restart the committed 3001 values come
		// back.
		u.setUid("9");
		u.setNickname("x"); // not committed: a restart forgets it
		restart();
		u = UserInfo.getInstance();
		assertTrue(u.isLogin());
		assertEquals("3001 测试用户 13800000001 http://h/1.png", u.getUid() + " " + u.getNickname() + " " + u.getTel() + " " + u.getHead());
		u.clear();
		assertFalse(UserInfo.getInstance().isLogin());
		restart();
		assertFalse(UserInfo.getInstance().isLogin());
		assertNull(UserInfo.getInstance().getNickname());
	}

	@Test
	public void orderMapSendsWhatTheBookingScreensSetAndSurvivesARestart() {
		OrderInformationBean o = OrderInformationBean.getInstance();
		o.setPackage_id("41");
		o.setReceive_uid("2004");
		o.setReceive_name("赵强");
		o.setDate("2026-12-5");
		o.setTime("09:30");
		o.setAddress("南锣鼓巷");
		o.setSite_id("107");
		o.setChild_sex("男");
		o.setChild_height("100-110cm");
		o.setChild_shose("26");
		o.setUid("3001");
		o.setNickname("测试用户");
		o.setPhoto_type("4");
		o.setTel("13800000001");
		o.commit();
		Map<String, String> sent = o.getmap();
		// Copying into a TreeMap sorts the keys, so the whole map can be compared as one string.
		assertEquals("{address=南锣鼓巷, child_height=100-110cm, child_sex=男, child_shose=26, date=2026-12-5, nickname=测试用户,"
				+ " package_id=41, photo_type=4, receive_name=赵强, receive_uid=2004, site_id=107, tel=13800000001, time=09:30, uid=3001}",
				new java.util.TreeMap<>(sent).toString());
		// This time is set after the commit, so the map restored by the restart still equals the
		// one taken at commit.
		o.setTime("11:00");
		restart();
		assertEquals(sent, OrderInformationBean.getInstance().getmap());
		OrderInformationBean.getInstance().clear();
		restart();
		// After clear and a restart, the key is absent.
		assertNull(OrderInformationBean.getInstance().getmap().get("package_id"));
	}
}
