/*
 * Progress dialog whose content is replaced by dialog_progress. A message set before onCreate is
 * held and applied once the text view exists; one set afterwards goes straight to the view.
 */
package com.syremex.driving.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.syremex.drivingmanagement.R;

/**
 * 等待对话框：转圈加一行提示文字（布局 dialog_progress），没有设置文字时显示“加载中...”
 */
public class CustomProgressDialog extends ProgressDialog {

	private TextView tv_progress_msg;
	/**
	 * Last message set, kept because setMessage may run before onCreate has found the view.
	 */
	private CharSequence message;

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress);
		tv_progress_msg = (TextView) findViewById(R.id.tv_progress_msg);
		if (message != null) {
			tv_progress_msg.setText(message);
		}
	}

	@Override
	public void setMessage(CharSequence message) {
		this.message = message;
		if (tv_progress_msg != null) {
			tv_progress_msg.setText(message);
		}
	}
}
