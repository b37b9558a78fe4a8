/*
 * The header is added in the constructor and the footer in onFinishInflate, so the inflated child
 * sits at index 1 between them. Gestures are claimed in onInterceptTouchEvent and acted on in
 * onTouchEvent. Both pulls move the view only by changing the header's top margin, which shifts
 * everything below it. A pull past the header or footer height calls the matching listener and
 * sets refreshing, which blocks new pulls until the host calls onHeaderRefreshComplete or
 * onFooterRefreshComplete.
 */
package com.example.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.photograph.R;

/**
 * Vertical layout around one scrollable child (adapter view or scroll view): pulled down at the
 * top it shows the header and refreshes, pulled up at the bottom it shows the footer and loads.
 * The header sits above the top edge (negative top margin), the footer below the bottom edge.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * Records which pull the current gesture is. It is set during interception and cleared on down
	 * and on release.
	 */
	private static final int NONE = 0, DOWN = 1, UP = 2;
	private View header, content;
	private TextView headerText, footerText;
	private ProgressBar headerProgress, footerProgress;
	private int headerHeight, footerHeight, mode = NONE, touchSlop;
	private float downY;
	private boolean refreshing;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false);
		headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		headerProgress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// A negative margin equal to the header's height keeps the header just above the top edge
		// until it is pulled.
		lp.topMargin = -headerHeight;
		addView(header, lp);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Index 1 is used because the constructor already put the header at 0, so the first child
		// declared in the layout becomes the content.
		content = getChildAt(1);
		View footer = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		footerText = (TextView) footer.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footer.findViewById(R.id.pull_to_load_progress);
		footer.measure(0, 0);
		footerHeight = footer.getMeasuredHeight();
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		headerProgress.setVisibility(GONE);
		headerText.setText("下拉刷新");
		reset();
	}

	public void onFooterRefreshComplete() {
		footerProgress.setVisibility(GONE);
		footerText.setText("上拉加载更多");
		reset();
	}

	/**
	 * Both completions end here, so the header margin returns to hidden whether a refresh or a
	 * load has finished.
	 */
	private void reset() {
		refreshing = false;
		setTopMargin(-headerHeight);
	}

	private void setTopMargin(int margin) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.topMargin = margin;
		header.setLayoutParams(lp);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			// Raw screen coordinates are used so the distance stays correct while the view itself
			// moves with the margin.
			downY = e.getRawY();
			mode = NONE;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE && !refreshing && content != null) {
			float dy = e.getRawY() - downY;
			// A pull counts only beyond the touch slop, with a listener set, and only when the
			// content cannot scroll further that way; otherwise the child keeps the events.
			if (dy > touchSlop && headerListener != null && !content.canScrollVertically(-1)) {
				mode = DOWN;
			} else if (dy < -touchSlop && footerListener != null && !content.canScrollVertically(1)) {
				mode = UP;
			}
		}
		// Once mode is set, the rest of the gesture is taken from the child and delivered to
		// onTouchEvent.
		return mode != NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (mode == NONE) {
			return super.onTouchEvent(e);
		}
		// The pull is half the finger travel. With headerHeight 120, a 300 px drag down gives 150
		// and a margin of 30, and the release prompt is shown; on up, 150 ≥ 120, so a refresh
		// starts.
		int pull = (int) (e.getRawY() - downY) / 2;
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (mode == DOWN) {
				setTopMargin(Math.max(pull, 0) - headerHeight);
				headerText.setText(pull >= headerHeight ? "松开刷新" : "下拉刷新");
			} else {
				// Moving up makes the header margin more negative, which lifts the content and
				// brings the footer into view. With footerHeight 80, a 200 px drag up gives a pull
				// of -100, a margin of -headerHeight-100, and the release prompt.
				setTopMargin(Math.min(pull, 0) - headerHeight);
				footerText.setText(-pull >= footerHeight ? "松开加载" : "上拉加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Mode is copied and cleared first, so the next gesture starts in NONE whichever
			// branch runs.
			int m = mode;
			mode = NONE;
			if (m == DOWN && pull >= headerHeight) {
				refreshing = true;
				// A margin of 0 keeps the header fully shown while the refresh runs.
				setTopMargin(0);
				headerProgress.setVisibility(VISIBLE);
				headerText.setText("正在刷新");
				headerListener.onHeaderRefresh(this);
			} else if (m == UP && -pull >= footerHeight) {
				refreshing = true;
				// Adding the footer height to the offset keeps the footer fully shown while
				// loading.
				setTopMargin(-headerHeight - footerHeight);
				footerProgress.setVisibility(VISIBLE);
				footerText.setText("正在加载...");
				footerListener.onFooterRefresh(this);
			} else {
				reset();
			}
			break;
		}
		// Every event is consumed while a pull is active.
		return true;
	}
}
