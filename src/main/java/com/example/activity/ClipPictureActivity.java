/*
 * Lets the user pick a square part of a picture file. initData decodes the picture at reduced size
 * and hands it to ClipView. ClipView fits it to the view, places a square frame at 80 percent of
 * the shorter drawn side and moves the frame with the finger. On 确定, clip maps the frame back to
 * bitmap pixels and the activity returns the JPEG bytes.
 */
package com.example.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.photograph.R;

import java.io.ByteArrayOutputStream;

/**
 * Crops a square out of the picture at the "imgUrl" path. The square can be dragged; 确定 returns
 * it as JPEG bytes in the "bitmap" extra with RESULT_OK.
 */
public class ClipPictureActivity extends BaseActivity implements View.OnClickListener {
	private ClipView clipView;

	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.clip_picture);
		hideTitleBar();
		clipView = (ClipView) findViewById(R.id.clipview);
	}

	@Override
	public void initData() throws Exception {
		// A missing extra gives a null path; the decode then fails and the screen closes.
		String path = getIntent().getStringExtra("imgUrl");
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// Decoded at a power-of-two reduction so that neither side exceeds 1024 px.
		int sample = 1;
		// A 4000x3000 picture stops at sample 4 and decodes to 1000x750.
		while (opts.outWidth / sample > 1024 || opts.outHeight / sample > 1024) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			showToast("找不到图片");
			// fillView and initListener still run after finish, because BaseActivity continues
			// after initData returns.
			finish();
			return;
		}
		// The bitmap is set before the first layout, so onSizeChanged finds it and places the
		// image and frame.
		clipView.bitmap = bitmap;
	}

	@Override
	public void fillView() throws Exception {
	}

	@Override
	public void initListener() throws Exception {
		findViewById(R.id.tv_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while no bitmap is loaded.
		if (v.getId() == R.id.tv_ok && clipView.bitmap != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			clipView.clip().compress(Bitmap.CompressFormat.JPEG, 90, out);
			Intent intent = new Intent();
			intent.putExtra("bitmap", out.toByteArray());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/** Draws the picture fitted to the view and a movable square frame over it. */
	public static class ClipView extends View {
		/**
		 * Set by the activity before the view is measured; onSizeChanged, onDraw and clip all
		 * return or do nothing while it is null.
		 */
		Bitmap bitmap;
		/**
		 * image is where the bitmap is drawn in view coordinates, and frame is the crop square
		 * inside it.
		 */
		private final RectF image = new RectF(), frame = new RectF();
		private final Paint paint = new Paint();
		private float lastX, lastY;

		public ClipView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			if (bitmap == null) {
				return;
			}
			// For example, a 1080x1500 view and a 1000x750 bitmap give scale 1.08. The picture is
			// drawn 1080x810 from y 345, and the frame side is 648.
			float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
			float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
			image.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
			float side = Math.min(bw, bh) * 0.8f;
			frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (bitmap == null) {
				return;
			}
			canvas.drawBitmap(bitmap, null, image, null);
			paint.setStyle(Paint.Style.FILL);
			// Four rectangles darken everything outside the frame without covering it.
			paint.setColor(0x99000000);
			canvas.drawRect(0, 0, getWidth(), frame.top, paint);
			canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
			canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
			canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			paint.setColor(Color.WHITE);
			canvas.drawRect(frame, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// The frame follows the finger but stays on the picture.
				float dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, event.getX() - lastX));
				float dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, event.getY() - lastY));
				frame.offset(dx, dy);
				invalidate();
			}
			// The position is stored on every event, including the first touch, so a move measures
			// from the last point seen.
			lastX = event.getX();
			lastY = event.getY();
			return true;
		}

		/** The framed square of the picture, at most 400 px a side. */
		Bitmap clip() {
			// Continuing that example, scale 1.08 and a 648 px frame give side 600. A frame offset
			// of 216 px gives x 200, and f is 400/600, so the result is 400x400.
			float scale = image.width() / bitmap.getWidth();
			int side = Math.min((int) (frame.width() / scale), Math.min(bitmap.getWidth(), bitmap.getHeight()));
			// Capping x and y at the bitmap size minus side, and flooring them at 0 below, keeps
			// the region inside the bitmap despite float rounding.
			int x = Math.min((int) ((frame.left - image.left) / scale), bitmap.getWidth() - side);
			int y = Math.min((int) ((frame.top - image.top) / scale), bitmap.getHeight() - side);
			Matrix m = new Matrix();
			float f = Math.min(1f, 400f / side);
			m.setScale(f, f);
			return Bitmap.createBitmap(bitmap, Math.max(0, x), Math.max(0, y), side, side, m, true);
		}
	}
}
