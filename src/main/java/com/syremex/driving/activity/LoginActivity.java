/*
 * Handles sign-in for the login screen. It pre-fills the last saved account and shows a cached
 * avatar for whatever username is typed. On the login button it sends the username and password in
 * a SOAP request on a background thread. The thread parses the JSON reply, stores the user fields
 * in preferences and registers for XG push. It then posts a result code to the main-thread
 * handler, which closes the progress dialog and either opens MainActivity or shows an error toast.
 * The avatar file read here is the one MainActivity downloads, at Const.icon_root_path plus the
 * username plus ".jpg".
 */
package com.syremex.driving.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.syremex.driving.app.Const;
import com.syremex.driving.net.SoapHeader;
import com.syremex.driving.utils.LogUtils;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.drivingmanagement.R;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParserException;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
	/**
     *  账号
     */
	private EditText et_username;
	
	/**
     *  密码
     */
	private EditText et_userpassword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
	}
	
	@Override
	protected void initData() {
		
	}
	private TextView tv_findpass;
	private Button bt_login;
	private SimpleDraweeView head_icon;
	@Override
	protected void initView() {
		tv_findpass = (TextView) findViewById(R.id.tv_findpass);
		bt_login = (Button) findViewById(R.id.bt_login);
		et_username = (EditText) findViewById(R.id.et_username);
		et_userpassword = (EditText) findViewById(R.id.et_userpassword);
		head_icon = (SimpleDraweeView) findViewById(R.id.head_icon);
		// Const.account is written only after a successful login, so a fresh install leaves the
		// username field empty.
		String  account = PrefsUtils.readPrefs(this, Const.account);
		if(account!=null&&!"".equals(account)){
			et_username.setText(account);
			// The avatar path is the icon folder plus the account plus ".jpg"; for account "abc"
			// it is icon_root_path + "abc.jpg". The image view keeps its default image when the
			// file is absent.
			File file = new File(Const.icon_root_path+et_username.getText().toString()+".jpg");
			if(file.exists()){
				Uri uri = Uri.parse("file://"+Const.icon_root_path+et_username.getText().toString()+".jpg");
				head_icon.setImageURI(uri);
			}
		}
	
				
	}

	@Override
	protected void initLisener() {
		bt_login.setOnClickListener(this);
		// The watcher is attached only to the username field; the password field is neither
		// limited nor watched.
		et_username.addTextChangedListener(mTextWatcher);
		tv_findpass.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_login:
			login();
			break;
		case R.id.tv_findpass:
			startActivity(new Intent(this,FindPassActivity.class));
			break;
		// Closes this screen when a click on the title back view is routed to this listener.
		case R.id.rr_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	//输入框限制数目及头像显示
	TextWatcher mTextWatcher = new TextWatcher(){
		
		// Holds the text from the latest onTextChanged so that afterTextChanged can check its
		// length.
		private CharSequence temp;
		private int editStart;
		private int editEnd;
			
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = et_username.getSelectionStart();
			editEnd = et_username.getSelectionEnd();
			// Eleven characters is the limit: typing a twelfth shows the toast and removes the
			// character before the cursor.
			if (temp.length()>11) {
				showToast("你输入的字数已经超过了限制！");
				s.delete(editStart-1, editEnd);
				int tempSelection = editStart;
				et_username.setText(s);
				et_username.setSelection(tempSelection);
			}else{
				// Each accepted change looks up an avatar for the new text, so typing "ab" checks
				// "a.jpg" and then "ab.jpg". A missing file leaves the previous image in place.
				try {
					File file = new File(Const.icon_root_path+et_username.getText().toString()+".jpg");
					if(file.exists()){
						Uri uri = Uri.parse("file://"+Const.icon_root_path+et_username.getText().toString()+".jpg");
						head_icon.setImageURI(uri);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
	};
	private ProgressDialog progressDialog;
	
	/**
	 * 登录
	 */
	private void login() {
		// The username is checked before the password, so only one toast appears when both are
		// empty.
		if (TextUtils.isEmpty(et_username.getText().toString())) {
			showToast(R.string.nomobile);
		}else if(TextUtils.isEmpty(et_userpassword.getText().toString())){
			showToast(R.string.nopassword);
		}else {
			// The dialog cannot be cancelled by the user; only the handler closes it, once the
			// worker thread has posted a result.
			progressDialog = new ProgressDialog(LoginActivity.this);
			progressDialog.setMessage("正在登录，请稍后...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			// The network call runs off the main thread. The outcome returns through handler
			// messages because the views and toasts must be touched on the main thread.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String SOAP_ACTION = "http://service.example/";
					try {
						// The call is an "execute" operation with four string arguments: a target
						// name, a service name, an XML query and the reply format. Inside the XML,
						// a password such as "a]]>b" becomes "a]]]]><![CDATA[>b", which an XML
						// parser reads back as "a]]>b".
						SoapObject rpc_login = new SoapObject(SOAP_ACTION, "execute");
						rpc_login.addProperty("arg0", "ZkycUserinfo");
						rpc_login.addProperty("arg1", "userLoginService");
						// "]]>" would end the CDATA section early, so it is split across two sections
						rpc_login.addProperty("arg2", "<message messageType='queryParam'><queryParam>"
														+"<param id='username'><![CDATA["+et_username.getText().toString().replace("]]>", "]]]]><![CDATA[>")+"]]></param>"
														+"<param id='password'><![CDATA["+et_userpassword.getText().toString().replace("]]>", "]]]]><![CDATA[>")+"]]></param>"
												+"</queryParam></message>");
						rpc_login.addProperty("arg3", "json");

						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER10);
						envelope.bodyOut = rpc_login;
						// The SOAP header is built from the typed username, so it goes out with
						// every login attempt.
						Element[] headerElement = SoapHeader.getElement(et_username.getText().toString());
						envelope.headerOut = headerElement;
						// 20000 ms is the timeout passed to the HTTP transport.
						HttpTransportSE transport = new HttpTransportSE(Const.endPoint,20000);
						transport.call(null, envelope);
						// The reply must be a JSON object with "returnCode" and a "userLogin"
						// array. If either is missing, a JSONException is thrown and message 3 is
						// posted.
						String json = envelope.getResponse().toString();
						JSONObject jsonObject = new JSONObject(json);
						String result = jsonObject.getString("returnCode");
						JSONArray array =  jsonObject.getJSONArray("userLogin");
						// Success needs both returnCode "000" and at least one user row; only the
						// first row is stored.
						if("000".equals(result)&&array.length()>0){
							JSONObject object = array.getJSONObject(0);
							// USERNAME is saved under both Const.account and Const.username. The
							// first pre-fills this screen and the second is read by MainActivity
							// to build the avatar URL.
							PrefsUtils.writePrefs(LoginActivity.this, Const.account, object.getString("USERNAME"));
							PrefsUtils.writePrefs(LoginActivity.this, Const.username, object.getString("USERNAME"));
							PrefsUtils.writePrefs(LoginActivity.this, Const.password, object.getString("PASSWORD"));
							PrefsUtils.writePrefs(LoginActivity.this, Const.name, object.getString("NAME"));
							PrefsUtils.writePrefs(LoginActivity.this, Const.tenant_id, object.getString("TENANT_ID"));
							PrefsUtils.writePrefs(LoginActivity.this, Const.type, object.getString("TYPE"));
							PrefsUtils.writePrefs(LoginActivity.this, Const.sex, object.getString("SEX"));
							PrefsUtils.writePrefs(LoginActivity.this, Const.company_name, object.getString("COMPANY_NAME"));
							
							// The values are read back from preferences rather than from the JSON
							// row, so push registration uses what was just stored.
							String mobile = PrefsUtils.readPrefs(LoginActivity.this, Const.username);
							String type = PrefsUtils.readPrefs(LoginActivity.this, Const.type);
							if(!"".equals(mobile)){
								XGPushConfig.enableDebug(LoginActivity.this, true);
								if("1010".equals(type)){
									
								}else if("1012".equals(type)){
									
								}
								// Push is registered with the stored username as the account; both
								// callbacks only log the outcome.
								XGPushManager.registerPush(LoginActivity.this, mobile,new XGIOperateCallback() {
									@Override
									public void onSuccess(Object data, int flag) {
										LogUtils.e("QQ",data+"，onSuccess");
									}
									@Override
									public void onFail(Object data, int errCode, String msg) {
										LogUtils.e("QQ",data+"，onFail");
									}
								});
							}
							
							// Codes are 1 for success and 3 for a rejected login; the catch blocks
							// below add 4 and 5.
							handler.sendEmptyMessage(1);
						}else{
							handler.sendEmptyMessage(3);
						}
						
					} catch (IOException e) {
						// An IOException whose message contains "HTTP request failed" posts 4, and
						// any other IOException posts 5. XML parse errors post 5 and malformed
						// JSON posts 3.
						if(e.getMessage()!=null&&e.getMessage().contains("HTTP request failed")){
							handler.sendEmptyMessage(4);
						}else{
							handler.sendEmptyMessage(5);
						}
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						handler.sendEmptyMessage(5);
						e.printStackTrace();
					} catch (JSONException e) {
						handler.sendEmptyMessage(3);
						e.printStackTrace();
					}
				}
			}).start();
		}
	
	
	}
	
	//结果处理
	Handler handler = new Handler(){
		// The Handler is created with the activity, on the main thread, so this method runs there
		// and can touch the dialog and views.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The dialog is closed before the switch, so it goes away for every code, including
			// unknown ones.
			if(progressDialog!=null&&progressDialog.isShowing()){
				progressDialog.cancel();
			}
			switch (msg.what) {
			case 1://登录成功
				showToast(R.string.loginsuccess);
				// Records that the user is logged in before MainActivity is opened.
				PrefsUtils.writePrefs(LoginActivity.this, "LOGOUT", "false");
				startActivity(new Intent(LoginActivity.this,MainActivity.class));
				// Finishing removes the login screen from the back stack, so Back from the main
				// screen does not return here.
				finish();
				break;
			case 3://登录失败
				showToast(R.string.loginfail);
				break;
			case 4://用户名密码错误
				showToast("用户名或密码错误");
				break;
			case 5://登录超时
				showToast("登录超时，请重新登陆");
				break;
			default:
				break;
			}
		};
	};

}
