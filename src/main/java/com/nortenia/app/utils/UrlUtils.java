package com.nortenia.app.utils;

import android.net.Uri;

public class UrlUtils {

	/**
	 * Encodes one query value for a URL, separators such as & and = included.
	 */
	public static String encode(String value) {
		return Uri.encode(value);
	}
}
