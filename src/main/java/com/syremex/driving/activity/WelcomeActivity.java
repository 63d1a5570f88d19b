/*
 * Splash screen that first asks the server for the latest app version, then either offers an
 * update or moves on to login or the main screen. onCreate calls startUpdate, and its asynchronous
 * reply either opens showUpdateDialog or calls goLoginActivity. goLoginActivity posts a delayed
 * message to mHandler, which starts the next activity and finishes this one. Accepting the update
 * runs startLoad, which shows updateDialog and starts the download with this activity as listener,
 * so the progress and finish callbacks rely on updateDialog being created there. Each failure
 * falls back to goLoginActivity, and onDestroy drops pending handler messages.
 */
package com.syremex.driving.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syremex.driving.app.App;
import com.syremex.driving.app.Const;
import com.syremex.driving.bean.LatestVersion;
import com.syremex.driving.bean.UpdateRes;
import com.syremex.driving.download.ApkDownloader;
import com.syremex.driving.download.AsyncDownLoadManager;
import com.syremex.driving.download.WebResource;
import com.syremex.driving.net.JsonAsynTaskXml;
import com.syremex.driving.net.WebServiceListenerXml;
import com.syremex.driving.utils.DeviceUtils;
import com.syremex.driving.utils.LogUtils;
import com.syremex.driving.utils.NetworkUtils;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.drivingmanagement.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements AsyncDownLoadManager.OnDownLoadListener
{

    /** 日志标记 **/
    protected static final String TAG = "WelcomeActivity";
  
    /** 更新对话框 */
    public ProgressDialog updateDialog;

    /**
     * 获取当前版本号<br>
     * <b>Function</b>: 获取当前版本号值，以便判断当前应用是否需要升级<br>
     * 
     * @return
     * @throws PackageManager.NameNotFoundException
     */

    private String getVersionCode() throws PackageManager.NameNotFoundException
    {
        // Returns the installed versionCode as decimal text, which is compared as text against the
        // server's VERSION_ID.
        PackageManager pm = getPackageManager();
        PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
        return pi.versionCode + "";
    }

    /**
     * 动作集和器
     */

    private Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            // 1006 is posted only when a saved account and password exist and the network is up;
            // it opens MainActivity when the "LOGOUT" preference is exactly "false", and
            // LoginActivity otherwise, including when it is unset.
            if (msg.what == 1006)
            {
                String LOGOUT = PrefsUtils.readPrefs(getApplicationContext(), "LOGOUT");
                if ("false".equals(LOGOUT))
                {
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            // 1005 always goes to LoginActivity; both branches finish this screen so that back
            // does not return to it.
            if (msg.what == 1005)
            {
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registers this activity in the app-wide list; onDestroy removes it, so the two calls
        // stay paired.
        App.activitys.add(this);
      
        // Must come before setContentView, since Android refuses window features once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.activity_welcome);

        startUpdate();
    }
    @Override
	protected void onDestroy()
	{
    	App.activitys.remove(this);
    	// Removes the delayed 1005/1006 messages so that a destroyed screen does not start another
    	// activity.
    	mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

  
    
    private void startUpdate()
    
    {

        /** 检查网络连接 */
        if (NetworkUtils.checkNet(WelcomeActivity.this))
            {
            JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(new WebServiceListenerXml()
            {
                @Override
                public void onComplete(String result)
                {
                    if (result != null)
                    {
                        try
                        {
                            Gson gson = new Gson();
                            // A parse error, a null returnCode or a getVersionCode failure lands
                            // in the catch below and continues to goLoginActivity.
                            UpdateRes res = gson.fromJson(result, UpdateRes.class);
                            String returnCode = res.getReturnCode();
                            /** 返回正常码 */
                            if (returnCode.trim().equals("000"))
                            {
                                List<LatestVersion> versionList = res.getSelectLastVersion();
                                if (versionList != null && !versionList.isEmpty())
                                {
                                    // Only the first entry is compared. Any difference in the
                                    // trimmed text, higher or lower, opens the dialog, so a server
                                    // "13" against an installed "12" prompts, while "12 " against
                                    // "12" goes straight on.
                                    LatestVersion latestVersion = versionList.get(0);
                                    /** 版本号检查 */
                                    if (!latestVersion.getVERSION_ID().trim().equals(getVersionCode()))
                                    {
                                        showUpdateDialog(getVersionCode(), latestVersion.getVERSION_ID(),
                                                latestVersion.getFILE_PATH(), latestVersion.getREMARK());
                                    }
                                    else
                                    {
                                        goLoginActivity();
                                    }
                                }
                                else
                                {
                                    goLoginActivity();
                                }
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(), "版本更新失败", Toast.LENGTH_SHORT).show();
                                goLoginActivity();
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            goLoginActivity();
                        }
                    }
                    else
                    {
                        goLoginActivity();
                    }
                }

            }, getApplicationContext(), false, false);
            // Names the version service and sends screen size, brand, model, device identifiers,
            // OS version and a fixed "android" resource value.
            jsonAsynTask.setArg0("ZkycVersion");
            jsonAsynTask.setArg1("selectLastVersionService");
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("pwidth", DeviceUtils.getWidth(WelcomeActivity.this));
            hashMap.put("pheight", DeviceUtils.getHeight(WelcomeActivity.this));
            hashMap.put("pbrand", DeviceUtils.getBrand());
            hashMap.put("pmodel", DeviceUtils.getModel());
            hashMap.put("imei", DeviceUtils.getImei(WelcomeActivity.this));
            hashMap.put("version", DeviceUtils.getOsVersion());
            hashMap.put("mac", DeviceUtils.getMacAddress(WelcomeActivity.this));
            hashMap.put("imsi", DeviceUtils.getImsi(WelcomeActivity.this));
            hashMap.put("resource", "android");
            jsonAsynTask.setParams(hashMap);
            jsonAsynTask.execute();
        }
        else
        {
            // With no network the version check is skipped, and the app goes to LoginActivity
            // after 1.5 seconds.
            mHandler.sendEmptyMessageDelayed(1005, 1500);
        }
    }

    /**
     * 版本升级对话框
     * 
     * @param currentVersionCode
     * @param latestVersionCode
     * @param url
     * @param mark
     */
    private void showUpdateDialog(String currentVersionCode, String latestVersionCode, final String url, String mark)
    {
        AlertDialog.Builder updateDialog = new AlertDialog.Builder(this);
        updateDialog.setIcon(android.R.drawable.ic_dialog_info);
        updateDialog.setTitle("温馨提示");
        // Not cancelable, so the back key cannot close the prompt and leave the splash with no
        // next step; only the two buttons end it.
        updateDialog.setCancelable(false);
        updateDialog.setMessage("新版本说明： \r\n" + mark);
        updateDialog.setPositiveButton("更新", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Starts the download before dismissing; navigation then waits for the download
                // callbacks or the progress dialog's cancel button.
                startLoad(url);
                dialog.dismiss();
            }

        });

        updateDialog.setNegativeButton("暂不更新", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                goLoginActivity();
                dialog.dismiss();
            }

        });
        updateDialog.create().show();
    }

    private void startLoad(String url)
    {
        if (updateDialog == null)
        {
            // Created once and reused if an update is started again, and the settings below are
            // applied again each time.
            updateDialog = new ProgressDialog(this);
        }
        updateDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        updateDialog.setMax(100);
        updateDialog.setIcon(android.R.drawable.ic_dialog_info);
        updateDialog.setTitle("温馨提示");
        updateDialog.setCancelable(false);
        updateDialog.setMax(100);
        updateDialog.setButton("取消", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {

                // Cancelling continues to login or the main screen through the same delayed
                // handler path as skipping the update.
                goLoginActivity();
                updateDialog.dismiss();
            }
        });
        updateDialog.show();
        // This activity is the download listener, so onUpdataDownLoadProgross and onFinshDownLoad
        // report into updateDialog, which must exist by this point.
        ApkDownloader ad = new ApkDownloader(WelcomeActivity.this, url, com.syremex.R.drawable.ic_launcher, "约车", "2");
        ad.downLoadApp(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode)
        {
            default:
                break;
        }
    }

    public void goLoginActivity()
    {
        // Chooses the next screen. A missing account or password sends 1005 after two seconds;
        // saved credentials with a network send 1006; saved credentials without a network show a
        // toast and send 1005.
        String accounts = PrefsUtils.readPrefs(this, Const.account);
        String password = PrefsUtils.readPrefs(this, Const.password);
        if (TextUtils.isEmpty(accounts) || TextUtils.isEmpty(password))
        {
            // 延时两秒
            mHandler.sendEmptyMessageDelayed(1005, 2000);
        }
        else
        {
            if (NetworkUtils.checkNet(WelcomeActivity.this))
            {
                
                Message msg = Message.obtain();
                msg.what = 1006;
                mHandler.sendMessageDelayed(msg, 2000);
                
                LogUtils.i("TAG", accounts+"accounts");

            }
            else
            {
                Toast.makeText(this, "网络不好,请设置您的网络!", Toast.LENGTH_SHORT).show();
                mHandler.sendEmptyMessageDelayed(1005, 2000);
            }
        }
    }

    public void installApk(String file)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(file)), "application/vnd.android.package-archive");
        startActivity(intent);

    }

    @Override
    public void onUpdataDownLoadProgross(WebResource resource, int progross)
    {
        // progross is shown as a percentage and fills the bar directly, matching setMax(100); for
        // example, 42 shows "42 %" and a bar at 42 of 100.
        updateDialog.setMessage("已下载" + progross + " " + "%");
        updateDialog.setProgress(progross);
    }

    @Override
    public void onFinshDownLoad(WebResource resource)
    {
        // The path is a plain concatenation of filePath and fileName, so filePath has to end with
        // a separator for the file to be found.
        File appFile = new File(resource.filePath + resource.fileName);
        // Opens the downloaded file; an .apk name gets the package-archive type, so the system
        // installer handles it.
        openFile(appFile);
        updateDialog.dismiss();
    }
    
    private void openFile(File f){
        Intent intent = new Intent();
        //设置intent的Action
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //获取文件file的MIME类型
        String type = getMIMEType(f);
        //设置intent的data和Type属性
        intent.setDataAndType(Uri.fromFile(f), type);
        //跳转
        startActivity(intent);
       
    }
    
    //根据扩展名获取MIME类型
    private String getMIMEType(File f){
        // The extension is the text after the last dot, lowercased; a name with no dot yields the
        // whole name and falls to "*".
        String type="";
        String fName = f.getName();
        //获取后缀名
        String end=fName.substring(fName.lastIndexOf(".")+1,fName.length()).toLowerCase();
        /*依扩展名的类型决定MimeType*/
        if(end.equals("m4a")||end.equals("mp3")||end.equals("mid")||
                end.equals("xmf")||end.equals("ogg")||end.equals("wav")){
            type = "audio";
        }else if(end.equals("3gp")||end.equals("mp4")){
            type = "video";
        }else if(end.equals("jpg")||end.equals("gif")||end.equals("png")||
                end.equals("jpeg")||end.equals("bmp")){
            type = "image";
        }else if(end.equals("apk")){
            type = "application/vnd.android.package-archive";
        }else{
            type="*";
        }
        //如果无法直接打开，就跳出软件列表给用户选择 
        if(end.equals("apk")){
        }else{
            type += "/*";    
        }
              
        return type;
    }

    @Override
    public void onError(String error)
    {
        
    }
	/**
	 * Left empty, as this screen does all its setup in onCreate.
	 */
	@Override
	protected void initData() {
		
	}
	@Override
	protected void initView() {
		
	}
	@Override
	protected void initLisener() {
		
	}

}
