/*
 * Base class for background tasks that show a progress dialog from construction until the result
 * arrives, then pass the result to a WebServiceListener in onPostExecute. Subclasses supply
 * doInBackground. The dialog is shown only when a non-null Context is given.
 */
package com.syremex.driving.net;

import android.content.Context;
import android.os.AsyncTask;

import com.syremex.driving.dialog.CustomProgressDialog;
import com.syremex.drivingmanagement.R;

public abstract class JsonAsynTask<Params,Progress,Result> extends AsyncTask<Params, Progress, Result> {

	private WebServiceListener<Result> lisener;
	private CustomProgressDialog progressDialog;
	
	public JsonAsynTask(WebServiceListener<Result> lisener,Context context) {
		if(context!=null)
		{
			progressDialog = new CustomProgressDialog(context, R.style.progressDialog);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		

		this.lisener = lisener;
	}
	
	@Override
	protected void onPostExecute(Result result) {
		if(progressDialog != null)
		{
			progressDialog.dismiss();
		}
		
		// The listener must not be null; it is called even when the result is null.
		lisener.onComplete(result);
	}
}
