/*
 * Drives the order rating screen through three submits and reads each outcome from a toast. An
 * empty submit is refused, a rated submit succeeds, and a second rating of the same order fails.
 * The test relies on the AppTest helpers loggedIn, start, toast and waitFor, and on the server
 * keeping the first rating, so that reusing the same intent is refused.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.syremex.driving.AppTest;
import com.syremex.driving.bean.OrderBean;
import com.syremex.drivingmanagement.R;

import org.junit.Test;

public class SetAppraiseActivityTest extends AppTest {

	@Test
	public void studentRatesAFinishedOrderOnce() throws Exception {
		loggedIn("13800000001", "刘洋", "1012");
		OrderBean order = new OrderBean();
		order.setCUID("1002");
		order.setTEACHER_ID("13900000001");
		Intent intent = new Intent(app, SetAppraiseActivity.class).putExtra("bean", order);
		SetAppraiseActivity a = start(SetAppraiseActivity.class, intent);
		a.findViewById(R.id.btn_submit).performClick();
		// With no stars set, submit only prompts for a rating, so this toast comes back without
		// any server reply.
		assertEquals("请对服务进行评价", toast());
		((RatingBar) a.findViewById(R.id.roomRatingBar)).setRating(5);
		((RatingBar) a.findViewById(R.id.roomRatingBar3)).setRating(3);
		((EditText) a.findViewById(R.id.tv_content_appraise)).setText("准时");
		a.findViewById(R.id.btn_submit).performClick();
		// The screen finishes once the server accepts the rating, so waiting for isFinishing keeps
		// the toast check from running before the reply.
		waitFor(a::isFinishing);
		assertEquals("评价成功", toast());

		SetAppraiseActivity again = start(SetAppraiseActivity.class, intent);
		((RatingBar) again.findViewById(R.id.roomRatingBar)).setRating(1);
		again.findViewById(R.id.btn_submit).performClick();
		// The refusal arrives only with the server's reply, so the toast is polled rather than
		// asserted at once.
		waitFor(() -> "评价失败".equals(toast()));
	}
}
