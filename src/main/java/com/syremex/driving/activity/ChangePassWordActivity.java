/*
 * Lets the user change their password by sending the old and new passwords to the server for the
 * username passed in the launching intent. submit checks the network, the fields and that both new
 * entries match, then sends the request through the shared lisener. When the reply reports
 * success, lisener saves the new password to preferences and closes the screen.
 */
package com.syremex.driving.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syremex.driving.app.Const;
import com.syremex.driving.net.JsonAsynTaskXml;
import com.syremex.driving.net.WebServiceListenerXml;
import com.syremex.driving.utils.NetworkUtils;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.driving.utils.ToastAlone;
import com.syremex.drivingmanagement.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码界面
 */
public class ChangePassWordActivity extends BaseActivity {
	private EditText oldPassWord, newPassWord, surePassWord;
	private String username;
	private Button bt_sumit;
	private TextView titlename;
	private TextView add;
	private RelativeLayout back;

	/**
	 * Handles the reply to every submit. A null result is ignored without a message, "003" shows
	 * the server's msg, and other return codes show nothing.
	 */
	WebServiceListenerXml lisener = new WebServiceListenerXml() {
		@Override
		public void onComplete(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String returnCode = jsonObject.getString("returnCode");
					if ("000".equals(returnCode)) {
						JSONArray jsonArray = jsonObject.getJSONArray("updatePwd");
						// COLNUM is read as a string, so only exactly "1" counts as success; a
						// value of "2" would show the failure toast.
						String COLNUM = ((JSONObject) jsonArray.get(0)).getString("COLNUM");
						if ("1".equals(COLNUM)) {
							// The new-password field is read again when the reply arrives, so the
							// saved value is whatever the field holds at that moment, trimmed.
							PrefsUtils.writePrefs(getApplicationContext(), Const.password, newPassWord.getText().toString().trim());
							ToastAlone.showToast(getApplicationContext(), "修改密码成功！", Toast.LENGTH_SHORT);
							finish();
						} else {
							ToastAlone.showToast(getApplicationContext(), "修改密码失败！", Toast.LENGTH_SHORT);
						}
					} else if ("003".equals(returnCode)) {
						String msg = jsonObject.getString("msg");
						ToastAlone.showToast(getApplicationContext(), msg, Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
	}

	@Override
	protected void initData() {
		// This stays null when the launching intent carries no "username" extra.
		username = getIntent().getStringExtra("username");

	}

	@Override
	protected void initView() {

		oldPassWord = (EditText) findViewById(R.id.et_oldpassword);
		newPassWord = (EditText) findViewById(R.id.et_newpassword);
		surePassWord = (EditText) findViewById(R.id.et_surepassword);
		bt_sumit = (Button) findViewById(R.id.bt_changepass);

		titlename = (TextView) findViewById(R.id.tv_title_name);
		titlename.setText("修改密码");
		back = (RelativeLayout) findViewById(R.id.rr_title_back);

		add = (TextView) findViewById(R.id.tv_add);
		add.setVisibility(View.GONE);
	}

	@Override
	protected void initLisener() {
		bt_sumit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/***
	 * 获取数据，和判断数据并 根据需求判断后 提交数据
	 */
	protected void submit() {
		String older = oldPassWord.getText().toString().trim();
		String news = newPassWord.getText().toString().trim();
		String surenew = surePassWord.getText().toString().trim();

		// The network is checked before any field, so an offline user sees the network toast even
		// when every field is blank.
		if (NetworkUtils.checkNet(this)) {
			if ("".equals(older)) {
				ToastAlone.showToast(this, "密码密码不能为空", Toast.LENGTH_SHORT);
				return;
			}
			// Both new entries must be non-empty before they are compared; otherwise one generic
			// empty-password toast is shown.
			if (!"".equals(news) && !"".equals(surenew)) {
				if (news.equals(surenew)) {
					JsonAsynTaskXml jsonAsynTaskXml = new JsonAsynTaskXml(lisener, ChangePassWordActivity.this, true, false);
					jsonAsynTaskXml.setArg0("ZkycCommon");
					jsonAsynTaskXml.setArg1("updatePwdService");
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("username", username);
					hashMap.put("password", news);
					// All passwords are sent trimmed, so a leading or trailing space typed in any
					// field is not part of the request.
					hashMap.put("oldPwd", older);
					jsonAsynTaskXml.setParams(hashMap);
					jsonAsynTaskXml.execute();
				} else {
					ToastAlone.showToast(getApplicationContext(), "密码不一致,请重新输入!", Toast.LENGTH_SHORT);
				}
			} else {
				ToastAlone.showToast(getApplicationContext(), "密码为空,请重新输入!", Toast.LENGTH_SHORT);
			}
		} else {
			ToastAlone.showToast(this, "没有网络,暂时无法修改!", Toast.LENGTH_SHORT);
		}

	}
}
