/*
 * Formats dates as strings: an ISO-8601 pattern pinned to GMT, the current time in one of three
 * layouts chosen by the pattern enum, and epoch milliseconds as a date-time; the last two use the
 * JVM's default time zone.
 */
package cn.belrafen.terminal.basic;

import java.text.SimpleDateFormat;
import java.util.SimpleTimeZone;

public class Date {

	private static final String isoPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	
	public static String formatIso8601Date(java.util.Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(isoPattern);
		sdf.setTimeZone(new SimpleTimeZone(0, "GMT"));
		return sdf.format(date);
	}
	
	public static String formatCurrentTime(pattern mode) {
		String dateFormatString = "";
		switch (mode) {
			case MONTH_DAY:
				dateFormatString = "MM-dd";
				break;
			case YEAR_MONTH_WITHOUT_UNDERLINE:
				dateFormatString = "yyyyMM";
				break;
			case YEAR_MONTH_DAY_HH_MM_SS:
				dateFormatString = "yyyy-MM-dd HH:mm:ss";
				break;
			default:
				break;

		}
		if (!dateFormatString.equalsIgnoreCase("")) {
			// A new SimpleDateFormat per call means no formatter is shared between threads; a null
			// mode never gets here, because the enum switch throws NullPointerException first.
			return new SimpleDateFormat(dateFormatString).format(new java.util.Date());
		}
		return "";
	}

	public static String timestampToString(long timestamp) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timestamp);
	}
	
	
	public enum pattern{MONTH_DAY, YEAR_MONTH_DAY_HH_MM_SS, YEAR_MONTH_WITHOUT_UNDERLINE}
	

}
