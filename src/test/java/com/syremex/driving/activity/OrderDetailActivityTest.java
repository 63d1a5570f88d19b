/*
 * Checks the order detail screen and the status labels. A student rating a finished order is
 * refused first without stars and then without text. The screen then finishes with result code
 * 100. On a coming order the detail opens ContactDetailActivity with the coach's account, starts
 * SMS and dial intents, and cancelling also finishes with 100. The second test builds one
 * OrderBean per combination of STATUS, TIME_STATUS and SCOREID and compares the label that
 * OrderAdapter, MyEvaluationAdapter and the detail's tv_ok button show.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syremex.driving.AppTest;
import com.syremex.driving.adapter.MyEvaluationAdapter;
import com.syremex.driving.adapter.OrderAdapter;
import com.syremex.driving.bean.OrderBean;
import com.syremex.drivingmanagement.R;

import java.util.List;

import org.junit.Test;

public class OrderDetailActivityTest extends AppTest {

	@Test
	public void studentRatesAFinishedOrderCancelsAComingOneAndReachesTheCoach() throws Exception {
		loggedIn("13800000001", "刘洋", "1012");
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.rb2).performClick();
		ListView lv = ((PullToRefreshListView) main.findViewById(R.id.lv_order)).getRefreshableView();
		// Six entries are the header row and five orders.
		waitFor(() -> lv.getCount() == 6);
		// Position 4 holds a finished order without a rating, so its detail offers 提交.
		OrderDetailActivity over = start(OrderDetailActivity.class, tap(lv, 4));
		View root = over.getWindow().getDecorView(), ok = over.findViewById(R.id.tv_ok);
		assertEquals("编号：1002 教练：王建国 提交", text(root, R.id.tv_ordernum) + " " + text(root, R.id.tv_jl) + " " + text(root, R.id.tv_ok));
		ok.performClick();
		assertEquals("请对服务进行评价", toast());
		((RatingBar) over.findViewById(R.id.roomRatingBar)).setRating(4);
		ok.performClick();
		assertEquals("请输入评价内容", toast());
		((EditText) over.findViewById(R.id.tv_content_appraise)).setText("讲得清楚");
		ok.performClick();
		waitFor(over::isFinishing);
		assertEquals("评价成功 100", toast() + " " + shadowOf(over).getResultCode());

		// Position 2 holds a coming order, whose tv_ok cancels it.
		OrderDetailActivity coming = start(OrderDetailActivity.class, tap(lv, 2));
		coming.findViewById(R.id.btn_info).performClick();
		Intent info = nextStarted();
		assertEquals(ContactDetailActivity.class.getName() + " 13900000001 1012",
				info.getComponent().getClassName() + " " + info.getStringExtra("account") + " " + info.getStringExtra("type"));
		coming.findViewById(R.id.iv_phone).performClick();
		assertEquals(Intent.ACTION_SENDTO + " smsto:13900000001", started());
		coming.findViewById(R.id.iv_message).performClick();
		assertEquals(Intent.ACTION_DIAL + " tel:13900000001", started());
		coming.findViewById(R.id.tv_ok).performClick();
		waitFor(coming::isFinishing);
		assertEquals("取消成功 100", toast() + " " + shadowOf(coming).getResultCode());
	}

	@Test
	public void statusLabelsOfTheListsAndTheDetail() {
		loggedIn("13800000001", "刘洋", "1012");
		String[][] cases = { // STATUS, TIME_STATUS, SCOREID, label in the lists, label in the detail ("" none)
				{ "0", "0", "", "已取消", "已取消" }, { "2", "0", "", "被取消", "被取消" }, { "1", "0", "", "取消预约", "取消预约" },
				{ "1", "1", "", "执行中", "执行中" }, { "0", "2", "", "已取消", "已取消" }, { "2", "2", "", "被取消", "被取消" },
				{ "1", "2", "", "未评价", "提交" }, { "1", "2", "9", "已评价", "" } };
		// For example, STATUS 1 with TIME_STATUS 2 and no SCOREID reads 未评价 in both lists and 提交
		// on the detail button. With a SCOREID the button is hidden, which is recorded as "".
		for (String[] c : cases) {
			OrderBean b = new OrderBean();
			b.setSTATUS(c[0]);
			b.setTIME_STATUS(c[1]);
			b.setSCOREID(c[2]);
			b.setCREATE_TIME("2026-12-01 20:00:00");
			b.setSTAR1("4");
			b.setSTAR2("4");
			b.setSTAR3("4");
			OrderAdapter orders = new OrderAdapter(app, "1012");
			orders.setList(List.of(b));
			MyEvaluationAdapter ratings = new MyEvaluationAdapter(app);
			ratings.setList(List.of(b));
			OrderDetailActivity d = start(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("OrderBean", b));
			View ok = d.findViewById(R.id.tv_ok);
			// The case inputs are repeated on both sides so that a failure shows which row broke;
			// c[3] appears twice because both lists must agree.
			assertEquals(String.join(" ", c[0], c[1], c[2], c[3], c[3], c[4]), String.join(" ", c[0], c[1], c[2], text(orders.getView(0, null, null), R.id.tv_status),
					text(ratings.getView(0, null, null), R.id.tv_status), ok.getVisibility() == View.VISIBLE ? text(ok, R.id.tv_ok) : ""));
			assertEquals("科目： 科目： 科目：", text(orders.getView(0, null, null), R.id.tv_km) + " " // no KM_ID: no "null" as subject
					+ text(ratings.getView(0, null, null), R.id.tv_km) + " " + text(d.getWindow().getDecorView(), R.id.tv_km));
		}
	}

	/** Scrolls the row into view and taps it; the activity it starts. */
	private Intent tap(ListView lv, int position) throws InterruptedException {
		lv.setSelection(position);
		// setSelection takes effect only after layout, so the test waits until the position lies
		// between the first and last visible rows.
		waitFor(() -> lv.getFirstVisiblePosition() <= position && position <= lv.getLastVisiblePosition());
		// The child index is the position minus the first visible position; only visible rows have
		// child views.
		lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, 0);
		return nextStarted();
	}

	private String started() throws InterruptedException {
		Intent i = nextStarted();
		// Action and data together identify the implicit SMS or dial intent.
		return i.getAction() + " " + i.getData();
	}
}
