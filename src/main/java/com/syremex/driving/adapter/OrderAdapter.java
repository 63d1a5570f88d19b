/*
 * Lists OrderBean records with order number, date, weekday, subject, car, site, time slot and a
 * status label, and lets the user cancel an order by tapping its status. The type given at
 * construction picks whether the person column shows the student or the teacher. A tap calls
 * cancelOrder, which checks connectivity and posts the order id and the stored username through
 * JsonAsynTaskXml. On a reported success it broadcasts the "refresh" action so receivers can
 * reload. getStatus and the tap handler test the same TIME_STATUS and STATUS codes, so the
 * cancel-action label appears on exactly the rows the tap acts on.
 */
package com.syremex.driving.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.syremex.driving.app.Const;
import com.syremex.driving.bean.OrderBean;
import com.syremex.driving.net.JsonAsynTaskXml;
import com.syremex.driving.net.WebServiceListenerXml;
import com.syremex.driving.utils.LogUtils;
import com.syremex.driving.utils.NetworkUtils;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.drivingmanagement.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderAdapter extends BaseAdapter {

	private Context context;
	private List<OrderBean> beans;
	private ViewHolder viewHolder;
	/**
	 * "1010" shows the student name in the person column; every other value, null included, shows
	 * the teacher name.
	 */
	private String type;
	/**
	 * Intent action sent after a successful cancellation; only receivers registered for this same
	 * string are notified.
	 */
	private String ACTION_NAME = "refresh";
	public OrderAdapter(Context context, String type) {
		this.context = context;
		this.type = type;
	}

	/**
	 * Swaps in the list reference and redraws; getCount treats a null list as empty.
	 */
	public void setList(List<OrderBean> orderBeans) {
		beans = orderBeans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return beans==null?0:beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates once per recycled view and caches its TextViews in a ViewHolder tag that later
		// binds reuse.
		if (convertView ==null) {
			viewHolder = new ViewHolder();
			convertView= View.inflate(context, R.layout.item_order, null);
			viewHolder.tv_ordernum = (TextView) convertView.findViewById(R.id.tv_ordernum);
			viewHolder.tv_createtime = (TextView) convertView.findViewById(R.id.tv_createtime);
			viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			viewHolder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
			viewHolder.tv_km = (TextView) convertView.findViewById(R.id.tv_km);
			viewHolder.tv_cl = (TextView) convertView.findViewById(R.id.tv_cl);
			viewHolder.tv_jl = (TextView) convertView.findViewById(R.id.tv_jl);
			viewHolder.tv_time_id= (TextView) convertView.findViewById(R.id.tv_time_id);
			viewHolder.tv_space= (TextView) convertView.findViewById(R.id.tv_space);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			// Declared final so the click listener below can capture this row's bean.
			final OrderBean bean = beans.get(position);
			viewHolder.tv_ordernum.setText("编号："+bean.getCUID());
			viewHolder.tv_createtime.setText(bean.getWEEK_DATE()); 
			viewHolder.tv_status.setText(getStatus(bean.getSTATUS(),bean.getTIME_STATUS(),bean.getSCOREID()));
			viewHolder.tv_week.setText(getWeek(bean.getWEEK()));
			viewHolder.tv_km.setText("科目："+getKM(bean.getKM_ID()));
			if ("1010".equals(type)) {
				viewHolder.tv_jl.setText("学员：" + bean.getSTU_NAME());
			}else{
				viewHolder.tv_jl.setText("教练："+bean.getTEACHER_NAME());
			}
			viewHolder.tv_cl.setText("车辆：" + bean.getCAR_ID());
			viewHolder.tv_space.setText("场地：" + bean.getSPACE_ID());
			viewHolder.tv_time_id.setText(bean.getTIME_ID());
			// A fresh listener replaces the previous one on each bind, so a recycled view always
			// acts on the order it currently shows.
			viewHolder.tv_status.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String time_status = bean.getTIME_STATUS();
					String status = bean.getSTATUS();
					String scoreid = bean.getSCOREID();
					String ORDER_ID = bean.getCUID();
					// Cancels only when TIME_STATUS is "0" and STATUS is neither "0" nor "2", the
					// two codes getStatus labels as cancelled; every other tap does nothing.
					if ("0".equals(time_status)) {
						if (!"0".equals(status) && !"2".equals(status)) {
							cancelOrder(ORDER_ID);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
		
	}

	protected void cancelOrder(String ORDER_ID) {
		// Without a connection it only shows a toast and sends no request.
		if (NetworkUtils.checkNet(context)) {
			JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(
					new WebServiceListenerXml() {

						@Override
						public void onComplete(String result) {
							// A null result is treated as a network failure.
							if (result == null) {
								Toast.makeText(context,
										"网络有问题 ，请检查网络！", Toast.LENGTH_SHORT)
										.show();
							} else {
								try {
									LogUtils.i("TAG", result);
									JSONObject rootObject = new JSONObject(
											result);
									String returnCode = rootObject
											.getString("returnCode");
									// A trimmed returnCode of "000" means the call was handled.
									// The first element of the cancelOrder array carries COLNUM,
									// and a value of 1 or more counts as a successful
									// cancellation. A missing key or an empty array throws, and
									// the catch below only prints it, so no toast is shown.
									if (returnCode.trim().equals("000")) {
										JSONArray data = rootObject
												.getJSONArray("cancelOrder");
										JSONObject jsonObj = (JSONObject) data
												.get(0);
										int num = jsonObj.getInt("COLNUM");
										if (num >= 1) {
											Toast.makeText(
													context,
													"取消成功",
													Toast.LENGTH_SHORT).show();
											// 发送广播通知 刷新预约数据
											Intent mIntent = new Intent(
													ACTION_NAME);
											mIntent.putExtra("yaner",
													"发送广播，相当于在这里传送数据");
											// Other screens learn to reload through this
											// broadcast; this adapter's own rows change only
											// through setList.
											context.sendBroadcast(mIntent);
										} else {
											Toast.makeText(context,
													"取消失败",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(context,
												"数据获取失败",
												Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}, context, true, false);
			// The two arguments select the remote service and its operation; the params carry the
			// order id and the username saved in preferences under Const.username.
			jsonAsynTask.setArg0("ZkycYueche");
			jsonAsynTask.setArg1("cancelOrderService");
			HashMap<String, String> hashMap = new HashMap<String, String>();
			String username = PrefsUtils.readPrefs(context,
					Const.username);
			hashMap.put("orderId", ORDER_ID);
			hashMap.put("username", username);
			jsonAsynTask.setParams(hashMap);
			jsonAsynTask.execute();
		} else {
			Toast.makeText(context, "没有网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * TIME_STATUS "0" gives a cancelled label for STATUS "0" or "2" and the cancel-action label
	 * otherwise, and "1" gives in-progress. Any other TIME_STATUS, null included, repeats the
	 * cancelled checks and then reports not-evaluated only when SCOREID equals the empty string.
	 * For example, time "2", status "1" and scoreid "" give not-evaluated.
	 */
	private CharSequence getStatus(String status, String time_status,
			String scoreid) {
		if ("0".equals(time_status)) {
			if ("0".equals(status)) {
				return "已取消";
			}else if ("2".equals(status)) {
				return "被取消";
			}
			return "取消预约";
		} else if("1".equals(time_status)){
			return "执行中";
		}else{
			if ("0".equals(status)) {
				return "已取消";
			}else if ("2".equals(status)) {
				return "被取消";
			}
			return "".equals(scoreid) ? "未评价" : "已评价";
		}
	}

	/**
	 * 返回星期
	 */
	private CharSequence getWeek(String week) {
		// "1" to "6" map to Monday to Saturday; every other value, null included, yields Sunday.
		if ("1".equals(week)) {
			return "周一";
		} else if ("2".equals(week)) {
			return "周二";
		} else if ("3".equals(week)) {
			return "周三";
		} else if ("4".equals(week)) {
			return "周四";
		} else if ("5".equals(week)) {
			return "周五";
		} else if ("6".equals(week)) {
			return "周六";
		} else {
			return "周日";
		}
	}

	/**
	 * A KM_ID outside "1" to "3" returns an empty name, so the row shows only the subject prefix.
	 */
	private String getKM(String km_ID) {
		if ("1".equals(km_ID)) {
			return "科目一";
		} else if ("2".equals(km_ID)) {
			return "科目二";
		} else if ("3".equals(km_ID)) {
			return "科目三";
		}
		return "";
	}

	/**
	 * Per-row cache of the TextViews found in item_order.
	 */
	static class ViewHolder {
		public TextView tv_ordernum;
		public TextView tv_createtime;
		public TextView tv_status;
		public TextView tv_week;
		public TextView tv_km;
		public TextView tv_cl;
		public TextView tv_jl;
		public TextView tv_time_id;
		public TextView tv_space;
	}
}
