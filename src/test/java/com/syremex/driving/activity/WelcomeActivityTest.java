/*
 * Covers where the start screen leads. When the app's version is current it goes to login, or to
 * main when an account is saved. With no network it goes to login, unless the screen is destroyed
 * first. When the server seed lists a newer version, it offers the update, downloads the file
 * under a progress dialog and opens it for install. Started activities are taken one at a time
 * through nextStarted, and dialogs through Robolectric's latest-dialog shadows, so each step waits
 * for a new dialog before touching it.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.syremex.driving.AppTest;
import com.syremex.driving.app.Const;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


public class WelcomeActivityTest extends AppTest {

	private String next() throws InterruptedException {
		return nextStarted().getComponent().getClassName();
	}

	/** The update offer shown after the given one (a ProgressDialog is an AlertDialog too). */
	private static AlertDialog nextOffer(AlertDialog before) throws InterruptedException {
		// ShadowAlertDialog also reports ProgressDialogs, so the wait skips those and the dialog
		// passed in. This keeps an earlier offer or a download's progress dialog from being taken
		// for the new offer.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void sameVersionGoesToLoginOrWithASavedAccountToMain() throws Exception {
		start(WelcomeActivity.class, null);
		// With no saved account, the screen goes to login.
		assertEquals(LoginActivity.class.getName(), next());
		loggedIn("13800000001", "刘洋", "1012");
		start(WelcomeActivity.class, null);
		assertEquals(MainActivity.class.getName(), next());
		// When the version matches the server's, no update offer is ever built.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
	}

	@Test
	public void noNetworkGoesToLoginUnlessTheUserLeaves() throws Exception {
		loggedIn("13800000001", "刘洋", "1012");
		// A null active network makes the device look offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start(WelcomeActivity.class, null);
		assertEquals(LoginActivity.class.getName(), next());

		// A second screen is created and destroyed at once. Idling the main looper for 3 seconds
		// runs anything it posted for later, so an empty result shows that leaving the screen
		// stops the delayed start.
		Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(shadowOf(app).getNextStartedActivity() == null);
	}

	@Test
	public void newerVersionOffersTheUpdateDownloadsItAndOpensTheFile() throws Exception {
		// The seed is copied to a temp file so that the appended row does not change the shared
		// seed used by other tests.
		File seed = File.createTempFile("seed", ".txt");
		Files.copy(new File("stubs/server/seed.txt").toPath(), seed.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The appended version row carries a higher version, the file name that the download must
		// use and the text that the offer must show.
		Files.write(seed.toPath(), "version|2|2|1.1|2026-12-10|driving-1.1.apk|新增约车提醒\n".getBytes("UTF-8"), StandardOpenOption.APPEND);
		stopServer();
		// Restarting the server on the copied seed makes it answer with the new version row.
		serve(seed);

		start(WelcomeActivity.class, null);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(update).getMessage().toString().contains("新增约车提醒"));
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Accepting the offer shows a ProgressDialog while the file downloads.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Intent open = nextStarted();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The APK MIME type makes the opened intent go to the package installer.
		assertEquals("application/vnd.android.package-archive", open.getType());
		File apk = new File(open.getData().getPath());
		// The file lands in Const.temp_path under the name given in the seed row.
		assertEquals(new File(Const.temp_path, "driving-1.1.apk"), apk);
		// Opening the file as a zip and finding the expected entry shows that the downloaded bytes
		// form a readable archive.
		try (ZipFile zip = new ZipFile(apk)) {
			assertTrue(zip.getEntry("README.txt") != null);
		}
		// The progress dialog is dismissed once the download has finished.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Dialog first = ShadowDialog.getLatestDialog(); // opened again, the update shows a dialog of its own
		start(WelcomeActivity.class, null);
		// Without nextOffer, the latest dialog could still be the first offer, which was already
		// answered.
		AlertDialog second = nextOffer(update);
		second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The second download must show a new ProgressDialog, not the dismissed one from the
		// first.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog() != first);
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

		loggedIn("13800000001", "刘洋", "1012"); // the network drops while the update is offered, and the user declines it
		start(WelcomeActivity.class, null);
		AlertDialog third = nextOffer(second);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		third.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Even with a saved account, declining while offline ends on login.
		assertEquals(LoginActivity.class.getName(), next());
	}
}
