/*
 * Drives the app headlessly under Robolectric. launch() starts a stub server on the port taken
 * from yc.ip, opens the package's launch activity through show(), then replays each -Dsteps entry
 * against the current activity. show() builds activity after activity for as long as settle()
 * reports a newly started one. settle() advances the main looper, prints new toasts and visible
 * texts, and saves a PNG of the showing dialog or the activity window. The fields current, screens
 * and toasts carry over between calls, so settle() needs current to be set and prints each toast
 * once across all screens.
 */
package com.syremex.driving;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The start of the app, with Robolectric as its host: starts stubs/server, then the app as Android
 * would (App, then the launcher activity), following each activity the app starts. Each screen's
 * activity, visible texts and toasts are printed and a PNG of it is saved under target/screens.
 * A user's input can be given in -Dsteps, e.g. "click:iv_f7 type:et_username:13800000001 click:bt_login"
 * (type: enters the text a character at a time).
 * Not a test: run it with `mvn test -Plaunch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	/**
	 * Application whose queue of started activities settle() drains.
	 */
	private Application app;
	/**
	 * Activity last built by show(); steps look up their views in it, and settle() prints and
	 * draws it.
	 */
	private Activity current;
	/**
	 * Running screen number, incremented before use, so the first PNG is 1-<Activity>.png.
	 */
	private int screens;
	/**
	 * Toasts already printed; settle() compares it with the global shown count so each toast is
	 * printed once.
	 */
	private int toasts;

	@Test
	public void launch() throws Exception {
		String ip = System.getProperty("yc.ip");
		// The port is everything after the first colon, e.g. "host:8080" gives 8080; with no colon
		// indexOf returns -1 and the whole value is parsed.
		StubServer server = StubServer.start(Integer.parseInt(ip.substring(ip.indexOf(':') + 1)), new File("stubs/server/seed.txt"));
		app = RuntimeEnvironment.getApplication();
		show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Splits on runs of whitespace; an unset or blank property yields one empty string, which
		// is skipped below.
		for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
			if (step.isEmpty()) continue;
			System.out.println("> " + step);
			// Limit 3 keeps colons inside typed text: "type:et_a:x:y" gives [type, et_a, x:y];
			// p[1] is an id name resolved in the app package.
			String[] p = step.split(":", 3);
			View v = current.findViewById(app.getResources().getIdentifier(p[1], "id", app.getPackageName()));
			// Clearing first and then appending one character at a time fires the field's text
			// watchers once per character.
			if ("type".equals(p[0])) {
				((EditText) v).setText("");
				for (char c : p[2].toCharArray()) ((EditText) v).append(String.valueOf(c));
			} else v.performClick();
			// Any activity the step started is followed the same way as at launch.
			show(settle());
		}
		server.stop();
	}

	/** Starts the activity of the intent and every activity it starts in turn. */
	private void show(Intent intent) throws Exception {
		// Stops when settle() returns null, meaning no new activity with an explicit component was
		// started.
		while (intent != null) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() takes the activity through create, start, resume and visible before it
			// becomes current.
			current = Robolectric.buildActivity(cls, intent).setup().get();
			intent = settle();
		}
	}

	/** Lets the app run for a while as time passes; prints the screen; returns a newly started activity. */
	private Intent settle() throws Exception {
		Intent next = null;
		// Up to 40 rounds of a 50 ms real sleep plus 100 ms of looper time, so at most 2 s real
		// and 4 s simulated time; the loop stops early once a started activity is seen.
		for (int i = 0; i < 40 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(app).getNextStartedActivity();
		}
		while (ShadowToast.shownToastCount() > toasts) {
			toasts++;
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A showing dialog is captured instead of the activity window beneath it.
		View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
		System.out.println("screen " + (++screens) + ": " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finishing)" : ""));
		texts(root);
		// The root must already be laid out, because createBitmap rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screens/" + screens + "-" + current.getClass().getSimpleName() + ".png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + png);
		// An intent without an explicit component cannot be built by show(), so it is only printed
		// and following stops here.
		if (next != null && next.getComponent() == null) {
			System.out.println("  intent: " + next);
			return null;
		}
		return next;
	}

	/**
	 * Prints non-empty texts depth-first in child order and skips every subtree that is not shown.
	 */
	private void texts(View view) {
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  \"" + ((TextView) view).getText() + "\"");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
		}
	}
}
