/*
 * Formats the current time as a yyyy-MM-dd HH:mm:ss string and later tells whether such a stored
 * string is at least RELOAD_MINUTES old.
 */
package com.syremex.driving.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具：训练场加载时间的记录与比较
 */
public class DateUtil {

	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
	/** 训练场列表的有效时长（分钟），超过后重新加载 */
	private static final long RELOAD_MINUTES = 30;

	/**
	 * 当前时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getTime() {
		// A new SimpleDateFormat per call, because the class is not thread-safe.
		return new SimpleDateFormat(FORMAT).format(new Date());
	}

	/**
	 * 与 getTime() 记下的时间比较：已过 RELOAD_MINUTES 分钟（或记录读不懂）时返回 true，需要重新加载
	 */
	public static boolean comparisonDate1(String time) {
		try {
			Date last = new SimpleDateFormat(FORMAT).parse(time);
			// 30 minutes is 1,800,000 ms; a stored time in the future gives a negative difference
			// and false.
			return System.currentTimeMillis() - last.getTime() >= RELOAD_MINUTES * 60 * 1000;
		} catch (ParseException e) {
			return true;
		}
	}
}
