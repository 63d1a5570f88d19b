/*
 * Covers the ratings list of MyEvaluationActivity. With App.limit at one per page, each pull up
 * loads one more rating. A rated row shows its student and its status, and tapping it opens
 * OrderDetailActivity with that OrderBean and the 评价详情 title. An account with no ratings shows
 * tv_nodata. The second test stops the server and expects a pull down to end with the network
 * error toast.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syremex.driving.AppTest;
import com.syremex.driving.app.App;
import com.syremex.driving.bean.OrderBean;
import com.syremex.drivingmanagement.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class MyEvaluationActivityTest extends AppTest {

	@After
	public void pageSize() {
		// App.limit is a static field, so it is restored after each test to keep a page size of
		// one from reaching other tests.
		App.limit = 10;
	}

	@Test
	public void coachPagesRatingsOfHimAndOpensOne() throws Exception {
		App.limit = 1;
		loggedIn("13900000001", "王建国", "1010");
		MyEvaluationActivity a = start(MyEvaluationActivity.class, new Intent(app, MyEvaluationActivity.class).putExtra("usernumber", "13900000001"));
		PullToRefreshListView p = a.findViewById(R.id.list_evalution);
		ListView lv = p.getRefreshableView();
		// A count of 2 is the header row plus one rating, which matches App.limit of 1. A nonzero
		// height is needed because pull computes its touch positions from it.
		waitFor(() -> lv.getCount() == 2 && p.getHeight() > 0);
		OrderFramentTest.pull(p, -300);
		OrderFramentTest.pull(p, -300);
		// After two pulls up there are three entries, the header and two ratings, so the second
		// pull added nothing new.
		assertEquals(3, lv.getCount());
		// getChildAt indexes only the visible children, so the adapter position is offset by the
		// first visible position.
		View row = lv.getChildAt(2 - lv.getFirstVisiblePosition());
		assertEquals("学员：刘洋 已评价", text(row, R.id.tv_jl) + " " + text(row, R.id.tv_status));
		lv.performItemClick(row, 2, 0);
		Intent detail = nextStarted();
		assertEquals(OrderDetailActivity.class.getName() + " 评价详情 1001 1008", detail.getComponent().getClassName() + " "
				+ detail.getStringExtra("title") + " " + ((OrderBean) detail.getSerializableExtra("OrderBean")).getCUID() + " "
				+ ((OrderBean) lv.getItemAtPosition(1)).getCUID());

		MyEvaluationActivity none = start(MyEvaluationActivity.class, new Intent(app, MyEvaluationActivity.class).putExtra("usernumber", "13900000003"));
		waitFor(() -> none.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
	}

	@Test
	public void pullWithTheServerDownEndsTheRefresh() throws Exception {
		MyEvaluationActivity a = start(MyEvaluationActivity.class, new Intent(app, MyEvaluationActivity.class).putExtra("usernumber", "13900000001"));
		PullToRefreshListView p = a.findViewById(R.id.list_evalution);
		waitFor(() -> p.getRefreshableView().getCount() > 1 && p.getHeight() > 0);
		// Runs the delayed UI tasks so that nothing left from the first load is still pending when
		// the pull starts.
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		stopServer();
		OrderFramentTest.pull(p, 300);
		assertEquals("网络有问题 ，请检查网络！", toast());
	}
}
