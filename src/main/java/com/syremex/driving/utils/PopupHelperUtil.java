/*
 * Popup window with three subject entries from popup_subject. Clicking an entry copies its text
 * into the TextView given to the constructor and closes the popup. showPopupWindow toggles it
 * below an anchor view.
 */
package com.syremex.driving.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syremex.drivingmanagement.R;

/**
 * 科目选择弹窗：科目一、科目二、科目三，选中后把文字写到传入的 TextView 上
 */
public class PopupHelperUtil extends PopupWindow implements View.OnClickListener {

	private TextView textView;

	public PopupHelperUtil(Activity context, TextView textView) {
		super(context);
		this.textView = textView;
		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_subject, null);
		contentView.findViewById(R.id.tv_subject1).setOnClickListener(this);
		contentView.findViewById(R.id.tv_subject2).setOnClickListener(this);
		contentView.findViewById(R.id.tv_subject3).setOnClickListener(this);
		setContentView(contentView);
		// Wrap-content sizing lets the popup take the width of its longest entry.
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// 点击弹窗外部关闭
		setFocusable(true);
		setOutsideTouchable(true);
		// Outside touches dismiss a PopupWindow only when it has a background, hence the
		// transparent ColorDrawable.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * 在 parent 下方显示，再点一次关闭
	 */
	public void showPopupWindow(View parent) {
		if (!isShowing()) {
			showAsDropDown(parent);
		} else {
			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// The cast holds because only the three TextView entries registered above use this
		// listener.
		textView.setText(((TextView) v).getText());
		dismiss();
	}
}
