/*
 * Drives the tabbed main screen through Robolectric: clicks on the bottom tabs, the "page" extra
 * and the back key. shown() idles the main looper so pending fragment transactions are applied,
 * then asserts that exactly one added fragment is visible and returns its class. open() builds the
 * screen with a given start page. Every tab but home starts LoginActivity while logged out and
 * leaves home showing, so logIn() from AppTestBase must come before those tabs can be switched to.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.view.KeyEvent;

import com.example.fragment.HomeFragment;
import com.example.fragment.MyFragment;
import com.example.fragment.OrderFragment;
import com.example.fragment.PaintingFragment;
import com.example.photograph.R;
import com.example.test.AppTestBase;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BottomActivityTest extends AppTestBase {

	/** The one fragment the tabs leave showing. */
	static Class<?> shown(FragmentActivity a) {
		// Fragment transactions commit asynchronously; idling the main looper applies them before
		// the fragments are inspected.
		shadowOf(Looper.getMainLooper()).idle();
		Class<?> c = null;
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f != null && f.isAdded() && !f.isHidden()) {
				// A second visible fragment fails here, so the helper also proves that switching
				// hides every fragment but one.
				assertEquals(null, c);
				c = f.getClass();
			}
		return c;
	}

	static BottomActivity open(int page) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class).putExtra("page", page);
		return Robolectric.buildActivity(BottomActivity.class, i).setup().get();
	}

	@Test
	public void tabsSwitchAndThoseOfTheUserNeedALogin() {
		BottomActivity a = Robolectric.buildActivity(BottomActivity.class).setup().get();
		assertEquals(HomeFragment.class, shown(a));
		// Each of these three tabs, tapped while logged out, asks for a login and does not switch
		// away from home.
		for (int id : new int[] {R.id.bottom_order, R.id.bottom_album, R.id.bottom_my}) {
			a.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			assertEquals(HomeFragment.class, shown(a));
		}
		logIn();
		a.findViewById(R.id.bottom_order).performClick();
		assertEquals(OrderFragment.class, shown(a));
		a.findViewById(R.id.bottom_album).performClick();
		assertEquals(PaintingFragment.class, shown(a));
		a.findViewById(R.id.bottom_my).performClick();
		assertEquals(MyFragment.class, shown(a));
		a.findViewById(R.id.bottom_home).performClick();
		assertEquals(HomeFragment.class, shown(a));
		// Once logged in, no tab click starts another activity.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void pageExtraOpensThatTab() {
		logIn();
		// Extras 1, 2 and 3 map to the order, album and my tabs. The screens are built after
		// logIn() because those tabs need a login.
		assertEquals(OrderFragment.class, shown(open(1)));
		assertEquals(PaintingFragment.class, shown(open(2)));
		assertEquals(MyFragment.class, shown(open(3)));
	}

	@Test
	public void backTwiceWithin2sLeaves() {
		BottomActivity a = Robolectric.buildActivity(BottomActivity.class).setup().get();
		ViewPager slider = (ViewPager) a.findViewById(R.id.viewpager);
		// the home slider's pictures set up the image loader whose caches the exit clears
		waitFor(() -> slider.getAdapter() != null);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press is consumed and only shows the toast; the activity stays open.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// the second press within 2 s ends the process: the exit is stopped here, after the finish
		SecurityManager sm = System.getSecurityManager();
		int[] exit = {-1};
		System.setSecurityManager(new SecurityManager() {
			// Every permission is allowed, so only the exit check is intercepted.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// The status is recorded, then the throw keeps System.exit from ending the test
				// process.
				exit[0] = status;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		} finally {
			System.setSecurityManager(sm);
		}
		assertTrue(a.isFinishing());
		// Status 0 shows that exit was reached with a normal status; the value stays -1 if exit is
		// never called.
		assertEquals(0, exit[0]);
	}
}
