/*
 * Converts between Date values and fixed-pattern strings and builds date strings relative to the
 * current day. Every method creates its own SimpleDateFormat per call, so no formatter state is
 * shared between calls. The relative helpers shift a Calendar from the current time and format it
 * as yyyy-MM-dd. Several then cut that string at fixed positions to rebuild first-of-month or
 * first-of-year values. The parsing methods accept only strings of an exact length and return null
 * for anything else, including parse failures.
 */
package com.valrefen.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 功能：日期与String互相转换
 */
public class DateToString {

	/**
	 * 功能：将Date类型转换成String类型的方法
	 * @param dDate
	 * @return 返回类型：String
	 */
	public static String getDateChinese(Date dDate) {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年MM月dd日");
		String sDate = formatter.format(dDate);
		return sDate;
	}
	
	/**
	 * 功能：将Date类型转换成String类型的方法
	 * @param dDate
	 * @return 返回类型：String
	 */
	public static String getDateNoFormat(Date dDate) {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd");
		String sDate = formatter.format(dDate);
		return sDate;
	}

	/**
	 * 功能：将Date类型转换成String类型的方法
	 * @param dDate
	 * @return 返回类型：String
	 */
	public static String getDateEn(Date dDate) {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		String sDate = formatter.format(dDate);
		return sDate;
	}
	
	/**
	 * 功能：将Date类型转换成String类型的方法
	 * @param dDate
	 * @return 返回类型：String
	 */
	public static String getDateTimeChinese(Date dDate) {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年MM月dd日 HH时mm分ss秒");
		String sDate = formatter.format(dDate);
		return sDate;
	}
	
	/**
	 * 功能：将Date类型转换成String类型的方法
	 * @param dDate
	 * @return 返回类型：String
	 */
	public static String getDateTimeNoFormat(Date dDate) {
		// Stops at minutes, giving twelve digits; getDateTimeNoFormat14 adds the seconds.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmm");
		String sDate = formatter.format(dDate);
		return sDate;
	}
	
	/**
	 * 功能：将Date类型转换成String类型的方法
	 * @param dDate
	 * @return 返回类型：String
	 */
	public static String getDateTimeNoFormat14(Date dDate) {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
		String sDate = formatter.format(dDate);
		return sDate;
	}
	
	/**
	 * 功能：将Date类型转换成String类型的方法
	 * @param dDate
	 * @return 返回类型：String
	 */
	public static String getDateTimeNoFormat20(Date dDate) {
		// S counts milliseconds and is zero-padded to six digits, so 123 ms becomes 000123 and a
		// four-digit year gives twenty characters.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmssSSSSSS");
		String sDate = formatter.format(dDate);
		return sDate;
	}
	
	/**
	 * 功能：将Date类型转换成String类型的方法
	 * @param dDate
	 * @return 返回类型：String
	 */
	public static String getDateTimeEn(Date dDate) {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		String sDate = formatter.format(dDate);
		return sDate;
	}
	/**
	 * 功能：返回当前日期加上指定天数后的字符串
	 * @param iDays
	 * @return 返回类型：String
	 */
	public static String RespDateByDay(int iDays) {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		Calendar dCurrDate = Calendar.getInstance();
		// A negative iDays moves backwards; Calendar carries across month and year ends, so adding
		// 1 to the last day of a month gives the first of the next.
		dCurrDate.add(Calendar.DATE,iDays);
		String sDate = formatter.format(dCurrDate.getTime());
		return sDate;
	}
	/**
	 * Applies the same shift as the one-argument form, but from the caller's date and formatted
	 * with the caller's pattern instead of the current time and yyyy-MM-dd.
	 */
	public static String RespDateByDay(int iDays,Date dCurrDate,String sDateFormat) {
		SimpleDateFormat formatter = new SimpleDateFormat (sDateFormat);
		Calendar cCurrDate = Calendar.getInstance();
		cCurrDate.setTime(dCurrDate);
		cCurrDate.add(Calendar.DATE,iDays);
		String sDate = formatter.format(cCurrDate.getTime());
		return sDate;
	}
	public static String RespDateByMonth(int iMonths) {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		Calendar dCurrDate = Calendar.getInstance();
		// When the target month is shorter, Calendar clamps the day to that month's last day, so
		// day 31 moved one month into a 30-day month gives day 30.
		dCurrDate.add(Calendar.MONTH,iMonths);
		String sDate = formatter.format(dCurrDate.getTime());
		return sDate;
	}
	public static String RespDateByYear(int iYears) {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		Calendar dCurrDate = Calendar.getInstance();
		dCurrDate.add(Calendar.YEAR,iYears);
		String sDate = formatter.format(dCurrDate.getTime());
		return sDate;
	}
	public static String RespDateByOne() {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		Calendar dCurrDate = Calendar.getInstance();
		String sDate = formatter.format(dCurrDate.getTime());
		// Slicing relies on the yyyy-MM-dd layout: characters 0 to 3 are the year and 5 to 6 the
		// month.
		String sNow_y = sDate.substring(0, 4);
		String sNow_m = sDate.substring(5, 7);
		sDate = sNow_y + "-" + sNow_m + "-01";
		return sDate;
	}
	public static String RespYearByOne() {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		Calendar dCurrDate = Calendar.getInstance();
		String sDate = formatter.format(dCurrDate.getTime());
		String sNow_y = sDate.substring(0, 4);
		sDate = sNow_y + "-" + "01" + "-01";
		return sDate;
	}
	public static String RespYearByYear(int iYears) {
		// Shifts the year from today and keeps only the year part, so the result is January 1 of
		// that year.
		String sDate = DateToString.RespDateByYear(iYears);
		String sNow_y = sDate.substring(0, 4);
		sDate = sNow_y + "-" + "01" + "-01";
		return sDate;
	}
	public static String RespDateByMonthOne(int iMonths) {
		// The month shift happens before the day is cut, so any day clamped by RespDateByMonth is
		// discarded and only year and month remain.
		String sDate = DateToString.RespDateByMonth(iMonths);
		String sNow_y = sDate.substring(0, 4);
		String sNow_m = sDate.substring(5, 7);
		sDate = sNow_y + "-" + sNow_m + "-01";
		return sDate;
	}

	public static String RespDateByMonthNoDay() {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		Calendar dCurrDate = Calendar.getInstance();
		String sDate = formatter.format(dCurrDate.getTime());
		String sNow_y = sDate.substring(0,4);
		String sNow_m = sDate.substring(5,7);
		sDate = sNow_y + "-" + sNow_m;
		return sDate;
	}
	/**
	 * 功能：返回上个月最后一天
	 * （月份为1起，作为Calendar的0起月份即为下一月的1日，再减一天）
	 */
	public static String RespDateByLast() {
		String sLastDate = DateToString.RespDateByMonthOne(-1);
		String sNow_y = sLastDate.substring(0,4);
		String sNow_m = sLastDate.substring(5,7);
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		Calendar dCurrDate = Calendar.getInstance();
		// For previous month 02, passing 2 as Calendar's zero-based month selects March 1, and one
		// day back is the end of February; for 12 the lenient Calendar rolls month 12 into January
		// of the following year, which is still the day after December 31.
		dCurrDate.set(Integer.parseInt(sNow_y), Integer.parseInt(sNow_m), 1);
		dCurrDate.add(Calendar.DAY_OF_MONTH, -1);
		String sDate = formatter.format(dCurrDate.getTime());
		return sDate;
	}
	
	/**
	 * Parses a 14-digit yyyyMMddHHmmss string by inserting separators to match the slash pattern;
	 * null, empty or any other length returns null.
	 */
	public static Date toDate14(String sDate) {
		Date reDate = null;
		if(sDate != null && !sDate.equals("")) {
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss");
			try {
				if(sDate.length() == 14) {
					sDate = sDate.substring(0, 4) + "/" + sDate.substring(4, 6) + "/" + sDate.substring(6, 8) + " " +sDate.substring(8, 10) + ":" + sDate.substring(10, 12) + ":" + sDate.substring(12, 14);
					reDate = formatter.parse(sDate);
				}
			} catch (ParseException e) {
				// Parse errors are only printed, so callers see the same null as for a wrong
				// length.
				e.printStackTrace();
			}
		}
		return reDate;
	}
	
	/**
	 * Accepts only 19-character yyyy-MM-dd HH:mm:ss strings; other lengths skip parsing and yield
	 * null.
	 */
	public static Date toDate1914(String sDate) {
		Date reDate = null;
		if(sDate != null && !sDate.equals("")) {
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
			try {
				if(sDate.length() == 19) {
					reDate = formatter.parse(sDate);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return reDate;
	}
	
	public static Date toDate(String sDate) {
		Date reDate = null;
		if(sDate != null && !sDate.equals("")) {
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd");
			try {
				// Dashes and slashes are stripped so both yyyy-MM-dd and yyyy/MM/dd reduce to
				// eight digits; an unpadded month or day leaves fewer than eight and yields null.
				sDate = sDate.replaceAll("-", "");
				sDate = sDate.replaceAll("/", "");
				if(sDate.length() == 8) {
					sDate = sDate.substring(0, 4) + "/" + sDate.substring(4, 6) + "/" + sDate.substring(6, 8);
					reDate = formatter.parse(sDate);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return reDate;
	}
}
