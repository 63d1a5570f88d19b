/*
 * Tests the rating list. With a page size of one, pulls load the student's ratings page by page
 * and a tap opens a rating's detail. With the back end stopped, a refresh pull ends with the
 * network toast.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syremex.driving.AppTest;
import com.syremex.driving.app.App;
import com.syremex.driving.bean.OrderBean;
import com.syremex.drivingmanagement.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class AppraiseActivityTest extends AppTest {

	@After
	public void pageSize() {
		// App.limit is static and outlives the test, so the default page size is restored for the
		// tests that follow.
		App.limit = 10;
	}

	@Test
	public void studentPagesOwnRatingsAndOpensOne() throws Exception {
		App.limit = 1;
		loggedIn("13800000001", "刘洋", "1012");
		AppraiseActivity a = start(AppraiseActivity.class, null);
		PullToRefreshListView p = a.findViewById(R.id.lv_appraise);
		ListView lv = p.getRefreshableView();
		// The count includes the list's header row, so 2 means one rating is shown. A height above
		// zero means the list can be dragged.
		waitFor(() -> lv.getCount() == 2 && p.getHeight() > 0);
		OrderFramentTest.pull(p, -300);
		OrderFramentTest.pull(p, -300);
		assertEquals(3, lv.getCount());
		// Only visible rows have child views, so the position is offset by the first visible one.
		assertEquals("已评价", text(lv.getChildAt(2 - lv.getFirstVisiblePosition()), R.id.tv_status));
		lv.performItemClick(lv.getChildAt(2 - lv.getFirstVisiblePosition()), 2, 0);
		Intent detail = nextStarted();
		assertEquals(OrderDetailActivity.class.getName() + " 我的评价 1001", detail.getComponent().getClassName() + " "
				+ detail.getStringExtra("title") + " " + ((OrderBean) detail.getSerializableExtra("OrderBean")).getCUID());
		// Position 1 holds 1003 and position 2 holds 1001, which fixes the order in which pages
		// are appended.
		assertEquals("1003", ((OrderBean) lv.getItemAtPosition(1)).getCUID());
	}

	@Test
	public void pullWithTheServerDownEndsTheRefresh() throws Exception {
		loggedIn("13800000001", "刘洋", "1012");
		AppraiseActivity a = start(AppraiseActivity.class, null);
		PullToRefreshListView p = a.findViewById(R.id.lv_appraise);
		waitFor(() -> p.getRefreshableView().getCount() > 1 && p.getHeight() > 0);
		// Drains pending UI work, delayed tasks included, so the first load has settled before the
		// server stops.
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		stopServer();
		OrderFramentTest.pull(p, 300);
		assertEquals("网络有问题 ，请检查网络！", toast());
	}
}
