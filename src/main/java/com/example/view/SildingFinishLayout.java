/*
 * startDrag serves both interception and onTouchEvent. On down it records the point and whether it
 * lies inside touchView on screen; on move it starts a drag once the finger has gone right by more
 * than the touch slop and more than twice its vertical travel. While dragging, the scroll offset
 * follows the finger. On release, a Scroller animates either back to 0 or to minus the full width,
 * computeScroll applies each step, and the listener runs after the 250 ms animation.
 */
package com.example.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * Swipe-right-to-close layout: a drag to the right, started on the touch view, moves the content
 * along; released beyond a third of the width it slides out and calls the listener.
 */
public class SildingFinishLayout extends RelativeLayout {

	public interface OnSildingFinishListener {
		void onSildingFinish();
	}

	private OnSildingFinishListener listener;
	private View touchView;
	private Scroller scroller;
	private int touchSlop;
	private float downX, downY;
	/**
	 * finishing stays true after a slide-out, so no new drag can start in this layout.
	 */
	private boolean onTouchView, dragging, finishing;

	public SildingFinishLayout(Context context) {
		this(context, null);
	}

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSildingFinishListener(OnSildingFinishListener listener) {
		this.listener = listener;
	}

	public void setTouchView(View touchView) {
		this.touchView = touchView;
	}

	private boolean startDrag(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getRawX();
			downY = ev.getRawY();
			dragging = false;
			onTouchView = false;
			if (touchView != null) {
				int[] loc = new int[2];
				touchView.getLocationOnScreen(loc);
				// The hit test uses screen coordinates to match the raw event coordinates.
				onTouchView = downX >= loc[0] && downX < loc[0] + touchView.getWidth()
						&& downY >= loc[1] && downY < loc[1] + touchView.getHeight();
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && onTouchView && !dragging && !finishing) {
			float dx = ev.getRawX() - downX;
			// With a slop of 16, a move of 40 px right and 15 px down starts a drag, since 40 > 16
			// and 40 > 30. A 25 px vertical move would not start one.
			dragging = dx > touchSlop && dx > 2 * Math.abs(ev.getRawY() - downY);
		}
		return dragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return startDrag(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!startDrag(ev)) {
			// Gestures that start on touchView are consumed even without a drag, so their later
			// moves keep arriving here.
			return onTouchView || super.onTouchEvent(ev);
		}
		// Leftward motion is clamped to 0, so the content never moves left of its resting place.
		int dx = (int) Math.max(ev.getRawX() - downX, 0);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// A negative scroll x draws the content shifted to the right.
			scrollTo(-dx, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// With a width of 900, a release at dx 301 slides out, while dx 300 springs back.
			finishing = dx > getWidth() / 3;
			int target = finishing ? -getWidth() : 0;
			scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
			invalidate();
			if (finishing && listener != null) {
				// The delay matches the 250 ms scroll, so the content is off screen before the
				// listener runs.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						listener.onSildingFinish();
					}
				}, 250);
			}
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// This returns true until the animation ends; each step scrolls and asks for another
		// frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
