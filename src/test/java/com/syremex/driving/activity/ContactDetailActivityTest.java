/*
 * Opens the contact detail for a coach and for a student and checks the fields each one shows,
 * including three star ratings. It also checks that an unknown account ends with the 信息获取失败 toast.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.syremex.driving.AppTest;
import com.syremex.drivingmanagement.R;

import java.time.LocalDate;

import org.junit.Test;

public class ContactDetailActivityTest extends AppTest {

	@Test
	public void showsTheCoachToAStudentAndTheStudentToACoach() throws Exception {
		loggedIn("13800000001", "刘洋", "1012");
		View coach = open("13900000001", "1012", "教练信息");
		waitFor(() -> text(coach, R.id.tv_name).equals("王建国"));
		// Teaching years are computed from the current year, so the expected text stays right in
		// later years. Ratings print as floats, such as 4.0.
		assertEquals("教练信息 男 教龄：" + (LocalDate.now().getYear() - 2008) + " 星级：4.2 手机：13900000001 工号：JL001 4.0 4.5 4.0 ",
				texts(coach, R.id.tv_title_name, R.id.tv_sex, R.id.tv_tec_age, R.id.tv_level, R.id.tv_phone, R.id.tv_gonghao)
						+ stars(coach, R.id.roomRatingBar) + stars(coach, R.id.roomRatingBar2) + stars(coach, R.id.roomRatingBar3));

		View student = open("13800000002", "1010", "学员信息");
		waitFor(() -> text(student, R.id.tv_name).equals("陈静"));
		assertEquals("学员信息 女 科目三剩余次数：0 科目二剩余次数：6 手机：13800000002 简介：周末有空 ",
				texts(student, R.id.tv_title_name, R.id.tv_sex, R.id.tv_level, R.id.tv_phone, R.id.tv_gonghao, R.id.tv_description));

		open("13800000009", "1010", "学员信息");
		// An account missing from the seed makes the lookup fail; only the toast is checked.
		waitFor(() -> "信息获取失败".equals(toast()));
	}

	private View open(String account, String type, String title) {
		return start(ContactDetailActivity.class, new Intent(app, ContactDetailActivity.class).putExtra("account", account)
				.putExtra("type", type).putExtra("title", title)).getWindow().getDecorView();
	}

	/**
	 * Adds a space after each text, which matches the trailing space in the expected strings.
	 */
	private static String texts(View root, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) s.append(text(root, id)).append(' ');
		return s.toString();
	}

	private static String stars(View root, int id) {
		return ((RatingBar) root.findViewById(id)).getRating() + " ";
	}
}
