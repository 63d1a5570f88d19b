/*
 * Supplies a ListView with scheduling rows, one per SchedulingBean, showing weekday, time string,
 * subject, site, car, capacity and booked count. setList swaps in the backing list and triggers a
 * redraw; until then getCount reports zero rows. Rows are grouped by WEEK_DATE: the weekday and
 * date headers show only on the first row of a run of equal values, and the divider shows only
 * under the last row of a run. Runs form only from adjacent rows, so the list order decides the
 * grouping.
 */
package com.syremex.driving.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syremex.driving.bean.SchedulingBean;
import com.syremex.drivingmanagement.R;

import java.util.List;

public class MySchedulingAdapter extends BaseAdapter {

	private Context context;
	private List<SchedulingBean> schlist;
	/**
	 * Reassigned on every getView call, so it only ever refers to the views of the row currently
	 * being bound.
	 */
	private Holder holder;

	public MySchedulingAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A list that was never set counts as zero rows, so the ListView renders empty instead of
		// failing.
		return schlist == null ? 0 : schlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Indexes the list directly, so it relies on setList having supplied a list that covers
		// position.
		return schlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates a row only when there is no recycled view, and caches its TextViews in a Holder
		// stored as the view's tag; recycled rows read the tag back and skip the findViewById
		// lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.scheduling_item, null);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_week_time);
			holder.tv_yuyue = (TextView) convertView
					.findViewById(R.id.tv_yuyue);
			// Field names do not follow the layout ids here: tv_status holds the subject view and
			// tv_week_time holds the date-time view.
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_kemu_id);
			holder.tv_week_time = (TextView) convertView
					.findViewById(R.id.tv_date_time);
			holder.tv_adress_id = (TextView) convertView
					.findViewById(R.id.tv_adress_id);
			holder.tv_car_num = (TextView) convertView
					.findViewById(R.id.tv_car_num);
			holder.tv_maxpersion_num = (TextView) convertView
					.findViewById(R.id.tv_maxpersion_num);
			holder.tv_persion_count = (TextView) convertView
					.findViewById(R.id.tv_persion_count);
			holder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);
			holder.tv_line = (TextView) convertView
					.findViewById(R.id.tv_scheduling_line);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		try {
			SchedulingBean adapterbean = schlist.get(position);
			String week_date = adapterbean.getWEEK_DATE();
			// WEEK_DATE "1" to "6" map to Monday to Saturday; every other value, null included,
			// falls through to Sunday.
			if ("1".equals(week_date)) {
				holder.tv_time.setText("周一");
			} else if ("2".equals(week_date)) {
				holder.tv_time.setText("周二");
			} else if ("3".equals(week_date)) {
				holder.tv_time.setText("周三");
			} else if ("4".equals(week_date)) {
				holder.tv_time.setText("周四");
			} else if ("5".equals(week_date)) {
				holder.tv_time.setText("周五");
			} else if ("6".equals(week_date)) {
				holder.tv_time.setText("周六");
			} else {
				holder.tv_time.setText("周日");
			}
			holder.tv_week_time.setText(adapterbean.getTIME_STR());
			String km_id = adapterbean.getKM_ID();
			// KM_ID "1" to "3" select subjects one to three; any other value, null included, shows
			// subject four.
			if ("1".equals(km_id)) {
				holder.tv_status.setText("科目： 科目一");
			} else if ("2".equals(km_id)) {
				holder.tv_status.setText("科目： 科目二");
			} else if ("3".equals(km_id)) {
				holder.tv_status.setText("科目： 科目三");
			} else {
				holder.tv_status.setText("科目： 科目四");
			}
			String date = adapterbean.getDATE();
			holder.tv_date.setText(date);
			String count = adapterbean.getCOUNT();
			holder.tv_adress_id.setText("场地： " + adapterbean.getADDRESS());
			holder.tv_car_num.setText("车辆： " + adapterbean.getCAR_NUM());
			holder.tv_maxpersion_num.setText("人数： "
					+ adapterbean.getTOTAL_COUNT());
			// Only the empty string is shown as zero booked; a null COUNT takes the else branch
			// and is concatenated as text.
			if ("".equals(count)) 
				holder.tv_persion_count.setText("已约： 0");
			 else 
				 holder.tv_persion_count.setText("已约： " + count);
			// The first row always shows its headers. Later rows hide them when their WEEK_DATE
			// equals the previous row's. For WEEK_DATE 1, 1, 2, headers appear on rows 0 and 2
			// only. Both branches set visibility explicitly because a recycled view keeps the
			// state of the row it last showed.
			if (position == 0) {
				holder.tv_time.setVisibility(View.VISIBLE);
				holder.tv_date.setVisibility(View.VISIBLE);
			}else {
				String dayCreateTime = schlist.get(position - 1)
						.getWEEK_DATE();	
				String day = schlist.get(position).getWEEK_DATE();
				// TextUtils.equals treats two nulls as equal, so consecutive rows with no
				// WEEK_DATE also merge into one group.
				if (TextUtils.equals(day, dayCreateTime)) {
					holder.tv_time.setVisibility(View.GONE);
					holder.tv_date.setVisibility(View.GONE);
				} else {
					holder.tv_time.setVisibility(View.VISIBLE);
					holder.tv_date.setVisibility(View.VISIBLE);
				}
			}
			// The divider shows under a row only when the next row has a different WEEK_DATE, and
			// the last row never shows it. For 1, 1, 2 it appears under row 1 only.
			if (position>=0 && position < schlist.size()-1) {
				String dayCreateTime = schlist.get(position + 1)
						.getWEEK_DATE();
				String day = schlist.get(position).getWEEK_DATE();
				if (TextUtils.equals(day, dayCreateTime)) {
					holder.tv_line.setVisibility(View.GONE);
				} else {
					holder.tv_line.setVisibility(View.VISIBLE);
				}
			} else {
				holder.tv_line.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// A binding failure is only printed, and the row is still returned with whatever
			// fields were set before the exception.
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Keeps the caller's list reference and calls notifyDataSetChanged so the ListView re-queries
	 * getCount and getView.
	 */
	public void setList(List<SchedulingBean> list) {
		schlist = list;
		notifyDataSetChanged();
	}

	/**
	 * Per-row cache of the TextViews found in scheduling_item.
	 */
	static class Holder {
		public TextView tv_time;
		public TextView tv_week_time;
		public TextView tv_status;
		public TextView tv_adress_id;
		public TextView tv_car_num;
		public TextView tv_maxpersion_num;
		public TextView tv_yuyue;
		public TextView tv_persion_count;
		public TextView tv_date;
		public TextView tv_line;
	}
}
