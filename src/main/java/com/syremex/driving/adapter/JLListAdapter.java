/*
 * Binds a list of Contacts to rows inflated from jllist_item, showing name, sex, teaching years, a
 * star rating and an avatar loaded through SimpleDraweeView. setList swaps in the list and
 * redraws, and until it is called getCount reports 0 rows. getView keeps each row's views in a
 * Holder stored as the view tag, so recycled rows skip the lookups.
 */
package com.syremex.driving.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syremex.driving.app.Const;
import com.syremex.driving.bean.Contacts;
import com.syremex.drivingmanagement.R;

import java.util.List;

public class JLListAdapter extends BaseAdapter {
	
	private Context context;
	private List<Contacts> list;
	/**
	 * Reassigned on every getView call and so only meaningful while one row is being bound.
	 */
	private Holder holder;
	public JLListAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		// Rows are recycled. A new row stores its Holder as the view tag and a recycled row reads
		// it back, so every field below is set on each call to replace the previous row's values.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.jllist_item, null);
			
			holder = new Holder();
			holder.name = (TextView)convertView.findViewById(R.id.tv_jl_name);
			holder.sex = (TextView) convertView.findViewById(R.id.tv_jl_sex);
			holder.ra_jl = (RatingBar) convertView.findViewById(R.id.ra_jl);
			holder.seniority = (TextView) convertView
					.findViewById(R.id.tv_jl_year);
			holder.tv_jl_icon = (SimpleDraweeView)convertView.findViewById(R.id.tv_jl_icon);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getNAME());
		// Only SEX "1" shows male; any other value, null included, shows female.
		if("1".equals(list.get(position).getSEX())){
			holder.sex.setText("男");
		}else{
			holder.sex.setText("女");
		}
		
		holder.seniority.setText(String.valueOf(list.get(position).getTEA_AGE()));
		holder.ra_jl.setRating(list.get(position).getSTAR_LEVEL());
		// Avatar path is Const.headicon + tenant id + "/" + username + ".jpg", e.g. tenant "T1"
		// and user "u9" give headicon + "T1/u9.jpg".
		Uri uri = Uri.parse(Const.headicon + list.get(position).getTENANT_ID() +"/"+list.get(position).getUSERNAME()+".jpg");
		holder.tv_jl_icon.setImageURI(uri);
		return convertView;
	}

	
	/**
	 * Keeps the caller's list reference, so later changes to it show only after another
	 * notifyDataSetChanged.
	 */
	public void setList(List<Contacts> contacts_list) {
		this.list = contacts_list;
		notifyDataSetChanged();
	}

	static class Holder {
		private TextView name;
		private TextView sex;
		private RatingBar ra_jl;
		private TextView seniority;
		private SimpleDraweeView tv_jl_icon;
	}
}
