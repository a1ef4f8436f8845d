package com.nortenia.app.utils;

import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * Holds the session cookies.
 */
public class Cookies {
	
	private static List<Cookie> cookies = null;
	
	/**
	 * @return the stored session cookies
	 */
	
	public static List<Cookie> getCookies() {
		return cookies;
	}
	
	/**
	 * Clears the stored session cookies.
	 */
	public static void resetCookies() {
		cookies = null;
	}
	
	/**
	 * Stores the session cookies.
	 * @param newCookies cookies to keep
	 */
	public static void setCookies(List<Cookie> newCookies) {
		cookies = newCookies;
	}

}
