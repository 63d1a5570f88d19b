/*
 * Shows a three-page vertical guide on first launch and otherwise forwards straight to
 * WelcomeActivity. The "isFrist" preference decides which: an empty value means first launch.
 * Tapping iv_f7 on the last page writes that preference and opens WelcomeActivity, so later
 * launches skip the guide.
 */
package com.syremex.driving.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syremex.driving.app.App;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.driving.view.VerticalViewPager;
import com.syremex.drivingmanagement.R;

import java.util.ArrayList;

/***
 * 新特性
 */
public class GuideActivity extends BaseActivity {

	private ArrayList<View>			views;
	private VerticalViewPager		mViewPager;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity in the shared App.activitys list.
		App.activitys.add(this);
		String	isFrist=PrefsUtils.readPrefs(this, "isFrist");
		// An empty stored value counts as a first launch; any non-empty value skips the guide.
		if("".equals(isFrist)){//第一次启动
			setContentView(R.layout.activity_guide);
		}else{//非第一次启动
			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void initView() {		
		mViewPager = (VerticalViewPager) findViewById(R.id.view_pager);

		 views = new ArrayList<View>();
		 LayoutInflater mLi = LayoutInflater.from(this);
		 View	viewGuide1 = mLi.inflate(R.layout.guide_v1, null);
		 View	viewGuide2 = mLi.inflate(R.layout.guide_v2, null);
		 View	viewGuide3 = mLi.inflate(R.layout.guide_v3, null);
	
		 ImageView iv_bk1 = (ImageView) viewGuide1.findViewById(R.id.iv_bk1);
		 ImageView iv_bk2 = (ImageView) viewGuide2.findViewById(R.id.iv_bk2);
		 ImageView iv_bk3 = (ImageView) viewGuide3.findViewById(R.id.iv_bk3);
		 ImageView iv_f7 = (ImageView) viewGuide3.findViewById(R.id.iv_f7);
		 
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guide_1, iv_bk1);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guide_2, iv_bk2);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guide_3, iv_bk3);

		views.add(viewGuide1);
		 views.add(viewGuide2);
		 views.add(viewGuide3);
		 // The pages are handed over as an array, in order one to three.
		 mViewPager.setViews(views.toArray(new View[views.size()]));
		//设置按钮的单击事件
			iv_f7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 // Any non-empty value works here, because the check above tests only for "".
					 PrefsUtils.writePrefs(GuideActivity.this, "isFrist", "isFrist");
					 Intent intent = new Intent(GuideActivity.this,
								WelcomeActivity.class);
					 startActivity(intent);
					 finish();
				}
			});
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initLisener() {
	
	}
}
