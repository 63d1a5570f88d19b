/*
 * Checks what application start-up leaves in place: image loading initialized, the push service
 * started, and the crash handler installed as the default. The test then installs its own default
 * handler and calls init again. It expects the crash handler to take that handler as the one it
 * passes exceptions on to. A named thread then crashes, and both the passed-on exception and a log
 * file under Const.filePath must show it.
 */
package com.syremex.driving.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syremex.driving.AppTest;
import com.syremex.driving.utils.CarshHandler;
import com.tencent.android.tpush.service.XGPushService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class AppStartTest extends AppTest {

	@Test
	public void startSetsUpImagesPushAndACrashHandlerThatLogsAndHandsOn() throws Exception {
		assertTrue(Fresco.getImagePipeline() != null && ImageLoader.getInstance().isInited());
		assertEquals(XGPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertSame(CarshHandler.getIntance(), Thread.getDefaultUncaughtExceptionHandler());

		Throwable[] handedOn = new Throwable[1];
		// This must come before init, because init is expected to capture the current default
		// handler as the one that receives crashes after logging.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
		CarshHandler.getIntance().init(app);
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("boom 崩溃");
		}, "worker");
		crash.start();
		// The uncaught-exception handler runs on the dying thread itself, so join makes sure
		// logging and handing on have finished before the checks.
		crash.join();
		assertEquals("boom 崩溃", handedOn[0].getMessage());
		boolean logged = false;
		// Any file in the log folder passes if it names the thread and holds the exception with
		// its message. A missing folder makes listFiles return null, and the loop then throws.
		for (File f : new File(Const.filePath).listFiles()) {
			String log = new String(Files.readAllBytes(f.toPath()), "UTF-8");
			logged |= log.contains("thread=worker") && log.contains("IllegalStateException: boom 崩溃");
		}
		assertTrue(logged);
	}
}
