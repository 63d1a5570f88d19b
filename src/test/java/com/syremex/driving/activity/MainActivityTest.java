/*
 * Checks which tab page MainActivity opens on and how it switches pages. A student account opens
 * on the first tab with rb3 hidden, and a coach opens on the second tab with rb3 shown. A
 * Const.broastmain broadcast with index "4" selects page 3, so the page is the index minus one,
 * and index "9" changes nothing. The student test first uploads an avatar to stubs/server and
 * deletes the local copy, then waits for the screen to save the avatar again. The coach test
 * recreates the activity and expects it to finish and start WelcomeActivity.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.syremex.driving.AppTest;
import com.syremex.driving.app.Const;
import com.syremex.drivingmanagement.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {

	@Test
	public void studentOpensOnBookingSwitchesTabByBroadcastAndSavesOwnAvatar() throws Exception {
		loggedIn("13800000001", "刘洋", "1012");
		uploadAvatar("13800000001");
		File saved = new File(Const.icon_root_path + "13800000001.jpg");
		// With the local file gone, the final length check can only pass if the screen fetched and
		// wrote the avatar itself.
		saved.delete();
		MainActivity main = start(MainActivity.class, null);
		assertEquals("0:rb1", shown(main));
		assertEquals(View.VISIBLE, main.findViewById(R.id.rb1).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.rb3).getVisibility());
		switchTo("4");
		assertEquals("3:rb4", shown(main));
		switchTo("9");
		// Index 9 matches no tab, so the page and checked button stay as they were.
		assertEquals("3:rb4", shown(main));
		waitFor(() -> saved.length() > 0);
	}

	@Test
	public void coachOpensOnOrdersAndRestartsFromWelcomeWhenRecreated() throws Exception {
		loggedIn("13900000001", "王建国", "1010");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		assertEquals("1:rb2", shown(main));
		assertEquals(View.VISIBLE, main.findViewById(R.id.rb3).getVisibility());
		switchTo("3");
		assertEquals("2:rb3", shown(main));

		// Clearing earlier starts makes sure that nextStarted returns the start caused by the
		// recreation.
		shadowOf(app).clearNextStartedActivities();
		assertTrue(controller.recreate().get().isFinishing());
		assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	private void switchTo(String index) {
		app.sendBroadcast(new Intent(Const.broastmain).putExtra("index", index));
		// sendBroadcast only queues delivery, so the main looper is idled to run the receiver
		// before the caller inspects the tabs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The only visible tab page and the checked button. */
	private static String shown(MainActivity main) {
		ViewGroup pages = (ViewGroup) main.findViewById(R.id.fl_container);
		String s = "";
		// The index of every visible child is appended, so two visible pages would read as "01"
		// and fail the comparison.
		for (int i = 0; i < pages.getChildCount(); i++) if (pages.getChildAt(i).getVisibility() == View.VISIBLE) s += i;
		RadioGroup group = (RadioGroup) main.findViewById(R.id.radioGroup);
		return s + ":" + main.getResources().getResourceEntryName(group.getCheckedRadioButtonId());
	}

	/** Puts an avatar on stubs/server as the app's upload does (multipart POST to Const.userPic). */
	private static void uploadAvatar(String user) throws Exception {
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		// An 8 by 8 bitmap compressed to JPEG gives real image bytes without needing a file
		// fixture.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
		HttpURLConnection c = (HttpURLConnection) new URL(Const.userPic).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
		try (OutputStream out = c.getOutputStream()) {
			// The multipart body is built by hand with boundary b: a username part, a tenantId of
			// 1, then the file part. Each part ends with CRLF and the body closes with --b--.
			out.write(("--b\r\nContent-Disposition: form-data; name=\"username\"\r\n\r\n" + user + "\r\n--b\r\nContent-Disposition: form-data; name=\"tenantId\"\r\n\r\n1\r\n"
					+ "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\n\r\n").getBytes("UTF-8"));
			out.write(jpg.toByteArray());
			out.write("\r\n--b--\r\n".getBytes("UTF-8"));
		}
		// Reading the response completes the request, and the reply must contain the quoted code
		// "000".
		assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"000\""));
	}
}
