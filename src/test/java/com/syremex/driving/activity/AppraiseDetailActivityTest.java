/*
 * Starts the rating detail with an OrderBean in the intent and checks how its fields become
 * labels. It also checks that the two contact icons start a text-message intent and a dial intent
 * to the coach's number.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.syremex.driving.AppTest;
import com.syremex.driving.bean.OrderBean;
import com.syremex.drivingmanagement.R;

import org.junit.Test;

public class AppraiseDetailActivityTest extends AppTest {

	@Test
	public void showsTheRatedOrderAndReachesTheCoach() throws Exception {
		OrderBean order = new OrderBean();
		order.setTEACHER_NAME("王建国");
		order.setTEACHER_ID("13900000001");
		order.setKM_ID("2");
		order.setWEEK("3");
		order.setTIME_ID("2");
		order.setDESCRIPTION("讲解细致");
		AppraiseDetailActivity a = start(AppraiseDetailActivity.class, new Intent(app, AppraiseDetailActivity.class).putExtra("OrderBean", order));
		View root = a.getWindow().getDecorView();
		// KM_ID "2" is shown as 科目二, and WEEK "3" with TIME_ID "2" as 周三2.
		assertEquals("教练：王建国 科目：科目二 手机：13900000001 周三2 讲解细致", text(root, R.id.tv_name) + " " + text(root, R.id.tv_sex) + " "
				+ text(root, R.id.tv_phone) + " " + text(root, R.id.tv_week) + " " + text(root, R.id.tv_description));
		// The iv_phone tap is expected to start the SENDTO intent, and the iv_message tap the dial
		// intent.
		a.findViewById(R.id.iv_phone).performClick();
		Intent sms = nextStarted();
		a.findViewById(R.id.iv_message).performClick();
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_SENDTO + " smsto:13900000001 " + Intent.ACTION_DIAL + " tel:13900000001",
				sms.getAction() + " " + sms.getData() + " " + dial.getAction() + " " + dial.getData());
	}

	@Test
	public void anUnknownSubjectShowsNoNull() {
		OrderBean order = new OrderBean();
		order.setKM_ID("4");
		AppraiseDetailActivity a = start(AppraiseDetailActivity.class, new Intent(app, AppraiseDetailActivity.class).putExtra("OrderBean", order));
		// A subject id with no label leaves the text empty after the prefix instead of showing
		// "null".
		assertEquals("科目：", text(a.getWindow().getDecorView(), R.id.tv_sex));
	}
}
