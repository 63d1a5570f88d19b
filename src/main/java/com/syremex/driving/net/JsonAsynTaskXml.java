/*
 * Calls a SOAP web service off the UI thread and passes the response text to a
 * WebServiceListenerXml. The caller builds the task, which can show a progress dialog, then sets
 * arg0, arg1, the query parameters and an optional endpoint, and then executes it. doInBackground
 * wraps the parameters in a message element, adds a header built from the stored account, and
 * posts the request. onPostExecute dismisses the dialog and hands over the result, which is null
 * when the call fails.
 */
package com.syremex.driving.net;

import android.content.Context;
import android.os.AsyncTask;

import com.syremex.driving.app.Const;
import com.syremex.driving.dialog.CustomProgressDialog;
import com.syremex.driving.utils.LogUtils;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.drivingmanagement.R;

import java.io.IOException;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParserException;

public class JsonAsynTaskXml extends AsyncTask<Void, Void, String> {

	private static final String TAG = "JsonAsynTaskXml";
	private WebServiceListenerXml lisener;
	private CustomProgressDialog progressDialog;

	private String arg0;
	private String arg1;
	/**
	 * Holds the param elements built so far and starts empty; each setParams call appends to it
	 * and never replaces it.
	 */
	private String param;
	private String endPoint;

	private boolean iSprogressShow;
	private boolean isSleep;
	private Context context;

	public JsonAsynTaskXml(WebServiceListenerXml lisener, Context context, boolean iSprogressShow,boolean isSleep) {
		this.param = "";
		this.iSprogressShow = iSprogressShow;
		this.isSleep = isSleep;
		this.context = context;
		if (iSprogressShow && context != null) {
			progressDialog = new CustomProgressDialog(context,
					R.style.progressDialog);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		this.lisener = lisener;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	/**
	 * Appends one CDATA-wrapped param element per map entry, and String.valueOf turns a null value
	 * into the text null; for example key a with value x]]>y becomes <param
	 * id='a'><![CDATA[x]]]]><![CDATA[>y]]></param>.
	 */
	public void setParams(Map<String, String> map) {
		for (String key : map.keySet()) {
			// "]]>" inside a value would end the CDATA section early
			param += "<param id='" + key + "'>" + "<![CDATA["
					+ String.valueOf(map.get(key)).replace("]]>", "]]]]><![CDATA[>")
					+ "]]></param>";
		}
	}

	public void setArg0(String arg0) {
		this.arg0 = arg0;
	}

	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}

	@Override
	protected void onPostExecute(String result) {

		if (iSprogressShow && progressDialog != null) {
			progressDialog.dismiss();
		}
		
		// The concatenation logs a null result as the text null, while the listener still gets the
		// raw value.
		LogUtils.e(TAG, result + "");
		lisener.onComplete(result);
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = null;
		
		// Optional short delay before the request when isSleep is set.
		if(isSleep){
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		SoapObject rpc = new SoapObject(
				"http://agent.service.emss.example/", "execute");
		rpc.addProperty("arg0", this.arg0);
		rpc.addProperty("arg1", this.arg1);
		rpc.addProperty("arg2",
		// 请求的参数
				"<message messageType='queryParam'>" + "	<queryParam>" + param
						+ "</queryParam>" + "</message>");
		rpc.addProperty("arg3",
				// 请求的格式 json xml
				"json");
		SoapSerializationEnvelope en = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		en.bodyOut = rpc;
		LogUtils.e("param", param);
		String mAccounts = PrefsUtils.readPrefs(context, Const.account);
		Element[] header = SoapHeader.getElement(mAccounts);
		en.headerOut = header;// 头部信息

		// 地址
		if (endPoint == null)
			endPoint = Const.endPoint;
		LogUtils.e("TAG", endPoint);
		// The second argument is the HTTP timeout in milliseconds.
		HttpTransportSE ts = new HttpTransportSE(endPoint,10000);
		try {
			// If this throws IOException or XmlPullParserException, result stays null and that
			// null reaches the listener.
			ts.call(null, en);
			result = en.getResponse().toString();
		} catch (IOException e) {
			e.printStackTrace();
			if (iSprogressShow && progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			if (iSprogressShow && progressDialog != null) {
				progressDialog.dismiss();
			}
		}

		return result;
	}

}
