/*
 * Shows the signed-in account's orders in a pull-to-refresh list, loaded from a web service whose
 * method and reply array depend on the account type stored in preferences. For type "1010" a
 * two-button tab bar chooses between a week list, fetched whole, and an all list, fetched in
 * pages; any other type gets a paged student list. The field tag records which of the two tabs
 * loaded last. Pull gestures, the detail screen's result and a "refresh" broadcast each read type
 * and tag to reload that same list. The paged loaders share order_list, clearing it on refresh and
 * appending on load-more, while the week loader builds a new list on every call.
 */
package com.syremex.driving.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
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
import com.syremex.driving.utils.ToastAlone;
import com.syremex.drivingmanagement.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderFrament extends Fragment {
	private View rootView;
	private OrderAdapter adapter;
	private RadioGroup rg_babycourselist;
	private LinearLayout li_order;
	/**
	 * Account type read from preferences in initView; "1010" selects the tabbed week and all
	 * lists, and any other value, null included, selects the student list.
	 */
	private String type = "";
	private PullToRefreshListView lv_order;
	private TextView tv_title_name, tv_back;
	/**
	 * Tab that loaded last: "0" for week, "1" for all. getOrder_week and getOrder_all set it
	 * before they check the network, so the value moves even when that load fails.
	 */
	private String tag = "0";
	/**
	 * The receiver is registered for this action and also tests for it, so a sender must broadcast
	 * exactly this string to trigger a reload.
	 */
	private String ACTION_NAME = "refresh";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_order, null);
		registerBroadcastReceiver();
		// initView must run before initListener, because the listeners attach to lv_order and
		// rg_babycourselist, which initView looks up; initView also starts the first load.
		initView();
		initData();
		initListener();
		return rootView;
	}

	private void initListener() {
		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The item comes from the list's own adapter rather than the field, so position
				// lines up with any header rows the pull-to-refresh list adds.
				OrderBean order = (OrderBean) parent.getAdapter().getItem(position);
				Intent it = new Intent(getActivity(), OrderDetailActivity.class);
				it.putExtra("OrderBean", order);
				it.putExtra("title", "订单详情");
				// Request code 100 is what onActivityResult compares the result code against, so
				// the detail screen must return 100 for the list to reload.
				startActivityForResult(it, 100);
			}
		});

		lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The week list has no paging, so both pull-down and pull-up fetch it whole again.
				if ("1010".equals(type)) {
					if ("0".equals(tag)) {
						getOrder_week("0");
					} else {
						// Pull-down restarts at row 0, and refresh=true clears the shared list
						// before the reply is added.
						getOrder_all(0, App.limit, true);
					}
				} else {
					getOrder_stu(0, App.limit, true);
				}

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if ("1010".equals(type)) {
					if ("0".equals(tag)) {
						getOrder_week("0");
					} else {
						// Load-more starts at the number of rows already shown. For example, with
						// 20 rows and App.limit of 10 the request asks for limit 20,10 and the
						// reply is appended.
						getOrder_all(adapter.getCount(), App.limit, false);
					}
				} else {
					getOrder_stu(adapter.getCount(), App.limit, false);
				}

			}
		});

		rg_babycourselist
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// checkedId is one of the ids 0 or 1 that initView gave the buttons, and 0
						// is the week tab. This listener is set after initView checks button 0, so
						// that first check does not start a second load.
						if (NetworkUtils.checkNet(getActivity())) {
							if (checkedId == 0) {
								getOrder_week("0");
							} else {
								getOrder_all(0, App.limit, true);
							}

						} else {
							ToastAlone.showToast(getActivity(), "没有网络",
									Toast.LENGTH_SHORT);
						}

					}
				});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list reloads only when the result code equals the request code, which means 100 from
		// the detail screen opened in onItemClick. Other results, a cancel included, leave the
		// list unchanged.
		if (requestCode == resultCode) {

			// A teacher gets back the list of the tab shown, as the refresh broadcast does.
			if ("1010".equals(type)) {
				if ("0".equals(tag)) {
					getOrder_week("0");
				} else {
					getOrder_all(0, App.limit, true);
				}
			} else {
				getOrder_stu(0, App.limit, true);
			}

		}

	}

	private void initData() {
	}

	private void initView() {
		// Read before the adapter is built, because both the adapter and the choice of first load
		// depend on it.
		type = PrefsUtils.readPrefs(getActivity(), Const.type);
		adapter = new OrderAdapter(getActivity(), type);
		lv_order = (PullToRefreshListView) rootView.findViewById(R.id.lv_order);
		// BOTH turns on the pull-down (reload) and pull-up (load more) callbacks handled in
		// initListener.
		lv_order.setMode(PullToRefreshBase.Mode.BOTH);
		lv_order.setAdapter(adapter);
		tv_title_name = (TextView) rootView.findViewById(R.id.tv_title_name);
		tv_title_name.setText("订单");
		tv_back = (TextView) rootView.findViewById(R.id.tv_back);
		tv_back.setVisibility(View.GONE);
		rootView.findViewById(R.id.tv_add).setVisibility(View.GONE);
		rg_babycourselist = (RadioGroup) rootView
				.findViewById(R.id.rg_babycourselist);
		li_order = (LinearLayout) rootView.findViewById(R.id.linearLayout1);
		// Only the "1010" type shows the tab bar; every other type hides it and loads page one of
		// the student list.
		if ("1010".equals(type)) {
			li_order.setVisibility(View.VISIBLE);
			getOrder_week("0");
		} else {
			li_order.setVisibility(View.GONE);
			getOrder_stu(0, App.limit, true);
		}
		// Builds the two tabs with ids 0 and 1, which the change listener relies on. Button 0 is
		// checked before it is added, so the week tab starts selected and matches the week load
		// started above.
		for (int i = 0; i < 2; i++) {
			RadioButton radioButton = new RadioButton(getActivity());
			radioButton.setId(i);
			if (i == 0) {
				radioButton.setChecked(true);
			}
			if (i == 0) {
				radioButton.setBackgroundResource(R.drawable.baby_course_rb); // 设置radio背景
				radioButton.setText("本周");
			} else {
				radioButton
						.setBackgroundResource(R.drawable.selector_rb_right); // 设置radio背景
				radioButton.setText("全部");
			}
			radioButton.setButtonDrawable(android.R.color.transparent); // 设置按钮背景为透明
			radioButton.setGravity(Gravity.CENTER); // 设置文本居中
			ColorStateList csl = getResources().getColorStateList(
					R.color.course_rb_textcolor);
			radioButton.setTextColor(csl);
			radioButton.setPadding(0, 0, 0, 0);
			// Both tabs get weight 1 with wrap width, so they split the spare width equally.
			RadioGroup.LayoutParams re = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT);
			re.weight = 1;
			rg_babycourselist.addView(radioButton, re);
		}
	}

	/**
	 * Shared by getOrder_stu and getOrder_all: a refresh clears it and load-more appends to it.
	 * getOrder_week leaves it alone, so after a week load it still holds the last paged results
	 * until the next refresh clears them.
	 */
	List<OrderBean> order_list = new ArrayList<OrderBean>();

	/**
	 * Loads one page of the student list. start is the row offset, end is sent as the second limit
	 * number (App.limit in every call here), and refresh chooses between replacing and appending.
	 */
	public void getOrder_stu(final int start, final int end,
			final boolean refresh) {
		if (NetworkUtils.checkNet(getActivity())) {
			JsonAsynTaskXml ja = new JsonAsynTaskXml(
					new WebServiceListenerXml() {

						@Override
						public void onComplete(String result) {

							// A null result is handled as a network failure, and the refresh
							// indicator stops at once so the list does not stay in its loading
							// state.
							if (result == null) {
								Toast.makeText(getActivity(),
										"网络有问题 ，请检查网络！", Toast.LENGTH_SHORT)
										.show();
								lv_order.onRefreshComplete();
								return;
							} else {
								try {
									LogUtils.i("TAG", result);
									JSONObject rootObject = new JSONObject(
											result);
									String returnCode = rootObject
											.getString("returnCode");
									// The array is read before returnCode is checked, so a reply
									// without listStuOrders throws and lands in the catch, showing
									// the same toast as a non-"000" code.
									JSONArray jsonArray = rootObject
											.getJSONArray("listStuOrders");
									// Only "000", after surrounding whitespace is trimmed, counts
									// as success.
									if (returnCode.trim().equals("000")) {
										if (refresh) {
											order_list.clear();
										}

										for (int i = 0; i < jsonArray.length(); i++) {
											// Every key below is read with getString, which throws
											// when the key is absent, so one incomplete row sends
											// the reply to the catch block.
											JSONObject object = (JSONObject) jsonArray
													.get(i);
											OrderBean order = new OrderBean();
											order.setCUID(object
													.getString("CUID"));
											order.setSCHEDULING_ID(object
													.getString("SCHEDULING_ID"));
											order.setWEEK_DATE(object
													.getString("WEEK_DATE"));
											order.setWEEK(object
													.getString("WEEK"));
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
											order.setTIME_STATUS(object
													.getString("TIME_STATUS"));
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
											order.setTENANT_ID(object.getString("TENANT_ID"));
											order.setSCOREID(object.getString("SCOREID"));
											order.setSTAR1(object.getString("STAR1"));
											order.setSTAR2(object.getString("STAR2"));
											order.setSTAR3(object.getString("STAR3"));
											order.setDESCRIPTION(object.getString("DESCRIPTION"));
											order_list.add(order);
										}
										// The shared list goes to the adapter and the adapter is
										// then notified, so appended rows appear below the earlier
										// ones.
										adapter.setList(order_list);
										adapter.notifyDataSetChanged();
										// The indicator stops one second later so the pull
										// animation stays briefly visible after the rows change;
										// the failure paths stop it immediately.
										lv_order.postDelayed(new Runnable() {
											public void run() {
												lv_order.onRefreshComplete();
											}
										}, 1000);
										// The empty-state text follows the adapter count, not the
										// size of the reply, so an empty next page keeps the
										// earlier rows and keeps the text hidden.
										if (adapter.getCount() > 0) {
											rootView.findViewById(
													R.id.tv_nodata)
													.setVisibility(View.GONE);
										} else {
											rootView.findViewById(
													R.id.tv_nodata)
													.setVisibility(
															View.VISIBLE);
										}

									} else {

										Toast.makeText(getActivity(), "订单获取失败",
												Toast.LENGTH_SHORT).show();
										lv_order.onRefreshComplete();

									}
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(getActivity(), "订单获取失败",
											Toast.LENGTH_SHORT).show();
									lv_order.onRefreshComplete();
								}

							}

						}
					}, getActivity(), true, false);
			ja.setArg0("ZkycOrder");
			ja.setArg1("listStuOrdersService");
			HashMap<String, String> params = new HashMap<String, String>();
			String username = PrefsUtils.readPrefs(getActivity(),
					Const.account);
			params.put("username", username);
			// For example, start 0 with App.limit 10 sends "limit 0, 10"; getOrder_all builds the
			// same string without the space after the comma.
			params.put("limitStr", "limit " + start + ", " + end);
			ja.setParams(params);
			ja.execute();
		} else {
			Toast.makeText(getActivity(), "没有网络", Toast.LENGTH_SHORT).show();
			lv_order.onRefreshComplete();
		}
	}

	/**
	 * Loads the week list for the "1010" type. week is sent unchanged, and every call here passes
	 * "0".
	 */
	public void getOrder_week(String week) {
		tag = "0";
		if (NetworkUtils.checkNet(getActivity())) {
			JsonAsynTaskXml ja = new JsonAsynTaskXml(
					new WebServiceListenerXml() {

						@Override
						public void onComplete(String result) {

							if (result == null) {
								Toast.makeText(getActivity(),
										"网络有问题 ，请检查网络！", Toast.LENGTH_SHORT)
										.show();
								lv_order.onRefreshComplete();
								return;
							} else {
								try {
									LogUtils.i("TAG", result);
									JSONObject rootObject = new JSONObject(
											result);
									String returnCode = rootObject
											.getString("returnCode");
									JSONArray jsonArray = rootObject
											.getJSONArray("listTeaOrders");
									if (returnCode.trim().equals("000")) {

										// This new local list shadows the shared order_list, so
										// each week reply fully replaces what the adapter showed
										// and the paged lists are not affected.
										List<OrderBean> order_list = new ArrayList<OrderBean>();
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject object = (JSONObject) jsonArray
													.get(i);
											OrderBean order = new OrderBean();
											order.setCUID(object
													.getString("CUID"));
											order.setSCHEDULING_ID(object
													.getString("SCHEDULING_ID"));
											order.setWEEK_DATE(object
													.getString("WEEK_DATE"));
											order.setWEEK(object
													.getString("WEEK"));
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
											order.setSTU_NAME(object
													.getString("STU_NAME"));
											order.setSTATUS(object
													.getString("STATUS"));
											order.setCREATE_TIME(object
													.getString("CREATE_TIME"));
											order.setTENANT_ID(object.getString("TENANT_ID"));
											order.setSCOREID(object.getString("SCOREID"));
											order.setSTAR1(object.getString("STAR1"));
											order.setSTAR2(object.getString("STAR2"));
											order.setSTAR3(object.getString("STAR3"));
											order.setDESCRIPTION(object.getString("DESCRIPTION"));
											order.setTIME_STATUS(object
													.getString("TIME_STATUS"));
											order_list.add(order);
										}
										adapter.setList(order_list);
										// The adapter is set on the list again instead of being
										// notified, which rebuilds the rows from the new list.
										lv_order.setAdapter(adapter);
										lv_order.postDelayed(new Runnable() {
											public void run() {
												lv_order.onRefreshComplete();
											}
										}, 1000);
										if (adapter.getCount() > 0) {
											rootView.findViewById(
													R.id.tv_nodata)
													.setVisibility(View.GONE);
										} else {
											rootView.findViewById(
													R.id.tv_nodata)
													.setVisibility(
															View.VISIBLE);
										}

									} else {

										Toast.makeText(getActivity(), "订单获取失败",
												Toast.LENGTH_SHORT).show();
										lv_order.onRefreshComplete();

									}
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(getActivity(), "订单获取失败",
											Toast.LENGTH_SHORT).show();
									lv_order.onRefreshComplete();
								}
							}

						}
					}, getActivity(), true, false);
			ja.setArg0("ZkycOrder");
			ja.setArg1("listTeaOrdersOfWeekService");
			HashMap<String, String> params = new HashMap<String, String>();
			String username = PrefsUtils.readPrefs(getActivity(),
					Const.account);
			params.put("username", username);
			params.put("week", week);
			ja.setParams(params);
			ja.execute();
		} else {
			Toast.makeText(getActivity(), "没有网络", Toast.LENGTH_SHORT).show();
			lv_order.onRefreshComplete();
		}
	}

	/**
	 * Paged counterpart of getOrder_stu for the all tab, reading listTeaOrders. It sets tag to "1"
	 * first, and later reloads use that value to choose this method.
	 */
	private void getOrder_all(final int start, final int end,
			final boolean refresh) {
		tag = "1";
		if (NetworkUtils.checkNet(getActivity())) {
			JsonAsynTaskXml ja = new JsonAsynTaskXml(
					new WebServiceListenerXml() {

						@Override
						public void onComplete(String result) {

							if (result == null) {
								Toast.makeText(getActivity(),
										"网络有问题 ，请检查网络！", Toast.LENGTH_SHORT)
										.show();
								lv_order.onRefreshComplete();
								return;
							} else {
								try {
									LogUtils.i("TAG", result);
									JSONObject rootObject = new JSONObject(
											result);
									String returnCode = rootObject
											.getString("returnCode");
									JSONArray jsonArray = rootObject
											.getJSONArray("listTeaOrders");
									if (returnCode.trim().equals("000")) {
										if (refresh) {
											order_list.clear();
										}

										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject object = (JSONObject) jsonArray
													.get(i);
											OrderBean order = new OrderBean();
											order.setCUID(object
													.getString("CUID"));
											order.setSCHEDULING_ID(object
													.getString("SCHEDULING_ID"));
											order.setWEEK_DATE(object
													.getString("WEEK_DATE"));
											order.setWEEK(object
													.getString("WEEK"));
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
											order.setSTU_NAME(object
													.getString("STU_NAME"));
											order.setSTATUS(object
													.getString("STATUS"));
											order.setCREATE_TIME(object
													.getString("CREATE_TIME"));
											order.setTENANT_ID(object.getString("TENANT_ID"));
											order.setSCOREID(object.getString("SCOREID"));
											order.setSTAR1(object.getString("STAR1"));
											order.setSTAR2(object.getString("STAR2"));
											order.setSTAR3(object.getString("STAR3"));
											order.setDESCRIPTION(object.getString("DESCRIPTION"));
											order.setTIME_STATUS(object
													.getString("TIME_STATUS"));
											order_list.add(order);
										}
										adapter.setList(order_list);
										adapter.notifyDataSetChanged();
										lv_order.postDelayed(new Runnable() {
											public void run() {
												lv_order.onRefreshComplete();
											}
										}, 1000);
										if (adapter.getCount() > 0) {
											rootView.findViewById(
													R.id.tv_nodata)
													.setVisibility(View.GONE);
										} else {
											rootView.findViewById(
													R.id.tv_nodata)
													.setVisibility(
															View.VISIBLE);
										}

									} else {

										Toast.makeText(getActivity(), "订单获取失败",
												Toast.LENGTH_SHORT).show();
										lv_order.onRefreshComplete();

									}
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(getActivity(), "订单获取失败",
											Toast.LENGTH_SHORT).show();
									lv_order.onRefreshComplete();
								}

							}

						}
					}, getActivity(), true, false);
			ja.setArg0("ZkycOrder");
			ja.setArg1("listTeaOrdersService");
			HashMap<String, String> params = new HashMap<String, String>();
			String username = PrefsUtils.readPrefs(getActivity(),
					Const.account);
			params.put("username", username);
			// Uses the same offset and count form as the student request, for example "limit
			// 20,10" for the third page of 10.
			params.put("limitStr", "limit " + start + "," + end);
			ja.setParams(params);
			ja.execute();
		} else {
			Toast.makeText(getActivity(), "没有网络", Toast.LENGTH_SHORT).show();
			lv_order.onRefreshComplete();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter admits only ACTION_NAME, so action is never null here. The list shown
			// reloads from row 0: a coach's week or all list, or the student list.
			if (action.equals(ACTION_NAME)) {
				if (!"1010".equals(type)) {
					getOrder_stu(0, App.limit, true);
				} else if ("0".equals(tag)) {
					getOrder_week("0");
				} else {
					getOrder_all(0, App.limit, true);
				}
			}
		}

	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters from the same activity used for registration in onCreateView. Registration
		// happens once per view, so this keeps at most one registration active.
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * Registers on the hosting activity and runs on every onCreateView, before any views are
	 * found; onDestroyView unregisters it.
	 */
	public void registerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME);
		// 注册广播
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
}
