package com.nortenia.app.utils;

import android.net.Uri;

public class UrlUtils {

	/**
	 * Encodes each value of a "k1=v1&k2=v2" query for a URL; the = and & between them stay.
	 */
	public static String encode(String query) {
		StringBuilder encoded = new StringBuilder();
		for (String pair : query.split("&")) {
			if (encoded.length() > 0) {
				encoded.append('&');
			}
			int eq = pair.indexOf('=');
			encoded.append(pair.substring(0, eq + 1)).append(Uri.encode(pair.substring(eq + 1)));
		}
		return encoded.toString();
	}
}
