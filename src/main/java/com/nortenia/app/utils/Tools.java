package com.nortenia.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Tools {

	/**
	 * Rewrites a date from one pattern to another, for example "2016-05-03 10:00:00" from
	 * "yyyy-MM-dd HH:mm:ss" to "MMMM dd, yyyy" gives "May 03, 2016". Text that does not match
	 * gives "".
	 */
	public static String DateFormator(String date, String fromPattern, String toPattern) {
		try {
			return new SimpleDateFormat(toPattern, Locale.ENGLISH)
					.format(new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date));
		} catch (ParseException e) {
			return "";
		}
	}
}
