/*
 * Exercises the 我的 tab of MainActivity and each screen its rows open. These cover the student and
 * coach profile text, the row-to-screen mapping, exit, editing the introduction and avatar,
 * changing the password, changing the phone number by verification code, and the coach's weekly
 * schedule. meTab sets the shared main controller and the me view that open and the assertions
 * read, so it must run first in each test. toastAfter counts toasts before acting, so it returns
 * only a toast raised by that action. logsIn proves a changed credential by logging in through
 * LoginActivity.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syremex.driving.AppTest;
import com.syremex.driving.adapter.MySchedulingAdapter;
import com.syremex.driving.app.Const;
import com.syremex.driving.bean.SchedulingBean;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.drivingmanagement.R;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab and the screens its rows open. */
public class MyFragmentTest extends AppTest {

	/**
	 * Replaced on every meTab call, so a test that calls meTab twice works with the second
	 * MainActivity afterwards.
	 */
	private ActivityController<MainActivity> main;
	private View me;

	/** Logs in, opens the 我的 tab of MainActivity and waits for the profile. */
	private void meTab(String user, String name, String type) throws Exception {
		loggedIn(user, name, type);
		main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.rb4).performClick();
		// getRootView reaches the window root, so the rows inside the tab can be found from this
		// one view.
		me = main.get().findViewById(R.id.rr_persioninformation).getRootView();
		waitFor(() -> text(me, R.id.tv_kemuinfo).matches(".*\\d")); // a student's ends with KEMU3_NUM, a coach's with STAR_LEVEL
	}

	/** Taps a row of the 我的 tab and starts the screen it opens. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(int row) throws Exception {
		me.findViewById(row).performClick();
		Intent next = nextStarted();
		// The started intent is launched unchanged, so any extras the row set reach the new
		// screen.
		return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String toastAfter(Runnable action) throws Exception {
		// The count is taken first, so a toast left over from an earlier step cannot satisfy the
		// wait.
		int shown = ShadowToast.shownToastCount();
		action.run();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return toast();
	}

	private static String tap(Activity a, int id) throws Exception {
		return toastAfter(() -> a.findViewById(id).performClick());
	}

	private void logsIn(String user, String password) throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.et_username, user);
		type(login, R.id.et_userpassword, password);
		login.findViewById(R.id.bt_login).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(user, PrefsUtils.readPrefs(app, Const.account));
	}

	@Test
	public void meTabShowsTheProfileOpensEachRowAndExitClearsIt() throws Exception {
		meTab("13800000002", "陈静", "1012");
		// For a student (type 1012) the text shows sex, phone and the remaining attempts for two
		// subjects, then the introduction. The schedule row is hidden.
		assertEquals("女|手机号:13800000002 科目二剩余次数:6|科目三剩余次数:0 周末有空", text(me, R.id.tv_persion_sex) + " "
				+ text(me, R.id.tv_kemuinfo) + " " + text(me, R.id.tv_persion_information));
		assertEquals(View.GONE, me.findViewById(R.id.rr_paiban).getVisibility());
		me.findViewById(R.id.rr_evaluation).performClick();
		assertEquals(AppraiseActivity.class.getName(), nextStarted().getComponent().getClassName());

		meTab("13900000001", "王建国", "1010");
		// The teaching age is worked out from the current year, so the expected text computes it
		// the same way.
		assertEquals("王建国 男|工号:JL001|教龄:" + (LocalDate.now().getYear() - 2008) + " 手机号:13900000001|服务星级:4.2",
				text(me, R.id.tv_persion_name) + " " + text(me, R.id.tv_persion_sex) + " " + text(me, R.id.tv_kemuinfo));
		int[] rows = { R.id.rr_persioninformation, R.id.rr_paiban, R.id.rr_evaluation, R.id.rr_persionpassword, R.id.rr_persionuser, R.id.btn_exit };
		Class<?>[] opens = { ChangePersionInfomationActivity.class, MySchedulingActivity.class, MyEvaluationActivity.class,
				ChangePassWordActivity.class, ChangeAccountActivity.class, LoginActivity.class };
		// Each row is clicked in turn and must start its paired class; btn_exit comes last and
		// starts LoginActivity.
		for (int i = 0; i < rows.length; i++) {
			me.findViewById(rows[i]).performClick();
			assertEquals(opens[i].getName(), nextStarted().getComponent().getClassName());
		}
		assertTrue(main.get().isFinishing());
		// After exit both the username and the password are empty, so their concatenation is the
		// empty string.
		assertEquals("", PrefsUtils.readPrefs(app, Const.username) + PrefsUtils.readPrefs(app, Const.password));
	}

	@Test
	public void changeInfoChecksTheTextUploadsTheCroppedAvatarAndSavesTheText() throws Exception {
		meTab("13900000002", "李秀兰", "1010");
		ChangePersionInfomationActivity info = open(R.id.rr_persioninformation);
		assertEquals("耐心温和，新手友好", text(info.getWindow().getDecorView(), R.id.et_changepersion_informaion));
		// Two spaces count as an empty introduction.
		type(info, R.id.et_changepersion_informaion, "  ");
		assertEquals("我的简介不能为空！", tap(info, R.id.bt_changepersion_sure));
		// Fifty-one characters, one more than the limit named in the expected toast.
		type(info, R.id.et_changepersion_informaion, "简".repeat(51));
		assertEquals("我的简介最多只能输入50个字符", tap(info, R.id.bt_changepersion_sure));

		info.findViewById(R.id.iv_changepersion_image1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
		IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
		// A cancelled camera result is delivered to check that it leads to no crop request.
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		// a cancelled capture is not cropped: the latest start for a result is still the one that opened this screen
		assertEquals(info.getComponentName(), shadowOf(info).getNextStartedActivityForResult().intent.getComponent());
		info.findViewById(R.id.iv_changepersion_image1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_picture).performClick();
		IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The picked image URI goes into the crop request unchanged, as the next assertion checks.
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("content://media/external/images/media/7", crop.intent.getDataString());
		// A solid-colour 150 by 150 bitmap is returned in the data extra as the crop result.
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff3366cc);
		assertEquals("上传成功", toastAfter(() -> shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo))));
		try (InputStream in = new URL(Const.headicon + "1/13900000002.jpg").openStream()) {
			// The server's copy under Const.headicon must match, byte for byte, the file written
			// under Const.temp_path.
			assertArrayEquals(Files.readAllBytes(new File(Const.temp_path + "13900000002.jpg").toPath()), in.readAllBytes());
		}
		// The spaces around the text are dropped on save, as the later wait for the exact text
		// shows.
		type(info, R.id.et_changepersion_informaion, " 周末也可约 ");
		assertEquals("个人信息修改成功！", tap(info, R.id.bt_changepersion_sure));
		assertTrue(info.isFinishing());
		// Pausing and resuming MainActivity makes the tab show the saved introduction.
		main.pause().resume();
		waitFor(() -> text(me, R.id.tv_persion_information).equals("周末也可约"));
	}

	@Test
	public void changePasswordRefusesAWrongOldOneThenTheNewOneLogsIn() throws Exception {
		meTab("13800000001", "刘洋", "1012");
		ChangePassWordActivity pw = open(R.id.rr_persionpassword);
		type(pw, R.id.et_oldpassword, "654321");
		type(pw, R.id.et_newpassword, "abc123");
		// The mismatched confirmation is reported first, even though the old password is also
		// wrong here.
		type(pw, R.id.et_surepassword, "abc124");
		assertEquals("密码不一致,请重新输入!", tap(pw, R.id.bt_changepass));
		type(pw, R.id.et_surepassword, "abc123");
		assertEquals("原密码错误", tap(pw, R.id.bt_changepass));
		// A wrong old password keeps the screen open.
		assertFalse(pw.isFinishing());
		type(pw, R.id.et_oldpassword, "123456");
		assertEquals("修改密码成功！", tap(pw, R.id.bt_changepass));
		assertTrue(pw.isFinishing());
		assertEquals("abc123", PrefsUtils.readPrefs(app, Const.password));
		logsIn("13800000001", "abc123");
	}

	private static String code(Activity a) {
		try {
			// The verification code is held only in a private field, so it is read by reflection,
			// and a missing field fails the test as an AssertionError.
			Field f = ChangeAccountActivity.class.getDeclaredField("code");
			f.setAccessible(true);
			// String.valueOf turns a null code into "null" of length 4, so the waits for length 6
			// cannot pass before a code exists.
			return String.valueOf(f.get(a));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void changeAccountRefusesATakenNumberThenTheNewOneLogsIn() throws Exception {
		meTab("13800000003", "赵磊", "1012");
		ChangeAccountActivity acc = open(R.id.rr_persionuser);
		// Requesting a code with no number entered only shows a toast.
		assertEquals("请输入新手机号", tap(acc, R.id.btn_code));
		type(acc, R.id.et_mobile, "13800000001");
		acc.findViewById(R.id.btn_code).performClick();
		// The code appears asynchronously, and six characters means it has been set.
		waitFor(() -> code(acc).length() == 6);
		type(acc, R.id.et_pass, "123456");
		type(acc, R.id.et_code, "1");
		assertEquals("验证码错误,请重新输入", tap(acc, R.id.btn_ok));
		type(acc, R.id.et_code, code(acc));
		// The code is right, but the number already belongs to another account.
		assertEquals("该手机号已被使用", tap(acc, R.id.btn_ok));
		type(acc, R.id.et_mobile, "13800000009");
		type(acc, R.id.et_code, code(acc));
		assertEquals("验证码错误,请重新输入", tap(acc, R.id.btn_ok)); // the code was sent to another number
		acc.findViewById(R.id.btn_code).performClick();
		// A new code is requested for the new number, because the earlier one no longer matches.
		waitFor(() -> code(acc).length() == 6);
		type(acc, R.id.et_code, code(acc));
		type(acc, R.id.et_pass, "654321");
		assertEquals("密码错误,请重新输入", tap(acc, R.id.btn_ok));
		type(acc, R.id.et_pass, "123456");
		assertEquals("账号变更成功", tap(acc, R.id.btn_ok));
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(acc.isFinishing());
		// A successful change returns to LoginActivity, and the new number then logs in with the
		// unchanged password.
		logsIn("13800000009", "123456");
	}

	/** First date, number of rows and seats booked of the week shown. */
	private static String week(Activity s) {
		ListAdapter a = ((PullToRefreshListView) s.findViewById(R.id.lt_myschduling)).getRefreshableView().getAdapter();
		int booked = 0;
		// Adapter item 0 is skipped, and COUNT of every later day is summed as an integer, so a
		// non-numeric COUNT would throw.
		for (int i = 1; i < a.getCount(); i++) booked += Integer.parseInt(((SchedulingBean) a.getItem(i)).getCOUNT());
		// Returns "" while fewer than two items are loaded, which keeps the startsWith wait
		// polling. Otherwise it returns the first DATE, the number of day rows and the seats
		// booked, as in "DATE 17 1".
		return a.getCount() < 2 ? "" : ((SchedulingBean) a.getItem(1)).getDATE() + " " + (a.getCount() - 1) + " " + booked;
	}

	@Test
	public void myScheduleShowsLastThisAndNextWeek() throws Exception {
		meTab("13900000001", "王建国", "1010");
		MySchedulingActivity s = open(R.id.rr_paiban);
		// Weeks start on Monday, and previousOrSame keeps today when today is a Monday.
		LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		// A 0 entry means the week shown on opening is checked without clicking anything.
		int[] taps = { 0, R.id.week_above, R.id.week_curr, R.id.week_next };
		int[] weeks = { 0, -1, 0, 1 }, booked = { 0, 1, 0, 1 };
		for (int i = 0; i < taps.length; i++) {
			if (taps[i] != 0) s.findViewById(taps[i]).performClick();
			String first = monday.plusWeeks(weeks[i]).toString();
			waitFor(() -> week(s).startsWith(first));
			// Every week has 17 rows; only the previous and the next week hold one booking each.
			assertEquals(first + " 17 " + booked[i], week(s));
		}
		stopServer();
		OrderFramentTest.pull(s.findViewById(R.id.lt_myschduling), 300);
		assertEquals("网络有问题 ，请检查网络！", toast());
		// With no active network, tapping a week button also ends in the network error toast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("网络有问题 ，请检查网络！", tap(s, R.id.week_next));
	}

	@Test
	public void aRecycledRowOfTheSameDayWithoutWeekDateHidesItsHeader() {
		List<SchedulingBean> days = new ArrayList<>();
		// The first day has a WEEK_DATE and the next two have none.
		for (String d : new String[] { "1", null, null }) {
			days.add(new SchedulingBean());
			days.get(days.size() - 1).setWEEK_DATE(d);
		}
		MySchedulingAdapter a = new MySchedulingAdapter(app);
		a.setList(days);
		// The view built for position 0 is passed as convertView for position 2, so the adapter
		// must hide the header that view was showing.
		View row = a.getView(2, a.getView(0, null, null), null);
		assertEquals(View.GONE, row.findViewById(R.id.tv_week_time).getVisibility());
	}
}
