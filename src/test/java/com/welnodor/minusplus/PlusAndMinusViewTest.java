/*
 * Clicks the plus and minus buttons of PlusAndMinusView and checks the count after each click, and
 * that the callback hears only real changes. Starting from 1, plus gives 2, two minus clicks give
 * 1 and then 0, a third minus stays at 0, and plus gives 1. An empty number field reads as 0, and
 * from there minus then plus gives 1.
 */
package com.welnodor.minusplus;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.syremex.R;
import com.syremex.driving.AppTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PlusAndMinusViewTest extends AppTest {

	@Test
	public void countsDownToZeroNeverBelowAndReportsEachChange() {
		PlusAndMinusView view = new PlusAndMinusView(app);
		List<Integer> calls = new ArrayList<Integer>();
		view.setOnPlusMinusCallBack(calls::add);
		int[] clicks = { R.id.bt_plus, R.id.bt_minus, R.id.bt_minus, R.id.bt_minus, R.id.bt_plus };
		int[] nums = { 2, 1, 0, 0, 1 };
		for (int i = 0; i < clicks.length; i++) {
			view.findViewById(clicks[i]).performClick();
			assertEquals(nums[i], view.getNum());
		}
		// Five clicks give four calls, because the minus at 0 changed nothing and reported
		// nothing.
		assertEquals(Arrays.asList(2, 1, 0, 1), calls);
		((EditText) view.findViewById(R.id.et_num)).setText("");
		// An empty field is read as 0 instead of failing to parse.
		assertEquals(0, view.getNum());
		view.findViewById(R.id.bt_minus).performClick();
		view.findViewById(R.id.bt_plus).performClick();
		assertEquals(1, view.getNum());
	}
}
