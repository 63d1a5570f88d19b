/*
 * Shows a coach the scored lesson orders for the account passed in the "usernumber" extra, as a
 * pull-to-refresh list that loads page by page from the ZkycOrder web service. Requests and paging
 * go through getEvaluation; the listener turns each scored entry into an OrderBean, appends it to
 * the shared list and hands that list to the adapter. A pull-down reloads from offset 0 and
 * replaces the list, while a pull-up asks for the next page starting at the adapter's current
 * count. Tapping a row opens OrderDetailActivity with that order.
 */
package com.syremex.driving.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syremex.driving.adapter.MyEvaluationAdapter;
import com.syremex.driving.app.App;
import com.syremex.driving.bean.EvaluationBean;
import com.syremex.driving.bean.OrderBean;
import com.syremex.driving.net.JsonAsynTaskXml;
import com.syremex.driving.net.WebServiceListenerXml;
import com.syremex.driving.utils.LogUtils;
import com.syremex.driving.utils.NetworkUtils;
import com.syremex.drivingmanagement.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyEvaluationActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout back;
	private TextView tv_title_name, tv_add;
	private MyEvaluationAdapter myAdpter;
	/**
	 * Account number from the launching intent; it is sent as the "username" request parameter for
	 * every page.
	 */
	private String usernumber;

	private PullToRefreshListView listview;

	/**
	 * Backing store for every page loaded so far, handed to the adapter after each successful
	 * response, so the adapter and this field always refer to the same rows.
	 */
	List<OrderBean> list = new ArrayList<OrderBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myevaluation);

	}

	@Override
	protected void initData() {
		// The adapter must exist before initView attaches it to the list and starts the first
		// load, so initData has to run first.
		myAdpter = new MyEvaluationAdapter(getApplicationContext());
		usernumber = getIntent().getStringExtra("usernumber");

	}

	@Override
	protected void initView() {
		listview = (PullToRefreshListView) findViewById(R.id.list_evalution);
		// BOTH lets the two refresh callbacks in initLisener run: pull down reloads from the start
		// and pull up appends the next page.
		listview.setMode(PullToRefreshBase.Mode.BOTH); // 设置上拉下拉都可以刷新
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setVisibility(View.GONE);
		back = (RelativeLayout) findViewById(R.id.rr_title_back);
		tv_title_name.setText("我的评价");
		listview.setAdapter(myAdpter); 
		getEvaluation(0, true);
	}

	/**
	 * Requests one page starting at row offset start; refresh true clears the list before adding
	 * the new rows, false appends them. Without a connection it shows a toast and only ends the
	 * refresh animation.
	 */
	private void getEvaluation(int start, final boolean refresh) {
		if (NetworkUtils.checkNet(this)) {
			JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(
					new WebServiceListenerXml() {

						@Override
						public void onComplete(String result) {
							// The refresh indicator is stopped one second later whatever the
							// result, so a failed or empty response never leaves the list stuck in
							// its refreshing state.
							listview.postDelayed(new Runnable() {

								@Override
								public void run() {
									listview.onRefreshComplete();
								}
							}, 1000);
							// A null result is taken as a network failure, and the list and
							// adapter keep their old rows.
							if (result == null) {
								Toast.makeText(MyEvaluationActivity.this,
										"网络有问题 ，请检查网络！", Toast.LENGTH_SHORT).show();
								return;
							} else {
								try {
									LogUtils.i("TAG", result);

									JSONObject rootObject = new JSONObject(
											result);
									String returnCode = rootObject
											.getString("returnCode");
									// Both arrays are read before returnCode is checked, so a
									// response without them ends in the catch block rather than
									// the failure toast, though the same message is shown.
									JSONArray jsonArrayJL = rootObject
											.getJSONArray("getTeaInfo");
									JSONArray jsonArrayScored = rootObject
											.getJSONArray("listTeaOrdersScored");

									// Only "000" counts as success; trim tolerates surrounding
									// whitespace in the code.
									if (returnCode.trim().equals("000")) {
										if (refresh) {
											// Clearing happens only after a successful parse of
											// the header, so a failed reload keeps the rows
											// already on screen.
											list.clear();
										}

										for (int i = 0; i < jsonArrayJL.length(); i++) {

											JSONObject object = (JSONObject) jsonArrayJL
													.get(i);

											EvaluationBean evaluation = new EvaluationBean();
											evaluation.setNAME(object
													.getString("NAME"));
											evaluation.setSEX(object
													.getString("SEX"));
											evaluation
													.setJLSTAR_LEVEL(object
															.getString("STAR_LEVEL"));
											evaluation.setTEA_AGE(object
													.getString("TEA_AGE"));
											evaluation.setDESCRIPTION(object
													.getString("DESCRIPTION"));
											evaluation.setJOB_NUM(object
													.getString("JOB_NUM"));
											evaluation.setJLSTAR1(object
													.getString("STAR1"));
											evaluation.setJLSTAR2(object
													.getString("STAR2"));
											evaluation.setJLSTAR3(object
													.getString("STAR3"));

											 
										}

										// Each scored entry adds exactly one OrderBean, so the
										// list length, and with it the next page offset, grows by
										// the number of entries in this array.
										for (int j = 0; j < jsonArrayScored
												.length(); j++) {
											JSONObject object = (JSONObject) jsonArrayScored
													.get(j);

											EvaluationBean evaluation = new EvaluationBean();
											evaluation
													.setSTU_NAME(object
															.getString("STU_NAME"));
											evaluation.setSTAR1(object
													.getString("STAR1"));
											evaluation.setSTAR2(object
													.getString("STAR2"));
											evaluation.setSTAR3(object
													.getString("STAR3"));
											evaluation
													.setXyDESCRIPTION(object
															.getString("DESCRIPTION"));
											evaluation.setKM_ID(object
													.getString("KM_ID"));
											evaluation.setWEEK(object
													.getString("WEEK"));
											evaluation.setSPACE_ID(object
													.getString("SPACE_ID"));
											evaluation.setTIME_ID(object
													.getString("TIME_ID"));

											OrderBean order = new OrderBean();
											order.setCUID(object
													.getString("CUID"));
											order.setSCHEDULING_ID(object
													.getString("SCHEDULING_ID"));
											order.setWEEK_DATE(object
													.getString("WEEK_DATE"));
											order.setWEEK(object.getString("WEEK"));
											order.setSTU_NAME(object
													.getString("STU_NAME"));
											order.setTEACHER_ID(object
													.getString("TEACHER_ID"));
											order.setTEACHER_NAME(object
													.getString("TEACHER_NAME"));
											order.setSPACE_ID(object
													.getString("SPACE_ID"));
											order.setTIME_ID(object
													.getString("TIME_ID"));
											order.setKM_ID(object
													.getString("KM_ID"));
											order.setCAR_ID(object
													.getString("CAR_ID"));
											order.setTOTAL_COUNT(object
													.getString("TOTAL_COUNT"));
											order.setSTU_ID(object
													.getString("STU_ID"));
											order.setSTATUS(object
													.getString("STATUS"));
											order.setCREATE_TIME(object
													.getString("CREATE_TIME"));
											order.setCREATE_USER(object
													.getString("CREATE_USER"));
											order.setTENANT_ID(object
													.getString("TENANT_ID"));
											order.setSCOREID(object
													.getString("SCOREID"));
											order.setSTAR1(object
													.getString("STAR1"));
											order.setSTAR2(object
													.getString("STAR2"));
											order.setSTAR3(object
													.getString("STAR3"));
											order.setDESCRIPTION(object
													.getString("DESCRIPTION"));
											order.setTIME_STATUS(object
													.getString("TIME_STATUS"));

											list.add(order);

										}

									
										// The list reaches the adapter only after every entry
										// parsed; if a key is missing midway, rows already
										// appended stay in list but are not shown until the next
										// successful response.
										myAdpter.setList(list);
										myAdpter.notifyDataSetChanged();

										// The "no data" label is shown only when nothing has been
										// loaded at all, e.g. after a reload that returns an empty
										// array.
										if (myAdpter.getCount() > 0) {
											findViewById(R.id.tv_nodata).setVisibility(
													View.GONE);
										} else {
											findViewById(R.id.tv_nodata).setVisibility(
													View.VISIBLE);
										}
										
									} else {
										Toast.makeText(MyEvaluationActivity.this,
												"数据获取失败", Toast.LENGTH_SHORT)
												.show();
									}

									

								} catch (Exception e) {
									// A missing key, a non-object element or invalid JSON all land
									// here and produce the same failure toast.
									e.printStackTrace();
									Toast.makeText(MyEvaluationActivity.this,
											"数据获取失败", Toast.LENGTH_SHORT).show();
								}
							}

						}
					}, this, true, false);
			jsonAsynTask.setArg0("ZkycOrder");
			jsonAsynTask.setArg1("listTeaOrdersScoredService");
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("username", usernumber);
			// Builds a SQL-style offset,count clause; with start 20 and an App.limit of 10 this
			// sends "limit 20,10".
			hashMap.put("limitStr", "limit " + start + "," + App.limit);
			jsonAsynTask.setParams(hashMap);
			jsonAsynTask.execute();

		} else {
			Toast.makeText(this, "没有网络", Toast.LENGTH_SHORT).show();
			// Even without a network the indicator is released after one second so the user can
			// pull again.
			listview.postDelayed(new Runnable() {

				@Override
				public void run() {
					listview.onRefreshComplete();
				}
			}, 1000);
		}

	}

	@Override
	protected void initLisener() {
		back.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read from the list's own adapter rather than myAdpter so the
				// position matches whatever extra rows the pull-to-refresh list adds.
				OrderBean bean = (OrderBean) parent.getAdapter().getItem(
						position);

				Intent intent = new Intent(MyEvaluationActivity.this,
						OrderDetailActivity.class);
				
				intent.putExtra("title", "评价详情");
				// Putting the bean into the intent requires OrderBean to be Serializable or
				// Parcelable.
				intent.putExtra("OrderBean", bean);
				
				 
				startActivity(intent);
				  
			}
		});
		
		

		// 刷新数据
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getEvaluation(0, true);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The next page starts at the number of rows already shown; e.g. 10 rows loaded
				// gives "limit 10,…", and refresh false makes the result append.
				getEvaluation(myAdpter.getCount(), false);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rr_title_back:
			finish();
			break;

		default:
			break;
		}

	}

}
