/*
 * Builds the "me" tab: it reads the stored account, tenant and user type from preferences, shows
 * the avatar and calls one of two ZkycUserinfo services to fill in the profile text. User type
 * "1010" selects the coach path (coach info service, scheduling row shown, coach evaluation
 * screen); any other type uses the student service and student screens. The two listeners share
 * the same text views and both store the returned TENANT_ID in schoolid, which the scheduling row
 * later passes on. The logout button opens the login screen, blanks the stored account fields and
 * finishes the host activity.
 */
package com.syremex.driving.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syremex.driving.app.Const;
import com.syremex.driving.net.JsonAsynTaskXml;
import com.syremex.driving.net.WebServiceListenerXml;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.drivingmanagement.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends Fragment implements View.OnClickListener {

	private View rootView;

	private TextView tv_persion_information, tv_kemuinfo, tv_persion_name,
			tv_persion_sex, tv_title_name, tv_back;
	private SimpleDraweeView persioninage;
	private LinearLayout persioninformation;
	private RelativeLayout evaluation, rr_persionpassword, rr_persionuser,
			rr_paiban;
	/**
	 * usernumber, TENANT_ID and type come from preferences in onCreateView; schoolid stays null
	 * until an info response sets it.
	 */
	private String usernumber, TENANT_ID, type, schoolid;
	private Button btn_exit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_my, null);
		// Preferences must be read before initView, because the avatar URI and the visibility of
		// the scheduling row are built from them there.
		TENANT_ID = PrefsUtils.readPrefs(getActivity(), Const.tenant_id);
		usernumber = PrefsUtils.readPrefs(getActivity(), Const.username);
		type = PrefsUtils.readPrefs(getActivity(), Const.type);
		initView();
		// Here the coach service is always called, whatever the type; onResume then issues the
		// type-specific request.
		getInformation(usernumber);

		return rootView;

	}

	/**
	 * Fills the profile from the student service: description, name, sex with phone number, and
	 * remaining subject-two and subject-three lesson counts. A null result, a code other than
	 * "000" or any JSON error leaves the views unchanged and shows nothing.
	 */
	WebServiceListenerXml lisener_stu = new WebServiceListenerXml() {

		@Override
		public void onComplete(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String returnCode = jsonObject.getString("returnCode");
					if ("000".equals(returnCode)) {
						// Only the first element is used; an empty array makes get(0) throw a
						// JSONException, which is caught and only printed.
						JSONObject getInfo = (JSONObject) jsonObject
								.getJSONArray("getStuInfo").get(0);
						if (getInfo.length() != 0 && getInfo != null) {
							tv_persion_information.setText(getInfo
									.getString("DESCRIPTION"));
							tv_persion_name.setText(getInfo.getString("NAME"));
							tv_persion_sex.setText(getSexName(getInfo
									.getString("SEX"))+ "|手机号:" + getInfo.getString("USERNAME"));
							
							// Kept for the scheduling screen, which receives this value as
							// "tenant_id".
							schoolid = getInfo.getString("TENANT_ID");

							tv_kemuinfo.setText("科目二剩余次数:"
									+ getInfo.getString("KEMU2_NUM")
									+ "|科目三剩余次数:" + getInfo.getString("KEMU3_NUM"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	private void getInformation_stu(String account) {
		JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(lisener_stu,
				getActivity(), true, false);
		jsonAsynTask.setArg0("ZkycUserinfo");
		jsonAsynTask.setArg1("getStuInfoService");
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("username", account);
		jsonAsynTask.setParams(hashMap);
		jsonAsynTask.execute();
	}

	/**
	 * Maps "1" to male and "2" to female; any other code, including null, gives an empty string
	 * because the literal is the receiver of equals.
	 */
	private String getSexName(String sexCode) {
		if ("1".equals(sexCode)) {
			return "男";
		} else if ("2".equals(sexCode)) {
			return "女";
		}
		return "";

	}

	private void getInformation(String account) {
		JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(lisener,
				getActivity(), true, false);
		jsonAsynTask.setArg0("ZkycUserinfo");
		jsonAsynTask.setArg1("getTeaInfoService");
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("username", account);
		jsonAsynTask.setParams(hashMap);
		jsonAsynTask.execute();
	}

	/**
	 * Fills the same views from the coach service: the sex line also carries job number and
	 * teaching age, and the second line shows phone number and service star level.
	 */
	WebServiceListenerXml lisener = new WebServiceListenerXml() {

		@Override
		public void onComplete(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String returnCode = jsonObject.getString("returnCode");
					if ("000".equals(returnCode)) {
						JSONObject getInfo = (JSONObject) jsonObject
								.getJSONArray("getTeaInfo").get(0);
						if (getInfo.length() != 0 && getInfo != null) {
							tv_persion_information.setText(getInfo
									.getString("DESCRIPTION"));
							tv_persion_name.setText(getInfo.getString("NAME"));
							tv_persion_sex.setText(getSexName(getInfo
									.getString("SEX"))
									+ "|工号:"
									+ getInfo.getString("JOB_NUM")
									+ "|教龄:"
									+ getInfo.getString("TEA_AGE"));

							tv_kemuinfo.setText("手机号:"
									+ getInfo.getString("USERNAME") + "|服务星级:"
									+ getInfo.getString("STAR_LEVEL"));
							
							schoolid = getInfo.getString("TENANT_ID");

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rr_persioninformation:
			Intent intent = new Intent(getActivity(),
					ChangePersionInfomationActivity.class);
			intent.putExtra("tenant_id", TENANT_ID);
			intent.putExtra("usernumber", usernumber);
			intent.putExtra("username", tv_persion_name.getText());
			intent.putExtra("information", tv_persion_information.getText());
			startActivity(intent);
			break;
		case R.id.rr_paiban:
			Intent intents = new Intent(getActivity(),
					MySchedulingActivity.class);
			// schoolid comes from the last info response, so tapping before any response arrives
			// sends null.
			intents.putExtra("tenant_id", schoolid);
			intents.putExtra("username", usernumber);
			startActivity(intents);
			break;
		case R.id.rr_evaluation:
			// Coaches go to their own scored-order list, which reads the "usernumber" extra;
			// students open AppraiseActivity with no extras.
			if ("1010".equals(type)) {
				// 教练跳转
				Intent intente = new Intent(getActivity(),
						MyEvaluationActivity.class);
				intente.putExtra("usernumber", usernumber);
				startActivity(intente);
			} else {
				// 学员跳转
				startActivity(new Intent(getActivity(), AppraiseActivity.class));
			}
			break;
		case R.id.rr_persionpassword:
			Intent intentp = new Intent(getActivity(),
					ChangePassWordActivity.class);
			intentp.putExtra("username", usernumber);
			startActivity(intentp);
			break;
		case R.id.rr_persionuser:
			startActivity(new Intent(getActivity(), ChangeAccountActivity.class));
			break;
		case R.id.btn_exit:
			Intent intentl = new Intent(getActivity(), LoginActivity.class);
			// CLEAR_TOP removes activities above an existing LoginActivity instance in the task
			// before it is shown.
			intentl.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentl);
			// Preferences are blanked before the host finishes, so the next read of these keys
			// returns an empty string rather than the old account.
			getclear();
			getActivity().finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Overwrites each stored account field with an empty string rather than removing the key.
	 */
	private void getclear() {
		PrefsUtils.writePrefs(getActivity(), Const.username, "");
		PrefsUtils.writePrefs(getActivity(), Const.password, "");
		PrefsUtils.writePrefs(getActivity(), Const.name, "");
		PrefsUtils.writePrefs(getActivity(), Const.tenant_id, "");
		PrefsUtils.writePrefs(getActivity(), Const.type, "");
		PrefsUtils.writePrefs(getActivity(), Const.sex, "");
		PrefsUtils.writePrefs(getActivity(), Const.company_name, "");
	}

	private void initView() {
		btn_exit = (Button) rootView.findViewById(R.id.btn_exit);
		tv_persion_sex = (TextView) rootView.findViewById(R.id.tv_persion_sex);
		tv_kemuinfo = (TextView) rootView.findViewById(R.id.tv_kemuinfo);
		// 标题栏初始化
		tv_title_name = (TextView) rootView.findViewById(R.id.tv_title_name);
		tv_title_name.setText("我");
		tv_back = (TextView) rootView.findViewById(R.id.tv_back);
		tv_back.setVisibility(View.GONE);
		rootView.findViewById(R.id.tv_add).setVisibility(View.GONE);

		persioninformation = (LinearLayout) rootView
				.findViewById(R.id.rr_persioninformation);
		evaluation = (RelativeLayout) rootView.findViewById(R.id.rr_evaluation);
		rr_persionpassword = (RelativeLayout) rootView
				.findViewById(R.id.rr_persionpassword);
		rr_persionuser = (RelativeLayout) rootView
				.findViewById(R.id.rr_persionuser);

		persioninage = (SimpleDraweeView) rootView
				.findViewById(R.id.iv_persionicon);
		tv_persion_information = (TextView) rootView
				.findViewById(R.id.tv_persion_information);
		tv_persion_name = (TextView) rootView.findViewById(R.id.tv_persion_name);
		// Avatar path is headicon plus tenant and account; tenant "12" and account "abc" give
		// headicon followed by "12/abc.jpg".
		Uri uri = Uri.parse(Const.headicon + TENANT_ID + "/" +
				usernumber+ ".jpg"); 
		rr_paiban = (RelativeLayout) rootView.findViewById(R.id.rr_paiban);
		// The scheduling row appears only for coaches; for other types it keeps the visibility set
		// in the layout.
		if ("1010".equals(type)) {
			rr_paiban.setVisibility(View.VISIBLE);
		}
		persioninage.setImageURI(uri);
		persioninformation.setOnClickListener(this);
		evaluation.setOnClickListener(this);
		rr_persionpassword.setOnClickListener(this);
		rr_persionuser.setOnClickListener(this);
		rr_paiban.setOnClickListener(this);
		btn_exit.setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Avatar and profile are loaded again on every resume, so changes made on the edit screens
		// appear on return.
		Uri uri = Uri.parse(Const.headicon + TENANT_ID + "/" +
				usernumber + ".jpg"); 
		persioninage.setImageURI(uri);
		// The coach or student service is chosen by the stored type; on the first display this
		// adds a second request after the one from onCreateView.
		if ("1010".equals(type)) {
			getInformation(usernumber);
		}else {
			getInformation_stu(usernumber);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}
}
