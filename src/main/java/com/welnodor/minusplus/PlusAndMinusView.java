/*
 * Keeps a count in a text field between a minus and a plus button, with the field itself as the
 * only store: each click reads it through getNum, steps it by one, writes it back and reports the
 * new value to the callback if one is set. The minus button shows its pressed background while the
 * count is 0, and plus restores the normal one when it leaves 0.
 */
package com.welnodor.minusplus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syremex.R;

public class PlusAndMinusView extends RelativeLayout {

	private Context context;
	/**
	 * May stay null; both click handlers check it before calling.
	 */
	public OnPlusMinusCallBack onPlusMinusCallBack;
	EditText et_num;

	public PlusAndMinusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public PlusAndMinusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public PlusAndMinusView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		View.inflate(context, R.layout.plus_minus, this);//加载布局
		final Button bt_minus = (Button) findViewById(R.id.bt_minus);//减
		Button bt_plus = (Button) findViewById(R.id.bt_plus);//加
		et_num = (EditText) findViewById(R.id.et_num);//编辑数量

		bt_minus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty text counts as 0, as in getNum.
				int startNum = getNum();
				// Stepping down from 1 reports 0 here, before the decrement, because the 0 branch
				// below reports nothing; the callback sees 0 once.
				if (startNum == 1 && onPlusMinusCallBack != null) {
					onPlusMinusCallBack.onPlusMinusCallBack(0);//减到0时在此通知回调
				}
				// At 0 or below a click changes nothing, so minus never takes the count under 0.
				if (startNum > 0) {
					startNum--;
					et_num.setText(startNum + "");
					if (startNum == 0) {
						bt_minus.setBackgroundResource(R.drawable.edit_dialog_product_num_reduce_pressed);
					} else {
						if (onPlusMinusCallBack != null) {
							onPlusMinusCallBack.onPlusMinusCallBack(startNum);
						}
					}
				}
			}
		});
		bt_plus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int startNum = getNum();
				// Leaving 0 restores the normal minus background that the minus handler swapped
				// out when the count reached 0.
				if(startNum == 0){
					bt_minus.setBackgroundResource(R.drawable.edit_dialog_product_num_reduce);
				}
				startNum++;
				et_num.setText(startNum + "");
				if (onPlusMinusCallBack != null) {
					onPlusMinusCallBack.onPlusMinusCallBack(startNum);
				}
			}
		});
	}

	public interface OnPlusMinusCallBack {
		void onPlusMinusCallBack(int num);
	}

	public void setOnPlusMinusCallBack(
			OnPlusMinusCallBack onPlusMinusCallBack) {
		this.onPlusMinusCallBack = onPlusMinusCallBack;
	}

	public int getNum() {
		String str = et_num.getText().toString();
		// Integer.parseInt throws NumberFormatException for text that is not a whole number, such
		// as "1a", and neither click handler catches it.
		return "".equals(str) ? 0 : Integer.parseInt(str);
	}

}
