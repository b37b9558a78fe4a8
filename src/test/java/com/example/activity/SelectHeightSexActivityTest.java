/*
 * Drives the child details picker from the order form's height row. It checks that submit names
 * the first missing field in the order sex, height, size. It then checks that a complete choice is
 * returned to the form and written into the shared order singleton.
 */
package com.example.activity;

import static com.example.activity.ShootingDataAcitivyTest.open;
import static com.example.activity.ShootingDataAcitivyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.example.photograph.R;
import com.example.photograph.bean.OrderInformationBean;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class SelectHeightSexActivityTest extends AppTestBase {

	/**
	 * Returns the toast from the latest submit, so each assertion shows which check failed first.
	 */
	private static String submit(Activity a) {
		a.findViewById(R.id.service_theight_submit_bt).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void threeChecksThenTheChoiceGoesToTheOrder() {
		logIn();
		AffirmInformationActivity affirm = AffirmInformationActivityTest.openForm("4");
		affirm.findViewById(R.id.affirm_height_linear).performClick();
		Intent toChild = shadowOf(affirm).getNextStartedActivity();
		SelectHeightSexActivity child = open(SelectHeightSexActivity.class, toChild);
		ListView heights = (ListView) child.findViewById(R.id.service_theight_listview);
		ListView shoes = (ListView) child.findViewById(R.id.service_shose_listview);
		waitFor(() -> shoes.getAdapter() != null);
		assertEquals(5, heights.getAdapter().getCount());
		assertEquals("请选择性别", submit(child));
		// Each step fills exactly one field, so the next submit must report the next field in the
		// order sex, height, size.
		child.findViewById(R.id.service_theight_linear).performClick();
		assertEquals("请选择身高", submit(child));
		// Height position 2 and shoe position 3 give the "100-110cm" and "28" values checked
		// below.
		heights.performItemClick(null, 2, 2);
		assertEquals("请选择尺码", submit(child));
		assertFalse(child.isFinishing());
		shoes.performItemClick(null, 3, 3);
		child.findViewById(R.id.service_theight_submit_bt).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
		// The picker's result is replayed into the form, whose row then joins sex, height and size
		// with spaces.
		shadowOf(affirm).receiveResult(toChild, Activity.RESULT_OK, shadowOf(child).getResultIntent());
		assertEquals("男孩 100-110cm 28", text(affirm, R.id.affirm_height));
		Map<String, String> order = OrderInformationBean.getInstance().getmap();
		assertEquals("男孩", order.get("child_sex"));
		assertEquals("100-110cm", order.get("child_height"));
		assertEquals("28", order.get("child_shose"));
	}
}
