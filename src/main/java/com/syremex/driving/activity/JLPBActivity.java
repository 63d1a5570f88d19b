/*
 * Shows one coach's details and that coach's schedule for a chosen week, fetched from a web
 * service, with dial and SMS actions and a link to the main screen. initData takes the coach,
 * venue and subject from the extras that JLListActivity sets, and initView loads week "0". The
 * week buttons shift weeknum and fetch again, and a pull refresh fetches the current weeknum
 * again. The reply fills the header from the first teacherInfo entry, keeps its USERNAME as the
 * number used for dialing and SMS, and turns listSchedul rows into string maps for JLPBAdapter.
 */
package com.syremex.driving.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syremex.driving.adapter.JLPBAdapter;
import com.syremex.driving.app.Const;
import com.syremex.driving.bean.Contacts;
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

public class JLPBActivity extends BaseActivity {
	private RelativeLayout rr_title_back;
	private ImageView iv_phone, iv_messages;
	private TextView add_text, tv_title_name, tv_jl_lastweek, tv_jl_nextweek,
			tv_level, tv_name, tv_sex, tv_phone, tv_tec_age,gonghao;
	private PullToRefreshListView lv_jlpb;
	private JLPBAdapter adapter;
	private String adressId, kemuId, adressname;
	/**
	 * Starts empty, so the dial and SMS actions used before the first load open with an empty
	 * number.
	 */
	private String username = "";
	private SimpleDraweeView persion_image;
	/**
	 * Week offset sent to the service: it starts at 0 to match the first request, and two
	 * previous-week clicks give -2, sent as "-2". No bound is applied in either direction.
	 */
	private int weeknum=0;
	private Contacts jlContacts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jlpb);
	}

	@Override
	protected void initData() {
		jlContacts = (Contacts) getIntent()
				.getSerializableExtra("Contacts");
		adressId = getIntent().getStringExtra("adressid");
		kemuId = getIntent().getStringExtra("kemu");
		adressname = getIntent().getStringExtra("adressname");
		// The adapter receives the venue name at creation; the schedule rows and week are passed
		// in later through setList.
		adapter = new JLPBAdapter(JLPBActivity.this, adressname);
	}

	@Override
	protected void initView() {
		gonghao = (TextView) findViewById(R.id.tv_gonghao);
		persion_image = (SimpleDraweeView) findViewById(R.id.iv_jl);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText("教练排班");
		rr_title_back = (RelativeLayout) findViewById(R.id.rr_title_back);
		iv_phone = (ImageView) findViewById(R.id.iv_phone);
		iv_messages = (ImageView) findViewById(R.id.iv_message);
		findViewById(R.id.tv_add).setVisibility(View.GONE);
		add_text = (TextView) findViewById(R.id.tv_add_text);
		add_text.setVisibility(View.VISIBLE);
		add_text.setText("首页");
		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_tec_age = (TextView) findViewById(R.id.tv_tec_age);
		lv_jlpb = (PullToRefreshListView) findViewById(R.id.lv_jlpb);
		lv_jlpb.setMode(PullToRefreshBase.Mode.BOTH);
		tv_jl_lastweek = (TextView) findViewById(R.id.tv_jl_lastweek);
		tv_jl_nextweek = (TextView) findViewById(R.id.tv_jl_nextweek);
		getConnection("0");
	}

	@Override
	protected void initLisener() {
		iv_phone.setOnClickListener(listener);
		iv_messages.setOnClickListener(listener);
		rr_title_back.setOnClickListener(listener);
		tv_jl_lastweek.setOnClickListener(listener);
		tv_jl_nextweek.setOnClickListener(listener);
		add_text.setOnClickListener(listener);
		// Pulling either way loads the week shown again.
		lv_jlpb.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getConnection(String.valueOf(weeknum));
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getConnection(String.valueOf(weeknum));
			}
		});
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_phone:
				// ACTION_DIAL only opens the dialer with USERNAME filled in as the number, the
				// same value shown on the phone label.
				Uri uri = Uri.parse("tel:" + username);
				Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
				dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(dialIntent);
				break;
			case R.id.iv_message:
				// smsto with ACTION_SENDTO opens a messaging app addressed to that number.
				Uri smsToUri = Uri.parse("smsto:" + username);
				Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
				break;
			case R.id.tv_add_text:
				Intent intentMap = new Intent(JLPBActivity.this,
						MainActivity.class);
				startActivity(intentMap);
				break;
			case R.id.rr_title_back:
				finish();
				break;
			case R.id.tv_jl_lastweek:
				// weeknum moves before the request, so later pull refreshes and the adapter use
				// the new week even if this fetch fails.
				weeknum--;
				getConnection(String.valueOf(weeknum));
				break;
			case R.id.tv_jl_nextweek:
				weeknum++;
				getConnection(String.valueOf(weeknum));
				break;
			default:
				break;
			}
		}
	};
	public void getConnection(String week) {
		// Without a network, the refresh is ended and the current schedule is left as it was.
		if (NetworkUtils.checkNet(this)) {
			JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(
					new WebServiceListenerXml() {
						@Override
						public void onComplete(String result) {
							if (result == null) {
								Toast.makeText(JLPBActivity.this,
										"网络有问题 ，请检查网络！", Toast.LENGTH_SHORT).show();
								lv_jlpb.onRefreshComplete();
							} else {
								try {
									LogUtils.i("TAG", result);
									JSONObject rootObject = new JSONObject(result);
									String returnCode = rootObject.getString("returnCode");
									// Only "000" fills the screen; any other code shows the
									// failure toast and ends the refresh.
									if (returnCode.trim().equals("000")) {
										JSONArray jsonArray_tec = rootObject
												.getJSONArray("teacherInfo");
										JSONArray jsonArray_schedul = rootObject
												.getJSONArray("listSchedul");
										// Only the first teacherInfo entry is used. An empty array
										// throws, and the catch ends the refresh without a toast.
										JSONObject object_tec = (JSONObject) jsonArray_tec
												.get(0);
										// USERNAME is kept in a field because the dial and SMS
										// handlers read it after this callback returns.
										username = object_tec.getString("USERNAME");
										tv_name.setText(object_tec.getString("NAME"));
										String sex = object_tec.getString("SEX");
										if("1".equals(sex)){
											sex="男";
										}else{
											sex="女";
										}
										gonghao.setText("工号："+object_tec.getString("JOB_NUM"));
										tv_sex.setText(sex);
										tv_level.setText("星级："+ object_tec.getString("STAR_LEVEL"));
										tv_tec_age.setText("教龄："+ object_tec.getString("TEA_AGE"));
										tv_phone.setText("手机："+ username);
									 // The avatar URL is Const.headicon, then TENANT_ID, then "/",
									 // then USERNAME, then ".jpg".
									 Uri uri= Uri.parse(Const.headicon+object_tec.getString("TENANT_ID")+"/"+username+".jpg");
									 persion_image.setImageURI(uri);
										// Each schedule row is copied into a map of sixteen string
										// fields. getString throws if any field is missing, which
										// aborts the whole load and leaves the previous schedule
										// in the adapter.
										List<HashMap<String, String>> contacts_list = new ArrayList<HashMap<String, String>>();
										for (int i = 0; i < jsonArray_schedul.length(); i++) {
											JSONObject object = (JSONObject) jsonArray_schedul
													.get(i);
											HashMap<String, String> hm = new HashMap<String, String>();
											hm.put("CUID", object.getString("CUID"));
											hm.put("SPACE_ID", object.getString("SPACE_ID"));
											hm.put("ADDRESS", object.getString("ADDRESS"));
											hm.put("CAR_ID", object.getString("CAR_ID"));
											hm.put("CAR_NUM", object.getString("CAR_NUM"));
											hm.put("TIME_ID", object.getString("TIME_ID"));
											hm.put("TIME_STR", object.getString("TIME_STR"));
											hm.put("KM_ID", object.getString("KM_ID"));
											hm.put("TENANT_ID", object.getString("TENANT_ID"));
											hm.put("TOTAL_COUNT", object.getString("TOTAL_COUNT"));
											hm.put("COUNT", object.getString("COUNT"));
											hm.put("WEEK_DATE", object.getString("WEEK_DATE"));
											hm.put("DATE", object.getString("DATE"));
											hm.put("TIME_STATUS", object.getString("TIME_STATUS"));
											hm.put("STATUS", object.getString("STATUS"));
											hm.put("ORDER_ID", object.getString("ORDER_ID"));
											contacts_list.add(hm);
										}
										// weeknum goes to the adapter with the rows, so it knows
										// which week it is showing.
										adapter.setList(contacts_list,weeknum);
										lv_jlpb.setAdapter(adapter);
										 // On success, the refresh ends 1000 ms later; the failure
										 // paths end it at once.
										 lv_jlpb.postDelayed(new Runnable() {
								                @Override
								                public void run() {
								                    lv_jlpb.onRefreshComplete();
								                }
								            }, 1000);
									} else {
										Toast.makeText(JLPBActivity.this,
												"数据获取失败", Toast.LENGTH_SHORT).show();
										lv_jlpb.onRefreshComplete();
									}
								} catch (Exception e) {
									e.printStackTrace();
									lv_jlpb.onRefreshComplete();
								}
							}
						}
					}, JLPBActivity.this, true, false);
			jsonAsynTask.setArg0("ZkycYueche");
			jsonAsynTask.setArg1("listTeaAndSchedulService");
			HashMap<String, String> hashMap = new HashMap<String, String>();
			String tenantId = PrefsUtils.readPrefs(JLPBActivity.this,
					Const.tenant_id);
			// The signed-in user's name is read from preferences and sent as username, while
			// teacherId comes from the passed Contacts, which must therefore be present.
			String xyUsernumber = PrefsUtils.readPrefs(
					getApplicationContext(), Const.username);
			hashMap.put("tenantId", tenantId);
			hashMap.put("spaceId", adressId);
			hashMap.put("kmId", kemuId);
			hashMap.put("teacherId", jlContacts.getUSERNAME());
			hashMap.put("username", xyUsernumber);
			// The week offset is sent as a string, "0" on first load and weeknum afterwards.
			hashMap.put("week", week);
			jsonAsynTask.setParams(hashMap);
			jsonAsynTask.execute();
		} else {
			Toast.makeText(JLPBActivity.this, "没有网络", Toast.LENGTH_SHORT).show();
			lv_jlpb.onRefreshComplete();
		}
	}

}
