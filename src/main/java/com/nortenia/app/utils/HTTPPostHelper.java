package com.nortenia.app.utils;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * One API request: the address and the form fields to POST to it.
 */
public class HTTPPostHelper {

	private String url;
	private List<NameValuePair> nameValuePairs;

	public HTTPPostHelper(String url, List<NameValuePair> nameValuePairs) {
		this.url = url;
		this.nameValuePairs = nameValuePairs;
	}

	public String getUrl() {
		return url;
	}

	public List<NameValuePair> getNameValuePairs() {
		return nameValuePairs;
	}
}
