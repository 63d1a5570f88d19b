/*
 * Shows one scored order passed in as the "OrderBean" extra: teacher name, subject, teacher id as
 * the phone number, description, weekday and time slot. It also offers buttons that message or
 * dial that number. All fields are filled in initView, which BaseActivity runs from
 * setContentView.
 */
package com.syremex.driving.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syremex.driving.bean.OrderBean;
import com.syremex.drivingmanagement.R;

/**
 * 我的评价详情
 */
public class AppraiseDetailActivity extends BaseActivity {

	private TextView tv_title_name, tv_name, tv_sex, tv_phone, tv_description;
	private TextView tv_week;
	private RelativeLayout rr_title_back;
	private ImageView iv_phone, iv_messages;
	private OrderBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appraise_detail);
	}

	/**
	 * Nothing to prepare; the order is read from the intent in initView.
	 */
	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		tv_week = (TextView) findViewById(R.id.tv_week);
		rr_title_back = (RelativeLayout) findViewById(R.id.rr_title_back);
		iv_phone = (ImageView) findViewById(R.id.iv_phone);
		iv_messages = (ImageView) findViewById(R.id.iv_message);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText("我的评价详情");
		findViewById(R.id.tv_add).setVisibility(View.GONE);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_description = (TextView) findViewById(R.id.tv_description);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras bean stays null and the labels keep their layout text.
		if (bundle != null) {
			bean = (OrderBean) bundle.get("OrderBean");
			tv_name.setText("教练：" + bean.getTEACHER_NAME());
			tv_sex.setText("科目：" + getKM(bean.getKM_ID()));
			tv_phone.setText("手机：" + bean.getTEACHER_ID());
			tv_description.setText(bean.getDESCRIPTION());
			// The weekday label is followed directly by TIME_ID with no separator, e.g. WEEK "3"
			// gives "周三" then the TIME_ID text.
			tv_week.setText(getWeek(bean.getWEEK()) + bean.getTIME_ID());
		}

	}

	/**
	 * Maps "1" to "7" onto Monday to Sunday labels; any other value, including null, gives an
	 * empty string.
	 */
	private CharSequence getWeek(String week) {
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
		} else if ("7".equals(week)) {
			return "周日";
		}
		return "";
	}

	/**
	 * Maps "1" to "3" onto the subject names; other values return an empty string.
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

	@Override
	protected void initLisener() {
		iv_phone.setOnClickListener(listener);
		iv_messages.setOnClickListener(listener);
		rr_title_back.setOnClickListener(listener);

	}

	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_phone:
				// iv_phone opens the messaging app addressed to TEACHER_ID, the same value shown
				// as the phone number.
				Uri uri = Uri.parse("smsto:" + bean.getTEACHER_ID());
				Intent mIntent = new Intent(Intent.ACTION_SENDTO, uri);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
				break;
			case R.id.iv_message:
				// iv_message opens the dialer pre-filled with that number; ACTION_DIAL places no
				// call by itself.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getTEACHER_ID()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			case R.id.rr_title_back:
				finish();
				break;
			}
		}
	};

}
