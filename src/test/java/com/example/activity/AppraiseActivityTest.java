/*
 * Tests the evaluation screen, reached the way a user reaches it: the orders tab of
 * BottomActivity, then the details of order 7006, whose fourth button starts AppraiseActivity with
 * the order id. The first test sends ratings and text, waits for the screen to finish, and checks
 * that the review shows in the photographer's review list. The second test covers the empty-text
 * toast, the length limit, and a logged-out submit going to login.
 */
package com.example.activity;

import static com.example.activity.SupplementLogisticsInformationActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.photograph.R;
import com.example.photograph.bean.UserInfo;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AppraiseActivityTest extends AppTestBase {

	Activity tab;
	OrderParticularsActivity order;

	/** From the orders tab, order 7006 (received) asks for an evaluation. */
	Activity open() {
		// The earlier screens are kept in fields so the test can check both are closed after the
		// review is sent.
		tab = Robolectric.buildActivity(BottomActivity.class, new Intent().putExtra("page", 1)).setup().get();
		order = OrderParticularsActivityTest.open("7006");
		order.findViewById(R.id.order_button_four).performClick();
		Intent i = shadowOf(order).getNextStartedActivity();
		assertEquals("7006", i.getStringExtra("order_id"));
		return Robolectric.buildActivity(AppraiseActivity.class, i).setup().get();
	}

	@Test
	public void evaluatesTheOrderAndThePhotographerShowsIt() {
		logIn();
		Activity a = open();
		((RatingBar) a.findViewById(R.id.append_ratingbar)).setRating(4);
		((RatingBar) a.findViewById(R.id.append_manner)).setRating(5);
		((RatingBar) a.findViewById(R.id.append_remuneration)).setRating(5);
		type(a, R.id.append_et, "拍得真好");
		a.findViewById(R.id.append_meet).performClick();
		// Submitting is asynchronous, and the screen finishing shows that the server answer
		// arrived.
		waitFor(a::isFinishing);
		assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
		// On success, a screen is started on page 1, the orders tab, and the tab and order screens
		// are closed.
		assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("page", 0));
		assertTrue(tab.isFinishing() && order.isFinishing());

		Activity reviews = Robolectric.buildActivity(CustomerEvaluationActivity.class, new Intent().putExtra("uid", "2001")).setup().get();
		ListView list = (ListView) reviews.findViewById(R.id.customer_listview);
		waitFor(() -> list.getAdapter() != null);
		TextView newest = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.custome_evaluation);
		assertEquals("拍得真好", newest.getText().toString());
	}

	@Test
	public void checksTheTextAndTheLogin() {
		logIn();
		Activity a = open();
		a.findViewById(R.id.append_meet).performClick();
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		type(a, R.id.append_et, "好");
		// 201 characters, one over the limit, are refused with the feedback message, and the
		// earlier text is kept.
		type(a, R.id.append_et, new String(new char[201]).replace('\0', '好'));
		assertEquals(a.getString(R.string.kFeedbackContent), ShadowToast.getTextOfLatestToast());
		assertEquals("好", ((TextView) a.findViewById(R.id.append_et)).getText().toString());
		// clear() empties the shared user mid-test, so the next submit must open LoginActivity
		// instead of sending.
		UserInfo.getInstance().clear();
		a.findViewById(R.id.append_meet).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertFalse(a.isFinishing());
	}
}
