/*
 * Builds 17-digit numeric IDs from year and month, a rolling two-digit counter, and the time from
 * day down to millisecond; also formats numbers to two decimals.
 */
package com.syremex.driving.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KeyUtil {

	private static Long NO = 1l;

	/**
	 * Returns the counter, then increments it; after 98 it wraps to 0, so 99 never appears.
	 */
	private static Long getNO() {
		if (NO == 99) {
			NO = 0l;
		}
		return NO++;
	}

	public static void setNO() {
		NO = 0l;
	}

	/**
	 * 年月 + 00-99 自增序号 + 日时分秒毫秒
	 */
	public static Long getTableID() {

		String year = new SimpleDateFormat("yyMM").format(new Date());
		// Adding 100 pads to two digits: counter 7 gives "107", then "07".
		String No = ((100 + getNO()) + "").substring(1);
		String dateTime = new SimpleDateFormat("ddHHmmssSSS").format(new Date());
		return Long.parseLong(year + No + dateTime);

	}

	public static String FormatNumber(Double num) {
		if (num != null) {

			DecimalFormat df = new DecimalFormat("0.00");
			return df.format(num);
		}
		return "0.00";
	}
}
