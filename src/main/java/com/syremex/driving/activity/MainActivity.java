/*
 * Runs the main tabbed screen: four fragments share one container and exactly one is visible at a
 * time. Tabs change through the radio group or through a broadcast on Const.broastmain that
 * carries an "index" extra from "1" to "4". The stored user type decides which tab opens first. A
 * background runnable downloads the user's avatar into the folder the login screen reads it from.
 * The receiver is registered in initData and unregistered in onDestroy.
 */
package com.syremex.driving.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syremex.driving.app.Const;
import com.syremex.driving.utils.LogUtils;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.drivingmanagement.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {
	
	
	/**
	 * RadioGroup
	 */
	private RadioGroup radioGroup;
	/**
	 * RadioButton
	 */
	private RadioButton rb1;
	/**
	 * RadioButton
	 */
	private RadioButton rb2;
	/**
	 * RadioButton
	 */
	private RadioButton rb3;
	/**
	 * RadioButton
	 */
	private RadioButton rb4;
	/**
	 * Kept from onCreate so initView can tell a fresh start from a restore.
	 */
	Bundle savedInstanceState;
	/**
	 * Index order is appointments, orders, connection, my; changeFragment and the receiver rely on
	 * it.
	 */
	Fragment[] fragment = new Fragment[4];
	/**
	 * 碎片管理
	 */
	private FragmentTransaction manager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		setContentView(R.layout.activity_main);
	}
	
	/**
	 * Read from the Const.type preference that LoginActivity stores after a successful login.
	 */
	private String type = "";
	@Override
	protected void initData() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Const.broastmain);
		registerReceiver(receiver, intentFilter);
		type = PrefsUtils.readPrefs(this, Const.type);
		// The avatar download uses the network, so it runs on its own thread.
		new Thread(savePic).start();
	}
	
	@Override
	protected void initView() {
		rb1 = (RadioButton) findViewById(R.id.rb1);
		rb2 = (RadioButton) findViewById(R.id.rb2);
		rb3 = (RadioButton) findViewById(R.id.rb3);
		rb4 = (RadioButton) findViewById(R.id.rb4);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		
		AppointMentFrament appointMentFrament = new AppointMentFrament();
		OrderFrament orderFragment = new OrderFrament();
		ConnectionFragment connFragment = new ConnectionFragment();
		MyFragment myFragment = new MyFragment();
		
		fragment[0] = appointMentFrament;
		fragment[1] = orderFragment;
		fragment[2] = connFragment;
		fragment[3] = myFragment;
		manager = getSupportFragmentManager().beginTransaction();
		// Fragments are added only on a fresh start. A restored activity is sent to
		// WelcomeActivity and finished rather than rebuilt.
		if (savedInstanceState == null) {
			manager.add(R.id.fl_container, fragment[0])
					.add(R.id.fl_container, fragment[1])
					.add(R.id.fl_container, fragment[2])
					.add(R.id.fl_container, fragment[3]);
		}else{
			startActivity(new Intent(this, WelcomeActivity.class));
			finish();
		}
		// Type "1010" makes rb3 visible and opens on the second fragment; any other type opens on
		// the first.
		if("1010".equals(type)){
			rb3.setVisibility(View.VISIBLE);
			changeFragment(1);
			rb2.setChecked(true);
			manager.hide(fragment[0]).hide(fragment[2]).hide(fragment[3]).show(fragment[1]).commit();
		}else{
			changeFragment(0);
			rb1.setChecked(true);
			rb1.setVisibility(View.VISIBLE);
			manager.hide(fragment[1]).hide(fragment[2]).hide(fragment[3]).show(fragment[0]).commit();
		}
	}

	@Override
	protected void initLisener() {
		// Maps rb1 to rb4 to fragment indexes 0 to 3.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb1:
					changeFragment(0);
					break;
				case R.id.rb2:
					changeFragment(1);
					break;
				case R.id.rb3:
					changeFragment(2);
					break;
				case R.id.rb4:
					changeFragment(3);
					break;
				default:
					break;
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initData; the receiver must not outlive the activity.
		unregisterReceiver(receiver);
	}
	/**
	 * 更换Fragment
	 * 
	 * @param i
	 */
	private void changeFragment(int i) {
		// Hides all four fragments and shows only index i. Valid values are 0 to 3; any other
		// value throws ArrayIndexOutOfBoundsException. commitAllowingStateLoss lets a broadcast
		// switch tabs even after the state has been saved.
		getSupportFragmentManager().beginTransaction().hide(fragment[0])
				.hide(fragment[1]).hide(fragment[2]).hide(fragment[3])
				.show(fragment[i]).commitAllowingStateLoss();
	}
	
	BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The string index is one-based, so "3" checks rb3 and shows fragment[2]. Any other
			// value is ignored.
			if(intent!=null){
				String index = intent.getStringExtra("index");
				if("1".equals(index)){
					rb1.setChecked(true);
					changeFragment(0);
				}else if("2".equals(index)){
					rb2.setChecked(true);
					changeFragment(1);
				}else if("3".equals(index)){
					rb3.setChecked(true);
					changeFragment(2);
				}else if("4".equals(index)){
					rb4.setChecked(true);
					changeFragment(3);
				}
			}
		}
	};
	
	private Runnable savePic = new Runnable() {
		
		@Override
		public void run() {
			try {
				String TENANT_ID = PrefsUtils.readPrefs(getApplicationContext(), Const.tenant_id);
				String userName = PrefsUtils.readPrefs(getApplicationContext(), Const.username);
				// The download is skipped when either stored value is empty, since both are part
				// of the URL.
				if(!"".equals(userName)&&!"".equals(TENANT_ID)){
					// For tenant "7" and user "abc", the URL is Const.headicon + "7/abc.jpg" and
					// the file is icon_root_path + "abc.jpg".
					saveFile(Const.headicon+TENANT_ID+"/"+userName+".jpg", Const.icon_root_path,userName+".jpg");
				}
			} catch (IOException e) {
				LogUtils.i("TAG", "save pic error!");
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * 保存文件
	 * @param stringUrl
	 * @param ALBUM_PATH
	 * @param fileName
	 * @throws IOException
	 */
	public static void saveFile(String stringUrl,String ALBUM_PATH,String fileName)throws IOException{
		// Creates the folder if needed, then fetches and decodes the image. It re-encodes it as
		// JPEG into the folder; nothing is written when the download or decode fails.
		try {  
			File dirFile = new File(ALBUM_PATH);

             if(!dirFile.exists()){  
                dirFile.mkdirs();  
            }
            InputStream is = getImageStream(stringUrl);
            Bitmap bm = BitmapFactory.decodeStream(is); 
            if (is != null) is.close();
            // decodeStream returns null for a null stream, so a non-200 response from
            // getImageStream ends here.
            if (bm == null) return;
            // The folder and file name are joined without a separator, so ALBUM_PATH must end with
            // one.
            File myCaptureFile = new File(ALBUM_PATH + fileName);  
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));  
            try {
                // Re-encoded as JPEG at quality 80, regardless of the downloaded format.
                bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);  
                bos.flush();  
            } finally {
                bos.close();  
            }
           } catch (Exception e) {  
           // All errors are caught here and printed, so the method returns normally even when the
           // download fails.
           e.printStackTrace();  
        }
	}
	
	 /**
	  * Opens a GET connection with a 5-second connect timeout. It returns the body stream only on
	  * HTTP 200; otherwise it disconnects and returns null.
	  */
	 public static InputStream getImageStream(String path) throws Exception{  
	        URL url = new URL(path);  
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
	        conn.setConnectTimeout(5 * 1000);  
	        conn.setRequestMethod("GET");  
	        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {  
	            return conn.getInputStream();  
	        }else {  
	            conn.disconnect();
	            return null;  
	        }
	    } 
}
