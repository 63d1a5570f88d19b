/*
 * Drives the login screen from end to end. The saved account and its cached avatar are shown
 * first. An empty phone number and then an empty password are each refused with a toast, and a
 * wrong password leaves the screen where it is. A good password opens MainActivity, stores the
 * profile in preferences and broadcasts a push registration for the account. The second test shows
 * that the avatar follows the account typed into the field, not only the saved one.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syremex.driving.AppTest;
import com.syremex.driving.app.Const;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.drivingmanagement.R;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

	@Test
	public void checksTheFieldsThenLogsInAndKeepsTheProfile() throws Exception {
		PrefsUtils.writePrefs(app, Const.account, "13800000001");
		new File(Const.icon_root_path).mkdirs();
		// One byte is enough, since the assertion only checks that the head icon view was given a
		// controller, not that an image decoded.
		Files.write(new File(Const.icon_root_path, "13800000001.jpg").toPath(), new byte[] { 1 });
		LoginActivity login = start(LoginActivity.class, null);
		EditText user = login.findViewById(R.id.et_username), pass = login.findViewById(R.id.et_userpassword);
		assertEquals("13800000001", user.getText().toString());
		assertTrue(((SimpleDraweeView) login.findViewById(R.id.head_icon)).hasController());
		user.setText("");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals(app.getString(R.string.nomobile), toast());
		// Each character is typed through an InputConnection as a keyboard would, instead of
		// setText, so any per-keystroke input limit on the field applies.
		InputConnection keys = user.onCreateInputConnection(new EditorInfo());
		for (char c : "139000000039".toCharArray()) keys.commitText(String.valueOf(c), 1);
		// Twelve digits were typed but only the first eleven remain, which shows the field caps
		// the number at eleven characters.
		assertEquals("13900000003", user.getText().toString());
		login.findViewById(R.id.bt_login).performClick();
		assertEquals(app.getString(R.string.nopassword), toast());

		pass.setText("654321");
		login.findViewById(R.id.bt_login).performClick();
		// The failed login is reported asynchronously, so the test waits for the toast and then
		// checks that no activity was started.
		waitFor(() -> app.getString(R.string.loginfail).equals(toast()));
		assertTrue(shadowOf(app).getNextStartedActivity() == null);

		pass.setText("123456");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Pairs of preference key and expected value, checked two at a time by the loop below;
		// LOGOUT holds the string false after a successful login.
		String[] saved = { Const.account, "13900000003", Const.name, "张伟", Const.type, "1010", Const.tenant_id, "1",
				Const.company_name, "示例驾校", Const.password, "123456", "LOGOUT", "false" };
		for (int i = 0; i < saved.length; i += 2) assertEquals(saved[i + 1], PrefsUtils.readPrefs(app, saved[i]));
		boolean registered = false;
		// Any broadcast that carries the new account in XGPushBaseReceiver.EXTRA_ACCOUNT counts as
		// the registration, and one match is enough.
		for (Intent b : shadowOf(app).getBroadcastIntents())
			registered |= "13900000003".equals(b.getStringExtra(XGPushBaseReceiver.EXTRA_ACCOUNT));
		assertTrue(registered);
	}

	@Test
	public void typedAccountShowsItsSavedAvatar() throws Exception {
		new File(Const.icon_root_path).mkdirs();
		Files.write(new File(Const.icon_root_path, "13800000002.jpg").toPath(), new byte[] { 1 });
		LoginActivity login = start(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.et_username)).setText("13800000002");
		assertTrue(((SimpleDraweeView) login.findViewById(R.id.head_icon)).hasController());
	}
}
