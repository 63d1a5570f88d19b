/*
 * Sets up process-wide services at startup: the Fresco image pipeline with a factory-built config,
 * a second image loader, a crash handler bound to the application context, and the XG push
 * service. It also exposes two static fields that the whole process shares.
 */
package com.syremex.driving.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.android.tpush.service.XGPushService;
import com.syremex.driving.utils.CarshHandler;
import com.syremex.driving.utils.ImageLoaderUtil;
import com.syremex.driving.utils.ImagePipelineConfigFactory;

import java.util.ArrayList;

public class App extends Application {
	
	public static int limit = 10;
	
	/**
	 * Final only fixes the reference. The ArrayList itself can still be changed and is not
	 * synchronized, so touching it off the main thread needs care.
	 */
	public static final ArrayList<Activity> activitys = new ArrayList<Activity>();

	
	@Override
	public void onCreate() {
		// Fresco is initialized before super.onCreate, so it is ready before the rest of startup
		// can request images.
		Fresco.initialize(this,
				ImagePipelineConfigFactory.getImagePipelineConfig(this));
		super.onCreate();
		ImageLoaderUtil.initImageLoader(this);
		// 初始化工具类
		CarshHandler crashHandler = CarshHandler.getIntance();
		crashHandler.init(getApplicationContext());
		Intent service = new Intent(App.this, XGPushService.class);
		startService(service);
	}
	
}
