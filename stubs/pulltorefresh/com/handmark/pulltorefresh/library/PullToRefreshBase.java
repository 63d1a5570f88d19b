// Stand-in for Android-PullToRefresh's PullToRefreshBase (the library is not served): a view wrapping
// a refreshable view; a drag down at its start or up at its end past a threshold calls the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Only two of the library's modes exist here; the library also has DISABLED, PULL_FROM_END and
	 * MANUAL_REFRESH_ONLY.
	 */
	public enum Mode {
		PULL_FROM_START, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** How far, in dp, a drag must go to start a refresh. */
	private static final int PULL_DP = 60;

	private T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	private float downY;
	private boolean readyStart, readyEnd;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view shows its first item at the top. */
	protected abstract boolean isReadyForPullStart();

	/** True when the view shows its last item at the bottom. */
	protected abstract boolean isReadyForPullEnd();

	/** Shows or hides the refreshing state. */
	protected abstract void showRefreshing(boolean show);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete() {
		refreshing = false;
		showRefreshing(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			readyStart = isReadyForPullStart();
			readyEnd = isReadyForPullEnd();
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - downY;
			float pull = PULL_DP * getResources().getDisplayMetrics().density;
			if (listener != null && !refreshing) {
				if (dy > pull && readyStart) {
					refreshing = true;
					showRefreshing(true);
					listener.onPullDownToRefresh(this);
				} else if (-dy > pull && readyEnd && mode == Mode.BOTH) {
					refreshing = true;
					showRefreshing(true);
					listener.onPullUpToRefresh(this);
				}
			}
			break;
		}
		// The event is always passed on, so the list itself scrolls during the drag; the library
		// intercepts the pull and moves a loading header with it.
		return super.dispatchTouchEvent(ev);
	}
}
