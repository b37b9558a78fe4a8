// Stand-in for PhotoView's PhotoViewAttacher (uk.co.senab.photoview): tap listeners on an ImageView, no zoom.
package uk.co.senab.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private final ImageView imageView;
	private final GestureDetector detector;
	private final RectF bounds = new RectF();
	private OnPhotoTapListener photoTapListener;
	private OnViewTapListener viewTapListener;

	public PhotoViewAttacher(ImageView imageView) {
		// Leaves the view's scale type as it is, where PhotoView switches it to MATRIX.
		this.imageView = imageView;
		detector = new GestureDetector(imageView.getContext(), this);
		imageView.setOnTouchListener(this);
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		viewTapListener = listener;
	}

	/** Recomputes where the image is drawn inside the view. */
	public void update() {
		// Only remeasures the image bounds, while PhotoView's update also resets its zoom.
		Drawable d = imageView.getDrawable();
		if (d == null) {
			bounds.setEmpty();
			return;
		}
		bounds.set(d.getBounds());
		imageView.getImageMatrix().mapRect(bounds);
		bounds.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	/** A tap on the image gives its relative position (0..1), elsewhere the view position. */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		update();
		float x = e.getX(), y = e.getY();
		if (bounds.contains(x, y)) {
			if (photoTapListener != null) {
				photoTapListener.onPhotoTap(imageView, (x - bounds.left) / bounds.width(), (y - bounds.top) / bounds.height());
			}
		} else if (viewTapListener != null) {
			viewTapListener.onViewTap(imageView, x, y);
		}
		return true;
	}
}
