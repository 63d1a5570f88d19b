/*
 * Shows the tenant's contact list in a pull-to-refresh list, fetched from the server each time the
 * fragment's view is created. onCreateView inflates the layout and initView hides the title-bar
 * extras and starts the request. The response listener turns each contact JSON row into a Contacts
 * bean, marks where each department group begins and hands the list to ContactsAdapter. The tenant
 * id comes from shared preferences.
 */
package com.syremex.driving.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syremex.driving.adapter.ContactsAdapter;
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

/**
 * Description : 通讯录页面
 */
public class ConnectionFragment extends Fragment implements OnClickListener {

	private View rootView;
	private TextView tv_title_name;
	private TextView tv_back;
	private PullToRefreshListView lv_contacts;
	private ContactsAdapter adapter;
	/**
	 * Reused for each response; it is cleared before every rebuild, so rows from earlier loads do
	 * not pile up.
	 */
	List<Contacts> contacts_list = new ArrayList<Contacts>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_conn, null);
		initView();
		initData();
		initListener();
		return rootView;
	}

	private void initListener() {

	}

	private void initData() {

	}

	private void initView() {
		tv_title_name = (TextView) rootView.findViewById(R.id.tv_title_name);
		tv_title_name.setText("通讯录");
		rootView.findViewById(R.id.tv_add).setVisibility(View.GONE);
		tv_back = (TextView) rootView.findViewById(R.id.tv_back);
		tv_back.setVisibility(View.GONE);
		lv_contacts = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_contacts);
		adapter = new ContactsAdapter(getActivity());
		// The request starts from initView, so every view creation triggers a new fetch.
		getConnection();
	}

	@Override
	public void onClick(View v) {
	}

	private void getConnection() {
		if (NetworkUtils.checkNet(getActivity())) {
			JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(
					new WebServiceListenerXml() {
						@Override
						public void onComplete(String result) {
							// A null result is treated as a network failure.
							if (result == null) {
								Toast.makeText(getActivity(), "网络有问题 ，请检查网络！",
										Toast.LENGTH_SHORT).show();
							} else {
								try {
									LogUtils.i("TAG", result);
									JSONObject rootObject = new JSONObject(result);
									String returnCode = rootObject
											.getString("returnCode");
									// The array is read before the returnCode check, so a response
									// without listContacts throws and ends in the generic failure
									// toast.
									JSONArray jsonArray = rootObject
											.getJSONArray("listContacts");
									if (returnCode.trim().equals("000")) {
										// ORG_NAME of the previous row, used to detect where a
										// department group begins.
										String bumen = "";
										contacts_list.clear();
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject object = (JSONObject) jsonArray
													.get(i);
											Contacts contacts = new Contacts();
											contacts.setORG_ID(object
													.getString("ORG_ID"));
											contacts.setORG_NAME(object
													.getString("ORG_NAME"));
											contacts.setPARENT_ORG_ID(object
													.getString("PARENT_ORG_ID"));
											contacts.setUSERNAME(object
													.getString("USERNAME"));
											contacts.setNAME(object
													.getString("NAME"));
											contacts.setSEX(object.getString("SEX"));
											contacts.setTYPE(object
													.getString("TYPE"));
											contacts.setDESCRIPTION(object
													.getString("DESCRIPTION"));
											contacts.setBIRTHDAY(object
													.getString("BIRTHDAY"));
											contacts.setID_NUM(object
													.getString("ID_NUM"));
											contacts.setJOB_NUM(object
													.getString("JOB_NUM"));
											// Empty STAR_LEVEL and TEA_AGE become 0; any other
											// value that does not parse throws and aborts the
											// whole list.
											if ("".equals(object
													.getString("STAR_LEVEL"))) {
												contacts.setSTAR_LEVEL(0);
											} else {
												contacts.setSTAR_LEVEL(Float.parseFloat(object
														.getString("STAR_LEVEL")));
											}

											contacts.setTEA_YEAR(object
													.getString("TEA_YEAR"));
											if ("".equals(object
													.getString("TEA_AGE"))) {
												contacts.setTEA_AGE(0);
											} else {
												contacts.setTEA_AGE(Integer
														.parseInt(object
																.getString("TEA_AGE")));
											}
											// "1" marks the first row of each run of equal
											// ORG_NAME values: A, A, B gives 1, 0, 1. Only
											// adjacent rows are compared, so the order of rows in
											// the server response decides the grouping.
											if (bumen.equals(object
													.getString("ORG_NAME"))) {
												contacts.setBumen("0");
											} else {
												contacts.setBumen("1");
											}
											bumen = object.getString("ORG_NAME");
											contacts_list.add(contacts);
										}
										// The adapter is attached only after all rows parse; if
										// any row fails, the list shown stays as it was.
										adapter.setList(contacts_list);
										lv_contacts.setAdapter(adapter);
									} else {
										Toast.makeText(getActivity(), "数据获取失败",
												Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									// Any parse error, including a bad number, produces the same
									// failure toast.
									e.printStackTrace();
									Toast.makeText(getActivity(), "数据获取失败",
											Toast.LENGTH_SHORT).show();
								}
							}

						}
					}, getActivity(), false, false);
			jsonAsynTask.setArg0("ZkycCommon");
			jsonAsynTask.setArg1("listContactsService");
			HashMap<String, String> hashMap = new HashMap<String, String>();
			// Tenant id comes from shared preferences under Const.tenant_id.
			String tenantId = PrefsUtils.readPrefs(getActivity(),
					Const.tenant_id);
			hashMap.put("tenantId", tenantId);
			jsonAsynTask.setParams(hashMap);
			jsonAsynTask.execute();
		} else {
			Toast.makeText(getActivity(), "没有网络", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
