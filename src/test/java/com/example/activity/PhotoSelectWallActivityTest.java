package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.android.sytem.Constants;
import com.example.fragment.PaintingFragmentTest;
import com.example.photograph.R;
import com.example.test.AppTestBase;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PhotoSelectWallActivityTest extends AppTestBase {

	@Test
	public void savesThePhotoAndTellsTheMediaScanner() throws Exception {
		PhotoSelectWallActivity wall = PaintingFragmentTest.openThirdPhoto();
		File saved = new File(Constants.DownLoad, "https://www.photo-studio.example/img/p700505_l.png".hashCode() + ".jpg");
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
}
