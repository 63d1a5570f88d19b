/*
 * Walks through password recovery. Asking for a code needs a mobile number and starts a countdown.
 * The form rejects a wrong code, a code sent to another number and passwords that don't match. A
 * correct submit finishes the screen, and the new password then logs in.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.syremex.driving.AppTest;
import com.syremex.drivingmanagement.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class FindPassActivityTest extends AppTest {

	private void type(BaseActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void codeWithCountdownThenFormChecksThenNewPasswordLogsIn() throws Exception {
		FindPassActivity find = start(FindPassActivity.class, null);
		Button code = find.findViewById(R.id.btn_code), ok = find.findViewById(R.id.btn_ok);
		code.performClick();
		// Asking for a code with no number shows only the prompt.
		assertEquals("请输入新手机号", toast());
		type(find, R.id.et_mobile, "13800000002");
		code.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(code.getText().toString().endsWith("秒后可重新发送") && !code.isClickable());
		// the code the user gets by SMS is the one the server answered
		waitFor(() -> !"".equals(ReflectionHelpers.getField(find, "code")));
		String sms = ReflectionHelpers.getField(find, "code");
		assertTrue(sms.matches("\\d{6}"));

		// Picks a six-digit code that always differs from the real one.
		type(find, R.id.et_code, "000000".equals(sms) ? "111111" : "000000");
		type(find, R.id.et_pass, "abc123");
		type(find, R.id.et_pass_re, "abc123");
		ok.performClick();
		assertEquals("验证码错误,请重新输入", toast());
		type(find, R.id.et_code, sms);
		type(find, R.id.et_mobile, "13800000003");
		ok.performClick();
		assertEquals("验证码错误,请重新输入", toast()); // the code was sent to 13800000002
		type(find, R.id.et_mobile, "13800000002");
		type(find, R.id.et_code, sms);
		type(find, R.id.et_pass_re, "abc12");
		ok.performClick();
		assertEquals("密码不匹配，请重新输入", toast());
		type(find, R.id.et_pass, "abc123");
		type(find, R.id.et_pass_re, "abc123");
		ok.performClick();
		waitFor(() -> "操作成功".equals(toast()));
		assertTrue(find.isFinishing());
		// Sixty seconds of looper time run out the countdown, which resets the button's text and
		// makes it clickable again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("重新获取验证码", code.getText().toString());
		assertTrue(code.isClickable());

		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.et_username, "13800000002");
		type(login, R.id.et_userpassword, "abc123");
		login.findViewById(R.id.bt_login).performClick();
		// Logging in with the new password reaches MainActivity, which shows the server stored it.
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
