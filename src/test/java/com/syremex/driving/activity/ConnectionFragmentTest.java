/*
 * Opens the contacts tab as a coach and checks the school's contact list: a department header on
 * the first row of each department, names with their role, and phone numbers. It also checks that
 * rebuilding the tab's view does not list the contacts twice.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syremex.driving.AppTest;
import com.syremex.drivingmanagement.R;

import org.junit.Test;

public class ConnectionFragmentTest extends AppTest {

	@Test
	public void coachSeesTheSchoolUnderOneHeaderADepartment() throws Exception {
		loggedIn("13900000001", "王建国", "1010");
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.rb3).performClick();
		ListView lv = ((PullToRefreshListView) main.findViewById(R.id.lv_contacts)).getRefreshableView();
		// Seven rows are the pull header plus six contacts.
		waitFor(() -> lv.getCount() == 7 && lv.isShown());
		StringBuilder rows = new StringBuilder();
		for (int position = 1; position < 7; position++) {
			int p = position;
			// Only visible rows have child views, so each row is scrolled into view before it is
			// read.
			lv.setSelection(p);
			waitFor(() -> lv.getFirstVisiblePosition() <= p && p <= lv.getLastVisiblePosition());
			View row = lv.getChildAt(p - lv.getFirstVisiblePosition());
			// tv_bumen is visible only on a department's first row; here it is marked with
			// brackets.
			rows.append(row.findViewById(R.id.tv_bumen).getVisibility() == View.VISIBLE ? "[" + text(row, R.id.tv_bumen) + "]" : "")
					.append(text(row, R.id.tv_contacts_name)).append(text(row, R.id.tv_contacts_type)).append(' ');
		}
		assertEquals("[教练组]王建国教练 李秀兰教练 张伟教练 [学员一组]刘洋学员 陈静学员 赵磊学员 ", rows.toString());
		assertEquals("13800000003", text(lv.getChildAt(6 - lv.getFirstVisiblePosition()), R.id.tv_contacts_phone));
	}

	@Test
	public void contactsAreListedOnceWhenTheViewIsMadeAgain() throws Exception {
		loggedIn("13900000001", "王建国", "1010");
		MainActivity main = start(MainActivity.class, null);
		waitFor(() -> ((PullToRefreshListView) main.findViewById(R.id.lv_contacts)).getRefreshableView().getCount() == 7);
		// Detaching and attaching rebuilds the fragment's view on the same instance. The count
		// must stay at seven and not grow.
		main.getSupportFragmentManager().beginTransaction().detach(main.fragment[2]).attach(main.fragment[2]).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		ListView lv = ((PullToRefreshListView) main.findViewById(R.id.lv_contacts)).getRefreshableView();
		waitFor(() -> lv.getCount() > 1);
		assertEquals(7, lv.getCount());
	}
}
