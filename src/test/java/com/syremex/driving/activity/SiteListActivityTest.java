/*
 * Checks the ground list that opens from the main map. The map shows one marker picture per
 * ground, the list holds the same three grounds, and a tap passes the ground's id, name and
 * subject on to the coach list. Two more cases start the list directly. With only a subject and no
 * reply yet, the list stays empty. A reply whose one ground lacks fields ends in a failure toast.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syremex.driving.AppTest;
import com.syremex.drivingmanagement.R;

import org.junit.Test;

public class SiteListActivityTest extends AppTest {

	@Test
	public void showsTheMapsGroundsAndATapOpensCoachesOfThatGround() throws Exception {
		loggedIn("13800000001", "刘洋", "1012");
		MainActivity main = start(MainActivity.class, null);
		// Markers are counted as ImageViews in the map's view tree, so a count of three means the
		// main screen has placed every ground.
		waitFor(() -> markers(main.findViewById(R.id.map)) == 3);
		main.findViewById(R.id.iv_more).performClick();
		// The intent that MainActivity fired on the tap is replayed to start the list with the
		// same extras.
		SiteListActivity sites = start(SiteListActivity.class, nextStarted());
		ListView lv = ((PullToRefreshListView) sites.findViewById(R.id.list_site)).getRefreshableView();
		// The pull-to-refresh ListView counts its header rows in the adapter, so they are
		// subtracted to leave only the grounds.
		assertEquals(3, lv.getAdapter().getCount() - lv.getHeaderViewsCount());
		assertEquals("丰台训练场", text(lv.getChildAt(3), R.id.tv_site_name));
		// Position 3 is an adapter position, which counts the header rows as well, matching the
		// child picked just above.
		lv.performItemClick(lv.getChildAt(3), 3, 0);
		Intent jl = nextStarted();
		assertEquals(JLListActivity.class.getName(), jl.getComponent().getClassName());
		// Joining the three extras into one string makes a single assertion show all of them when
		// it fails.
		assertEquals("3 丰台训练场 科目二", jl.getStringExtra("nameid") + " " + jl.getStringExtra("adressname") + " " + jl.getStringExtra("kemu"));
	}

	@Test
	public void beforeAnyReplyTheListIsEmpty() {
		SiteListActivity sites = start(SiteListActivity.class, new Intent(app, SiteListActivity.class).putExtra("kemu", "科目二"));
		ListView lv = ((PullToRefreshListView) sites.findViewById(R.id.list_site)).getRefreshableView();
		assertEquals(0, lv.getAdapter().getCount() - lv.getHeaderViewsCount());
	}

	@Test
	public void aGroundLackingAFieldIsReported() {
		// The "list" extra carries a whole reply. Its one ground has only CUID, which the screen
		// must report instead of showing.
		start(SiteListActivity.class, new Intent(app, SiteListActivity.class).putExtra("list", "{\"returnCode\":\"000\",\"listSpaces\":[{\"CUID\":\"1\"}]}"));
		assertEquals("数据获取失败", toast());
	}

	/** The marker pictures the map stand-in shows. */
	private static int markers(View v) {
		// An ImageView counts 1 and a ViewGroup adds its children's counts. Two markers stacked in
		// one FrameLayout therefore count 2, not 1.
		int n = v instanceof ImageView ? 1 : 0;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += markers(((ViewGroup) v).getChildAt(i));
		return n;
	}
}
