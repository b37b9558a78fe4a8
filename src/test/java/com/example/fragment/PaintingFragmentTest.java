/*
 * Robolectric tests of the album tab, page 2 of the bottom activity. openThirdPhoto goes from the
 * tab's list to the photo grid of the first album and then to the full-screen pager. It checks
 * counts, the title and the position extra at each step, and returns the pager activity. It is
 * public and static so other tests can start from that screen. The intent to the pager goes
 * through parcelled before the activity is built from it.
 */
package com.example.fragment;

import static com.example.activity.SelectClothingActivityTest.parcelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.activity.BottomActivity;
import com.example.activity.PhotoSelectClothingActivity;
import com.example.activity.PhotoSelectWallActivity;
import com.example.photograph.R;
import com.example.photograph.bean.UserInfo;
import com.example.test.AppTestBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PaintingFragmentTest extends AppTestBase {

	/** Walks the album tab to the first album's photos and opens its third photo full screen (as the customer). */
	public static PhotoSelectWallActivity openThirdPhoto() {
		logIn();
		BottomActivity tab = Robolectric.buildActivity(BottomActivity.class, new Intent().putExtra("page", 2)).setup().get();
		ListView list = (ListView) tab.findViewById(R.id.cameraman_listview);
		waitFor(() -> list.getAdapter() != null);
		// The list holds three albums plus the header and footer.
		assertEquals(3 + 2, list.getAdapter().getCount()); // orders 7005, 7006, 7007, newest first, with header and footer
		assertEquals("相册", ((TextView) tab.findViewById(R.id.title)).getText().toString());
		// Position 1 is the first album, right after the header row.
		list.performItemClick(null, 1, 0);
		Intent photos = shadowOf(tab).getNextStartedActivity();
		assertEquals(PhotoSelectClothingActivity.class.getName(), photos.getComponent().getClassName());

		PhotoSelectClothingActivity grid = Robolectric.buildActivity(PhotoSelectClothingActivity.class, photos).setup().get();
		GridView gv = (GridView) grid.findViewById(R.id.select_clothing_gridview);
		assertEquals(3, gv.getAdapter().getCount()); // the photos chosen for 7005
		assertEquals("3", ((TextView) grid.findViewById(R.id.all_number_tv)).getText().toString());
		// Position 2 is the third photo, and the position extra must carry the same 2 so the pager
		// opens there.
		gv.performItemClick(null, 2, 2);
		Intent wall = parcelled(shadowOf(grid).getNextStartedActivity());
		assertEquals(PhotoSelectWallActivity.class.getName(), wall.getComponent().getClassName());
		assertEquals(2, wall.getIntExtra("position", -1));

		return Robolectric.buildActivity(PhotoSelectWallActivity.class, wall).setup().get();
	}

	@Test
	public void albumsToPhotosToFullScreen() {
		PhotoSelectWallActivity full = openThirdPhoto();
		ViewPager pager = (ViewPager) full.findViewById(R.id.viewpager_select_touchviewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		assertEquals("18", ((TextView) full.findViewById(R.id.overall_select)).getText().toString());
		View image = full.findViewById(R.id.iv_images);
		// A down and an up at the same spot 50 ms apart make a tap. Idling the looper for a second
		// lets any delayed tap handling run, after which the screen must be finishing.
		long t = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(full.isFinishing());
	}

	@Test
	public void noAlbumShowsTheEmptyView() {
		// Uid 3002 has no albums; the empty view appears after loading and the list stays hidden.
		UserInfo.getInstance().setUid("3002");
		BottomActivity tab = Robolectric.buildActivity(BottomActivity.class, new Intent().putExtra("page", 2)).setup().get();
		View empty = tab.findViewById(R.id.photo_layout_vis);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, tab.findViewById(R.id.cameraman_listview).getVisibility());
	}
}
