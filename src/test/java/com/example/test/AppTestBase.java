/*
 * Shares one backend replacement across every Robolectric test in the JVM and empties the app's
 * static singletons before each test. After each test it cancels leftover network and image work.
 * Tests put a user in place with logIn and block on asynchronous answers with waitFor. waitFor
 * keeps checking a condition while turning the main looper by hand.
 */
package com.example.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.util.Util;
import com.android.volley.RequestQueue;
import com.example.photograph.bean.OrderInformationBean;
import com.example.photograph.bean.UserInfo;
import com.example.photograph.http.HttpStringRequest;
import com.example.stub.StudioBackend;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the backend replacement of stubs/backend, fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void startBackend() {
		// start() returns at once when a server is already bound, so calling it once per test
		// class binds the port only once per JVM.
		StudioBackend.start();
	}

	/**
	 * A fresh backend, and nothing left in memory by an earlier test, as in a new process on a device: no user, order or
	 * update listener, no request whose answer went with that test's looper, no click time from that test's clock.
	 */
	@Before
	public void freshState() throws Exception {
		// reset() reloads data.json and forgets the SMS codes and uploads. Session ids stay, so a
		// cookie the app kept is still recognised.
		StudioBackend.reset();
		// and a new Volley queue: in the old one, a request whose answer came after its test ended (the
		// main looper is cleared between tests) stays unfinished and holds back every later one to its URL
		Field one = HttpStringRequest.class.getDeclaredField("httpStringRequest"), queue = HttpStringRequest.class.getDeclaredField("requestQueue");
		one.setAccessible(true);
		queue.setAccessible(true);
		// stop() ends the old queue's dispatcher threads, so requests still queued there never
		// run.
		if (queue.get(null) != null) ((RequestQueue) queue.get(null)).stop();
		one.set(null, null);
		UserInfo.getInstance().clear();
		OrderInformationBean.getInstance().clear();
		UmengUpdateAgent.setUpdateListener(null);
		Field lastClick = Util.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		// Half of Long.MIN_VALUE keeps a difference such as now minus this value from overflowing.
		// It comes to about 4.6e18, well under Long.MAX_VALUE, whereas Long.MIN_VALUE itself would
		// wrap the difference to a negative number.
		lastClick.setLong(null, Long.MIN_VALUE / 2);
	}

	/**
	 * Nothing that a test leaves running answers into the next one: an answer or picture that comes after the test's
	 * end would reach its screen while the next test is being set up, before there is an application to lay it out.
	 */
	@After
	public void stopBackgroundWork() throws Exception {
		Field queue = HttpStringRequest.class.getDeclaredField("requestQueue");
		queue.setAccessible(true);
		// The filter accepts every request. Unlike the stop() in freshState, this keeps the queue
		// usable and only drops the answers still owed.
		if (queue.get(null) != null) ((RequestQueue) queue.get(null)).cancelAll(request -> true);
		// stop() is called only if some screen initialised the loader in this process.
		if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().stop();
	}

	/** The backend's customer 13800000001 (password 123456), whose orders stand in every state. */
	public static void logIn() {
		// Nothing goes to the backend here; the login exists only in the local singleton. The
		// backend looks users up by the uid parameter each request carries, not by session.
		UserInfo.getInstance().setUid("3001");
		UserInfo.getInstance().setTel("13800000001");
		UserInfo.getInstance().setNickname("测试用户");
		UserInfo.getInstance().commit();
	}

	/** Runs the main looper, where Volley hands its answers, until the condition holds. */
	public static void waitFor(BooleanSupplier done) {
		// The deadline uses the wall clock, not the looper's clock, because the answers come from
		// real sockets and threads.
		long end = System.currentTimeMillis() + 10000;
		// The condition is tested before the looper turns, so a condition that already holds
		// returns without running anything.
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The pause lets network threads post their answers. With 20 ms per round, the
				// 10-second limit allows about 500 rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
