/*
 * Shows one booked driving lesson, passed in through the intent extras as an OrderBean. Depending
 * on the stored user type and the order state, the user can cancel the booking or submit a
 * three-part rating. initView fills the labels from the bean and sets the action label through
 * getStatus. That label's text then decides both whether the rating panel is shown and what a
 * click on tv_ok does. cancelYuYue and insertAppraise each send one web-service request; on
 * success they set result code 100 and finish.
 */
package com.syremex.driving.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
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

/**
 * 订单详情
 * 
 */
public class OrderDetailActivity extends BaseActivity {

	private SimpleDraweeView iv_contacts_icon;
	private TextView tv_name, tv_phone, tv_sex, tv_description;// 姓名 手机号码 性别 个性签名
	private TextView tv_week, tv_time_id;// 周几 节数
	private RelativeLayout rr_title_back;
	private ImageView iv_phone, iv_messages;
	private TextView tv_title_name;

	private TextView tv_ordernum, tv_createtime, tv_km, tv_jl, tv_cl, tv_space;
	private Button btn_info;
	private OrderBean bean;
	private EditText tv_content_appraise;// 评价内容
	private RatingBar roomRatingBar, roomRatingBar2, roomRatingBar3;// 评分
	private TextView tv_ok;
	private LinearLayout ll_pinglun;
	/**
	 * User type read from preferences in initView. "1010" selects the student labels and ids and
	 * hides the action label; every other value selects the coach side.
	 */
	private String type = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		type = PrefsUtils.readPrefs(this, Const.type);
		btn_info = (Button) findViewById(R.id.btn_info);
		if ("1010".equals(type)) {
			btn_info.setText("学员信息");
		} else {
			btn_info.setText("教练信息");
		}
		ll_pinglun = (LinearLayout) findViewById(R.id.ll_pinglun);

		roomRatingBar = (RatingBar) findViewById(R.id.roomRatingBar);
		roomRatingBar2 = (RatingBar) findViewById(R.id.roomRatingBar2);
		roomRatingBar3 = (RatingBar) findViewById(R.id.roomRatingBar3);
		tv_content_appraise = (EditText) findViewById(R.id.tv_content_appraise);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		// Made visible here, then hidden again below for type "1010" or for an order that already
		// has a score id.
		tv_ok.setVisibility(View.VISIBLE);

		tv_ordernum = (TextView) findViewById(R.id.tv_ordernum);
		tv_createtime = (TextView) findViewById(R.id.tv_createtime);
		tv_km = (TextView) findViewById(R.id.tv_km);
		tv_jl = (TextView) findViewById(R.id.tv_jl);
		tv_cl = (TextView) findViewById(R.id.tv_cl);
		tv_space = (TextView) findViewById(R.id.tv_space);
		tv_time_id = (TextView) findViewById(R.id.tv_time_id);

		iv_contacts_icon = (SimpleDraweeView) findViewById(R.id.iv_contacts_icon);
		tv_week = (TextView) findViewById(R.id.tv_week);
		rr_title_back = (RelativeLayout) findViewById(R.id.rr_title_back);
		iv_phone = (ImageView) findViewById(R.id.iv_phone);
		iv_messages = (ImageView) findViewById(R.id.iv_message);

		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText("订单详情");
		findViewById(R.id.tv_add).setVisibility(View.GONE);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_description = (TextView) findViewById(R.id.tv_description);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras, bean stays null and none of the labels is filled from it.
		if (null != bundle) {
			bean = (OrderBean) bundle.get("OrderBean");
			String title = bundle.getString("title");
			if (title != null && !"".equals(title)) {
				tv_title_name.setText(title);
			}

			tv_ordernum.setText("编号：" + bean.getCUID());
			tv_createtime.setText(bean.getWEEK_DATE());

			// getWeek turns the numeric day into a weekday label, e.g. "3" gives 周三.
			tv_week.setText(getWeek(bean.getWEEK()));

			// getKM gives the subject label; an unknown id leaves only the "科目：" prefix.
			tv_km.setText("科目：" + getKM(bean.getKM_ID()));

			if ("1010".equals(type)) {// 学员
				tv_jl.setText("学员：" + bean.getSTU_NAME());
				tv_ok.setVisibility(View.GONE);
			} else {
				tv_jl.setText("教练：" + bean.getTEACHER_NAME());
				// 根据是否被取消和是否上完课来展示文字
				tv_ok.setText(getStatus(bean.getSTATUS(),
						bean.getTIME_STATUS(), bean.getSCOREID()));
			}

			tv_cl.setText("车辆：" + bean.getCAR_ID());

			tv_space.setText("场地：" + bean.getSPACE_ID());

			tv_time_id.setText(bean.getTIME_ID());

			// A non-empty score id means a rating exists: the panel shows the stored text and
			// stars read-only, and the action label is hidden. An empty STAR value shows zero
			// stars; a non-numeric one makes parseFloat throw.
			if (!"".equals(bean.getSCOREID())) {// 已评价过
				tv_ok.setVisibility(View.GONE);
				ll_pinglun.setVisibility(View.VISIBLE);
				tv_content_appraise.setText(bean.getDESCRIPTION());

				if (!"".equals(bean.getSTAR1())) {
					roomRatingBar.setRating(Float.parseFloat(bean.getSTAR1()));
				} else {
					roomRatingBar.setRating(0.0f);
				}
				if (!"".equals(bean.getSTAR2())) {
					roomRatingBar2.setRating(Float.parseFloat(bean.getSTAR2()));
				} else {
					roomRatingBar2.setRating(0.0f);
				}

				if (!"".equals(bean.getSTAR3())) {
					roomRatingBar3.setRating(Float.parseFloat(bean.getSTAR3()));
				} else {
					roomRatingBar3.setRating(0.0f);
				}

				// Indicator mode turns the bars into display-only widgets, so a stored rating
				// cannot be edited here.
				roomRatingBar.setIsIndicator(true);
				roomRatingBar2.setIsIndicator(true);
				roomRatingBar3.setIsIndicator(true);
				tv_content_appraise.setEnabled(false);
			} else {
				// With no score, the panel is shown only when the label reads 提交, so the panel's
				// visibility follows getStatus.
				if ("提交".equals(tv_ok.getText().toString())) {
					ll_pinglun.setVisibility(View.VISIBLE);
				} else {
					ll_pinglun.setVisibility(View.GONE);
				}
			}

		}

	}

	/** 根据STATUS判断是已取消订单CODE 未取消订单CODE 是否被取消订单 状态 */
	private CharSequence getStatus(String status, String time_status,
			String scoreid) {
		// Time status "0": status "0" and "2" give the two cancelled labels, and any other status
		// offers cancellation. Time status "1" gives the in-progress label. Any other time status,
		// including null, checks for cancellation first and then the score id. An empty score id
		// allows a rating to be submitted; any other value, null included, reads as already rated.
		if ("0".equals(time_status)) {
			if ("0".equals(status)) {
				return "已取消";
			} else if ("2".equals(status)) {
				return "被取消";
			} else {
				return "取消预约";
			}
		} else if ("1".equals(time_status)) {
			return "执行中";
		} else {
			if ("0".equals(status)) {
				return "已取消";
			} else if ("2".equals(status)) {
				return "被取消";
			}

			if ("".equals(scoreid)) {
				return "提交";
			} else {
				return "已评价";
			}
		}
	}

	/** 根据星期判断是周几 */
	private CharSequence getWeek(String week) {
		// Any value other than "1" to "6", including null or "7", falls through to Sunday.
		if ("1".equals(week)) {
			return "周一";
		} else if ("2".equals(week)) {
			return "周二";
		} else if ("3".equals(week)) {
			return "周三";
		} else if ("4".equals(week)) {
			return "周四";
		} else if ("5".equals(week)) {
			return "周五";
		} else if ("6".equals(week)) {
			return "周六";
		} else {
			return "周日";
		}
	}

	/** 根据科目id判断是科目几 */
	private String getKM(String km_ID) {
		// Ids other than "1" to "3" return an empty string.
		if ("1".equals(km_ID)) {
			return "科目一";
		} else if ("2".equals(km_ID)) {
			return "科目二";
		} else if ("3".equals(km_ID)) {
			return "科目三";
		}

		return "";
	}

	@Override
	protected void initLisener() {
		iv_phone.setOnClickListener(listener);
		iv_messages.setOnClickListener(listener);
		rr_title_back.setOnClickListener(listener);
		tv_ok.setOnClickListener(listener);
		btn_info.setOnClickListener(listener);
	}

	/**
	 * Only forwards to the superclass, so launching for a result behaves as it does in the base
	 * class.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * One listener serves all five clickable views and dispatches on the view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.rr_title_back:

				finish();
				break;

			case R.id.tv_ok:
				// The action follows the label text set in initView: 提交 validates and sends a
				// rating, 取消预约 sends a cancellation, and any other label does nothing.
				if ("提交".equals(tv_ok.getText().toString())) {//提交评分
					// Only the first bar is checked, and the cast truncates, so a rating of 0.5
					// counts as 0 and is refused; the other two bars may stay at zero.
					int roomRatingNum = (int) roomRatingBar.getRating();
					// 根据评星进行相应的处理
					if ("0".equals(roomRatingNum + "")) {
						Toast.makeText(getApplicationContext(), "请对服务进行评价",
								Toast.LENGTH_SHORT).show();
					} else if ("".equals(tv_content_appraise.getText()
							.toString().trim())) {
						Toast.makeText(getApplicationContext(), "请输入评价内容",
								Toast.LENGTH_SHORT).show();
					} else {
						insertAppraise();
					}
					
				} else if("取消预约".equals(tv_ok.getText().toString())){//取消预约
					cancelYuYue();
				}
				break;

			case R.id.btn_info:
				Intent intent_info = new Intent(OrderDetailActivity.this,
						ContactDetailActivity.class);
				// The account passed on is the student id for type 1010 and the teacher id
				// otherwise, each with a matching title.
				if("1010".equals(type)){
					intent_info.putExtra("title", "学员信息");
					intent_info.putExtra("account", bean.getSTU_ID());
				}else{
					intent_info.putExtra("title", "教练信息");
					intent_info.putExtra("account",bean.getTEACHER_ID());
				}
				intent_info.putExtra("type", type);
				OrderDetailActivity.this.startActivity(intent_info);
				break;

			case R.id.iv_phone:
				// Both contact actions use the teacher id as the number, whatever the user type;
				// this one opens a message composer through a smsto URI.
				Uri uri = Uri.parse("smsto:" + bean.getTEACHER_ID());
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(it);

				break;

			case R.id.iv_message:

				// ACTION_DIAL opens the dialer with the number filled in and leaves placing the
				// call to the user.
				Intent i = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + bean.getTEACHER_ID()));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				break;

			default:
				break;
			}
		}
	};
	
	 /**取消预约*/
	private void cancelYuYue(){
	 // Sends the stored username and the order id to the cancel method. Success needs returnCode
	 // "000" and a first cancelOrder element whose COLNUM is at least 1. It then sets result 100
	 // for the caller and closes the screen. A reply with a missing or empty cancelOrder array
	 // ends in the catch and shows the failure toast.
	 if (NetworkUtils.checkNet(this)) {
			
			JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(
					new WebServiceListenerXml() {

						@Override
						public void onComplete(final String result) {
							if (result == null) {
								Toast.makeText(OrderDetailActivity.this,
										"网络有问题 ，请检查网络！", Toast.LENGTH_SHORT)
										.show();
							} else {
								try {
									JSONObject rootObject = new JSONObject(result);
									String returnCode = rootObject
											.getString("returnCode");
									JSONArray jsonArray = rootObject
											.getJSONArray("cancelOrder");
									if (returnCode.trim().equals("000")) {
										JSONObject json = (JSONObject) jsonArray.get(0);
										// COLNUM counts the affected rows: 1 counts as cancelled,
										// 0 as failed.
										if(json.getInt("COLNUM")>=1){
											Toast.makeText(OrderDetailActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
											OrderDetailActivity.this
											.setResult(100);
											OrderDetailActivity.this
													.finish();
										}else{
											Toast.makeText(OrderDetailActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
										}
										
									}else{
										Toast.makeText(OrderDetailActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(OrderDetailActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}, this,true,false);

			jsonAsynTask.setArg0("ZkycYueche");
			jsonAsynTask.setArg1("cancelOrderService");

			HashMap<String, String> hashMap = new HashMap<String, String>();
			String username = PrefsUtils.readPrefs(this, Const.username);
			hashMap.put("username", username);
			hashMap.put("orderId", bean.getCUID());
			jsonAsynTask.setParams(hashMap);

			jsonAsynTask.execute();
		} else {
			Toast.makeText(this, "没有网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/***插入评论*/
	private void insertAppraise() {
		
		// Runs only after the click handler has checked the first star bar and the text. Without a
		// network it shows a toast and sends nothing.
		if (NetworkUtils.checkNet(this)) {
			
			JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(
					new WebServiceListenerXml() {

						@Override
						public void onComplete(final String result) {
							if (result == null) {
								Toast.makeText(OrderDetailActivity.this,
										"网络有问题 ，请检查网络！", Toast.LENGTH_SHORT)
										.show();
							} else {

								try {
									JSONObject rootObject = new JSONObject(result);
									String returnCode = rootObject
											.getString("returnCode");
									JSONArray jsonArray = rootObject
											.getJSONArray("scoreOrder");
									if (returnCode.trim().equals("000")) {
										JSONObject json = (JSONObject) jsonArray.get(0);
										// With code "000" but a COLNUM below 1, no toast is shown
										// and the screen stays open, which differs from the
										// failure toast in cancelYuYue.
										if(json.getInt("COLNUM")>=1){
											Toast.makeText(OrderDetailActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
											OrderDetailActivity.this
											.setResult(100);
											OrderDetailActivity.this
													.finish();
										}
										
									}else{
										Toast.makeText(OrderDetailActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(OrderDetailActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}, this,false,false);

			/**
			 * @param orderId  订单ID
			 * @param star1    评价星1
			 * @param star2    评价星2
			 * @param star3    评价星3
			 * @param teacherId    教练ID
			 * @param description  评价内容
			 * @param username     用户账号
			 * */


			jsonAsynTask.setArg0("ZkycOrder");
			jsonAsynTask.setArg1("scoreOrderService");

			HashMap<String, String> hashMap = new HashMap<String, String>();
			String username = PrefsUtils.readPrefs(this, Const.username);
			hashMap.put("orderId", bean.getCUID());
			// Each rating is cast to int before sending, so 3.5 stars is sent as "3".
			hashMap.put("star1", (int) roomRatingBar.getRating()+"");
			hashMap.put("star2", (int) roomRatingBar2.getRating()+"");
			hashMap.put("star3", (int) roomRatingBar3.getRating()+"");
			hashMap.put("teacherId", bean.getTEACHER_ID());
			// The description is sent as typed; the click handler's check trimmed only its own
			// copy of the text.
			hashMap.put("description", tv_content_appraise.getText().toString());
			hashMap.put("username", username);
			jsonAsynTask.setParams(hashMap);

			jsonAsynTask.execute();
		} else {
			Toast.makeText(this, "没有网络", Toast.LENGTH_SHORT).show();
		}
		

	}
}
