/*
 * Tests the full-screen photo pager reached from a selection album. Saving the shown photo writes
 * a JPEG to Constants.DownLoad, named by the picture URL's String.hashCode plus ".jpg", and
 * broadcasts a media-scanner intent. A picture the server lacks must not be reported as saved. A
 * refused tick must leave the selection count unchanged. tick is static so other tests can drive
 * the same pager.
 */
package com.example.activity;

import static com.example.activity.SelectClothingActivityTest.parcelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.android.sytem.Constants;
import com.example.fragment.PaintingFragmentTest;
import com.example.photograph.R;
import com.example.photograph.bean.PaintingDataPicsBean;
import com.example.test.AppTestBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PhotoSelectWallActivityTest extends AppTestBase {

	@Test
	public void savesThePhotoAndTellsTheMediaScanner() throws Exception {
		PhotoSelectWallActivity wall = PaintingFragmentTest.openThirdPhoto();
		// The test builds the file name the same way the screen does and deletes any file left by
		// an earlier run, so the save below is the one checked.
		File saved = new File(Constants.DownLoad, "https://www.photo-studio.example/img/p700505_l.png".hashCode() + ".jpg");
		saved.delete();
		wall.findViewById(R.id.tv_bitmap_sv).performClick();
		// The save finishes asynchronously, and its toast is the signal that it is done.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
		byte[] jpg = Files.readAllBytes(saved.toPath());
		assertEquals((byte) 0xFF, jpg[0]); // JPEG, as the name says
		assertEquals((byte) 0xD8, jpg[1]);
		List<Intent> sent = shadowOf(wall.getApplication()).getBroadcastIntents();
		// Only the last broadcast is checked, since others may have been sent before it.
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
		assertEquals(Uri.fromFile(saved), sent.get(sent.size() - 1).getData());

		// a file already there stays as it is; the scanner is told again
		int told = sent.size();
		// A one-byte file makes it visible whether the second save overwrote it: its length must
		// stay 1.
		Files.write(saved.toPath(), new byte[] {1});
		// The reset lets the wait below see the second save's toast rather than the first one's.
		ShadowToast.reset();
		wall.findViewById(R.id.tv_bitmap_sv).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(1, saved.length());
		// Exactly one more broadcast: the scanner is told again even though nothing was written.
		assertEquals(told + 1, sent.size());
	}

	@Test
	public void aPictureTheServerHasNotIsNotSaidSaved() {
		ArrayList<PaintingDataPicsBean> pics = new ArrayList<>();
		// Gson's lenient parsing accepts the unquoted names and single quotes here. The picture
		// URL points to a file the stub server does not have.
		pics.add(new Gson().fromJson("{id:'1',pic_l:'https://www.photo-studio.example/upload/gone.jpg'}", PaintingDataPicsBean.class));
		Bundle data = new Bundle();
		data.putSerializable("data", pics);
		Activity album = Robolectric.buildActivity(PhotoSelectClothingActivity.class, new Intent().putExtra("PaintingData", data)).setup().get();
		((GridView) album.findViewById(R.id.select_clothing_gridview)).performItemClick(null, 0, 0);
		// The wall is built from the intent that the album tap started, passed through parcelled.
		PhotoSelectWallActivity wall = Robolectric.buildActivity(PhotoSelectWallActivity.class, parcelled(shadowOf(album).getNextStartedActivity())).setup().get();
		File saved = new File(Constants.DownLoad, "https://www.photo-studio.example/upload/gone.jpg".hashCode() + ".jpg");
		wall.findViewById(R.id.tv_bitmap_sv).performClick();
		waitFor(() -> ShadowToast.showedToast("保存图片成功") || ShadowToast.showedToast("保存图片失败")); // the page also tells its own load failed
		// Either toast ends the wait, so success is ruled out afterwards, and no file may be left
		// behind.
		assertFalse(ShadowToast.showedToast("保存图片成功"));
		assertFalse(saved.exists());
	}

	/** Swipes the wall's pager to a page and taps that page's tick. */
	static void tick(Activity wall, int pagerId, int page) {
		ViewPager pager = (ViewPager) wall.findViewById(pagerId);
		pager.setCurrentItem(page);
		// The page's fragment is fetched through the adapter so its tick view can be clicked.
		Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, page);
		shown.getView().findViewById(R.id.iv_clothingSelect_iv).performClick();
	}

	@Test
	public void aRefusedTickCountsNothing() {
		// 19 photos, all chosen but the second, shown full screen from the second
		String json = IntStream.range(0, 19).mapToObj(i -> "{\"id\":\"" + i + "\",\"pic_l\":\"https://www.photo-studio.example/img/p" + i
				+ "_l.png\",\"flag\":" + (i == 1) + "}").collect(Collectors.joining(",", "[", "]"));
		Bundle data = new Bundle();
		data.putSerializable("data", new Gson().<ArrayList<PaintingDataPicsBean>>fromJson(json, new TypeToken<ArrayList<PaintingDataPicsBean>>() {}.getType()));
		// The wall opens at position 1, the one unchosen photo, so 18 of the 19 photos start
		// chosen.
		Activity wall = Robolectric.buildActivity(PhotoSelectWallActivity.class, new Intent().putExtra("PhotoData", data).putExtra("position", 1)).setup().get();
		tick(wall, R.id.viewpager_select_touchviewpager, 1); // a 19th: refused
		// The counter stays at 18, so the refused tick neither chose the photo nor counted it.
		assertEquals("18", SelectClothingActivityTest.text(wall, R.id.current_select));
		tick(wall, R.id.viewpager_select_touchviewpager, 0); // drops the first
		assertEquals("17", SelectClothingActivityTest.text(wall, R.id.current_select));
		tick(wall, R.id.viewpager_select_touchviewpager, 0); // and takes it again
		assertEquals("18", SelectClothingActivityTest.text(wall, R.id.current_select));
	}
}
