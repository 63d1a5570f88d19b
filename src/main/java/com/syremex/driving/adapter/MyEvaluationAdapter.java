/*
 * Lists OrderBean bookings in rows inflated from item_order, turning the status codes, weekday and
 * subject ids into display text through getStatus, getWeek and getKM. setList swaps in the list
 * and redraws, and getCount reports 0 rows until it is first called. Rows reuse a ViewHolder kept
 * as the view tag, and any binding exception is printed, leaving the row bound only up to the
 * failing field.
 */
package com.syremex.driving.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syremex.driving.bean.OrderBean;
import com.syremex.drivingmanagement.R;

import java.util.List;

public class MyEvaluationAdapter extends BaseAdapter {
	
	private Context context;
	private List<OrderBean> list;
	private ViewHolder viewHolder;
	
	public MyEvaluationAdapter(Context context) {
		super();
		this.context = context;
	}
	
	public void setList(List<OrderBean> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list == null? 0: list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_order, null);
			viewHolder.tv_ordernum = (TextView) convertView.findViewById(R.id.tv_ordernum);
			viewHolder.tv_createtime = (TextView) convertView.findViewById(R.id.tv_createtime);
			viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			viewHolder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
			viewHolder.tv_km = (TextView) convertView.findViewById(R.id.tv_km);
			viewHolder.tv_cl = (TextView) convertView.findViewById(R.id.tv_cl);
			viewHolder.tv_jl = (TextView) convertView.findViewById(R.id.tv_jl);
			viewHolder.tv_time_id = (TextView) convertView.findViewById(R.id.tv_time_id);
			viewHolder.tv_space = (TextView) convertView.findViewById(R.id.tv_space);
			
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			OrderBean bean = list.get(position);
			
			viewHolder.tv_ordernum.setText("编号：" + bean.getCUID());
			// Keeps only the text before the first space, e.g. the date part of a date-time
			// string.
			viewHolder.tv_createtime.setText(bean.getCREATE_TIME().split(" ")[0]);
			viewHolder.tv_status.setText(getStatus(bean.getSTATUS(),bean.getTIME_STATUS(),bean.getSCOREID()));
			viewHolder.tv_week.setText(getWeek(bean.getWEEK()));
			viewHolder.tv_km.setText("科目：" + getKM(bean.getKM_ID()));
			// tv_jl is labelled and filled with the student's name.
			viewHolder.tv_jl.setText("学员：" + bean.getSTU_NAME());
			viewHolder.tv_cl.setText("车辆：" + bean.getCAR_ID());
			viewHolder.tv_space.setText("场地：" + bean.getSPACE_ID());
			viewHolder.tv_time_id.setText(bean.getTIME_ID());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}

	/**
	 * TIME_STATUS "0": STATUS "0" gives 已取消, "2" gives 被取消, anything else 取消预约; "1" gives 执行中.
	 * Otherwise STATUS "0" or "2" map the same way and the rest depend on scoreid, e.g.
	 * TIME_STATUS "2", STATUS "1", scoreid "" gives 未评价, while any other scoreid, null included,
	 * gives 已评价.
	 */
	private CharSequence getStatus(String status, String time_status, String scoreid) {
		
		return "0".equals(time_status)?( "0".equals(status)?"已取消": ("2".equals(status) ? "被取消" :"取消预约")):("1".equals(time_status)?"执行中": ("0".equals(status)?"已取消":("2".equals(status)?"被取消":"".equals(scoreid)?"未评价":"已评价")));
	}

	/**
	 * Values "1" to "7" map to Monday to Sunday; anything else, null included, shows an empty
	 * string.
	 */
	private CharSequence getWeek(String week) {
		return "1".equals(week) ? "周一" :"2".equals(week) ? "周二" :"3".equals(week) ? "周三" :"4".equals(week) ? "周四" :"5".equals(week) ? "周五"
				:"6".equals(week)?"周六" : "7".equals(week)?"周日":"";
	}

	/**
	 * 科目
	 */
	private String getKM(String km_ID) {
		// Only KM_ID "1" to "3" are mapped. Every other value returns an empty string.
		return "1".equals(km_ID) ? "科目一" :"2".equals(km_ID) ? "科目二" :"3".equals(km_ID) ? "科目三" :"";
	}
	
	static class ViewHolder{
		/** 编号 */
		public TextView tv_ordernum;
		/** 创建时间 */
		public TextView tv_createtime;
		/** 状态 */
		public TextView tv_status;
		/** 星期 */
		public TextView tv_week;
		public TextView tv_km;
		public TextView tv_cl;
		public TextView tv_jl;
		public TextView tv_time_id;
		public TextView tv_space;
		
	}
}
