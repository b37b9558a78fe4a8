/*
 * Drives the order details screen through each order state in the test backend: its texts and
 * buttons, cancelling, paying the deposit and then the balance, calling, and sharing. open()
 * builds the screen with only an order id and waits until both the photographer's name and the
 * Alipay partner are filled. answer() taps a view, then a button of the dialog it opened, and
 * returns the dialog's message. After each test, unpaid() resets PayTask's answer and the partner,
 * so payment state does not carry into other tests.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.pay.AlipayCommonDefine;
import com.example.photograph.R;
import com.example.photograph.umeng.ShareWindow;
import com.example.photograph.umeng.UmengShare;
import com.example.test.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class OrderParticularsActivityTest extends AppTestBase {

	/** As OrderFragment and HistoryOrderActivity start it: the order's id only; waits for the order and its photographer. */
	static OrderParticularsActivity open(String id) {
		OrderParticularsActivity a = Robolectric.buildActivity(OrderParticularsActivity.class, new Intent().putExtra("id", id)).setup().get();
		// The partner is a static on AlipayCommonDefine, filled while an order loads. Within one
		// test it stays set after the first open, so later opens in practice wait only on the
		// name.
		waitFor(() -> text(a, R.id.camer_name).length() > 0 && AlipayCommonDefine.PARTNER.length() > 0);
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks a view, then the given button of the dialog it opens; returns the dialog's message. */
	static String answer(Activity a, int view, int button) {
		a.findViewById(view).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// The message is read before the button is clicked, since the click may close the dialog.
		String msg = ((TextView) d.findViewById(R.id.dialog_message)).getText().toString();
		d.findViewById(button).performClick();
		return msg;
	}

	@After
	public void unpaid() {
		// answerPaidForTest sets whether PayTask reports a payment as paid.
		PayTask.answerPaidForTest(false);
		AlipayCommonDefine.PARTNER = "";
	}

	@Test
	public void showsEachStateWithItsButtonsAndPhotos() {
		logIn();
		OrderParticularsActivity a = open("7002");
		assertEquals("赵强", text(a, R.id.album_name));
		assertEquals("699", text(a, R.id.money));
		assertEquals("服务中", text(a, R.id.order_service));
		assertEquals("联系摄影师", text(a, R.id.order_button_one));
		assertEquals("补足余款", text(a, R.id.order_button_two));
		assertEquals(View.VISIBLE, a.findViewById(R.id.visi_image).getVisibility());
		// This shows that loading the order also set the payment partner.
		assertEquals("2088000000000000", AlipayCommonDefine.PARTNER);

		a = open("7003"); // waiting for the photographer: 选片 only disables itself
		a.findViewById(R.id.order_button_one).performClick();
		// The click disables the button and starts nothing.
		assertFalse(a.findViewById(R.id.order_button_one).isEnabled());
		assertNull(shadowOf(a).getNextStartedActivity());

		a = open("7004");
		// Opening order 7004 shows a dialog at once, before any click.
		assertEquals("请选择您需要精修的照片吧！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		a.findViewById(R.id.order_button_one).performClick();
		Intent chip = shadowOf(a).getNextStartedActivity();
		assertEquals(SelectChipActivity.class.getName(), chip.getComponent().getClassName());
		// The selection screen receives the order id as "order_id".
		assertEquals("7004", chip.getStringExtra("order_id"));

		OrderParticularsActivity done = open("7007");
		GridView grid = (GridView) done.findViewById(R.id.order_gridview);
		waitFor(() -> grid.getAdapter() != null);
		// A finished order shows its 6 photos in the grid.
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("已完成", text(done, R.id.history_status));
		assertEquals(View.INVISIBLE, done.findViewById(R.id.order_button_four).getVisibility());
		done.findViewById(R.id.order_layout_cameraman).performClick();
		// Tapping the photographer area opens that photographer's page with uid 2002.
		assertEquals("2002", shadowOf(done).getNextStartedActivity().getStringExtra("uid"));
	}

	@Test
	public void cancelsAnUnpaidOrderAfterConfirming() {
		logIn();
		OrderParticularsActivity a = open("7001");
		// Cancel on the confirm dialog starts nothing.
		assertEquals("确认取消订单吗", answer(a, R.id.order_button_one, R.id.negativeButton));
		assertNull(shadowOf(a).getNextStartedActivity());
		answer(a, R.id.order_button_one, R.id.positiveButton);
		// Confirming cancels the order; the screen then closes and opens the history.
		waitFor(a::isFinishing);
		assertEquals(HistoryOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Reopening the order shows the cancelled state, so the change reached the backend.
		assertEquals("已取消", text(open("7001"), R.id.history_status));
	}

	@Test
	public void paysTheDepositThenTheBalance() {
		logIn();
		OrderParticularsActivity a = open("7001");
		// The notify address differs only in the part %s fills: in_advance for the deposit and
		// the_balance for the balance.
		String notify = "https://www.studio.example/api/v1/order/pay_%s?order_number=202612017001&uid=3001";
		assertEquals(String.format(notify, "in_advance"), AlipayCommonDefine.NOTIFY_URL);
		a.findViewById(R.id.order_button_two).performClick();
		// PayTask reports not paid until answerPaidForTest(true), so the first attempt ends in the
		// failure toast and the screen stays open.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		PayTask.answerPaidForTest(true);
		a.findViewById(R.id.order_button_two).performClick();
		waitFor(a::isFinishing);
		// After a paid deposit, the screen closes with is_content true in its result.
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("is_content", false));
		a = open("7001");
		assertEquals("补足余款", text(a, R.id.order_button_two));
		// Reopened, the order asks for the balance, and the notify address has switched to the
		// balance form.
		assertEquals(String.format(notify, "the_balance"), AlipayCommonDefine.NOTIFY_URL);
		a.findViewById(R.id.order_button_two).performClick();
		waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// After the balance is paid, a fresh open shows the changed footer text.
		assertEquals("耐心等待摄影师反馈，然后选择您要精修的照片吧！", text(open("7001"), R.id.order_foot_feedback));
	}

	@Test
	public void callsThePhotographerOrCustomerService() {
		logIn();
		OrderParticularsActivity a = open("7002");
		// The dialog shows the photographer's number; cancel starts nothing.
		assertEquals("13900000004", answer(a, R.id.order_button_one, R.id.negativeButton));
		assertNull(shadowOf(a).getNextStartedActivity());
		answer(a, R.id.order_button_one, R.id.positiveButton);
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000004", call.getDataString());
		// The right image calls customer service. The dialog shows the number with dashes, and the
		// URI carries only its digits.
		assertEquals("010-5550-0100", answer(a, R.id.part_right_image, R.id.positiveButton));
		assertEquals("tel:01055500100", shadowOf(a).getNextStartedActivity().getDataString());

		a = open("7005");
		// On order 7005 the call button is order_button_sree, and confirming calls its
		// photographer.
		assertEquals("您是否联系摄影师", answer(a, R.id.order_button_sree, R.id.positiveButton));
		assertEquals("tel:13900000003", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareWindowHandsTheContentToEachPlatform() {
		logIn();
		// The share window is read from the private field sharewindow, so the test uses the same
		// instance the screen made.
		ShareWindow share = ReflectionHelpers.getField(open("7007"), "sharewindow");
		Object[][] buttons = {{R.id.textView_share_wechat, "WeiXinShareContent"}, {R.id.textView_share_circle, "CircleShareContent"},
				{R.id.textView_share_QQ, "QQShareContent"}, {R.id.textView_share_QQ_K_Z, "QZoneShareContent"}, {R.id.textView_share_sina, "SinaShareContent"}};
		for (Object[] b : buttons) {
			// The window is shown again for each platform, because each button closes it.
			share.showPopWindow();
			Dialog d = ShadowDialog.getLatestDialog();
			assertTrue(d.isShowing());
			d.findViewById((Integer) b[0]).performClick();
			assertFalse(d.isShowing()); // the stand-in answered and sendMsg closed the window
			// The controller of the UmengShare singleton holds the last content handed over; its
			// class name tells which platform's content type was built.
			Object controller = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(UmengShare.class, "instance"), "mController");
			assertEquals(b[1], ReflectionHelpers.getField(controller, "shareMedia").getClass().getSimpleName());
		}
	}
}
