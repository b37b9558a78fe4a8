/*
 * Three stateless bitmap helpers. One writes a bitmap as JPEG into a directory. One crops the
 * centred square of a bitmap into a circle. One shrinks a picture file to fit a size box and a
 * byte budget, writes it to the image cache directory and returns that file's path.
 */
package com.android.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.android.sytem.Constants;

public class BitmapUtils {

	/** 保存图片到 dir/fileName (JPEG) */
	public static void saveBitmap(Bitmap bitmap, String dir, String fileName) throws IOException {
		// The directory is created first, and an existing file with the same name is replaced.
		new File(dir).mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, fileName));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
	}

	/** 裁成圆形 (取中间的正方形) */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight(), d = Math.min(w, h);
		Bitmap out = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(d / 2f, d / 2f, d / 2f, paint);
		// With SRC_IN, the bitmap drawn next keeps its pixels only where the circle was painted,
		// so the corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// d is the shorter side; a 300x200 bitmap gives d 200, and the source square 50,0 to
		// 250,200 is taken from its middle.
		Rect src = new Rect((w - d) / 2, (h - d) / 2, (w + d) / 2, (h + d) / 2);
		canvas.drawBitmap(bitmap, src, new Rect(0, 0, d, d), paint);
		return out;
	}

	/** 压缩图片到 w×h 以内、maxSizeKb 以内, 返回压缩后文件的路径 */
	public static String getThumbUploadPath(String srcPath, int w, int h, long maxSizeKb) throws FileNotFoundException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		int sample = 1;
		// The sample doubles while halving again would still leave either side at or above the
		// box. For example, 4000x3000 into 800x800 stops at 4 and decodes 1000x750.
		while (opts.outWidth / (sample * 2) >= w || opts.outHeight / (sample * 2) >= h) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
		if (bitmap == null) {
			throw new FileNotFoundException(srcPath);
		}
		// That 1000x750 bitmap gets scale 0.8 and becomes 800x600; pictures already inside the box
		// are never enlarged.
		float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		if (scale < 1) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		// Quality drops by 10 per try and stops at 10, so the result can still be larger than
		// maxSizeKb.
		while (bos.size() > maxSizeKb * 1024 && quality > 10) {
			quality -= 10;
			bos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		}
		new File(Constants.ImageCachePath).mkdirs();
		// The name depends only on w and h, so calls with the same box write to the same file.
		File file = new File(Constants.ImageCachePath, "thumb_" + w + "x" + h + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bos.writeTo(out);
			out.close();
		} catch (IOException e) {
			throw new FileNotFoundException(e.toString());
		}
		return file.getPath();
	}
}
