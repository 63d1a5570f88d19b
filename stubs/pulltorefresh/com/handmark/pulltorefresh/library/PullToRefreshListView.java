// Stand-in for Android-PullToRefresh's PullToRefreshListView (the library is not served): a ListView
// with one header row, which shows a note while refreshing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private TextView note;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context, attrs);
		lv.setId(android.R.id.list);
		FrameLayout header = new FrameLayout(context);
		note = new TextView(context);
		note.setText("正在刷新…");
		note.setGravity(Gravity.CENTER);
		note.setVisibility(View.GONE);
		header.addView(note);
		lv.addHeaderView(header, null, false);
		return lv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		// the header row is empty unless refreshing, so the list may show row 1 first when at its top
		return lv.getFirstVisiblePosition() <= lv.getHeaderViewsCount()
				&& (lv.getChildCount() == 0 || lv.getChildAt(0).getTop() >= lv.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		int n = lv.getChildCount();
		return lv.getLastVisiblePosition() >= lv.getCount() - 1
				&& (n == 0 || lv.getChildAt(n - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom());
	}

	@Override
	protected void showRefreshing(boolean show) {
		// A refresh only shows or hides this note; the library also shows a loading indicator in
		// the header.
		note.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
