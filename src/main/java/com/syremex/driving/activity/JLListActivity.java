/*
 * Lists the coaches for one training subject and venue, fetched from a web service, and lets the
 * user filter the list by text, sort it by teaching age or star level, and open a coach's
 * schedule. initData turns the intent extras into kemuID and adressid, and getConnection sends
 * both, so initData must run before initView triggers the first fetch. A successful reply rebuilds
 * two lists of the same Contacts objects. search_list keeps the full result, and contacts_list is
 * the list the adapter shows; filtering and sorting both rewrite contacts_list in place. Tapping a
 * row forwards the coach, subject and venue to JLPBActivity.
 */
package com.syremex.driving.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syremex.driving.adapter.JLListAdapter;
import com.syremex.driving.app.Const;
import com.syremex.driving.bean.Contacts;
import com.syremex.driving.net.JsonAsynTaskXml;
import com.syremex.driving.net.WebServiceListenerXml;
import com.syremex.driving.utils.LogUtils;
import com.syremex.driving.utils.NetworkUtils;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.driving.utils.SortListUtil;
import com.syremex.drivingmanagement.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JLListActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private PullToRefreshListView lv_jl;
	private LinearLayout ll_age, ll_level;
	private String adressid, adressname;
	private RelativeLayout back;
	private ImageView iv_age, iv_start;
	/**
	 * Sort toggles: 0 means the next click on that header sorts ascending, and 1 means it sorts
	 * descending and resets to 0.
	 */
	private int agenum = 0, fennum = 0;
	private TextView tv_add, tv_title_name;
	private JLListAdapter jladapter;
	private String kemuID;
	private EditText search;
	/**
	 * Both lists stay null until the first successful load; eChanged and the sort handlers check
	 * contacts_list before touching either one.
	 */
	private List<Contacts> search_list, contacts_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jllist);
	}

	@Override
	protected void initData() {
		// The three known subject labels map to the service kmId values "1" to "3"; any other
		// extra, including a missing one, becomes "4".
		kemuID = getIntent().getStringExtra("kemu");
		if ("科目一".equals(kemuID)) {
			kemuID = "1";
		} else if ("科目二".equals(kemuID)) {
			kemuID = "2";
		} else if ("科目三".equals(kemuID)) {
			kemuID = "3";
		} else {
			kemuID = "4";
		}
		// adressid is sent to the service as spaceId and is forwarded to the schedule screen along
		// with adressname.
		adressid = getIntent().getStringExtra("nameid");
		adressname = getIntent().getStringExtra("adressname");
	}

	@Override
	protected void initView() {
		lv_jl = (PullToRefreshListView) findViewById(R.id.lv_jl);
		lv_jl.setMode(PullToRefreshBase.Mode.BOTH);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText("教练列表");
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setVisibility(View.GONE);
		ll_age = (LinearLayout) findViewById(R.id.ll_age);
		ll_level = (LinearLayout) findViewById(R.id.ll_level);
		back = (RelativeLayout) findViewById(R.id.rr_title_back);
		iv_age = (ImageView) findViewById(R.id.iv_age);
		iv_start = (ImageView) findViewById(R.id.iv_start);
		search = (EditText) findViewById(R.id.et_search);
		// The adapter is attached to the list only after the first successful load.
		jladapter = new JLListAdapter(getApplicationContext());
		getConnection();
		Search_TextChanged();
		SearchDeleteText_OnClick();
	}

	private void SearchDeleteText_OnClick() {

	}

	private void Search_TextChanged() {
		this.search.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit posts eChanged to the handler, so the filter runs on the thread that
				// built the activity, after the editor has finished applying the change.
				myhandler.post(eChanged);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that creates the activity.
	 */
	Handler myhandler = new Handler();
	Runnable eChanged = new Runnable() {

		@Override
		public void run() {
			// the list is only available once the coach data has been loaded
			if (contacts_list == null) {
				return;
			}
			String data = search.getText().toString();
			// The displayed list is emptied and refilled from search_list, which is left
			// unchanged, so every search starts again from the full server result.
			contacts_list.clear();
			getmDataSub(contacts_list, data);
			jladapter.setList(contacts_list);
		}
	};

	@Override
	protected void initLisener() {
		ll_age.setOnClickListener(this);
		ll_level.setOnClickListener(this);
		lv_jl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is read through the list's own adapter so that the position matches the
				// clicked view.
				Contacts contacts = (Contacts) parent.getAdapter().getItem(
						position);
				Intent intent = new Intent(JLListActivity.this,
						JLPBActivity.class);
				// Contacts travels as a Serializable extra, because JLPBActivity reads it back
				// with getSerializableExtra; kemuID is already the numeric code.
				intent.putExtra("Contacts", contacts);
				intent.putExtra("kemu", kemuID);
				intent.putExtra("adressid", adressid);
				intent.putExtra("adressname", adressname);
				startActivity(intent);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Pulling either way loads the coaches again.
		lv_jl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getConnection();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getConnection();
			}
		});
	}

	/**
	 * Appends to fList, in server order, each coach from search_list whose sex label, NAME or
	 * teaching-age label contains the text. An empty string matches every coach, so clearing the
	 * box restores the full list. The text "12" matches a coach with TEA_AGE 12 and also any name
	 * that contains "12". search_list must be loaded before this is called.
	 */
	protected void getmDataSub(List<Contacts> fList, String sSubString) {
		for (int i = 0; i < search_list.size(); i++) {
			Contacts contact = search_list.get(i);
			String sex = contact.getSEX();
			if ("1".equals(sex)) {
				sex = "男";
			} else {
				sex = "女";
			}
			// The teaching age is matched as the label plus the number, so text that includes the
			// label can also match.
			if (sex.contains(sSubString) || contact.getNAME().contains(sSubString)
					|| ("教龄："+String.valueOf(contact.getTEA_AGE())).contains(sSubString)) {
				fList.add(contact);// 如果包含则显示
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_age:
			// Sorting does nothing before any data has loaded or when the filter has left the list
			// empty.
			if(contacts_list != null && contacts_list.size()>0){
				// With ages 5, 12 and 3, the first click gives 3, 5, 12 and the second gives 12,
				// 5, 3. Only the displayed list is reordered, so the next keystroke brings back
				// server order.
				if (agenum == 0) {
					iv_age.setBackgroundResource(R.drawable.up);
					SortListUtil.sortByMethod(contacts_list,"getTEA_AGE" , "asc");
					agenum++;
				} else {
					agenum = 0;
					iv_age.setBackgroundResource(R.drawable.down);
					SortListUtil.sortByMethod(contacts_list,"getTEA_AGE" , "desc");
				}
				jladapter.setList(contacts_list);
			}
			break;
		case R.id.ll_level:
			if(contacts_list != null && contacts_list.size()>0){
				if (fennum == 0) {
					iv_start.setBackgroundResource(R.drawable.up);
					// Star level is sorted the same way with its own toggle, so the age and star
					// arrows change independently.
					SortListUtil.sortByMethod(contacts_list,"getSTAR_LEVEL" , "asc");
					fennum++;
				} else {
					iv_start.setBackgroundResource(R.drawable.down);
					SortListUtil.sortByMethod(contacts_list,"getSTAR_LEVEL" , "desc");
					fennum = 0;
				}
				jladapter.setList(contacts_list);
			}
			break;
		default:
			break;
		}
	}
	private void getConnection() {
		// When there is no network, a toast is shown and the refresh is ended at once so the pull
		// indicator does not keep spinning.
		if (NetworkUtils.checkNet(this)) {
			JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(
					new WebServiceListenerXml() {

						@Override
						public void onComplete(String result) {
							// Refreshing is ended first, so every reply path below, whether
							// success, bad code or parse error, leaves the list idle.
							lv_jl.onRefreshComplete();
							// A null result is treated as a network failure.
							if (result == null) {
								Toast.makeText(JLListActivity.this,
										"网络有问题 ，请检查网络！", Toast.LENGTH_SHORT).show();
							} else {
								try {
									LogUtils.i("TAG", result);
									JSONObject rootObject = new JSONObject(result);
									String returnCode = rootObject
											.getString("returnCode");
									// A reply without listTeas throws here and gets the
									// failure toast in the catch.
									JSONArray jsonArray = rootObject
											.getJSONArray("listTeas");
									// Only the return code "000" counts as success; any other code
									// shows the failure toast and keeps the previous lists.
									if (returnCode.trim().equals("000")) {
										// The lists are replaced before parsing. If a row throws,
										// the catch shows the failure toast and skips attaching the
										// adapter, but the lists keep the rows parsed so far.
										contacts_list = new ArrayList<Contacts>();
										search_list = new ArrayList<Contacts>();
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject object = (JSONObject) jsonArray
													.get(i);
											Contacts contacts = new Contacts();
											contacts.setUSERNAME(object
													.getString("USERNAME"));
											contacts.setNAME(object.getString("NAME"));
											contacts.setTENANT_ID(object
													.getString("TENANT_ID"));
											contacts.setSEX(object.getString("SEX"));
											contacts.setDESCRIPTION(object
													.getString("DESCRIPTION"));
											contacts.setBIRTHDAY(object
													.getString("BIRTHDAY"));
											contacts.setID_NUM(object
													.getString("ID_NUM"));
											contacts.setJOB_NUM(object
													.getString("JOB_NUM"));
											// An empty STAR_LEVEL becomes 0; otherwise the text is
											// parsed, so "4.5" gives 4.5f.
											if("".equals(object
													.getString("STAR_LEVEL"))){
												contacts.setSTAR_LEVEL(0f);
											}else{
												contacts.setSTAR_LEVEL(Float.parseFloat(object
													.getString("STAR_LEVEL")));
											}
											contacts.setTEA_YEAR(object
													.getString("TEA_YEAR"));
											// An empty TEA_AGE becomes 0. A non-numeric value
											// throws and ends in the catch with the failure toast.
											if("".equals(object
													.getString("TEA_AGE"))){
												contacts.setTEA_AGE(0);
											}else{
												contacts.setTEA_AGE(Integer
													.valueOf(object
															.getString("TEA_AGE")));
											}
											contacts_list.add(contacts);
											// The same object goes into both lists, so filtering
											// and sorting only move references and never copy
											// coaches.
											search_list.add(contacts);
										}
										jladapter.setList(contacts_list);
										// The adapter is attached again on each successful load,
										// including pull refreshes.
										lv_jl.setAdapter(jladapter);
									} else {
										Toast.makeText(JLListActivity.this, "数据获取失败",
												Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(JLListActivity.this, "数据获取失败",
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					}, JLListActivity.this, false, false);
			jsonAsynTask.setArg0("ZkycYueche");
			jsonAsynTask.setArg1("listTeasService");
			HashMap<String, String> hashMap = new HashMap<String, String>();
			// tenantId comes from stored preferences, while spaceId and kmId come from the intent.
			String tenantId = PrefsUtils
					.readPrefs(JLListActivity.this, Const.tenant_id);
			hashMap.put("tenantId", tenantId);
			hashMap.put("spaceId", adressid);
			hashMap.put("kmId", kemuID);
			jsonAsynTask.setParams(hashMap);
			jsonAsynTask.execute();
		} else {
			Toast.makeText(JLListActivity.this, "没有网络", Toast.LENGTH_SHORT)
					.show();
			lv_jl.onRefreshComplete();
		}
	}
}
