/*
 * Checks the guide screen. On first start it shows three pages, and its last button opens the
 * welcome screen and saves the isFrist preference. Once that preference is set, the guide goes
 * straight to welcome and finishes.
 */
package com.syremex.driving.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.syremex.driving.AppTest;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.drivingmanagement.R;

import org.junit.Test;

public class GuideActivityTest extends AppTest {

	@Test
	public void firstStartShowsThreePagesAndTheLastButtonOpensWelcome() throws Exception {
		GuideActivity guide = start(GuideActivity.class, null);
		assertEquals(3, ((ViewGroup) guide.findViewById(R.id.view_pager)).getChildCount());
		guide.findViewById(R.id.iv_f7).performClick();
		assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The flag's stored value is the text "isFrist" itself, not "true".
		assertEquals("isFrist", PrefsUtils.readPrefs(app, "isFrist"));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void laterStartGoesStraightToWelcome() throws Exception {
		PrefsUtils.writePrefs(app, "isFrist", "isFrist");
		GuideActivity guide = start(GuideActivity.class, null);
		assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
