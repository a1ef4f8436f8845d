/*
 * An immutable name and value pair, set once in the constructor.
 */
package com.nortenia.app.utils;

/**
 * One query parameter for AllUrl.
 */
public class KeyValue {

	private String key;
	private String value;

	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
