/*
 * Checks two rules of BaseActivity under Robolectric: the static range check includes both ends,
 * and isLogin reports the login state and, when logged out, starts the login screen.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Rules of the base class that the screens rest on. */
public class BaseActivityTest extends AppTestBase {

	@Test
	public void rangeInDefinedIncludesBothBounds() {
		// With bounds 851 to 1150, both 851 and 1150 pass. The values 850 and 1151, one step
		// outside each end, fail.
		assertTrue(BaseActivity.rangeInDefined(851, 851, 1150));
		assertTrue(BaseActivity.rangeInDefined(1150, 851, 1150));
		assertFalse(BaseActivity.rangeInDefined(850, 851, 1150));
		assertFalse(BaseActivity.rangeInDefined(1151, 851, 1150));
	}

	@Test
	public void isLoginOpensTheLoginPageOnlyWhenLoggedOut() throws Exception {
		BaseActivity screen = Robolectric.buildActivity(SelectShootTimeActivity.class).setup().get();
		// Before logIn() the user is logged out, so isLogin returns false and has started
		// LoginActivity.
		assertFalse(screen.isLogin());
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		logIn();
		assertTrue(screen.isLogin());
		// The first getNextStartedActivity call consumed the login intent, so null here shows that
		// isLogin started nothing once the user was logged in.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
