/*
 * Lists sites from a JSON string handed in by the previous screen and opens JLListActivity for the
 * site the user taps. initData parses the "list" extra into siteList and creates the adapter, and
 * initView gives both to the pull-to-refresh list, so initData must run first. kemu is only
 * carried through to the next screen, and nothing is fetched here: the list shows exactly what the
 * intent brought.
 */
package com.syremex.driving.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syremex.driving.adapter.SiteListAdapter;
import com.syremex.driving.bean.SiteBean;
import com.syremex.drivingmanagement.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteListActivity extends BaseActivity {
	
	private PullToRefreshListView list;
	private TextView tv_title_name,tv_add,add_text;
	private SiteListAdapter adapter;
	private RelativeLayout back;
	private String result;
	private ArrayList<SiteBean> siteList;
	/**
	 * cuid keeps the id of the last tapped site; kemu is read from the intent and forwarded
	 * unchanged.
	 */
	private String cuid,kemu;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sitelist);
	}

	@Override
	protected void initData() {
		adapter= new SiteListAdapter();
		siteList = new ArrayList<SiteBean>();
		kemu = getIntent().getStringExtra("kemu");
		result=getIntent().getStringExtra("list");
		try {
			// A missing "list" extra leaves siteList empty, and a returnCode other than "000" does
			// the same without any message.
			if (result!=null) {
				JSONObject items = new JSONObject(result);
				String returnCode = items.getString("returnCode");
				
				if ("000".equals(returnCode)) {
					JSONArray jwd = items.getJSONArray("listSpaces");
					for (int i = 0; i < jwd.length(); i++) {
						JSONObject jwdarry = (JSONObject) jwd.get(i);
						SiteBean sitebean=new SiteBean();
						// Each entry needs all seven keys; a missing one throws JSONException,
						// stops the loop, keeps the sites already added and shows the failure
						// toast.
						sitebean.setCUID(jwdarry.getString("CUID"));
						sitebean.setADDRESS(jwdarry.getString("ADDRESS"));
						sitebean.setDISTANCE(jwdarry.getString("DISTANCE"));
						sitebean.setJD(jwdarry.getString("JD"));
						sitebean.setSPACE_NAME(jwdarry.getString("SPACE_NAME"));
						sitebean.setTENANT_ID(jwdarry.getString("TENANT_ID"));
						sitebean.setWD(jwdarry.getString("WD"));
						siteList.add(sitebean);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, "数据获取失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void initView() {
		list = (PullToRefreshListView) findViewById(R.id.list_site);
		list.setMode(PullToRefreshBase.Mode.BOTH);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_add=(TextView) findViewById(R.id.tv_add);
		back=(RelativeLayout) findViewById(R.id.rr_title_back);
		tv_title_name.setText("场地列表");
		tv_add.setVisibility(View.GONE);
		add_text=(TextView) findViewById(R.id.tv_add_text);
		add_text.setVisibility(View.VISIBLE);
		add_text.setText("地图");
		
		list.setAdapter(adapter);
		adapter.setSitelist(getApplicationContext(), siteList);
		
	}

	@Override
	protected void initLisener() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts one from position to get the adapter index, so the first data row,
				// reported as position 1, reads item 0.
				SiteBean cuidbean=(SiteBean) adapter.getItem(position-1);
				cuid=cuidbean.getCUID();
				String adressname=cuidbean.getSPACE_NAME();
				// The next screen gets the site's CUID as "nameid", its SPACE_NAME as "adressname"
				// and the kemu received here.
				Intent intent=new Intent(SiteListActivity.this,JLListActivity.class);
				intent.putExtra("nameid", cuid);
				intent.putExtra("kemu", kemu);
				intent.putExtra("adressname", adressname);
				SiteListActivity.this.startActivity(intent);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The extra title-bar text made visible in initView closes this screen on tap, the same as
		// the back area.
		add_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

}
