/*
 * Recovers a password in two server calls: one requests a verification code for a mobile number,
 * the other submits the new password. btn_code clears code, stores the number in codeMobile,
 * starts a 60-second countdown on the button and calls getCode. getCode's callback saves the
 * server's VCODE in code. btn_ok checks that all four fields are filled, that the typed code
 * equals code and the mobile equals codeMobile, and that both password entries match. Only after
 * all these checks does findPass send the username and password to findPwdService.
 */
package com.syremex.driving.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syremex.driving.net.JsonAsynTaskXml;
import com.syremex.driving.net.WebServiceListenerXml;
import com.syremex.driving.utils.LogUtils;
import com.syremex.driving.utils.NetworkUtils;
import com.syremex.driving.utils.TimeCountUtil;
import com.syremex.drivingmanagement.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 找回密码
 */
public class FindPassActivity extends BaseActivity implements View.OnClickListener{
    private Button btn_ok, btn_code;
    private EditText et_mobile, et_pass, et_code, et_pass_re;
    private TextView tv_title_name;
    private RelativeLayout rr_title_back;
    /**
     * Holds the VCODE from the last successful getCode. btn_ok rejects an empty typed code before
     * comparing, so the reset value "" can never match.
     */
    private String code;
    /**
     * The exact, untrimmed et_mobile text at request time; btn_ok compares it untrimmed, so
     * editing the number after requesting makes the code check fail.
     */
    private String codeMobile; // 验证码所发往的手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_findpass);
    }

    @Override
    protected void initView() {
        et_pass_re = (EditText) findViewById(R.id.et_pass_re);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("找回密码");
        rr_title_back = (RelativeLayout) findViewById(R.id.rr_title_back);
        // The title bar's add button has no use here.
        findViewById(R.id.tv_add).setVisibility(View.GONE);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        et_pass = (EditText) findViewById(R.id.et_pass);
        btn_code = (Button) findViewById(R.id.btn_code);
        btn_ok = (Button) findViewById(R.id.btn_ok);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLisener() {
        rr_title_back.setOnClickListener(this);
        btn_code.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rr_title_back:
                FindPassActivity.this.finish();
                break;
            case R.id.btn_code:
                // Trimming means a whitespace-only number counts as empty and no code is
                // requested.
                if (et_mobile.getText().toString().trim().equals("")) {
                    showToast("请输入新手机号");
                } else {
                    // Clearing code first invalidates any earlier code until the new reply
                    // arrives; if that reply fails, code stays "" and every entry is rejected.
                    code = "";
                    codeMobile = et_mobile.getText().toString();
                    // Built with a 60000 ms total, a 1000 ms tick and btn_code as its target.
                    TimeCountUtil time = new TimeCountUtil(this, 60000, 1000,
                            btn_code);
                    time.start();
                    // getCode reads et_mobile again, which here is the same text just stored in
                    // codeMobile.
                    getCode();
                }
                break;
            case R.id.btn_ok:
                // The checks run in order and only the first failure is reported, so the fields
                // are validated one at a time.
                if (et_mobile.getText().toString().trim().equals("")) {
                    showToast("请输入新手机号");
                } else if (et_code.getText().toString().trim().equals("")) {
                    showToast("请输入验证码");
                } else if (et_pass.getText().toString().trim().equals("")) {
                    showToast("请输入密码");
                } else if (et_pass_re.getText().toString().trim().equals("")) {
                    showToast("请重新输入密码");
                } else if (!et_code.getText().toString().trim()
                        .equals(code) || !et_mobile.getText().toString().equals(codeMobile)) {
                    showToast("验证码错误,请重新输入");
                    et_code.setText("");
                } else if (!et_pass_re.getText().toString()
                        .equals(et_pass.getText().toString())) {
                    showToast("密码不匹配，请重新输入");
                    et_pass_re.setText("");
                    et_pass.setText("");
                } else {
                    // Reached only when every check above has passed.
                    findPass();
                }
                break;
            default:
                break;
        }
    }

    /***
     * 获取验证码
     */
    private void getCode() {
        // With no connection, only a toast is shown and code stays at the "" set by btn_code.
        if (NetworkUtils.checkNet(this)) {
            JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(
                    new WebServiceListenerXml() {
                        @Override
                        public void onComplete(String result) {
                            // A null result is treated as a network failure.
                            if (result == null) {
                                Toast.makeText(FindPassActivity.this,
                                        "网络有问题 ，请检查网络！", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    JSONObject rootObject = new JSONObject(
                                            result);
                                    String returnCode = rootObject
                                            .getString("returnCode");
                                    // Read before returnCode is checked; a missing "getVcode"
                                    // throws into the catch.
                                    JSONArray jsonArray = rootObject
                                            .getJSONArray("getVcode");
                                    if (!returnCode.trim().equals("000")) {
                                        Toast.makeText(FindPassActivity.this,
                                                "验证码获取失败", Toast.LENGTH_SHORT)
                                                .show();
                                    } else {
                                        JSONObject object = (JSONObject) jsonArray
                                                .get(0);
                                        String RESULT = object
                                                .getString("RESULT");
                                        String VCODE = object
                                                .getString("VCODE");
                                        // Only RESULT "success" stores VCODE; any other value
                                        // leaves code empty, so no typed code can pass btn_ok.
                                        if ("success".equals(RESULT)) {
                                            code = VCODE;
                                        } else {
                                            Toast.makeText(FindPassActivity.this,
                                                    "验证码获取失败", Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(FindPassActivity.this,
                                            "验证码获取失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, this, false, false);
            jsonAsynTask.setArg0("ZkycCommon");
            jsonAsynTask.setArg1("getVcodeService");// 方法名
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // The current mobile text is sent untrimmed.
            hashMap.put("username", et_mobile.getText().toString());
            jsonAsynTask.setParams(hashMap);
            jsonAsynTask.execute();
        } else {
            Toast.makeText(FindPassActivity.this, "没有网络", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /***
     * 更新密码
     */
    private void findPass() {
        // With no connection, nothing is sent and the screen stays open.
        if (NetworkUtils.checkNet(this)) {
            JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(
                    new WebServiceListenerXml() {
                        @Override
                        public void onComplete(String result) {
                            if (result == null) {
                                Toast.makeText(FindPassActivity.this,
                                        "网络有问题 ，请检查网络！", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // Logs the raw reply before parsing it.
                                    LogUtils.i("TAG", result);
                                    JSONObject rootObject = new JSONObject(
                                            result);
                                    String returnCode = rootObject
                                            .getString("returnCode");
                                    JSONArray jsonArray = rootObject
                                            .getJSONArray("updatePwd");
                                    if (!returnCode.trim().equals("000")) {
                                        Toast.makeText(FindPassActivity.this,
                                                "操作失败", Toast.LENGTH_SHORT)
                                                .show();
                                    } else {
                                        JSONObject object = (JSONObject) jsonArray
                                                .get(0);
                                        // COLNUM "1" counts as success and closes the screen; any
                                        // other value keeps the user here with a failure toast.
                                        String colnum = object
                                                .getString("COLNUM");
                                        if ("1".equals(colnum)) {
                                            Toast.makeText(FindPassActivity.this,
                                                    "操作成功", Toast.LENGTH_SHORT)
                                                    .show();
                                            FindPassActivity.this.finish();
                                        } else {
                                            Toast.makeText(FindPassActivity.this,
                                                    "操作失败", Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(FindPassActivity.this,
                                            "操作失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, this, false, false);
            jsonAsynTask.setArg0("ZkycCommon");
            jsonAsynTask.setArg1("findPwdService");// 方法名
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // At this point et_pass already equals et_pass_re; both the username and the password
            // are sent untrimmed.
            hashMap.put("username", et_mobile.getText().toString());
            hashMap.put("password", et_pass.getText().toString());
            jsonAsynTask.setParams(hashMap);
            jsonAsynTask.execute();
        } else {
            Toast.makeText(FindPassActivity.this, "没有网络", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
