/*
 * Lists the logged-in user's scored orders in a pull-to-refresh list and opens OrderDetailActivity
 * for a tapped row. BaseActivity's setContentView runs initData, initView and initLisener in that
 * order, so the adapter exists before initView attaches it and loads the first page. getAppraise
 * builds a "limit start, count" clause for the account stored in preferences. Pull-down reloads
 * from offset 0 and replaces the list, while pull-up appends from the current row count. Each
 * reply is parsed into OrderBean objects kept in order_list, which is handed to the adapter.
 */
package com.syremex.driving.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syremex.driving.adapter.OrderAdapter;
import com.syremex.driving.app.App;
import com.syremex.driving.app.Const;
import com.syremex.driving.bean.OrderBean;
import com.syremex.driving.net.JsonAsynTaskXml;
import com.syremex.driving.net.WebServiceListenerXml;
import com.syremex.driving.utils.LogUtils;
import com.syremex.driving.utils.NetworkUtils;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.drivingmanagement.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评价
 */
public class AppraiseActivity extends BaseActivity implements OnClickListener {

	private TextView tv_title_name;
	private RelativeLayout rr_title_back;
    private PullToRefreshListView lv_appraise;
	private OrderAdapter adapter;
	/**
	 * Shared across pages: cleared only on a refresh and appended to on each load-more.
	 */
	List<OrderBean> order_list = new ArrayList<OrderBean>();
	/**
	 * User type from preferences, handed to OrderAdapter.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appraise);
	}

	@Override
	protected void initData() {
		type = PrefsUtils.readPrefs(this, Const.type);
		adapter = new OrderAdapter(this, type);
	}

	@Override
	protected void initView() {
		lv_appraise = (PullToRefreshListView) findViewById(R.id.lv_appraise);
		// BOTH enables pull-down to reload and pull-up to load more.
		lv_appraise.setMode(Mode.BOTH);
		lv_appraise.setAdapter(adapter);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText("评价列表");
		findViewById(R.id.tv_add).setVisibility(View.GONE);
		rr_title_back = (RelativeLayout) findViewById(R.id.rr_title_back);
		// The first page loads here, once the adapter is attached.
		getAppraise(0, App.limit, true);
	}

	@Override
	protected void initLisener() {
		rr_title_back.setOnClickListener(this);
		lv_appraise.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Read through parent.getAdapter() with the raw position, so any header rows the
				// list adds are counted in.
				OrderBean bean = (OrderBean) parent.getAdapter().getItem(position);
				Intent intent = new Intent(AppraiseActivity.this, OrderDetailActivity.class);
				intent.putExtra("title", "我的评价");
				intent.putExtra("OrderBean", bean);
				startActivity(intent);
			}
		});
		
		lv_appraise.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getAppraise(0, App.limit, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The offset is the number of rows already shown, e.g. with 20 rows the request
				// asks for "limit 20, " followed by App.limit.
				getAppraise(adapter.getCount(), App.limit, false);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rr_title_back:
			finish();
			break;
		}

	}
	
	
	/**
	 * 获取评价信息
	 */
	private void getAppraise(final int start, final int end, final boolean refresh) {

		// Without network nothing is requested; the refresh indicator is still completed.
		if (NetworkUtils.checkNet(AppraiseActivity.this)) {
			/**
			 * 创建返回监听器
			 */
			WebServiceListenerXml lisener = new WebServiceListenerXml() {

				@Override
				public void onComplete(String result) {
					// Completion is delayed one second and happens on every reply.
					lv_appraise.postDelayed(new Runnable() {

						@Override
						public void run() {
							lv_appraise.onRefreshComplete();
						}
					}, 1000);
					// A null reply is treated as a network failure; nothing is parsed.
					if (result == null) {
						Toast.makeText(AppraiseActivity.this, "网络有问题 ，请检查网络！", Toast.LENGTH_SHORT).show();
					} else {
						try {
							LogUtils.i("TAG", result);
							JSONObject rootObject = new JSONObject(result);
							String returnCode = rootObject.getString("returnCode");
							// The array is read before the returnCode check; a failed response
							// without it throws into the catch below, which shows the failure toast.
							JSONArray jsonArray = rootObject.getJSONArray("listStuOrdersScored");
							if (returnCode.trim().equals("000")) {
								// Only the first load and pull-down clear the list; load-more
								// keeps existing rows, so a page the server repeats would appear
								// twice.
								if (refresh) {
									order_list.clear();
								}
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = (JSONObject) jsonArray.get(i);
									OrderBean order = new OrderBean();
									// Every field is read with getString, so a row missing any key
									// throws, skips the adapter update below and shows the failure
									// toast.
									order.setCUID(object.getString("CUID"));
									order.setSCHEDULING_ID(object.getString("SCHEDULING_ID"));
									order.setWEEK_DATE(object.getString("WEEK_DATE"));
									order.setWEEK(object.getString("WEEK"));
									order.setTEACHER_ID(object.getString("TEACHER_ID"));
									order.setTEACHER_NAME(object.getString("TEACHER_NAME"));
									order.setSPACE_ID(object.getString("SPACE_ID"));
									order.setTIME_ID(object.getString("TIME_ID"));
									order.setKM_ID(object.getString("KM_ID"));
									order.setCAR_ID(object.getString("CAR_ID"));
									order.setTOTAL_COUNT(object.getString("TOTAL_COUNT"));
									order.setSTU_ID(object.getString("STU_ID"));
									order.setSTATUS(object.getString("STATUS"));
									order.setCREATE_TIME(object.getString("CREATE_TIME"));
									order.setCREATE_USER(object.getString("CREATE_USER"));
									order.setTENANT_ID(object.getString("TENANT_ID"));
									order.setSCOREID(object.getString("SCOREID"));
									order.setSTAR1(object.getString("STAR1"));
									order.setSTAR2(object.getString("STAR2"));
									order.setSTAR3(object.getString("STAR3"));
									order.setDESCRIPTION(object.getString("DESCRIPTION"));
									order_list.add(order);
								}
								adapter.setList(order_list);
								adapter.notifyDataSetChanged();
								// The no-data text shows only when the adapter has no rows after
								// this reply.
								if (adapter.getCount() > 0) {
									findViewById(R.id.tv_nodata).setVisibility(View.GONE);
								} else {
									findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
								}
							} else {
								Toast.makeText(AppraiseActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(AppraiseActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
						}

					}

				}
			};
			/**
			 * 构建Task 并启动服务
			 */
			JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(lisener, AppraiseActivity.this, true, false);
			jsonAsynTask.setArg0("ZkycOrder");
			jsonAsynTask.setArg1("listStuOrdersScoredService");
			HashMap<String, String> hashMap = new HashMap<String, String>();
			// The account is read at request time and sent as the username parameter.
			String username = PrefsUtils.readPrefs(AppraiseActivity.this, Const.account);
			hashMap.put("username", username);
			// Callers pass 0 or the current row count as start and App.limit as end, so the clause
			// reads as offset followed by page size.
			hashMap.put("limitStr", "limit " + start + ", " + end);
			jsonAsynTask.setParams(hashMap);
			jsonAsynTask.execute();
		} else {
			// The indicator is still completed after a second so a pull gesture does not stay
			// spinning.
			Toast.makeText(AppraiseActivity.this, "没有网络", Toast.LENGTH_SHORT).show();
			lv_appraise.postDelayed(new Runnable() {

				@Override
				public void run() {
					lv_appraise.onRefreshComplete();
				}
			}, 1000);
		}
	}
}
