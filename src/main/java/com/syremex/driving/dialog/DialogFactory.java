/*
 * Static helper that configures and shows a progress dialog supplied by the caller.
 */
package com.syremex.driving.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 对话框工具
 */
public class DialogFactory {

	/**
	 * 显示等待对话框，点对话框外部不会关闭；所在界面已关闭时不显示
	 */
	public static void showWaittingDlg(Context context, ProgressDialog dialog,
			String title, String message) {
		// A context that is not an Activity always gets the dialog; only a finishing activity is
		// skipped.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
