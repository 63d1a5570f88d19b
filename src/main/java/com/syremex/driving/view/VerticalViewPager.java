/*
 * Lays out its children as full-screen pages stacked downward and moves between them by changing
 * its own vertical scroll, so page i shows at scrollY = i × height. A drag moves the scroll with
 * the finger, clamped between the first and last page. On release it picks a page from the fling
 * speed, or else the nearest page, and animates there with the Scroller, which computeScroll
 * advances frame by frame. mCurPage is the page the last snap chose, and it is used to realign
 * after a resize.
 */
package com.syremex.driving.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 竖向翻页：setViews 传入的每个 View 占满一屏，从上往下排；上下拖动或快速滑动翻一页，
 * 松手后停在最近的一页
 */
public class VerticalViewPager extends ViewGroup {

	private static final int SNAP_DURATION = 400;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private int mMinFlingVelocity;
	/** 当前页，0 起 */
	private int mCurPage;
	private float mDownY, mLastY;
	private boolean mIsDragging;

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		mTouchSlop = vc.getScaledTouchSlop();
		// A fling needs four times the system's minimum fling speed; slower releases use the
		// nearest-page rule.
		mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
	}

	/**
	 * 设置各页并回到第一页
	 */
	public void setViews(View[] views) {
		removeAllViews();
		for (View view : views) {
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}
		mScroller.forceFinished(true);
		mCurPage = 0;
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i covers rows i*height to (i+1)*height. For example, with a height of 1000
			// pixels, page 2 spans 2000 to 3000.
			getChildAt(i).layout(0, i * height, width, (i + 1) * height);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mScroller.forceFinished(true);
		// Realigns to the current page at the new height, because the old offset was a multiple of
		// the old height.
		scrollTo(0, mCurPage * h);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			addMovement(ev);
			mDownY = mLastY = y;
			// 翻页动画中按下就接管，停在手指处继续拖
			mIsDragging = !mScroller.isFinished();
			if (mIsDragging) {
				mScroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			addMovement(ev);
			if (!mIsDragging && Math.abs(y - mDownY) > mTouchSlop) {
				mIsDragging = true;
				// Restarting from the current y stops the first scroll step from jumping by the
				// slop distance already moved.
				mLastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsDragging = false;
			recycleVelocityTracker();
			break;
		}
		return mIsDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mDownY = mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// The scroll can go no further than the top of the last page. With no children this
			// limit is 0.
			int maxScroll = Math.max(0, (getChildCount() - 1) * getHeight());
			int target = getScrollY() + (int) (mLastY - y);
			scrollTo(0, Math.max(0, Math.min(target, maxScroll)));
			mLastY = y;
			break;
		case MotionEvent.ACTION_UP:
			// A unit of 1000 gives pixels per second. A negative y velocity means the finger moved
			// up.
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocityY = mVelocityTracker.getYVelocity();
			int page;
			if (velocityY < -mMinFlingVelocity) {
				// 向上快速滑动：下一页
				page = mCurPage + 1;
			} else if (velocityY > mMinFlingVelocity) {
				// 向下快速滑动：上一页
				page = mCurPage - 1;
			} else {
				// Nearest page: with a height of 1000, a scrollY of 1400 gives (1400+500)/1000 =
				// 1, and 1600 gives 2. A zero height keeps the current page so that nothing is
				// divided by zero.
				page = getHeight() == 0 ? mCurPage
						: (getScrollY() + getHeight() / 2) / getHeight();
			}
			snapToPage(page);
			mIsDragging = false;
			recycleVelocityTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled drag goes back to the page it started from, not to the nearest one.
			snapToPage(mCurPage);
			mIsDragging = false;
			recycleVelocityTracker();
			break;
		}
		return true;
	}

	private void snapToPage(int page) {
		// Clamps flings past either end. For example, a fling up on the last of 3 pages asks for
		// page 3 and gets page 2. With no children both bounds give 0.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		mCurPage = page;
		int dy = page * getHeight() - getScrollY();
		mScroller.startScroll(0, getScrollY(), 0, dy, SNAP_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Posting another invalidate keeps frames coming until the Scroller reports that it is
			// done.
			postInvalidate();
		}
	}

	private void addMovement(MotionEvent ev) {
		// The tracker is created on the first event of a gesture and released on up or cancel, so
		// each gesture measures only its own movement.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
	}

	private void recycleVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
}
