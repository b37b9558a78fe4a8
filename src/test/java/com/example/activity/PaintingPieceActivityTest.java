/*
 * Hosts fragments in a bare FragmentActivity and checks their views. PaintingPieceActivity's two
 * title tabs switch between a PaintingFragment and a CameramanFragment held by its child fragment
 * manager, and the colour of the tab labels follows the selection. SelectPieceFragment and
 * AlbumFragment only need to build their views. Views are looked up after host returns, because a
 * fragment's view exists only once its transaction has run.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fragment.AlbumFragment;
import com.example.fragment.CameramanFragment;
import com.example.fragment.PaintingFragment;
import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** PaintingPieceActivity, SelectPieceFragment and AlbumFragment are fragments nothing hosts: a plain activity hosts them here. */
public class PaintingPieceActivityTest extends AppTestBase {

	/**
	 * commitNow runs the add at once, so the fragment's view is attached under
	 * android.R.id.content and findViewById works as soon as host returns.
	 */
	private static FragmentActivity host(Fragment f) {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return a;
	}

	@Test
	public void tabsSwitchBetweenAlbumsAndPhotographers() {
		logIn();
		PaintingPieceActivity piece = new PaintingPieceActivity();
		FragmentActivity a = host(piece);
		TextView done = (TextView) a.findViewById(R.id.titlebar_tv1), choose = (TextView) a.findViewById(R.id.titlebar_tv2);
		assertEquals("成品", done.getText().toString());
		assertEquals("选片", choose.getText().toString());
		assertEquals(Color.parseColor("#fd99bb"), done.getCurrentTextColor());
		FragmentManager child = piece.getChildFragmentManager();
		Fragment albums = child.getFragments().get(0);
		assertTrue(albums instanceof PaintingFragment);
		ListView list = (ListView) albums.getView().findViewById(R.id.cameraman_listview);
		// The list's adapter is set only when the backend answers, so the row count is read after
		// the wait.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3 + 2, list.getAdapter().getCount());

		a.findViewById(R.id.titlebar_left_layout).performClick();
		// A tab click only queues fragment transactions. executePendingTransactions applies them
		// so that getFragments and isHidden reflect the switch.
		child.executePendingTransactions();
		// The photographers fragment is added on the first switch, so it sits at index 1, after
		// the albums fragment.
		Fragment photographers = child.getFragments().get(1);
		assertTrue(photographers instanceof CameramanFragment);
		assertTrue(albums.isHidden() && !photographers.isHidden());
		assertEquals(Color.WHITE, done.getCurrentTextColor());
		assertEquals(Color.parseColor("#fd99bb"), choose.getCurrentTextColor());

		a.findViewById(R.id.titlebar_right_layout).performClick();
		child.executePendingTransactions();
		// Switching back only hides and shows the fragments. The count stays two, so no new
		// fragment was added.
		assertEquals(2, child.getFragments().size());
		assertTrue(!albums.isHidden() && photographers.isHidden());
	}

	@Test
	public void selectPieceAndAlbumFragmentsShow() {
		SelectPieceFragment piece = new SelectPieceFragment();
		host(piece);
		assertEquals(0, ((ListView) piece.getView().findViewById(R.id.cameraman_listview)).getDividerHeight());
		AlbumFragment album = new AlbumFragment();
		FragmentActivity a = host(album);
		assertTrue(album.isVisible());
		// AlbumFragment asks its host for portrait orientation, which is read back from the
		// hosting activity.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
	}
}
