/*
 * Tests the coach list for a ground. It lists that ground's coaches, and a tap opens the coach's
 * schedule with the ground and subject. A refresh with the back end down shows the network toast.
 * The header buttons and the search box re-sort and filter the list.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syremex.driving.AppTest;
import com.syremex.driving.bean.Contacts;
import com.syremex.drivingmanagement.R;

import org.junit.Test;

public class JLListActivityTest extends AppTest {

	@Test
	public void listsTheGroundsCoachesAndATapOpensTheSchedule() throws Exception {
		// Ground "3" has two coaches; the empty id in the other test lists all three.
		JLListActivity jl = open(new Intent().putExtra("nameid", "3").putExtra("adressname", "丰台训练场"), 2);
		assertEquals("李秀兰 张伟", names(jl));
		ListView lv = list(jl);
		// Position 2 is the second coach because the pull header takes position 0.
		lv.performItemClick(lv.getChildAt(2), 2, 0);
		Intent pb = nextStarted();
		assertEquals(JLPBActivity.class.getName(), pb.getComponent().getClassName());
		assertEquals("13900000003", ((Contacts) pb.getSerializableExtra("Contacts")).getUSERNAME());
		// The schedule receives subject "4", the ground id that was given as nameid, and the
		// ground name.
		assertEquals("4 3 丰台训练场", pb.getStringExtra("kemu") + " " + pb.getStringExtra("adressid") + " " + pb.getStringExtra("adressname"));
		stopServer();
		OrderFramentTest.pull(jl.findViewById(R.id.lv_jl), 300);
		assertEquals("网络有问题 ，请检查网络！", toast());
	}

	@Test
	public void searchFiltersAndHeadersSortByTeachingYearsAndStarsUpThenDown() throws Exception {
		JLListActivity jl = open(new Intent().putExtra("nameid", ""), 3);
		assertEquals("王建国 李秀兰 张伟", names(jl));
		String[] clicks = { "张伟 李秀兰 王建国", "王建国 李秀兰 张伟" };
		for (String want : clicks) {
			// Each click on a header flips the order: the first click on ll_age gives one order
			// and the next reverses it. ll_level does the same for stars.
			jl.findViewById(R.id.ll_age).performClick();
			assertEquals(want, names(jl));
		}
		String[] stars = { "张伟 王建国 李秀兰", "李秀兰 王建国 张伟" };
		for (String want : stars) {
			jl.findViewById(R.id.ll_level).performClick();
			assertEquals(want, names(jl));
		}
		// Search matches more than the name: "女" keeps a coach whose name does not contain it. A
		// text that matches nothing empties the list, and an empty text restores all three.
		String[][] searches = { { "女", "李秀兰" }, { "张", "张伟" }, { "无此人", "" }, { "", "王建国 李秀兰 张伟" } };
		for (String[] s : searches) {
			((EditText) jl.findViewById(R.id.et_search)).setText(s[0]);
			// Idling lets the filtering run before the names are read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(s[0], s[1], names(jl));
		}
	}

	private JLListActivity open(Intent extras, int coaches) throws Exception {
		loggedIn("13800000001", "刘洋", "1012");
		JLListActivity jl = start(JLListActivity.class, extras.setClass(app, JLListActivity.class));
		// The adapter count includes the pull header, hence coaches + 1.
		waitFor(() -> list(jl).getAdapter() != null && list(jl).getAdapter().getCount() == coaches + 1);
		return jl;
	}

	private static ListView list(JLListActivity jl) {
		return ((PullToRefreshListView) jl.findViewById(R.id.lv_jl)).getRefreshableView();
	}

	/** The shown coaches' names, in list order. */
	private static String names(JLListActivity jl) {
		ListView lv = list(jl);
		String s = "";
		// Starts after the header views so that only coach rows are read.
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) s += " " + ((Contacts) lv.getAdapter().getItem(i)).getNAME();
		return s.trim();
	}
}
