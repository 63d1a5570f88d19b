/*
 * Shared setup for the Robolectric tests. Before each test it restarts the stub back end with the
 * default seed and takes the test application. Its helpers save a logged-in profile, wait on
 * asynchronous work, start activities, and read back started intents, view texts and the latest
 * toast.
 */
package com.syremex.driving;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syremex.driving.app.Const;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.drivingmanagement.R;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Base of the app's tests: a fresh stubs/server for each test, on the port the build gives in yc.ip. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Application app;

	@Before
	public void startServer() throws Exception {
		// The stop action is kept in the system properties, so a server left running by the
		// previous test is stopped before a new one binds the same port.
		if (System.getProperties().get("stubserver.stop") != null) stopServer();
		serve(new File("stubs/server/seed.txt"));
		app = RuntimeEnvironment.getApplication();
	}

	/** Starts stubs/server with this seed on the port the build gives in yc.ip. */
	protected static void serve(File seed) throws Exception {
		// The port is the text after the first ':' of Const.ip; for example, "host:8080" gives
		// 8080.
		StubServer server = StubServer.start(Integer.parseInt(Const.ip.substring(Const.ip.indexOf(':') + 1)), seed);
		// Stored as a Runnable so that stopServer can end this server without keeping a StubServer
		// reference.
		System.getProperties().put("stubserver.stop", (Runnable) server::stop);
	}

	/** Stops the stub server, as when the back end is down. */
	protected static void stopServer() {
		((Runnable) System.getProperties().get("stubserver.stop")).run();
	}

	/** Saves the profile as LoginActivity does after a log-in with this seed account. */
	protected void loggedIn(String user, String name, String type) {
		String[][] prefs = { { Const.account, user }, { Const.username, user }, { Const.password, "123456" }, { Const.name, name },
				{ Const.tenant_id, "1" }, { Const.type, type }, { Const.sex, "1" }, { Const.company_name, "示例驾校" }, { "LOGOUT", "false" } };
		for (String[] p : prefs) PrefsUtils.writePrefs(app, p[0], p[1]);
	}

	/** Lets the main looper and background work run, as time passes, until the condition holds. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Each round sleeps 20 ms of real time for background threads and advances the main looper
		// 50 ms for posted and delayed UI work. After 200 rounds, about 4 s of real time and 10 s
		// of looper time, it fails.
		for (int i = 0; !done.getAsBoolean(); i++) {
			if (i == 200) throw new AssertionError("timed out");
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start and resume before returning it.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The activity started next, once one is. */
	protected Intent nextStarted() throws InterruptedException {
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes the intent it returns, so each start is seen only once.
		// The array carries the intent out of the lambda.
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static final int TITLE = R.id.tv_title_name;
}
