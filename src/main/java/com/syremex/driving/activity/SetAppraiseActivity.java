/*
 * Rating screen for one order: the user sets three star bars and may type a text, and submit sends
 * them to the server's scoreOrderService, closing the screen on success. initData takes the
 * OrderBean from the launching intent, initView binds the widgets and initLisener wires the back
 * and submit buttons. So initView must run before initLisener, and initData before any submit,
 * because insertAppraise reads the bean's ids. The request runs asynchronously, and its callback
 * picks the success or failure toast.
 */
package com.syremex.driving.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syremex.driving.app.Const;
import com.syremex.driving.bean.OrderBean;
import com.syremex.driving.net.JsonAsynTaskXml;
import com.syremex.driving.net.WebServiceListenerXml;
import com.syremex.driving.utils.NetworkUtils;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.drivingmanagement.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetAppraiseActivity extends BaseActivity implements View.OnClickListener {
	
	private RatingBar roomRatingBar;
	private EditText tv_content_appraise;
	private TextView tv_title_name;
	private RelativeLayout rr_title_back;
	private Button btn_submit;
	private RatingBar roomRatingBar2,roomRatingBar3;
	
	/**
	 * Order being rated, read from the intent extra "bean"; its CUID and TEACHER_ID become the
	 * orderId and teacherId request fields.
	 */
	private OrderBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setappraise);
	}

	@Override
	protected void initData() {
		// Requires extras holding an OrderBean under "bean"; with no extras getExtras() returns
		// null and this line throws.
		bean = (OrderBean)getIntent().getExtras().get("bean");
		
	}

	@Override
	protected void initView() {
		rr_title_back = (RelativeLayout) findViewById(R.id.rr_title_back);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText("评价");
		btn_submit =(Button) findViewById(R.id.btn_submit);
		roomRatingBar = (RatingBar) findViewById(R.id.roomRatingBar);
		roomRatingBar2 = (RatingBar) findViewById(R.id.roomRatingBar2);
		roomRatingBar3 = (RatingBar) findViewById(R.id.roomRatingBar3);
		tv_content_appraise = (EditText) findViewById(R.id.tv_content_appraise);
	}

	@Override
	protected void initLisener() {
		rr_title_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		// Hides the title bar's add button, which this screen has no use for.
		findViewById(R.id.tv_add).setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rr_title_back:
			finish();
			break;
		case R.id.btn_submit:
			// The cast truncates, so a 0.5 rating becomes 0 and is refused like no rating, while
			// 3.5 counts as 3; only this first bar is checked, and the other two may stay at 0.
			int progress1=(int) roomRatingBar.getRating();
			if("0".equals(progress1+""))
			{
				Toast.makeText(getApplicationContext(), "请对服务进行评价", Toast.LENGTH_SHORT).show();
			}
			else
			{
						insertAppraise();//提交数据
			}	
			break;
		}
	}
	/**插入评价数据*/
	private void insertAppraise() {
		if (NetworkUtils.checkNet(SetAppraiseActivity.this)) {
			JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(
					new WebServiceListenerXml() {
						@Override
						public void onComplete(String result) {
							if (result == null) {
								Toast.makeText(SetAppraiseActivity.this,
										"网络有问题 ，请检查网络！", Toast.LENGTH_SHORT).show();
							} 
							
							else {
								try {
									JSONObject rootObject = new JSONObject(result);
									String returnCode = rootObject.getString("returnCode");
									// The array is read before returnCode is checked, so a reply
									// without scoreOrder throws into the catch and shows the
									// failure toast.
									JSONArray jsonArray = rootObject.getJSONArray("scoreOrder");
									if (returnCode.trim().equals("000")) {
										// Success needs returnCode "000" and a first entry with
										// COLNUM of 1 or more; an empty array throws on get(0) and
										// ends in the failure toast.
										JSONObject jsonObject =(JSONObject) jsonArray.get(0);
										int COLNUM = jsonObject.getInt("COLNUM");
										if(COLNUM>=1){
										Toast.makeText(SetAppraiseActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
										finish();
										}else{
										Toast.makeText(SetAppraiseActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
										}
									}else{
										Toast.makeText(SetAppraiseActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(SetAppraiseActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
								}
							}

						}
					}, SetAppraiseActivity.this,false, false);
			jsonAsynTask.setArg0("ZkycOrder");
			jsonAsynTask.setArg1("scoreOrderService");
			HashMap<String, String> hashMap = new HashMap<String, String>();
			String username = PrefsUtils
					.readPrefs(SetAppraiseActivity.this, Const.username);
			hashMap.put("orderId", bean.getCUID());
			// Stars go out as truncated whole numbers in text, the same values the submit check
			// used for the first bar.
			hashMap.put("star1", (int) roomRatingBar.getRating()+"");
			hashMap.put("star2", (int) roomRatingBar2.getRating()+"");
			hashMap.put("star3", (int) roomRatingBar3.getRating()+"");
			hashMap.put("teacherId", bean.getTEACHER_ID());
			hashMap.put("description", tv_content_appraise.getText().toString());
			hashMap.put("username", username);
			jsonAsynTask.setParams(hashMap);
			jsonAsynTask.execute();

		} else {
			Toast.makeText(SetAppraiseActivity.this, "没有网络", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
