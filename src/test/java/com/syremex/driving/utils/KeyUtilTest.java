/*
 * Checks that KeyUtil.getTableID builds a 17-character id. It is made of year and month (yyMM), a
 * two-digit sequence that setNO resets, then day, hour, minute, second and milliseconds. It also
 * checks that FormatNumber keeps two decimals and turns null into 0.00.
 */
package com.syremex.driving.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.Test;

public class KeyUtilTest {

	@Test
	public void idIsMonthSequenceAndTimeOfDayAndNumbersHaveTwoDecimals() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// an afternoon hour, where a 12-hour clock would not give the time of day
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 14 - LocalTime.now(ZoneOffset.UTC).getHour())));
		try {
			KeyUtil.setNO();
			long before = System.currentTimeMillis();
			// Right after setNO, two ids in a row must carry sequence 00 and then 01.
			String first = KeyUtil.getTableID().toString(), second = KeyUtil.getTableID().toString();
			long after = System.currentTimeMillis();
			assertEquals("00", first.substring(4, 6));
			assertEquals("01", second.substring(4, 6));
			// Dropping the two sequence digits leaves yyMMddHHmmssSSS. That parses back to a time
			// that must fall between the clock reads taken around the two calls.
			long at = new SimpleDateFormat("yyMMddHHmmssSSS").parse(first.substring(0, 4) + first.substring(6)).getTime();
			assertTrue(first, first.length() == 17 && before <= at && at <= after);
		} finally {
			// The default zone is process-wide, so it is restored even when an assertion fails.
			TimeZone.setDefault(zone);
		}
		assertEquals("3.14", KeyUtil.FormatNumber(3.14159));
		assertEquals("0.00", KeyUtil.FormatNumber(null));
	}
}
