/*
 * Covers the order list tab. With App.limit at two, a student pages forward by pulling up and back
 * to the first page by pulling down. The student cancels a coming order by tapping its status
 * label and opens an order. A coach sees the week's orders, then all of them, and both a cancel
 * and a detail result leave the full list in place. A refresh broadcast sent after MainActivity is
 * destroyed must not reach it. pull is also used by other tests, and seed restarts stubs/server
 * with extra records.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syremex.driving.AppTest;
import com.syremex.driving.app.App;
import com.syremex.driving.bean.OrderBean;
import com.syremex.drivingmanagement.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


public class OrderFramentTest extends AppTest {

	@After
	public void pageSize() {
		// App.limit is static, so the page size is restored to 10 after each test.
		App.limit = 10;
	}

	@Test
	public void studentPagesReloadsCancelsByLabelAndOpensAnOrder() throws Exception {
		App.limit = 2;
		loggedIn("13800000001", "刘洋", "1012");
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.rb2).performClick();
		PullToRefreshListView p = main.findViewById(R.id.lv_order);
		ListView lv = p.getRefreshableView();
		// Three entries are the header plus the first page of two orders.
		waitFor(() -> lv.getCount() == 3 && p.getHeight() > 0);
		pull(p, -300);
		// A pull up (negative dy) appends the next page of two.
		assertEquals("1005 1004 1003 1002", numbers(lv));
		pull(p, 300);
		// A pull down reloads only the first page.
		assertEquals("1005 1004", numbers(lv));
		label(lv, 1).performClick(); // 已取消: nothing to do
		label(lv, 2).performClick();
		// The label changes in place once the cancel succeeds.
		waitFor(() -> "取消成功".equals(toast()) && "已取消".equals(label(lv, 2).getText().toString()));
		lv.performItemClick(lv.getChildAt(1 - lv.getFirstVisiblePosition()), 1, 0);
		OrderBean order = (OrderBean) nextStarted().getSerializableExtra("OrderBean");
		assertEquals("1005", order.getCUID());
		stopServer();
		// Lets pending main-thread work run for a second after the server stops, before the pull
		// is attempted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pull(p, 300);
		assertEquals("网络有问题 ，请检查网络！", toast());
	}

	@Test
	public void coachSeesWeekThenAllAndACancelKeepsAll() throws Exception {
		// Two extra order records in the pipe-separated format of stubs/server/seed.txt.
		seed("order|2001|13800000002|P1|1|0|1|1||", "order|2002|13800000003|P1|2|0|2|1||");
		loggedIn("13900000001", "王建国", "1010");
		MainActivity main = start(MainActivity.class, null);
		ListView lv = ((PullToRefreshListView) main.findViewById(R.id.lv_order)).getRefreshableView();
		waitFor(() -> lv.getCount() == 3);
		assertEquals("2001 2002", numbers(lv));
		((RadioGroup) main.findViewById(R.id.rg_babycourselist)).getChildAt(1).performClick();
		waitFor(() -> lv.getCount() == 8 && lv.getChildCount() > 1);
		assertEquals("1004 2002 2001 1002 1007 1008 1001", numbers(lv));
		label(lv, 1).performClick();
		waitFor(() -> "取消成功".equals(toast()) && "被取消".equals(label(lv, 1).getText().toString()));
		// The list still holds all seven orders after the cancel and has not gone back to the week
		// view.
		assertEquals(8, lv.getCount());
		lv.performItemClick(lv.getChildAt(1 - lv.getFirstVisiblePosition()), 1, 0);
		// Returning result code 100 from the detail must also leave all seven orders shown once
		// the loading dialog closes.
		shadowOf(main).receiveResult(nextStarted(), 100, null);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(8, lv.getCount());
	}

	@Test
	public void aRefreshAfterTheScreenIsGoneIsNotHeard() throws Exception {
		loggedIn("13800000001", "刘洋", "1012");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// Waiting for the dialog to close means the first load has finished before the activity is
		// torn down.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		c.pause().stop().destroy();
		app.sendBroadcast(new Intent("refresh"));
		// The test passes if delivering the refresh broadcast after destroy throws nothing.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String numbers(ListView lv) {
		StringBuilder s = new StringBuilder();
		// Position 0 is the header, so the order numbers start at position 1.
		for (int i = 1; i < lv.getCount(); i++) s.append(i > 1 ? " " : "").append(((OrderBean) lv.getItemAtPosition(i)).getCUID());
		return s.toString();
	}

	private static TextView label(ListView lv, int position) {
		return lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(R.id.tv_status);
	}

	/** Drags the list (down when dy > 0) as a finger would until it refreshes, then lets the load finish. */
	static void pull(PullToRefreshListView p, int dy) throws InterruptedException {
		// Up to nine drags are made, stopping as soon as a refresh starts, because one drag may
		// fall short of the pull distance.
		for (int i = 0; i < 9 && !p.isRefreshing(); i++) {
			long t = SystemClock.uptimeMillis();
			// A pull down starts 20 pixels below the top and a pull up 20 pixels above the bottom,
			// so that the drag begins inside the view.
			float y = dy > 0 ? 20 : p.getHeight() - 20;
			p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
			// The halfway MOVE lets the view follow the drag before the UP ends it.
			p.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
			p.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y + dy, 0));
		}
		// Waits until the load started by the pull has finished.
		waitFor(() -> !p.isRefreshing());
	}

	/** Restarts stubs/server with seed.txt and these records too. */
	private void seed(String... records) throws Exception {
		File seed = File.createTempFile("seed", ".txt");
		seed.deleteOnExit();
		// The records go after the contents of seed.txt, each on its own line.
		Files.writeString(seed.toPath(), Files.readString(new File("stubs/server/seed.txt").toPath()) + String.join("\n", records) + "\n");
		// The running server is stopped before the new seed file is served.
		stopServer();
		serve(seed);
	}
}
