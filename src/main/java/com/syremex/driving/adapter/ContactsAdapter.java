/*
 * Binds a list of Contacts to item_contacts rows, reusing row views through a ViewHolder kept in
 * each row's tag. setList replaces the list and triggers a redraw. getView then fills in the name,
 * the role label, phone, description and a Fresco avatar. The avatar URL joins Const.headicon, the
 * tenant_id read from prefs at construction, and the contact's USERNAME.
 */
package com.syremex.driving.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syremex.driving.app.Const;
import com.syremex.driving.bean.Contacts;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.drivingmanagement.R;

import java.util.List;

/**
 * 通讯录列表：每个联系人一行，部门的第一行（bumen 为 "1"）上方显示部门名。
 * 列表在 setList 之前为 null，getCount 为 0
 */
public class ContactsAdapter extends BaseAdapter {

	private Context context;
	private List<Contacts> list;
	/**
	 * Holder of the row being bound; getView reassigns it on every call, so it means something
	 * only inside one getView.
	 */
	private ViewHolder holder;
	/** 头像地址里的驾校号，通讯录只列本驾校的人 */
	private String tenant_id;

	public ContactsAdapter(Context context) {
		super();
		this.context = context;
		// Read only here, so a later change to the pref does not reach an existing adapter.
		tenant_id = PrefsUtils.readPrefs(context, Const.tenant_id);
	}

	/**
	 * 直接保存传入的列表并刷新
	 */
	public void setList(List<Contacts> list) {
		// The list is kept by reference, so later edits to it appear only after another
		// notifyDataSetChanged.
		this.list = list;
		notifyDataSetChanged();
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
		// Position doubles as the id, so ids change when the list is replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder in the tag, so the findViewById lookups run
		// only when a row is first inflated.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_contacts, null);
			holder = new ViewHolder();
			holder.tv_bumen = (TextView) convertView.findViewById(R.id.tv_bumen);
			holder.iv_icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_contacts_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_contacts_name);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_contacts_type);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_contacts_phone);
			holder.tv_description = (TextView) convertView
					.findViewById(R.id.tv_contacts_description);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Contacts contacts = list.get(position);
		// 部门名只在该部门第一行上方显示
		if ("1".equals(contacts.getBumen())) {
			holder.tv_bumen.setVisibility(View.VISIBLE);
			holder.tv_bumen.setText(contacts.getORG_NAME());
		} else {
			// GONE is set explicitly because a recycled row may still show the header from an
			// earlier contact.
			holder.tv_bumen.setVisibility(View.GONE);
		}
		holder.tv_name.setText(contacts.getNAME());
		// TYPE "1010" 为教练，其他为学员
		holder.tv_type.setText("1010".equals(contacts.getTYPE()) ? "教练" : "学员");
		holder.tv_phone.setText(contacts.getUSERNAME());
		holder.tv_description.setText(contacts.getDESCRIPTION());
		// 头像地址：Const.headicon + 驾校号 + "/" + 账号 + ".jpg"
		Uri uri = Uri.parse(Const.headicon + tenant_id + "/" + contacts.getUSERNAME() + ".jpg");
		holder.iv_icon.setImageURI(uri);
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_bumen;
		private SimpleDraweeView iv_icon;
		private TextView tv_name;
		private TextView tv_type;
		private TextView tv_phone;
		private TextView tv_description;
	}
}
