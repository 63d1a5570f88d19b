/*
 * Drives the map tab of MainActivity against the seeded back end, reading its markers as
 * ImageViews and its own-location line as TextViews under the map view. The tests cover three
 * things: the subject popup and the marker taps that open the coach and ground lists; the rule
 * that a location fix reloads the grounds only when the saved load time is old; and the location
 * listener and late replies across pause, resume and destroy.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syremex.driving.AppTest;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.drivingmanagement.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

public class AppointMentFramentTest extends AppTest {

	@Test
	public void groundsShowAsMarkersSubjectPopupAndTapsOpenCoachesAndGroundList() throws Exception {
		loggedIn("13800000001", "刘洋", "1012");
		MainActivity main = start(MainActivity.class, null);
		// Three markers mean the seeded grounds have loaded.
		waitFor(() -> views(main, ImageView.class).size() == 3);
		main.findViewById(R.id.tv_add_text).performClick();
		// The popup's 科目三 entry relabels the subject button, and that subject is passed on to the
		// coach list.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_subject3).performClick();
		assertEquals("科目三", text(main.getWindow().getDecorView(), R.id.tv_add_text));
		// The second marker is ground 2. Tapping it opens the coach list with the ground's id, its
		// name and the chosen subject.
		views(main, ImageView.class).get(1).performClick();
		Intent jl = nextStarted();
		assertEquals(JLListActivity.class.getName(), jl.getComponent().getClassName());
		assertEquals("2 朝阳训练场 科目三", jl.getStringExtra("nameid") + " " + jl.getStringExtra("adressname") + " " + jl.getStringExtra("kemu"));
		main.findViewById(R.id.iv_more).performClick();
		Intent list = nextStarted();
		assertEquals(SiteListActivity.class.getName(), list.getComponent().getClassName());
		// The ground list receives the whole reply as JSON text, with all three grounds.
		assertEquals(3, new JSONObject(list.getStringExtra("list")).getJSONArray("listSpaces").length());
	}

	@Test
	public void aFixReloadsWithItsCoordinatesOnlyWhenTheLastLoadIsOld() throws Exception {
		loggedIn("13800000001", "刘洋", "1012");
		MainActivity main = start(MainActivity.class, null);
		waitFor(() -> views(main, ImageView.class).size() == 3);
		fix(main, 39.8560, 116.3650);
		waitFor(() -> views(main, TextView.class).get(0).isShown());
		// Real time plus a looper idle give any reload started by the fix time to finish, so an
		// unchanged first marker shows that the fix caused none.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("39.942,116.435", first(main));
		// Backdating the saved load time makes the next fix count as coming after an old load.
		PrefsUtils.writePrefs(app, "locationtime", "2020-01-01 08:00:00");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		fix(main, 39.9960, 116.4700);
		// After the reload, the first marker carries the fix's own coordinates, which shows the
		// request used them.
		waitFor(() -> first(main).equals("39.996,116.47"));
		assertEquals(3, views(main, ImageView.class).size());
		main.findViewById(R.id.iv_more).performClick();
		JSONArray grounds = new JSONObject(nextStarted().getStringExtra("list")).getJSONArray("listSpaces");
		assertEquals("2", grounds.getJSONObject(0).getString("CUID"));
		// The ground at the fix comes first with distance 0, so the list is ordered from the new
		// position.
		assertEquals("0", grounds.getJSONObject(0).getString("DISTANCE"));
	}

	@Test
	public void pauseStopsLocationAndAReplyAfterTheScreenIsGoneIsDropped() throws Exception {
		loggedIn("13800000001", "刘洋", "1012");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		// Also waits for the loading dialog to close, so the first load cannot arrive after the
		// reply injected below.
		waitFor(() -> views(main, ImageView.class).size() == 3 && !ShadowDialog.getLatestDialog().isShowing());
		AppointMentFrament map = (AppointMentFrament) main.getSupportFragmentManager().getFragments().get(0);
		String reply = "{\"returnCode\":\"000\",\"listSpaces\":[{\"CUID\":\"9\",\"SPACE_NAME\":\"西\",\"DISTANCE\":\"\",\"JD\":\"116\",\"WD\":\"\"}]}";
		// Calls the listener directly with a reply whose only ground has empty coordinates; no
		// marker is made from it.
		map.lisener.onComplete(reply);
		assertEquals(0, views(main, ImageView.class).size());
		ShadowLocationManager lm = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
		c.pause();
		// Pausing must remove the network location listener, and resuming must register exactly
		// one again.
		assertEquals(0, lm.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
		c.resume();
		assertEquals(1, lm.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the 我的 tab's reload on resume
		c.pause().stop().destroy();
		// A reply that arrives after destroy, now with a coordinate filled in, must be dropped
		// without throwing; the test passes if this call returns.
		map.lisener.onComplete(reply.replace("\"\"}", "\"40\"}"));
	}

	private static String first(MainActivity main) {
		return views(main, ImageView.class).get(0).getContentDescription().toString();
	}

	/** A network fix at a ground (丰台, 朝阳). */
	private static void fix(MainActivity main, double lat, double lng) {
		Location at = new Location(LocationManager.NETWORK_PROVIDER);
		at.setLatitude(lat);
		at.setLongitude(lng);
		at.setTime(System.currentTimeMillis());
		at.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(at);
	}

	/** Views of the map stand-in: its markers (ImageView) or its own-location line (TextView). */
	private static List<View> views(MainActivity main, Class<?> cls) {
		List<View> found = new ArrayList<>();
		// Searches only inside the map view, so views elsewhere in the activity are not counted.
		collect(main.findViewById(R.id.map), cls, found);
		return found;
	}

	private static void collect(View v, Class<?> cls, List<View> found) {
		if (cls.isInstance(v)) found.add(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cls, found);
	}
}
