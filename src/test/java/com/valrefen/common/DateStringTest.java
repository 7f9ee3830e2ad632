/*
 * Checks the DateToString formatters and parsers on one fixed local time, the width-based cutting
 * of CutString and a few StringUtils helpers.
 */
package com.valrefen.common;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

import org.junit.Test;

public class DateStringTest {

	private static Date at(String text) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
	}

	@Test
	public void formats() throws Exception {
		Date date = at("2020-01-02 03:04:05");
		assertEquals("2020年01月02日", DateToString.getDateChinese(date));
		assertEquals("20200102", DateToString.getDateNoFormat(date));
		assertEquals("2020-01-02", DateToString.getDateEn(date));
		assertEquals("2020年01月02日 03时04分05秒", DateToString.getDateTimeChinese(date));
		assertEquals("202001020304", DateToString.getDateTimeNoFormat(date));
		assertEquals("20200102030405", DateToString.getDateTimeNoFormat14(date));
		// Adding 7 milliseconds shows the 20-character form ends in the milliseconds padded to six
		// digits.
		assertEquals("20200102030405000007", DateToString.getDateTimeNoFormat20(new Date(date.getTime() + 7)));
		assertEquals("2020-01-02 03:04:05", DateToString.getDateTimeEn(date));
		// Two days back from the second day of the year crosses into the previous year.
		assertEquals("2019-12-31", DateToString.RespDateByDay(-2, date, "yyyy-MM-dd"));
	}

	@Test
	public void parsers() throws Exception {
		Date day = at("2020-01-02 00:00:00");
		assertEquals(day, DateToString.toDate("2020-01-02"));
		assertEquals(day, DateToString.toDate("2020/01/02"));
		assertEquals(day, DateToString.toDate("20200102"));
		// Month and day need two digits; unparseable text gives null, not an exception.
		assertNull(DateToString.toDate("2020-1-2"));
		assertEquals(at("2020-01-02 03:04:05"), DateToString.toDate14("20200102030405"));
		assertNull(DateToString.toDate14("202001020304"));
		assertEquals(at("2020-01-02 03:04:05"), DateToString.toDate1914("2020-01-02 03:04:05"));
		assertNull(DateToString.toDate1914("2020-01-02"));
	}

	@Test
	public void lastDayOfPreviousMonth() {
		assertEquals(LocalDate.now().withDayOfMonth(1).minusDays(1).toString(), DateToString.RespDateByLast());
	}

	@Test
	public void cutByWidth() {
		// These cases count a CJK character as one unit and an ASCII one as half: "a中文" is 2.5
		// units, so it is cut after "a中" and gets three dots, while "abcd" at exactly 2 comes back
		// whole.
		assertEquals("abcd...", CutString.cut("abcdef", 2));
		assertEquals("中文...", CutString.cut("中文测试", 2));
		assertEquals("a中...", CutString.cut("a中文", 2));
		assertEquals("ab", CutString.cut("ab", 2));
		assertEquals("abcd", CutString.cut("abcd", 2));
		assertEquals("北京", CutString.cut("北京", 2));
		assertEquals("", CutString.cut(null, 2));
	}

	@Test
	public void strings() {
		assertEquals("1.25", StringUtils.trim0("1.2500"));
		// The 15-character input gains "19" after its sixth character and one appended character,
		// which the next case shows can be X.
		assertEquals("130503196704010016", StringUtils.getSfhm18("130503670401001"));
		assertEquals("11010519491231002X", StringUtils.getSfhm18("110105491231002"));
		assertEquals("/data/photo/", StringUtils.getAttri("photoPath"));
	}
}
