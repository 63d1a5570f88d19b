/*
 * Lists SiteBean sites with name, address and distance in metres. setSitelist supplies both the
 * list and the Context used to inflate rows. Until it is called, getCount returns zero, so getView
 * never runs without a context.
 */
package com.syremex.driving.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syremex.driving.bean.SiteBean;
import com.syremex.drivingmanagement.R;

import java.util.ArrayList;

public class SiteListAdapter extends BaseAdapter {

	ArrayList<SiteBean> adapterlist;
	ViewHolder holder;
	private Context context;

	/**
	 * Stores the list reference and the context, then notifies the ListView to rebind every row.
	 */
	public void setSitelist(Context context, ArrayList<SiteBean> siteList) {
		this.adapterlist = siteList;
		this.context = context;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list means zero rows, which also keeps getView from running before the context is
		// set.
		return adapterlist == null ? 0 : adapterlist.size();
	}

	@Override
	public Object getItem(int position) {
		return adapterlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates only when nothing is recycled and caches the three TextViews in the view's tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.sitelis_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_site_name);
			holder.adress = (TextView) convertView
					.findViewById(R.id.tv_site_adress);
			holder.juli = (TextView) convertView
					.findViewById(R.id.tv_site_juli);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(adapterlist.get(position).getSPACE_NAME());
		holder.adress.setText(adapterlist.get(position).getADDRESS());
		String juli = adapterlist.get(position).getDISTANCE();
		// A null or empty distance clears the text so a recycled row drops its old value;
		// otherwise "350" is shown as 350 followed by the metre unit.
		if (juli ==null || "".equals(juli)) {
			holder.juli.setText("");
		}else {
			holder.juli.setText(juli + "米");
		}
		
		return convertView;
	}

	static class ViewHolder {
		public TextView name;
		public TextView adress;
		public TextView juli;
	}

}
