/*
 * Robolectric tests for the screen that confirms receipt of an order and collects delivery
 * details. confirmReceipt drives the orders tab and an order details screen until a positive
 * answer starts the next screen, and returns that intent. It keeps both screens in fields so a
 * test can check later that a submit finished them. type writes into a text field by id. One test
 * submits the prefilled details and follows the return to the orders tab; the other goes through
 * each validation message in turn and then through the address picker's result.
 */
package com.example.activity;

import static com.example.activity.OrderParticularsActivityTest.answer;
import static com.example.activity.SelectClothingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SupplementLogisticsInformationActivityTest extends AppTestBase {

	/**
	 * Set by confirmReceipt; after a successful submit, the first test checks that both this tab
	 * and order are finishing.
	 */
	Activity tab;
	OrderParticularsActivity order;

	/** From the orders tab, order 7005 (photos chosen) confirms receipt: the screen with the extras the details give. */
	Intent confirmReceipt() {
		tab = Robolectric.buildActivity(BottomActivity.class, new Intent().putExtra("page", 1)).setup().get();
		order = OrderParticularsActivityTest.open("7005");
		// answer returns the dialog text after it presses the given button. Declining first and
		// then finding no started activity shows that only the positive button leads on.
		assertEquals("已经确认收到了最终的相片成品了吗？", answer(order, R.id.order_button_four, R.id.negativeButton));
		assertNull(shadowOf(order).getNextStartedActivity());
		answer(order, R.id.order_button_four, R.id.positiveButton);
		return shadowOf(order).getNextStartedActivity();
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	@Test
	public void confirmsReceiptWithTheDeliveryDetails() {
		logIn();
		// The intent from confirmReceipt carries the extras the details screen gives, so phone and
		// address come prefilled from it.
		Activity a = Robolectric.buildActivity(SupplementLogisticsInformationActivity.class, confirmReceipt()).setup().get();
		assertEquals("13800000001", text(a, R.id.supple_phone));
		assertEquals("北京市朝阳区建国路88号", text(a, R.id.supple_address));
		type(a, R.id.supple_name, "王小明");
		a.findViewById(R.id.supple_submit_bt).performClick();
		waitFor(a::isFinishing);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(BottomActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("page", 0));
		assertTrue(tab.isFinishing() && order.isFinishing());
		// Reopening the same order shows the button's next state, so the receipt was recorded by
		// the backend and not only in this screen.
		assertEquals("追加评价", text(OrderParticularsActivityTest.open("7005"), R.id.order_button_four));
	}

	@Test
	public void checksNamePhoneAndAddress() {
		logIn();
		Intent i = confirmReceipt().putExtra("film_type", "2"); // an outdoor shoot: no address prefilled
		Activity a = Robolectric.buildActivity(SupplementLogisticsInformationActivity.class, i).setup().get();
		// Each submit stops at the first empty or malformed field, so the toasts come in the order
		// name, phone, address. A seven-digit phone is rejected and an eleven-digit one passes.
		a.findViewById(R.id.supple_submit_bt).performClick();
		assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.supple_name, "王小明");
		type(a, R.id.supple_phone, "1380000");
		a.findViewById(R.id.supple_submit_bt).performClick();
		assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
		type(a, R.id.supple_phone, "13800000009");
		a.findViewById(R.id.supple_submit_bt).performClick();
		assertEquals("常用地址不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		// The picker is asked for the address list of rid 2003 with the is_falg flag set. The
		// address extra of its RESULT_OK answer is written into the address field.
		a.findViewById(R.id.affirm_address_linear).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(SelectServiceAddressActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("2003", pick.getStringExtra("rid"));
		assertTrue(pick.getBooleanExtra("is_falg", false));
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", "北京市海淀区中关村大街1号"));
		assertEquals("北京市海淀区中关村大街1号", text(a, R.id.supple_address));
	}
}
