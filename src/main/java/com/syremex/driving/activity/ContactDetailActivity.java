/*
 * Shows one address-book contact's details, loaded from a web service. initView binds the views
 * and reads "account", "type" and "title" from the launching intent's extras. It then runs either
 * the student or the teacher lookup. Both send "username" to the ZkycUserinfo service through
 * JsonAsynTaskXml, and their onComplete callbacks fill the views from the first element of the
 * returned array. The account field is shared: initView sets it, and the click listener later uses
 * it as the number for the SMS and dial intents.
 */
package com.syremex.driving.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syremex.driving.app.Const;
import com.syremex.driving.bean.Contacts;
import com.syremex.driving.net.JsonAsynTaskXml;
import com.syremex.driving.net.WebServiceListenerXml;
import com.syremex.driving.utils.NetworkUtils;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.drivingmanagement.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 通讯录联系人详情页
 */
public class ContactDetailActivity extends BaseActivity {
	Contacts	contacts;
	private SimpleDraweeView		iv_contacts_icon;
	/**
	 * The same views carry different data depending on the path: tv_phone shows the KEMU2 count
	 * for a student but the phone number for a teacher, tv_gonghao shows the phone for a student
	 * but the job number for a teacher, and only the teacher path sets tv_tec_age.
	 */
	private TextView				tv_name,tv_title_name,tv_tec_age,tv_sex,tv_phone,tv_level,tv_gonghao,tv_description;
	private LinearLayout ll_pinglun;	
	private RelativeLayout			rr_title_back;
	private ImageView				iv_phone,iv_messages;
	/**
	 * Filled from STAR1 to STAR3, and only on the teacher path.
	 */
	private RatingBar roomRatingBar,roomRatingBar2,roomRatingBar3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before initView calls findViewById, or every lookup returns
		// null.
		setContentView(R.layout.activity_con_detail);
	}

	@Override
	protected void initView() {		
		ll_pinglun=(LinearLayout) findViewById(R.id.ll_pinglun);
		roomRatingBar=(RatingBar) findViewById(R.id.roomRatingBar);
		roomRatingBar2=(RatingBar) findViewById(R.id.roomRatingBar2);
		roomRatingBar3=(RatingBar) findViewById(R.id.roomRatingBar3);
		tv_gonghao=(TextView) findViewById(R.id.tv_gonghao);
		iv_contacts_icon = (SimpleDraweeView) findViewById(R.id.iv_contacts_icon);
		rr_title_back=(RelativeLayout) findViewById(R.id.rr_title_back);
		iv_phone=(ImageView) findViewById(R.id.iv_phone);
		iv_messages=(ImageView) findViewById(R.id.iv_message);
		tv_title_name=(TextView) findViewById(R.id.tv_title_name);
		// The shared title bar's add button has no use on this screen.
		findViewById(R.id.tv_add).setVisibility(View.GONE);
		// Default title; whenever the intent carries extras, the "title" extra replaces it.
		tv_title_name.setText("通讯录");
		tv_level=(TextView) findViewById(R.id.tv_level);
		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_sex=(TextView) findViewById(R.id.tv_sex);
		tv_phone=(TextView) findViewById(R.id.tv_phone);
		tv_tec_age=(TextView) findViewById(R.id.tv_tec_age);
		tv_description=(TextView) findViewById(R.id.tv_description);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras no request is made and account stays null.
		if (bundle != null) {
			account = bundle.getString("account");
			String type = bundle.getString("type");
			String title = bundle.getString("title");
			tv_title_name.setText(title);
			// The constant-first equals is null-safe: type "1010" selects the student lookup, and
			// any other value, including a missing one, selects the teacher lookup.
			if("1010".equals(type)){
				getStuInfo(account);
			}else {
				getTecInfo(account);		
			}
		}
		
	}

	/**
	 * Set from the extras and used twice: as the username for the lookups and as the number in the
	 * SMS and dial URIs.
	 */
	private String account;
	@Override
	protected void initData() {
		
	}

	@Override
	protected void initLisener() {	
		iv_phone.setOnClickListener(listener);
		iv_messages.setOnClickListener(listener);
		rr_title_back.setOnClickListener(listener);
	}
	/**
	 * One listener serves the three clickable views and dispatches on the view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_phone:
				// iv_phone opens an SMS composer addressed to account, using ACTION_SENDTO with an
				// smsto: URI.
				Uri uri = Uri.parse("smsto:"+account);    
				Intent intent2 = new Intent(Intent.ACTION_SENDTO, uri);    
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
				startActivity(intent2);
				break;
			case R.id.iv_message:
				// iv_message opens the dialer with account prefilled; ACTION_DIAL does not place
				// the call itself.
				Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+account));  
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent1);
				break;
			case R.id.rr_title_back:
				finish();
				break;
			default:
				break;
			}
		}
	};
	/***
	 * 获取用户信息
	 */
	private void getStuInfo(String username) {
		// When checkNet reports no connection, only the "no network" toast appears and no request
		// is built.
		if (NetworkUtils.checkNet(this)) {
			JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(
					new WebServiceListenerXml() {
						@Override
						public void onComplete(String result) {
							// A null result is treated as a network failure rather than a server
							// error.
							if (result == null) {
								Toast.makeText(ContactDetailActivity.this,
										"网络有问题 ，请检查网络！", Toast.LENGTH_SHORT).show();
							} else {
								try {

									JSONObject rootObject = new JSONObject(
											result);
									String returnCode = rootObject
											.getString("returnCode");
									// The array is read before returnCode is checked, so a reply
									// without "getStuInfo" throws and lands in the catch with the
									// same failure toast.
									JSONArray jsonArray = rootObject
											.getJSONArray("getStuInfo");
									if (!returnCode.trim().equals("000")) {
										Toast.makeText(
												ContactDetailActivity.this,
												"信息获取失败", Toast.LENGTH_SHORT)
												.show();
									} else {
										// Only the first record is used; an empty array throws
										// here and is handled by the catch.
										JSONObject object = (JSONObject) jsonArray.get(0);
										tv_name.setText(object.getString("NAME"));
										String	sex = object.getString("SEX");
										// Any SEX value other than "1" shows 女. The teacher path
										// differs: there, unknown values leave the text unchanged.
										if("1".equals(sex)){
											tv_sex.setText("男");
										}else {
											tv_sex.setText("女");
										}
										// Student labels: the KEMU3 count goes into tv_level, the
										// KEMU2 count into tv_phone, and USERNAME into tv_gonghao
										// as the phone.
										tv_level.setText("科目三剩余次数："+object.getString("KEMU3_NUM"));
										tv_phone.setText("科目二剩余次数："+object.getString("KEMU2_NUM"));
										tv_gonghao.setText("手机："+object.getString("USERNAME"));
										tv_description.setText("简介："+object.getString("DESCRIPTION"));
										String	TENANT_ID = PrefsUtils.readPrefs(ContactDetailActivity.this, Const.tenant_id);
										// The avatar URL is Const.headicon + tenant id + "/" +
										// USERNAME + ".jpg"; for tenant "t1" and username "u1"
										// that gives headicon + "t1/u1.jpg".
										Uri uri = Uri.parse(Const.headicon+TENANT_ID+"/"+object.getString("USERNAME")+".jpg");		
										iv_contacts_icon.setImageURI(uri);
									}
								} catch (Exception e) {
									// Parse errors, missing keys and an empty array all end in the
									// same toast as a non-"000" returnCode.
									e.printStackTrace();
									Toast.makeText(ContactDetailActivity.this,
											"信息获取失败", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}, this, true, false);
			// Targets ZkycUserinfo with method getStuInfoService; the only parameter is the
			// username.
			jsonAsynTask.setArg0("ZkycUserinfo");
			jsonAsynTask.setArg1("getStuInfoService");// 方法名
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("username", username);
			jsonAsynTask.setParams(hashMap);
			// Runs asynchronously, so the views are filled later in onComplete, not when this
			// method returns.
			jsonAsynTask.execute();
		} else {
			Toast.makeText(ContactDetailActivity.this, "没有网络", Toast.LENGTH_SHORT)
			.show();
		}
	}
	/***
	 * 获取教练信息
	 */
	private void getTecInfo(String username) {
		if (NetworkUtils.checkNet(this)) {
			JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(
					new WebServiceListenerXml() {
						@Override
						public void onComplete(String result) {
							if (result == null) {
								Toast.makeText(ContactDetailActivity.this,
										"网络有问题 ，请检查网络！", Toast.LENGTH_SHORT).show();
							} else {
								try {
									
									JSONObject rootObject = new JSONObject(
											result);
									String returnCode = rootObject
											.getString("returnCode");
									JSONArray jsonArray = rootObject
											.getJSONArray("getTeaInfo");
									if (!returnCode.trim().equals("000")) {
										Toast.makeText(
												ContactDetailActivity.this,
												"信息获取失败", Toast.LENGTH_SHORT)
												.show();
									} else {
										JSONObject object = (JSONObject) jsonArray.get(0);
										tv_name.setText(object.getString("NAME"));
										String	sex = object.getString("SEX");
										// Only "1" and "2" are mapped; any other value leaves
										// tv_sex unchanged.
										if("1".equals(sex)){
											tv_sex.setText("男");
										}else if("2".equals(sex)){
											tv_sex.setText("女");
										}
										// Teacher labels: star level, years of teaching, the phone
										// (from USERNAME) and the job number.
										tv_level.setText("星级："+object.getString("STAR_LEVEL"));
										tv_tec_age.setText("教龄："+object.getString("TEA_AGE"));
										tv_phone.setText("手机："+object.getString("USERNAME"));
										tv_gonghao.setText("工号："+object.getString("JOB_NUM"));
										tv_description.setText("简介："+object.getString("DESCRIPTION"));
										
										String	TENANT_ID = PrefsUtils.readPrefs(ContactDetailActivity.this, Const.tenant_id);
										Uri uri = Uri.parse(Const.headicon+TENANT_ID+"/"+object.getString("USERNAME")+".jpg");		
										iv_contacts_icon.setImageURI(uri);
										// The rating block is revealed only for teachers.
										ll_pinglun.setVisibility(View.VISIBLE);
										// parseFloat throws on a non-numeric STAR value; the catch
										// then shows the failure toast, but the fields already set
										// above stay filled.
										roomRatingBar.setRating(Float.parseFloat(object.getString("STAR1")));    
										roomRatingBar2.setRating(Float.parseFloat(object.getString("STAR2")));    
										roomRatingBar3.setRating(Float.parseFloat(object.getString("STAR3"))); 	
									}
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(ContactDetailActivity.this,
											"信息获取失败", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}, this, true, false);
			jsonAsynTask.setArg0("ZkycUserinfo");
			// The same flow as the student lookup, with getTeaInfoService as the method.
			jsonAsynTask.setArg1("getTeaInfoService");// 方法名
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("username", username);
			jsonAsynTask.setParams(hashMap);
			jsonAsynTask.execute();
		} else {
			Toast.makeText(ContactDetailActivity.this, "没有网络", Toast.LENGTH_SHORT)
			.show();
		}
	}
}
