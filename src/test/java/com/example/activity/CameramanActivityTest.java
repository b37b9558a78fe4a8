/*
 * Opens the photographer page with type, uid and pname extras and checks what it loads from the
 * test backend. Package rows and booking are checked through helpers shared with
 * ProductionDetailsActivityTest; the test also checks the header texts, the picture grid, and the
 * links to the viewer and the reviews. The second test uses a uid whose details request fails, and
 * checks that packages still load and that booking still passes the uid.
 */
package com.example.activity;

import static com.example.activity.ProductionDetailsActivityTest.checkPackagesAndBooking;
import static com.example.activity.ProductionDetailsActivityTest.tapPicture;
import static com.example.activity.ProductionDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.example.photograph.R;
import com.example.photograph.bean.IsProComeBean;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class CameramanActivityTest extends AppTestBase {

	@Test
	public void aPhotographerWithPackagesWorksAndReviews() {
		Intent open = new Intent().putExtra("type", "1").putExtra("uid", "2001").putExtra("pname", "张明");
		Activity a = Robolectric.buildActivity(CameramanActivity.class, open).setup().get();
		// Opening the page sets the flag on the IsProComeBean singleton.
		assertTrue(IsProComeBean.getInstance().isIs_came());
		checkPackagesAndBooking(a, R.id.cameraman_add_view);
		assertEquals("张明", text(a, R.id.cameraman_name));
		assertEquals("服务范围：朝阳区 海淀区", text(a, R.id.cameraman_address));
		assertEquals("顾客评论：3", text(a, R.id.cameraman_evaluate));
		assertEquals("到家拍", text(a, R.id.cameraman_title_name));
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(7, grid.getAdapter().getCount()); // all his pictures of the type
		// tapPicture returns the intent started by tapping grid index 6, the last of the 7
		// pictures.
		Intent next = tapPicture(a, R.id.gridview, 6);
		assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
		// The viewer receives the whole list of 7 in the "picbeandata" bundle, not just the tapped
		// picture.
		assertEquals(7, ((List<?>) next.getBundleExtra("picbeandata").getSerializable("data")).size());
		a.findViewById(R.id.cameraman_linear_view_one).performClick();
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(CustomerEvaluationActivity.class.getName(), next.getComponent().getClassName());
		// The reviews screen gets the same uid the page was opened with.
		assertEquals("2001", next.getStringExtra("uid"));
	}

	@Test
	public void bookingAfterTheDetailsFailed() {
		Intent open = new Intent().putExtra("type", "1").putExtra("uid", "2999").putExtra("pname", "王五");
		Activity a = Robolectric.buildActivity(CameramanActivity.class, open).setup().get();
		ViewGroup rows = (ViewGroup) a.findViewById(R.id.cameraman_add_view);
		waitFor(() -> rows.getChildCount() == 2); // the packages, asked for after the details failed
		a.findViewById(R.id.cameraman_submit_bt).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ShootingDataAcitivy.class.getName(), next.getComponent().getClassName());
		// Booking still passes the uid from the opening intent, even though the details request
		// failed.
		assertEquals("2999", next.getStringExtra("uid"));
	}
}
