/*
 * Runs the picture picker over a fake media store. It checks that only the wanted image files are
 * listed, newest first, and that grid cells are reused while scrolling. Store answers the picker's
 * media query with a cursor that open() builds from file names and publishes through a static
 * field before the provider and activity are created.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.GridView;

import com.example.photograph.R;
import com.example.photograph.bean.ImageItem;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Set;

public class SelectPictureActivityTest extends AppTestBase {

	/** The device's media store, holding only the images of the test (no thumbnails). */
	public static class Store extends ContentProvider {
		/**
		 * The field is static because Robolectric creates its own Store instance; open() must set
		 * it before the activity queries.
		 */
		static Cursor images;
		public boolean onCreate() { return true; }
		/**
		 * Only the external images URI is answered; any other query, such as for thumbnails, gets
		 * null.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return u.equals(Media.EXTERNAL_CONTENT_URI) ? images : null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Opens the screen over a media store that holds these file names. */
	static SelectPictureActivity open(String... names) {
		MatrixCursor images = new MatrixCursor(new String[] {Media._ID, Media.BUCKET_ID, Media.PICASA_ID, Media.DATA,
				Media.DISPLAY_NAME, Media.TITLE, Media.SIZE, Media.BUCKET_DISPLAY_NAME});
		for (int i = 0; i < names.length; i++)
			images.addRow(new Object[] {i + 1, 1, null, "/sdcard/DCIM/" + names[i], names[i], names[i], 100, "DCIM"});
		Store.images = images;
		// Registering under MediaStore.AUTHORITY routes the activity's media queries to Store.
		Robolectric.setupContentProvider(Store.class, MediaStore.AUTHORITY);
		return Robolectric.buildActivity(SelectPictureActivity.class).setup().get();
	}

	@Test
	public void showsTheDevicePicturesNewestFirst() {
		SelectPictureActivity a = open("a.jpg", "b.gif", "uploadtemp.jpg", "c.png", "");
		GridView grid = (GridView) a.findViewById(R.id.select_picture_gridview);
		// Of the five names, b.gif, the upload temp file and the empty name are dropped, and the
		// rest appear in reverse of insertion: c.png (id 4) before a.jpg (id 1).
		assertEquals(2, grid.getAdapter().getCount()); // only .jpg and .png, not the upload temp file
		assertEquals("/sdcard/DCIM/c.png", ((ImageItem) grid.getAdapter().getItem(0)).getImagePath());
		assertEquals("/sdcard/DCIM/a.jpg", ((ImageItem) grid.getAdapter().getItem(1)).getImagePath());
		a.findViewById(R.id.part_login_image).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void scrollingReusesTheCellsThatLeftTheScreen() {
		String[] names = new String[60];
		for (int i = 0; i < names.length; i++) names[i] = "p" + i + ".jpg";
		GridView grid = (GridView) open(names).findViewById(R.id.select_picture_gridview);
		// Layout runs on the main looper, so it is idled before the on-screen cells are collected.
		shadowOf(Looper.getMainLooper()).idle();
		Set<View> top = new HashSet<>();
		for (int i = 0; i < grid.getChildCount(); i++) top.add(grid.getChildAt(i));
		while (grid.getLastVisiblePosition() < names.length - 1) grid.scrollListBy(50);
		boolean reused = false;
		for (int i = 0; i < grid.getChildCount(); i++) reused |= top.contains(grid.getChildAt(i));
		// At least one cell object from the first screen must be among those on screen at the end.
		assertTrue(reused); // the cells of the first rows now show the last ones
	}
}
