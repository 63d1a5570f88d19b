/*
 * Lets the signed-in user move their account to a new mobile number through three chained server
 * calls. Tapping the code button starts a countdown on that button and asks the server for a
 * verification code for the typed number. The activity keeps the returned code and the number it
 * was requested for. Confirming checks the typed code, number and password against those stored
 * values and the saved password. It then calls the validation service, and only an empty result
 * list leads on to the account-change request. A successful change clears the saved LOGOUT
 * preference and returns to the login screen.
 */
package com.syremex.driving.activity;

import android.content.Intent;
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
import com.syremex.driving.utils.LogUtils;
import com.syremex.driving.utils.NetworkUtils;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.driving.utils.TimeCountUtil;
import com.syremex.drivingmanagement.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 变更账号Activity
 * 
 * <pre>
 * 类描述：变更账号
 * </pre>
 */
public class ChangeAccountActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_title_name; // 标题
	private RelativeLayout rr_title_back;// 返回

	private EditText et_mobile;// 手机号
	private EditText et_code;// 验证码
	private EditText et_pass;// 密码
	private Button btn_code;
	private Button btn_ok;

	/**
	 * Holds the verification code from the server. It is emptied before every new request and
	 * stays empty if the request fails. Since confirmation rejects a blank code field first, an
	 * empty value can never match.
	 */
	private String code; // 验证码
	/**
	 * Holds the number exactly as typed, without trimming, when the code was requested.
	 * Confirmation compares the untrimmed field against it, so any edit to the number afterwards,
	 * even an added space, forces a new code.
	 */
	private String codeMobile; // 验证码所发往的手机号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_account);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText("变更账号");
		rr_title_back = (RelativeLayout) findViewById(R.id.rr_title_back);
		// The shared title bar's add item is not used on this screen.
		findViewById(R.id.tv_add).setVisibility(View.GONE);

		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_code = (EditText) findViewById(R.id.et_code);
		et_pass = (EditText) findViewById(R.id.et_pass);
		btn_code = (Button) findViewById(R.id.btn_code);
		btn_ok = (Button) findViewById(R.id.btn_ok);
	}

	@Override
	protected void initLisener() {
		rr_title_back.setOnClickListener(this);
		btn_code.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rr_title_back:// 返回
			finish();
			break;
		case R.id.btn_code:// 获取验证码
			// 对手机号做判断
			if (et_mobile.getText().toString().trim().equals("")) {
				showToast("请输入新手机号");
			} else {
				// Clears the previous code so an older code cannot pass while the new request is
				// still pending.
				code = "";
				codeMobile = et_mobile.getText().toString();
				// Counts 60000 ms in 1000 ms ticks on btn_code, which is 60 ticks.
				TimeCountUtil timer = new TimeCountUtil(this, 60000L, 1000L,
						btn_code);
				timer.start();
				getCode();
			}
			break;
		case R.id.btn_ok:// 确定
			// Fields are checked in order, and only the first empty one gets a toast.
			if (et_mobile.getText().toString().trim().equals("")) {
				showToast("请输入新手机号");
			} else if (et_code.getText().toString().trim().equals("")) {
				showToast("请输入验证码");
			} else if (et_pass.getText().toString().trim().equals("")) {
				showToast("请输入密码");
			} else {
				// 对验证码做判断
				if (!et_code.getText().toString().trim().equals(code)
						|| !et_mobile.getText().toString().equals(codeMobile)) {
					showToast("验证码错误,请重新输入");
					et_code.setText("");
				} else if (!et_pass.getText().toString().trim()
						.equals(PrefsUtils.readPrefs(this, Const.password))) {
					showToast("密码错误,请重新输入");
					et_pass.setText("");
				} else {
					// Local checks have all passed, so the server-side validation starts, and that
					// call leads on to changeAccount.
					yanZheng();
				}
			}
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		if (NetworkUtils.checkNet(this)) {
			WebServiceListenerXml back = new WebServiceListenerXml() {
				@Override
				public void onComplete(String result) {
					// A null result is treated as a network failure.
					if (result == null) {
						Toast.makeText(ChangeAccountActivity.this,
								"网络有问题 ，请检查网络！", Toast.LENGTH_SHORT).show();
					} else {
						try {
							JSONObject allResult = new JSONObject(result);
							// A missing key makes getString or getJSONArray throw, and the catch
							// below then shows the failure toast.
							String returnCode = allResult.getString("returnCode");
							JSONArray getVcode = allResult
									.getJSONArray("getVcode");
							if (returnCode.trim().equals("000")) {
								// Only the first element is read. An empty array throws and ends
								// in the same failure toast.
								JSONObject resultObj = (JSONObject) getVcode.get(0);
								String RESULT = resultObj.getString("RESULT");
								String VCODE = resultObj.getString("VCODE");
								if ("success".equals(RESULT)) {
									// The code is stored only when RESULT is exactly "success";
									// any other value leaves it empty.
									code = VCODE;
								} else {
									Toast.makeText(ChangeAccountActivity.this,"验证码获取失败", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(ChangeAccountActivity.this,
										"验证码获取失败", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(ChangeAccountActivity.this,
									"验证码获取失败", Toast.LENGTH_SHORT).show();
						}
					}
				}
			};
			JsonAsynTaskXml JsonTask = new JsonAsynTaskXml(back, this, false,
					false);
			JsonTask.setArg0("ZkycCommon");
			JsonTask.setArg1("getVcodeService");
			HashMap<String, String> params = new HashMap<String, String>();
			// The untrimmed new number is sent, matching what codeMobile recorded.
			params.put("username",
					et_mobile.getText().toString());
			JsonTask.setParams(params);
			JsonTask.execute();
		} else {
			Toast.makeText(this, "没有网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 验证
	 */
	private void yanZheng() {
		if (NetworkUtils.checkNet(this)) {
			WebServiceListenerXml back = new WebServiceListenerXml() {
				@Override
				public void onComplete(String result) {
					if (result == null) {
						Toast.makeText(ChangeAccountActivity.this,
								"网络有问题 ，请检查网络！", Toast.LENGTH_SHORT).show();
					} else {
						try {
							LogUtils.i("TAG", result);
							JSONObject allResult = new JSONObject(result);
							String returnCode = allResult.getString("returnCode");
							JSONArray valUser = allResult
									.getJSONArray("valUser");
							if (returnCode.trim().equals("000")) {
								// Any entry in valUser stops the flow and shows its MSG. Only an
								// empty list proceeds to the account change.
								if (valUser.length() > 0) {
									JSONObject resultObj = (JSONObject) valUser.get(0);
									Toast.makeText(ChangeAccountActivity.this,
											resultObj.getString("MSG"), Toast.LENGTH_SHORT)
											.show();
								} else {
									changeAccount();
								}
							} else {
								Toast.makeText(ChangeAccountActivity.this, "验证失败", Toast.LENGTH_SHORT)
										.show();
							}
						} catch (Exception e) {
							// Parse errors here are only logged, and the user sees no toast.
							e.printStackTrace();
						}
					}
				}
			};
			JsonAsynTaskXml JsonTask = new JsonAsynTaskXml(back, this, false,
					false);
			JsonTask.setArg0("ZkycCommon");
			JsonTask.setArg1("valUserService");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("username",
					et_mobile.getText().toString());
			JsonTask.setParams(params);
			JsonTask.execute();
		} else {
			Toast.makeText(this, "没有网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 变更账号
	 */
	private void changeAccount() {
		if (NetworkUtils.checkNet(this)) {
			WebServiceListenerXml back = new WebServiceListenerXml() {
				@Override
				public void onComplete(String result) {
					if (result == null) {
						Toast.makeText(ChangeAccountActivity.this,
								"网络有问题 ，请检查网络！", Toast.LENGTH_SHORT).show();
					} else {
						try {
							LogUtils.i("TAG", result);
							JSONObject allResult = new JSONObject(result);
							String returnCode = allResult.getString("returnCode");
							JSONArray modifyAccount = allResult
									.getJSONArray("modifyAccount");
							if (returnCode.trim().equals("000")) {
								JSONObject resultObj = (JSONObject) modifyAccount.get(0);
								// Any count of one or more, for example 1 or 2, is treated as
								// success.
								int COLNUM = resultObj.getInt("COLNUM");
								if (COLNUM >= 1) {
									Toast.makeText(ChangeAccountActivity.this,
											"账号变更成功", Toast.LENGTH_SHORT).show();
									// An empty string is written under LOGOUT before the login
									// screen is opened.
									PrefsUtils.writePrefs(getApplicationContext(), "LOGOUT","");
									startActivity(new Intent(ChangeAccountActivity.this,LoginActivity.class));
									// Closes this screen so that Back from the login screen does
									// not return to it.
									finish();
								} else {
									Toast.makeText(ChangeAccountActivity.this,
											"账号变更失败", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(ChangeAccountActivity.this, "账号变更失败", Toast.LENGTH_SHORT)
										.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
			JsonAsynTaskXml JsonTask = new JsonAsynTaskXml(back, this, false,
					false);
			JsonTask.setArg0("ZkycCommon");
			JsonTask.setArg1("modifyAccountService");
			HashMap<String, String> params = new HashMap<String, String>();
			// The current username and type come from preferences, while the new number comes from
			// the field untrimmed.
			String userType = PrefsUtils.readPrefs(this,Const.type);
			String username = PrefsUtils.readPrefs(this, Const.username);
			params.put("username",
					username);
			params.put("type",
					userType);
			params.put("newUsername",
					et_mobile.getText().toString());
			JsonTask.setParams(params);
			JsonTask.execute();
		} else {
			Toast.makeText(this, "没有网络", Toast.LENGTH_SHORT).show();
		}
	}

}
