/*
 * Lets the signed-in user replace their avatar and edit a short self-description, both sent to the
 * server. The avatar path runs from a bottom dialog to the gallery or camera, then to the system
 * crop screen, then to a local file that is uploaded as multipart form data. After a confirmed
 * upload the Fresco caches for the avatar URL are cleared and the image is reloaded. The
 * description path validates the text and sends it through JsonAsynTaskXml, whose listener closes
 * the screen on success. Both paths depend on usernumber and TENANT_ID, which are read from the
 * launching intent.
 */
package com.syremex.driving.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.syremex.driving.app.Const;
import com.syremex.driving.dialog.CustomProgressDialog;
import com.syremex.driving.dialog.DialogFactory;
import com.syremex.driving.net.JsonAsynTaskXml;
import com.syremex.driving.net.WebServiceListenerXml;
import com.syremex.driving.utils.NetworkUtils;
import com.syremex.driving.utils.StringUtilsYC;
import com.syremex.driving.utils.ToastAlone;
import com.syremex.drivingmanagement.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :修改个人信息
 */
public class ChangePersionInfomationActivity extends BaseActivity implements
		OnClickListener {
	private SimpleDraweeView persion_image;
	/**
	 * Account number from the intent; it names the avatar file both locally and on the server.
	 */
	private String usernumber = "";
	private String TENANT_ID;
	private TextView name;
	private Button sure;
	private TextView titlename;
	private RelativeLayout back;
	private String username;
	private EditText jianjie;
	private String information;
	private TextView add;
	/**
	 * Waiting dialog for the avatar upload; it is replaced rather than reused on each new upload.
	 */
	private ProgressDialog pDialog;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.syremex.driving.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout is set here; the findViewById calls in initView need it in place first.
		setContentView(R.layout.activity_changeperson_information);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.syremex.driving.activity.BaseActivity#initData()
	 */
	@Override
	protected void initData() {
		// initView builds the avatar URL from usernumber and TENANT_ID, so these extras must be
		// read before it runs; a missing extra is null and would appear as the text "null" in that
		// URL.
		usernumber = getIntent().getStringExtra("usernumber");
		TENANT_ID = getIntent().getStringExtra("tenant_id");
		username = getIntent().getStringExtra("username");
		information = getIntent().getStringExtra("information");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.syremex.driving.activity.BaseActivity#initView()
	 */
	@Override
	protected void initView() {
		persion_image = (SimpleDraweeView) findViewById(R.id.iv_changepersion_image1);
		// Example: tenant "t1" and user "u7" give Const.headicon + "t1/u7.jpg", the same URL that
		// submit later reloads.
		Uri uri = Uri.parse(Const.headicon + TENANT_ID + "/" + usernumber
				+ ".jpg");
		persion_image.setImageURI(uri);
		name = (TextView) findViewById(R.id.tv_changepersion_name);
		sure = (Button) findViewById(R.id.bt_changepersion_sure);
		name.setText(username);
		titlename = (TextView) findViewById(R.id.tv_title_name);
		titlename.setText("修改个人信息");
		back = (RelativeLayout) findViewById(R.id.rr_title_back);
		jianjie = (EditText) findViewById(R.id.et_changepersion_informaion);
		jianjie.setText(information);
		add = (TextView) findViewById(R.id.tv_add);
		add.setVisibility(View.GONE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.syremex.driving.activity.BaseActivity#initLisener()
	 */
	@Override
	protected void initLisener() {
		persion_image.setOnClickListener(this);
		sure.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_changepersion_image1:
			// Both actions need the server, so each is gated on a connectivity check and only a
			// toast appears when offline.
			if (NetworkUtils.checkNet(this)) {
				alertDialog();
			} else {
				Toast.makeText(getApplicationContext(), "没有网络,暂时无法修改!",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.bt_changepersion_sure:
			if (NetworkUtils.checkNet(this)) {
				sure();
			} else {
				Toast.makeText(getApplicationContext(), "没有网络,暂时无法修改!",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.rr_title_back:
			this.finish();
			break;
		default:
			break;

		}
	}

	/**
	 * 修改头像对话框
	 */
	private void alertDialog() {
		// The dialog is shown first so that the custom layout set on its window afterwards
		// replaces the default content.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		View view = View.inflate(this, R.layout.dialog_add_icon, null);
		window.setContentView(view);
		View tv_select_picture = view.findViewById(R.id.tv_select_picture);
		View tv_cancle = view.findViewById(R.id.tv_cancle);
		View tv_photo = view.findViewById(R.id.tv_photo);
		tv_select_picture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					// Request code 1000 marks a gallery pick in onActivityResult.
					startActivityForResult(intent, 1000);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				dlg.dismiss();
			}
		});

		tv_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full-size photo to this temp file instead of returning it,
				// and the 2000 branch of onActivityResult reads the same path, so the two must
				// stay equal.
				intent.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Const.temp_path
								+ "temppic.jpg")));
				startActivityForResult(intent, 2000);
				dlg.dismiss();
			}
		});
		tv_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The gallery and crop branches decide from requestCode and whether data is null; the camera
		// returns no data (EXTRA_OUTPUT), so only its resultCode tells a cancelled capture.
		switch (requestCode) {
		case 1000:
			// 如果是直接从相册获取
			if (requestCode == 1000 && data != null) {
				Uri uri = data.getData();
				startPhotoZoom(uri);
			}
			break;
		case 2000:
			if (resultCode == RESULT_OK) {
				File temp = new File(Const.temp_path + "temppic.jpg");
				startPhotoZoom(Uri.fromFile(temp));
			}
			break;
		// 10000 is the crop result; the cropped bitmap travels in the intent extras.
		case 10000:
			if (data != null) {
				setPicToView(data);
			}
			break;
		}
	}

	private void setPicToView(Intent picdata) {

		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			// The upload sends temp_path + usernumber + ".jpg", so it relies on saveIcon leaving
			// the cropped bitmap at that path.
			StringUtilsYC.saveIcon(photo, usernumber);
			submit(new File(Const.temp_path + usernumber + ".jpg"));
		}
	}

	/**
	 * 网络上传头像
	 */
	private void submit(final File file) {
		AsyncHttpClient client = new AsyncHttpClient();
		// Both the connect and the response timeout are 30 seconds.
		client.setResponseTimeout(30000);
		client.setTimeout(30000);
		RequestParams requestParams = new RequestParams();
		requestParams.put("username", usernumber);
		requestParams.put("tenantId", TENANT_ID);
		try {
			// If the file is missing, the exception is only printed and the request still goes out
			// without a file part.
			requestParams.put("file", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		client.post(Const.userPic, requestParams,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						showLoading();
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Success is judged by the body containing the stored path; for tenant
						// "t1" and user "u7" that is "/upload/headPic/t1/u7.jpg". The HTTP status
						// alone is not enough.
						if (new String(responseBody).contains("/upload/headPic/"
								+ TENANT_ID + "/" + usernumber + ".jpg")) {
							Toast.makeText(getApplicationContext(), "上传成功",
									Toast.LENGTH_SHORT).show();
							Uri uri = Uri.parse(Const.headicon + TENANT_ID
									+ "/" + usernumber + ".jpg");
							// The avatar URL does not change after an upload, so the cached copies
							// must be dropped first or the old picture would be shown again.
							changePhoto(uri);
							persion_image.setImageURI(uri);
						} else {
							Toast.makeText(getApplicationContext(), "上传失败",
									Toast.LENGTH_SHORT).show();
						}
						cancelLoading();

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(getApplicationContext(), "上传失败",
								Toast.LENGTH_SHORT).show();
						cancelLoading();
					}
				});

	}

	/**
	 * 加载提示
	 */
	private void showLoading() {
		// Creates a new dialog only when none is showing, so repeated starts do not stack dialogs.
		if (pDialog == null || !pDialog.isShowing()) {
			pDialog = new CustomProgressDialog(this, R.style.progressDialog);
			DialogFactory.showWaittingDlg(this, pDialog, "通知", "正在修改头像，请稍候");
		}
	}

	/**
	 * 取消加载
	 */
	public void cancelLoading() {
		// pDialog stays null until the first upload starts.
		if (pDialog != null) {
			pDialog.cancel();
		}
	}

	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// return-data makes the crop screen return the 150x150 bitmap in the "data" extra, which
		// setPicToView reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 10000);
	}

	/**
	 * 刷新头像
	 * 
	 * @param uri
	 *            头像地址
	 */
	private void changePhoto(Uri uri) {
		// Entries are removed by a key built from the URI string, from both disk caches and from
		// memory.
		Fresco.getImagePipelineFactory().getMainDiskStorageCache()
				.remove(new SimpleCacheKey(uri.toString()));
		Fresco.getImagePipelineFactory().getSmallImageDiskStorageCache()
				.remove(new SimpleCacheKey(uri.toString()));
		Fresco.getImagePipeline().evictFromMemoryCache(uri);
	}

	/**
	 * 点击确定按钮
	 */
	private void sure() {

		// The text is trimmed before the checks, so whitespace-only input counts as empty; the
		// limit is 50 chars, so 51 are rejected.
		String description = jianjie.getText().toString().trim();
		if ("".equals(description)) {
			ToastAlone.showToast(getApplicationContext(), "我的简介不能为空！",
					Toast.LENGTH_SHORT);
			return;
		} else if (description.length() > 50) {
			ToastAlone.showToast(getApplicationContext(), "我的简介最多只能输入50个字符",
					Toast.LENGTH_SHORT);
			return;
		} else {
			JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(lisener, this,
					true, false);
			jsonAsynTask.setArg0("ZkycUserinfo");
			jsonAsynTask.setArg1("updateDescService");
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("username", usernumber);
			hashMap.put("description", description);
			jsonAsynTask.setParams(hashMap);
			jsonAsynTask.execute();
		}

	}

	/**
	 * A null result, a returnCode other than "000" or a JSON error leaves the screen open with no
	 * message.
	 */
	WebServiceListenerXml lisener = new WebServiceListenerXml() {

		@Override
		public void onComplete(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String returnCode = jsonObject.getString("returnCode");
					if ("000".equals(returnCode)) {
						JSONArray jsonArray = jsonObject
								.getJSONArray("updateDesc");
						String COLNUM = ((JSONObject) jsonArray.get(0))
								.getString("COLNUM");
						// COLNUM "1" in the first updateDesc entry is taken as one updated row;
						// only then does the screen close.
						if ("1".equals(COLNUM)) {
							ToastAlone.showToast(
									getApplicationContext(), "个人信息修改成功！",
									Toast.LENGTH_SHORT);
							finish();
						} else {
							ToastAlone.showToast(
									getApplicationContext(), "个人信息修改失败！",
									Toast.LENGTH_SHORT);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}
	};
}
