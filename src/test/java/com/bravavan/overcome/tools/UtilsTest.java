/*
 * Plain JUnit checks of Utils: phone numbers, sorting a map by value, the SHA-1 signature built
 * from those sorted values, and time formatting.
 */
package com.bravavan.overcome.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void mobileNumberIsElevenDigitsStartingWithOne() {
		assertTrue(Utils.isMobileNO("13800138000"));
		// Ten digits, twelve digits, a leading 2 and a letter are each refused.
		assertFalse(Utils.isMobileNO("1380013800"));
		assertFalse(Utils.isMobileNO("138001380001"));
		assertFalse(Utils.isMobileNO("23800138000"));
		assertFalse(Utils.isMobileNO("1380013800a"));
	}

	@Test
	public void sortMapByValueOrdersByValueAndStaysMutable() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("timestamp", "c");
		map.put("appid", "b");
		map.put("token", "a");
		Map<String, String> sorted = Utils.sortMapByValue(map);
		// The values a, b, c put the keys in the order token, appid, timestamp.
		assertArrayEquals(new String[] { "token", "appid", "timestamp" }, sorted.keySet().toArray());
		sorted.put("signature", "x");
		sorted.remove("token");
		// 3 + 1 - 1 = 3: the returned map accepts both a put and a remove.
		assertEquals(3, sorted.size());
	}

	@Test
	public void signatureIsLowercaseSha1OfValuesSortedByValue() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("x", "c");
		map.put("y", "a");
		map.put("z", "b");
		StringBuilder sb = new StringBuilder();
		// The values, taken in value order, join to "abc"; the digest is checked as 40 lowercase
		// hex digits.
		for (String value : Utils.sortMapByValue(map).values()) {
			sb.append(value);
		}
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Utils.getSha1(sb.toString()));
	}

	@Test
	public void initTimeFormatsLocalTimeWithPattern() {
		Calendar cal = Calendar.getInstance();
		// clear zeroes the milliseconds and every field not set below, and both sides use the
		// default time zone.
		cal.clear();
		cal.set(2017, Calendar.MARCH, 5, 8, 9, 7);
		// The Calendar month constant is zero-based, yet the pattern prints the month as 03.
		assertEquals("2017-03-05 08:09:07", Utils.initTime(cal.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
		assertEquals("2017-03-05", Utils.initTime(cal.getTimeInMillis(), "yyyy-MM-dd"));
	}
}
