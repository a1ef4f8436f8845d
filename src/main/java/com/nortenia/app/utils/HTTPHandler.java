package com.nortenia.app.utils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HTTPHandler {

	/**
	 * POSTs the helper's fields form-encoded to its URL and returns the reply body. A failed
	 * connection or a reply other than 200 throws.
	 */
	@SuppressWarnings("deprecation")
	public static String GetPostDataFromURL(HTTPPostHelper helper) throws IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(helper.getUrl());
			post.setEntity(new UrlEncodedFormEntity(helper.getNameValuePairs(), "UTF-8"));
			HttpResponse response = client.execute(post);
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new IOException("HTTP " + response.getStatusLine().getStatusCode() + " from " + helper.getUrl());
			}
			return body;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
