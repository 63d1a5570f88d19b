/*
 * Tests a coach's weekly schedule as a student sees it. It covers moving between weeks, and
 * booking and cancelling through a confirm dialog, with the week reloaded after each. It also
 * covers the server's refusal when no lessons are left and the network toast when the back end is
 * down. Finally, with rows set straight into the adapter, it checks which slot states offer
 * booking or cancelling and what label each shows.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syremex.driving.AppTest;
import com.syremex.driving.adapter.JLPBAdapter;
import com.syremex.driving.bean.Contacts;
import com.syremex.drivingmanagement.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A tall screen, so that the whole week shows. */
@Config(qualifiers = "h2000dp")
public class JLPBActivityTest extends AppTest {

	@Test
	public void weeksBookAndCancelEachReloadingTheWeek() throws Exception {
		JLPBActivity pb = open("13800000001");
		assertEquals("王建国", text(pb.getWindow().getDecorView(), R.id.tv_name));
		pb.findViewById(R.id.tv_jl_lastweek).performClick();
		// The week before the current one shows only expired slots.
		waitFor(() -> "已过期 已过期 已过期".equals(labels(pb, 3)));
		pb.findViewById(R.id.tv_jl_nextweek).performClick();
		// Back one week and forward two lands on the week after the current one, where the seed
		// has three free slots and one of the student's own bookings.
		pb.findViewById(R.id.tv_jl_nextweek).performClick();
		waitFor(() -> "预约 预约 预约 取消预约".equals(labels(pb, 4)));
		// Confirming a booking reloads the week, so the first slot changes to a cancel label.
		assertEquals("book", tap(pb, 0, true));
		waitFor(() -> "预约成功".equals(toast()) && labels(pb, 1).equals("取消预约"));
		assertEquals("cancel", tap(pb, 3, true));
		waitFor(() -> "取消成功".equals(toast()) && labels(pb, 4).equals("取消预约 预约 预约 预约"));
		// Declining the dialog changes nothing, as the labels checked next show.
		assertEquals("book", tap(pb, 1, false));
		assertEquals("取消预约 预约", labels(pb, 2));
	}

	@Test
	public void noLessonsLeftShowsTheServersMessage() throws Exception {
		JLPBActivity pb = open("13800000003");
		pb.findViewById(R.id.tv_jl_nextweek).performClick();
		waitFor(() -> labels(pb, 1).equals("预约"));
		assertEquals("book", tap(pb, 0, true));
		// This student has no subject-two lessons left, and the server's message is shown as the
		// toast.
		waitFor(() -> "科目二剩余次数不足".equals(toast()));
		stopServer();
		OrderFramentTest.pull(pb.findViewById(R.id.lv_jlpb), 300);
		assertEquals("网络有问题 ，请检查网络！", toast());
	}

	@Test
	public void onlyComingSlotsWithRoomBookAndOnlyOwnBookingsCancel() throws Exception {
		JLPBActivity pb = open("13800000001");
		String[][] slots = { // TIME_STATUS, STATUS, ORDER_ID, COUNT, TOTAL_COUNT, label, tap
				{ "0", "0", "", "", "2", "预约", "book" }, { "0", "0", "", "2", "2", "", "none" },
				{ "0", "0", "7", "0", "1", "预约", "book" }, { "0", "0", "7", "1", "1", "", "none" },
				{ "0", "1", "7", "2", "2", "取消预约", "cancel" }, { "1", "1", "7", "1", "2", "执行中", "none" },
				{ "2", "0", "", "0", "2", "已过期", "none" } };
		List<HashMap<String, String>> rows = new ArrayList<>();
		for (String[] s : slots) {
			HashMap<String, String> m = new HashMap<>();
			String[] keys = { "TIME_STATUS", "STATUS", "ORDER_ID", "COUNT", "TOTAL_COUNT", "WEEK_DATE", "DATE" };
			// The first five keys take the row's values; WEEK_DATE and DATE both get the row
			// number, 1 to 7.
			for (int i = 0; i < keys.length; i++) m.put(keys[i], i < 5 ? s[i] : String.valueOf(rows.size() + 1));
			rows.add(m);
		}
		ListView lv = list(pb);
		((JLPBAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).setList(rows, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// A coming slot (TIME_STATUS 0) with STATUS 0 can be booked while COUNT, where empty means
		// none, is below TOTAL_COUNT; a full slot shows no label. STATUS 1 is the student's own
		// booking and offers cancel. TIME_STATUS 1 and 2 show 执行中 and 已过期 and do nothing when
		// tapped.
		for (int i = 0; i < slots.length; i++) {
			assertEquals("" + i, slots[i][5], label(pb, i));
			assertEquals("" + i, slots[i][6], tap(pb, i, false));
			String dates = "";
			// After each declined tap, every row must still show its own date, 1 to 7 in order.
			for (int j = 0; j < slots.length; j++) dates += text(list(pb).getChildAt(j + 1), R.id.tv_date);
			assertEquals("" + i, "1234567", dates);
		}
	}

	private JLPBActivity open(String student) throws Exception {
		loggedIn(student, "", "1012");
		Contacts coach = new Contacts();
		coach.setUSERNAME("13900000001");
		Intent intent = new Intent(app, JLPBActivity.class).putExtra("Contacts", coach).putExtra("kemu", "2")
				.putExtra("adressid", "1").putExtra("adressname", "东城训练场");
		JLPBActivity pb = start(JLPBActivity.class, intent);
		// More than four children means the header and at least four slot rows are laid out.
		waitFor(() -> list(pb).getAdapter() != null && list(pb).getChildCount() > 4);
		return pb;
	}

	private static ListView list(JLPBActivity pb) {
		return ((PullToRefreshListView) pb.findViewById(R.id.lv_jlpb)).getRefreshableView();
	}

	private static String label(JLPBActivity pb, int i) {
		return text(list(pb).getChildAt(i + 1), R.id.tv_yuyue);
	}

	/** The labels of the first n slots. */
	private static String labels(JLPBActivity pb, int n) {
		String s = "";
		// Stops at the rows that are laid out, so asking for more labels than there are rows gives
		// a shorter string instead of failing.
		for (int i = 0; i < n && i + 1 < list(pb).getChildCount(); i++) s += " " + label(pb, i);
		return s.trim();
	}

	/** Taps the label of slot i: "book" or "cancel" as the confirm dialog asks (then confirms or not), or "none". */
	private static String tap(JLPBActivity pb, int i, boolean confirm) {
		Dialog before = ShadowDialog.getLatestDialog();
		list(pb).getChildAt(i + 1).findViewById(R.id.tv_yuyue).performClick();
		Dialog dlg = ShadowDialog.getLatestDialog();
		// No new dialog, or one that is not showing, means the tap did nothing.
		if (dlg == before || !dlg.isShowing()) return "none";
		String asked = text(dlg.getWindow().getDecorView(), R.id.tv_cont);
		// tv_exit confirms and tv_cancel declines.
		dlg.findViewById(confirm ? R.id.tv_exit : R.id.tv_cancel).performClick();
		// The dialog text decides the answer: any mention of 取消 counts as a cancel request.
		return asked.contains("取消") ? "cancel" : "book";
	}
}
