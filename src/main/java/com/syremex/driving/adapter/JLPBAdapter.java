/*
 * Shows a coach's time slots for one week, each a map of string fields, and lets the user book or
 * cancel a slot. getView labels each row's action text from TIME_STATUS, STATUS, COUNT,
 * TOTAL_COUNT and ORDER_ID. A click on that text opens alertDialog, whose confirm button calls
 * insertOrder or cancelOrder to send a request to the ZkycYueche web service through
 * JsonAsynTaskXml. On a success reply the adapter calls getConnection on the owning JLPBActivity
 * with the weeknum stored by setList, which reloads the same week. Rows are grouped by day, so the
 * weekday and date headers show only on the first row of a run of equal WEEK_DATE values and the
 * separator only on its last.
 */
package com.syremex.driving.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.syremex.driving.activity.JLPBActivity;
import com.syremex.driving.app.Const;
import com.syremex.driving.net.JsonAsynTaskXml;
import com.syremex.driving.net.WebServiceListenerXml;
import com.syremex.driving.utils.LogUtils;
import com.syremex.driving.utils.NetworkUtils;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.driving.utils.ToastAlone;
import com.syremex.drivingmanagement.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class JLPBAdapter extends BaseAdapter {

	/**
	 * One map per slot; grouping compares each row only with its neighbours, so slots of one day
	 * group only when adjacent.
	 */
	private List<HashMap<String, String>> lists;
	private JLPBActivity context;
	private ViewHolder viewHolder;
	/**
	 * Venue name from the constructor, shown unchanged on every row.
	 */
	private String adressname;
	/**
	 * Week passed back to getConnection after a booking or cancellation so the same week is
	 * reloaded.
	 */
	private int weeknum;

	public JLPBAdapter(Context context, String adressname) {
		// The cast requires the context to be a JLPBActivity, since getConnection is called on it;
		// any other Context throws ClassCastException here.
		this.context = (JLPBActivity) context;
		this.adressname = adressname;
	}

	public void setList(List<HashMap<String, String>> lists, int weeknum) {
		this.lists = lists;
		this.weeknum = weeknum;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every row.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_jlpb, null);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_week_time);
			viewHolder.tv_yuyue = (TextView) convertView.findViewById(R.id.tv_yuyue);
			viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_kemu_id);
			viewHolder.tv_week_time = (TextView) convertView.findViewById(R.id.tv_date_time);
			viewHolder.tv_adress_id = (TextView) convertView.findViewById(R.id.tv_adress_id);
			viewHolder.tv_car_num = (TextView) convertView.findViewById(R.id.tv_car_num);
			viewHolder.tv_maxpersion_num = (TextView) convertView.findViewById(R.id.tv_maxpersion_num);
			viewHolder.tv_persion_count = (TextView) convertView.findViewById(R.id.tv_persion_count);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.tv_line = (TextView) convertView.findViewById(R.id.tv_scheduling_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Any exception, such as parseInt on a non-numeric COUNT or TOTAL_COUNT, is printed and
		// the row is returned with only the fields set so far.
		try {
			// 获取每一项数据，hm为一条map数据。
			final HashMap<String, String> hm = lists.get(position);

			String date = null;
			String week_date = hm.get("WEEK_DATE");// 获取week数据，数据为星期几。
			// Any value other than "1" to "6", including "7" and null, shows Sunday.
			if ("1".equals(week_date)) {
				viewHolder.tv_time.setText("周一");
			} else if ("2".equals(week_date)) {
				viewHolder.tv_time.setText("周二");
			} else if ("3".equals(week_date)) {
				viewHolder.tv_time.setText("周三");
			} else if ("4".equals(week_date)) {
				viewHolder.tv_time.setText("周四");
			} else if ("5".equals(week_date)) {
				viewHolder.tv_time.setText("周五");
			} else if ("6".equals(week_date)) {
				viewHolder.tv_time.setText("周六");
			} else {
				viewHolder.tv_time.setText("周日");
			}
			viewHolder.tv_week_time.setText(hm.get("TIME_STR"));// 将每个教练的时间存到该控件中。

			String km_id = hm.get("KM_ID");// 获取科目的ID。
			// 科目一为1，科目四为4，等等，根据ID来判断科目类型。
			if ("1".equals(km_id)) {
				viewHolder.tv_status.setText("科目： 科目一");
			} else if ("2".equals(km_id)) {
				viewHolder.tv_status.setText("科目： 科目二");
			} else if ("3".equals(km_id)) {
				viewHolder.tv_status.setText("科目： 科目三");
			} else {
				viewHolder.tv_status.setText("科目： 科目四");
			}

			date = hm.get("DATE");// 获取每个项数据对应的日期，
			viewHolder.tv_date.setText(date);// 并将日期存到控件中。

			String now_date = hm.get("TIME_STATUS");// 时间状态：0代表未过期，1代表执行中，其他为已过期。
			String status = hm.get("STATUS");// 判断该时间段被预约是1，未预约是0.
			String maxpersion = hm.get("TOTAL_COUNT");// 获取该时间段的座位数
			String count = hm.get("COUNT");// 获取该时间段己经被预约的座位数。
			String dingID = hm.get("ORDER_ID");// 获取ID。
			viewHolder.tv_yuyue.setText("");// 复用的行先清空，约满的时段不显示按钮文字
			if ("0".equals(now_date)) {// 判断当前时间是否是0，如果该时间没有过期。
				if ("".equals(count)) {// 如果学员未预约，count会为空，所以需要改成0作中比较。
					count = "0";
				}
				// Trace: TIME_STATUS "0", ORDER_ID "", COUNT "", TOTAL_COUNT "4" makes count "0"
				// and 0 < 4 picks the third branch, "预约"; ORDER_ID "12", STATUS "0", COUNT "4",
				// TOTAL_COUNT "4" matches no branch, so the label stays empty.
				if (!"".equals(dingID) && "0".equals(status) && (Integer.parseInt(count) < Integer.parseInt(maxpersion))) {// 如果ID存在，未预约，而且己预约的座位数小于总共的座位数，显示预约。
					viewHolder.tv_yuyue.setText("预约");
				} else if (!"".equals(dingID) && "1".equals(status)) {// 如果ID存在，并且已经预约了该时间，显示取消预约。
					viewHolder.tv_yuyue.setText("取消预约");
				} else if ("".equals(dingID) && (Integer.parseInt(count) < Integer.parseInt(maxpersion))) {// 如果ID为空，而且己预约的座位数小于总共的座位数，显示预约。
					viewHolder.tv_yuyue.setText("预约");
				}
			} else if ("1".equals(now_date)) {// now_date等于1为执行中。
				viewHolder.tv_yuyue.setText("执行中");
			} else {// 其他为已过期。
				viewHolder.tv_yuyue.setText("已过期");
			}
			viewHolder.tv_adress_id.setText("场地： " + adressname);
			viewHolder.tv_car_num.setText("车辆： " + hm.get("CAR_NUM"));
			viewHolder.tv_maxpersion_num.setText("人数： " + hm.get("TOTAL_COUNT"));
			// When TIME_STATUS is "0" an empty count was already changed to "0" above; this branch
			// covers empty counts of running or expired slots.
			if (("").equals(count)) {
				viewHolder.tv_persion_count.setText("已约： 0");
			} else {
				viewHolder.tv_persion_count.setText("已约： " + count);
			}

			// With WEEK_DATE values 1, 1, 2 the weekday and date show on rows 0 and 2 and are
			// hidden on row 1.
			if (position == 0) {
				viewHolder.tv_time.setVisibility(View.VISIBLE);
				viewHolder.tv_date.setVisibility(View.VISIBLE);
			} else {
				String dayCreateTime = lists.get(position - 1).get("WEEK_DATE");
				String day = lists.get(position).get("WEEK_DATE");
				if (TextUtils.equals(day, dayCreateTime)) {
					viewHolder.tv_time.setVisibility(View.GONE);
					viewHolder.tv_date.setVisibility(View.GONE);
				} else {
					viewHolder.tv_time.setVisibility(View.VISIBLE);
					viewHolder.tv_date.setVisibility(View.VISIBLE);
				}
			}

			// Same 1, 1, 2 example: the separator is hidden on row 0, shown on row 1 and, as on
			// every last row, hidden on row 2.
			if (position >= 0 && position < lists.size() - 1) {
				String dayCreateTime = lists.get(position + 1).get("WEEK_DATE");
				String day = hm.get("WEEK_DATE");
				if (TextUtils.equals(day, dayCreateTime)) {
					viewHolder.tv_line.setVisibility(View.GONE);
				} else {
					viewHolder.tv_line.setVisibility(View.VISIBLE);
				}
			} else {
				viewHolder.tv_line.setVisibility(View.GONE);
			}

			// Enabled state is read back from the label text, so it relies on the exact strings
			// set above; a full slot with an empty label stays enabled, but its click matches no
			// branch.
			if ("已过期".equals(viewHolder.tv_yuyue.getText().toString()) || "执行中".equals(viewHolder.tv_yuyue.getText().toString())) {
				viewHolder.tv_yuyue.setEnabled(false);
			} else {
				viewHolder.tv_yuyue.setEnabled(true);
			}

			// The click repeats the label's checks on the same map, so it takes the action the
			// label shows: 1 books and 2 cancels. Clicking an expired or running slot does
			// nothing. tv_date is this row's, as viewHolder moves on to the next row bound.
			final TextView tv_date = viewHolder.tv_date;
			// A listener is set on every bind because the row may be recycled and its previous
			// listener would act on another slot's map.
			viewHolder.tv_yuyue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String date = hm.get("DATE");// 获取每个项数据对应的日期，
					tv_date.setText(date);// 并将日期存到控件中。
					String now_date = hm.get("TIME_STATUS");// 时间状态：0代表未过期，1代表执行中，其他为已过期。
					String status = hm.get("STATUS");// 判断该时间段被预约是1，未预约是0.
					String maxpersion = hm.get("TOTAL_COUNT");// 获取该时间段的座位数
					String count = hm.get("COUNT");// 获取该时间段己经被预约的座位数。
					String dingID = hm.get("ORDER_ID");// 获取ID。
					if ("0".equals(now_date)) {// 判断当前时间是否是0，如果该时间没有过期。
						if ("".equals(count)) {// 如果学员未预约，count会为空，所以需要改成0作中比较。
							count = "0";
						}
						if (!"".equals(dingID) && "0".equals(status) && (Integer.parseInt(count) < Integer.parseInt(maxpersion))) {// 如果ID存在，未预约，而且己预约的座位数小于总共的座位数，进行预约。
							alertDialog(hm.get("ORDER_ID"), hm.get("DATE"), hm.get("CUID"), hm.get("TENANT_ID"), 1);
						} else if (!"".equals(dingID) && "1".equals(status)) {// 如果ID存在，并且已经预约了该时间，取消预约。
							alertDialog(hm.get("ORDER_ID"), hm.get("DATE"), hm.get("CUID"), hm.get("TENANT_ID"), 2);
						} else if ("".equals(dingID) && (Integer.parseInt(count) < Integer.parseInt(maxpersion))) {// 如果ID为空，而且己预约的座位数小于总共的座位数，进行预约。
							alertDialog(hm.get("ORDER_ID"), hm.get("DATE"), hm.get("CUID"), hm.get("TENANT_ID"), 1);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 取消预约
	 * 
	 * @param ORDER_ID
	 */
	private void cancelOrder(String ORDER_ID) {

		// Checks connectivity first and shows "没有网络" instead of sending when it fails.
		if (NetworkUtils.checkNet(context)) {
			JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(new WebServiceListenerXml() {
				@Override
				public void onComplete(String result) {
					// A null result is treated as a network failure.
					if (result == null) {
						Toast.makeText(context, "网络有问题 ，请检查网络！", Toast.LENGTH_SHORT).show();
					} else {
						try {
							LogUtils.i("TAG", result);
							JSONObject rootObject = new JSONObject(result);
							String returnCode = rootObject.getString("returnCode");
							// Only a trimmed returnCode of "000" counts as an answer; the first
							// element of the cancelOrder array must then have COLNUM of at least 1
							// for success, and a missing key throws into the catch below, which
							// shows no message.
							if (returnCode.trim().equals("000")) {
								int COLNUM = ((JSONObject) rootObject.getJSONArray("cancelOrder").get(0)).getInt("COLNUM");
								if (COLNUM >= 1) {
									Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
									// Reloading refreshes STATUS and COUNT so the row labels show
									// the new state.
									context.getConnection(String.valueOf(weeknum)); // 重新加载该周数据
								} else {
									Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}, context, true, false);
			// The two args name the web service and its method; the request carries the slot's
			// order id and the username saved in preferences under Const.username.
			jsonAsynTask.setArg0("ZkycYueche");
			jsonAsynTask.setArg1("cancelOrderService");
			HashMap<String, String> hashMap = new HashMap<String, String>();
			String username = PrefsUtils.readPrefs(context, Const.username);
			hashMap.put("orderId", ORDER_ID );
			hashMap.put("username", username);
			jsonAsynTask.setParams(hashMap);
			jsonAsynTask.execute();
		} else {
			Toast.makeText(context, "没有网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 预约时间
	 * 
	 * @param ORDER_ID
	 * @param DATE
	 * @param CUID
	 * @param tenantId
	 */
	private void insertOrder(String ORDER_ID, String DATE, String CUID, String tenantId) {
		if (NetworkUtils.checkNet(context)) {
			JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(new WebServiceListenerXml() {
				@Override
				public void onComplete(String result) {
					if (result == null) {
						Toast.makeText(context, "网络有问题 ，请检查网络！", Toast.LENGTH_SHORT).show();
					} else {
						try {
							LogUtils.i("TAG", result);
							JSONObject rootObject = new JSONObject(result);
							String returnCode = rootObject.getString("returnCode");
							// "003" shows the server's msg text, "000" is checked through COLNUM
							// like cancelOrder, and any other code gives a generic failure; unlike
							// cancelOrder the code is not trimmed.
							if ("003".equals(returnCode)) {
								String returnMsg = rootObject.getString("msg");
								Toast.makeText(context, returnMsg, Toast.LENGTH_SHORT).show();
							} else if ("000".equals(returnCode)) {
								int COLNUM = ((JSONObject) rootObject.getJSONArray("insertOrder").get(0)).getInt("COLNUM");
								if (COLNUM >= 1) {
									Toast.makeText(context, "预约成功", Toast.LENGTH_SHORT).show();
									context.getConnection(String.valueOf(weeknum));		 // 重新加载该周数据
								} else {
									Toast.makeText(context, "预约失败", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}	
					}
				}
			}, context, true, false);
			jsonAsynTask.setArg0("ZkycYueche");
			jsonAsynTask.setArg1("insertOrderService");
			HashMap<String, String> hashMap = new HashMap<String, String>();
			String username = PrefsUtils.readPrefs(context, Const.username);
			// A null ORDER_ID is sent as an empty string, and the slot's CUID is sent as
			// schedulId.
			hashMap.put("orderId", ORDER_ID == null ? "" : ORDER_ID);
			hashMap.put("username", username);
			hashMap.put("date", DATE);
			hashMap.put("schedulId", CUID);
			hashMap.put("tenantId", tenantId);
			jsonAsynTask.setParams(hashMap);
			jsonAsynTask.execute();
		} else {
			Toast.makeText(context, "没有网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * num 1 confirms a booking and num 2 a cancellation; for num 1 tv_cont keeps the layout's own
	 * text.
	 */
	private void alertDialog(final String orderId, final String date, final String schedulId, final String tenantId, final int num) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		// 显示对话框
		dlg.show();

		Window window = dlg.getWindow();
		View view = View.inflate(context, R.layout.exit_dialog2, null);
		TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tv_cont = (TextView) view.findViewById(R.id.tv_cont);
		if (num == 2) {
			tv_cont.setText("您确定要取消预约该教练的课程？");
		}

		tv_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Connectivity is checked again on confirm; without it a toast shows and the
				// dialog stays open.
				if (NetworkUtils.checkNet(context)) {
					if (num == 1) {
						insertOrder(orderId, date, schedulId, tenantId);
						dlg.dismiss();
					} else {
						cancelOrder(orderId);
						dlg.dismiss();
					}
				} else {
					ToastAlone.showToast(context, "没有网络", Toast.LENGTH_SHORT);
				}
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		// 在show之后设置对话框内容
		window.setContentView(view);
	}

	/**
	 * Views looked up once per inflated row and reused when the row is recycled.
	 */
	static class ViewHolder {
		/** 周一,周二,周三,周四 */
		public TextView tv_time;
		/** 预约是否 */
		public TextView tv_yuyue;
		/**
		 * Shows the subject text chosen from KM_ID.
		 */
		public TextView tv_status;
		/** 教练时间list */
		public TextView tv_week_time;
		/** 地点 */
		public TextView tv_adress_id;
		/** 车辆 */
		public TextView tv_car_num;
		/** 最大人数 */
		public TextView tv_maxpersion_num;
		/** 已约人数 */
		public TextView tv_persion_count;
		/** 教练上课时间 */
		public TextView tv_date;
		/** 分割线 */
		public TextView tv_line;
	}

}
