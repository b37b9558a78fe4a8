package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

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
		File saved = new File(Constants.DownLoad, "http://www.photo-studio.example/img/p700505_l.png".hashCode() + ".jpg");
		saved.delete();
		wall.findViewById(R.id.tv_bitmap_sv).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
		byte[] png = Files.readAllBytes(saved.toPath());
		assertEquals((byte) 0x89, png[0]); // PNG
		List<Intent> sent = shadowOf(wall.getApplication()).getBroadcastIntents();
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
		assertEquals(Uri.fromFile(saved), sent.get(sent.size() - 1).getData());

		// a file already there stays as it is; the scanner is told again
		int told = sent.size();
		Files.write(saved.toPath(), new byte[] {1});
		ShadowToast.reset();
		wall.findViewById(R.id.tv_bitmap_sv).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(1, saved.length());
		assertEquals(told + 1, sent.size());
	}

	/** Swipes the wall's pager to a page and taps that page's tick. */
	static void tick(Activity wall, int pagerId, int page) {
		ViewPager pager = (ViewPager) wall.findViewById(pagerId);
		pager.setCurrentItem(page);
		Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, page);
		shown.getView().findViewById(R.id.iv_clothingSelect_iv).performClick();
	}

	@Test
	public void aRefusedTickCountsNothing() {
		// 19 photos, all chosen but the second, shown full screen from the second
		String json = IntStream.range(0, 19).mapToObj(i -> "{\"id\":\"" + i + "\",\"pic_l\":\"http://www.photo-studio.example/img/p" + i
				+ "_l.png\",\"flag\":" + (i == 1) + "}").collect(Collectors.joining(",", "[", "]"));
		Bundle data = new Bundle();
		data.putSerializable("data", new Gson().<ArrayList<PaintingDataPicsBean>>fromJson(json, new TypeToken<ArrayList<PaintingDataPicsBean>>() {}.getType()));
		Activity wall = Robolectric.buildActivity(PhotoSelectWallActivity.class, new Intent().putExtra("PhotoData", data).putExtra("position", 1)).setup().get();
		tick(wall, R.id.viewpager_select_touchviewpager, 1); // a 19th: refused
		assertEquals("18", SelectClothingActivityTest.text(wall, R.id.current_select));
		tick(wall, R.id.viewpager_select_touchviewpager, 0); // drops the first
		assertEquals("17", SelectClothingActivityTest.text(wall, R.id.current_select));
		tick(wall, R.id.viewpager_select_touchviewpager, 0); // and takes it again
		assertEquals("18", SelectClothingActivityTest.text(wall, R.id.current_select));
	}
}
