/*
 * Fixed URL prefixes: AllUrl prepends HTTP, while the three page links each hold "#".
 */
package com.nortenia.app.utils;

public class BaseURL {
	
	public static final String HTTP="https://www.cookbook-api.example/api/";
	public static final String BASEULR_help= "#";
	public static final String BASEULR_privacy_policy= "#";
	public static final String BASEULR_terms_service ="#";

}
