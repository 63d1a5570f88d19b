/*
 * Countdown for a button that re-requests a verification code. On each tick it disables the
 * button, grays it and shows the seconds left. On finish it restores the label, clickability and
 * selected background. Start it with CountDownTimer's start().
 */
package com.syremex.driving.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.syremex.drivingmanagement.R;

public class TimeCountUtil extends CountDownTimer {

	private Activity mActivity;
	private Button btn;

	public TimeCountUtil(Activity mActivity, long millisInFuture,
			long countDownInterval, Button btn) {
		super(millisInFuture, countDownInterval);
		this.mActivity = mActivity;
		this.btn = btn;
	}
	@SuppressLint("NewApi")
	@Override
	public void onTick(long millisUntilFinished) {
		btn.setClickable(false);
		// Integer division truncates, so 59,900 ms left shows 59.
		btn.setText(millisUntilFinished / 1000 + "秒后可重新发送");
		btn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_rectang_gray));
		Spannable span = new SpannableString(btn.getText().toString());// 获取文本按钮的文字
		// Colours the first two characters red, which covers a two-digit seconds count; with one
		// digit, the next character is coloured too.
		span.setSpan(new ForegroundColorSpan(Color.RED), 0,2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 设置字体颜色
		btn.setText(span);
	}
	@SuppressLint("NewApi")
	@Override
	public void onFinish() {
		btn.setText("重新获取验证码");
		btn.setClickable(true);
		btn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_rectang_selected));
		
		
	}

}
