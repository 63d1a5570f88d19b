/*
 * Shows the signed-in user's weekly schedule in a pull-to-refresh list and lets them step back and
 * forward one week at a time. initData reads the tenant id and account from preferences and
 * creates the adapter and row list. initView then binds that adapter and loads week offset "0", so
 * initData must run first. The week buttons and both pull gestures pass the shared weeknum offset
 * to getMyScheduling, whose callback rebuilds schlist from the reply and hands it to the adapter.
 */
package com.syremex.driving.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syremex.driving.adapter.MySchedulingAdapter;
import com.syremex.driving.app.Const;
import com.syremex.driving.bean.SchedulingBean;
import com.syremex.driving.net.JsonAsynTaskXml;
import com.syremex.driving.net.WebServiceListenerXml;
import com.syremex.driving.utils.LogUtils;
import com.syremex.driving.utils.NetworkUtils;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.driving.utils.ToastAlone;
import com.syremex.drivingmanagement.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的排班
 * 
 */
@SuppressWarnings("deprecation")
public class MySchedulingActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshListView lists;
	private MySchedulingAdapter mySchedulingadapter;
	private List<SchedulingBean> schlist;

	private TextView tv_title_name, tv_add;
	private RelativeLayout back;
	private String tenantId;
	private String usernumber;

	/**
	 * Week offset from the current week, sent as the "week" parameter: 0 is this week, -1 the week
	 * before, 2 two weeks ahead. Only the three week buttons change it.
	 */
	private int weeknum = 0;
	private TextView lastweek, nowweek, nextweek;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myscheduling);

	}

	@Override
	protected void initData() {
		mySchedulingadapter = new MySchedulingAdapter(
				getApplicationContext());
		schlist = new ArrayList<SchedulingBean>();

		tenantId = PrefsUtils.readPrefs(getApplicationContext(),
				Const.tenant_id);
		usernumber = PrefsUtils.readPrefs(getApplicationContext(),
				Const.account);

	}

	@Override
	protected void initView() {
		/** 页面导航标题加载 */
		lists = (PullToRefreshListView) findViewById(R.id.lt_myschduling);
		// BOTH turns on pull-down and pull-up; the listener set in initLisener maps both gestures
		// to the same reload.
		lists.setMode(PullToRefreshBase.Mode.BOTH);

		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_add = (TextView) findViewById(R.id.tv_add);
		back = (RelativeLayout) findViewById(R.id.rr_title_back);

		tv_title_name.setText("我的排班");
		tv_add.setVisibility(View.GONE);

		/** 三个按钮的实例化 */
		lastweek = (TextView) findViewById(R.id.week_above);
		nowweek = (TextView) findViewById(R.id.week_curr);
		nextweek = (TextView) findViewById(R.id.week_next);

		/** 请求数据 */
		if (NetworkUtils.checkNet(this)) {
			// The first load asks for offset "0", which matches the starting value of weeknum.
			getMyScheduling("0");

		} else {
			ToastAlone.showToast(getApplicationContext(), "网络有问题 ，请检查网络！",
					Toast.LENGTH_SHORT);
		}

		// The adapter is bound before any reply arrives; rows appear later, when the request
		// callback calls setList.
		lists.setAdapter(mySchedulingadapter);
	}

	@Override
	protected void initLisener() {

		back.setOnClickListener(this);

		lastweek.setOnClickListener(this);
		nowweek.setOnClickListener(this);
		nextweek.setOnClickListener(this);
		// Pulling either way loads the week shown again.
		lists.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getMyScheduling(String.valueOf(weeknum));
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getMyScheduling(String.valueOf(weeknum));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rr_title_back:// 后退
			finish();
			break;
		case R.id.week_above:// 上一周
			// The offset moves before the network check, so offline presses still shift it while
			// the list keeps the old week; two offline presses from 0 leave weeknum at -2.
			weeknum--;
			// The pressed button turns gray and the other two blue, so the colors mark the last
			// kind of step taken, not the absolute week.
			lastweek.setTextColor(getResources().getColor(R.color.light_gray_recipe));
			nowweek.setTextColor(getResources().getColor(R.color.a1_blue_color));
			nextweek.setTextColor(getResources().getColor(R.color.a1_blue_color));
			if (NetworkUtils.checkNet(this)) {
				getMyScheduling(String.valueOf(weeknum));
			} else {
				ToastAlone.showToast(getApplicationContext(), "网络有问题 ，请检查网络！",
						Toast.LENGTH_SHORT);
			}
			break;
		case R.id.week_curr:// 本周
			lastweek.setTextColor(getResources().getColor(R.color.a1_blue_color));
			nowweek.setTextColor(getResources().getColor(R.color.light_gray_recipe));
			nextweek.setTextColor(getResources().getColor(R.color.a1_blue_color));
			if (NetworkUtils.checkNet(this)) {
				getMyScheduling("0");
				// Here the reset to 0 happens only when the network check passes; offline, weeknum
				// keeps its old value although the colors already mark the current week.
				weeknum = 0;
			} else {
				ToastAlone.showToast(getApplicationContext(), "网络有问题 ，请检查网络！",
						Toast.LENGTH_SHORT);
			}
			break;
		case R.id.week_next:// 下一周
			weeknum++;
			lastweek.setTextColor(getResources().getColor(R.color.a1_blue_color));
			nowweek.setTextColor(getResources().getColor(R.color.a1_blue_color));
			nextweek.setTextColor(getResources().getColor(R.color.light_gray_recipe));

			if (NetworkUtils.checkNet(this)) {
				getMyScheduling(String.valueOf(weeknum));
			} else {
				ToastAlone.showToast(getApplicationContext(), "网络有问题 ，请检查网络！",
						Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends one asynchronous request for the week at offset num, a decimal string such as "-1". A
	 * reply with returnCode "000" clears and refills the rows, so results replace rather than
	 * append, even on pull-up. Any other code, a missing field or a parse error shows a toast
	 * instead.
	 */
	private void getMyScheduling(String num) {
		JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(
				new WebServiceListenerXml() {

					@Override
					public void onComplete(final String result) {
						// Runs first so that the refresh indicator stops on every outcome,
						// including a null result.
						lists.onRefreshComplete();
						if (result == null) {
							Toast.makeText(MySchedulingActivity.this,
									"网络有问题 ，请检查网络！", Toast.LENGTH_SHORT).show();
						} else {
							try {
								LogUtils.i("TAG", result);
								JSONObject rootObject = new JSONObject(result);
								String returnCode = rootObject
										.getString("returnCode");

								// The array is read before the return code is checked. A reply
								// without listTeaScheduls ends in the catch, which shows the same
								// failure toast; the old rows stay.
								JSONArray jsonArray = rootObject
										.getJSONArray("listTeaScheduls");

								if (returnCode.trim().equals("000")) {
									// The list is cleared only after the code is "000": an empty
									// array gives an empty list, while a failed reply keeps the
									// previous week on screen.
									schlist.clear();
									for (int i = 0; i < jsonArray.length(); i++) {

										JSONObject object = (JSONObject) jsonArray
												.get(i);

										SchedulingBean contacts = new SchedulingBean();

										// Each row needs all eight string fields; a single missing
										// key throws and ends in the catch below.
										contacts.setADDRESS(object
												.getString("ADDRESS"));

										contacts.setCAR_NUM(object
												.getString("CAR_NUM"));

										contacts.setTIME_STR(object
												.getString("TIME_STR"));

										contacts.setKM_ID(object
												.getString("KM_ID"));
										contacts.setCOUNT(object
												.getString("COUNT"));

										contacts.setWEEK_DATE(object
												.getString("WEEK_DATE"));

										contacts.setDATE(object
												.getString("DATE"));

										contacts.setTOTAL_COUNT(object
												.getString("TOTAL_COUNT"));

										schlist.add(contacts);
									}
									// The adapter is set again after setList, and both use the
									// list instance held in schlist.
									mySchedulingadapter.setList(schlist);
									lists.setAdapter(mySchedulingadapter);
								} else {
									Toast.makeText(MySchedulingActivity.this,
											"数据获取失败", Toast.LENGTH_SHORT)
											.show();
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(MySchedulingActivity.this,
										"数据获取失败", Toast.LENGTH_SHORT)
										.show();
							}
						}
					}
				}, this,true,false);

		// Arg0 and arg1 select the web service and its method; the params map below carries the
		// tenant, the account and the week offset.
		jsonAsynTask.setArg0("ZkycUserinfo");
		jsonAsynTask.setArg1("listTeaSchedulsService");

		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("tenantId", tenantId);
		hashMap.put("username", usernumber);
		hashMap.put("week", num);
		jsonAsynTask.setParams(hashMap);

		jsonAsynTask.execute();
	}
}
