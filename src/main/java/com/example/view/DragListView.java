/*
 * A ListView whose header row is pulled down to refresh and whose footer text loads more, either
 * when tapped or when scrolling stops at the last row. onTouchEvent moves the header through the
 * states DONE, PULL, RELEASE and REFRESHING by calling setState, and only setState calls
 * onRefresh. loadMore guards onLoadMore with the loadingMore and noMore flags. The host answers
 * with completeRefresh, completeLoadMore or noMore once its data arrives, and both features stay
 * off until setRefreshableAndLoadMoreable enables them.
 */
package com.example.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.photograph.R;

/**
 * ListView with pull-down refresh (header) and load-more (footer). The header is always the
 * first row, so item positions run one ahead of the adapter's.
 */
public class DragListView extends ListView implements AbsListView.OnScrollListener {

	public interface onRefreshAndLoadMoreListener {
		void onRefresh();
		void onLoadMore();
	}

	/**
	 * These are the header states; REFRESHING is the only one that blocks touch handling and
	 * load-more.
	 */
	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
	private View header;
	private ProgressBar headProgress;
	private TextView headText, footText;
	private int headHeight, state = DONE;
	/**
	 * A value of -1 means no pull has started. It is set on the first move made while the top row
	 * is visible and cleared on up or cancel.
	 */
	private float startY = -1;
	private boolean refreshable, loadMoreable, loadingMore, noMore;
	private onRefreshAndLoadMoreListener listener;

	public DragListView(Context context) {
		this(context, null);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.customview_draglistview_refresh_headview, this, false);
		headProgress = (ProgressBar) header.findViewById(R.id.headview_progressbar);
		headText = (TextView) header.findViewById(R.id.headview_refreshtext);
		// Measuring with unspecified specs before layout gives the header's natural height, and a
		// negative top padding of that height hides it.
		header.measure(0, 0);
		headHeight = header.getMeasuredHeight();
		header.setPadding(0, -headHeight, 0, 0);
		addHeaderView(header, null, false);
		View footer = inflater.inflate(R.layout.customview_draglistview_refresh_footview, this, false);
		footText = (TextView) footer.findViewById(R.id.footview_text);
		footText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshAndLoadMoreListener(onRefreshAndLoadMoreListener listener) {
		this.listener = listener;
	}

	public void setRefreshableAndLoadMoreable(boolean refreshable, boolean loadMoreable) {
		this.refreshable = refreshable;
		this.loadMoreable = loadMoreable;
		footText.setVisibility(loadMoreable ? VISIBLE : GONE);
	}

	public void completeRefresh() {
		setState(DONE);
	}

	/**
	 * The footer text is left alone after noMore, so the no-more message stays until the next
	 * refresh.
	 */
	public void completeLoadMore() {
		loadingMore = false;
		if (!noMore) {
			footText.setText("加载更多");
		}
	}

	/** Ends loading (a refresh too) and stops load-more until the next refresh. */
	public void noMore() {
		noMore = true;
		loadingMore = false;
		footText.setText("没有更多了");
		if (state == REFRESHING) {
			setState(DONE);
		}
	}

	/**
	 * Every condition must hold: the feature is enabled, no load or refresh is running, more data
	 * is available and a listener is set. loadingMore is set before calling out, so a second tap
	 * or scroll stop is ignored.
	 */
	private void loadMore() {
		if (loadMoreable && !loadingMore && !noMore && state != REFRESHING && listener != null) {
			loadingMore = true;
			footText.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	/**
	 * Entering REFRESHING resets the load-more flags and the footer text, because a refresh starts
	 * the list over. PULL and DONE show the same pull prompt.
	 */
	private void setState(int s) {
		state = s;
		headProgress.setVisibility(s == REFRESHING ? VISIBLE : GONE);
		headText.setText(s == REFRESHING ? "正在刷新" : s == RELEASE ? "松开刷新" : "下拉刷新");
		if (s == DONE) {
			header.setPadding(0, -headHeight, 0, 0);
		} else if (s == REFRESHING) {
			header.setPadding(0, 0, 0, 0);
			noMore = false;
			loadingMore = false;
			footText.setText("加载更多");
			if (listener != null) {
				listener.onRefresh();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshable && state != REFRESHING) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// The start point is taken only while the first row, the header, is on screen;
				// moves made before that leave dy at 0.
				if (startY < 0 && getFirstVisiblePosition() == 0) {
					startY = ev.getY();
				}
				// Halving the finger travel makes the header follow at half speed. With headHeight
				// 100, a 240 px move gives dy 120, padding 20 and state RELEASE; a 160 px move
				// gives dy 80, padding -20 and state PULL.
				int dy = startY < 0 ? 0 : (int) (ev.getY() - startY) / 2;
				if (dy > 0) {
					header.setPadding(0, dy - headHeight, 0, 0);
					setState(dy > headHeight ? RELEASE : PULL);
				} else if (state != DONE) {
					setState(DONE);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				if (state != DONE) {
					// Only a release past the header height starts a refresh; a shorter pull snaps
					// back.
					setState(state == RELEASE ? REFRESHING : DONE);
				}
				break;
			}
		}
		// The event is always passed on, so the list keeps scrolling during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and the footer, so getCount()-1 is the footer row: loading
		// starts when scrolling stops with the footer visible.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
