/*
 * Mutable static state shared across the app by the news parsers.
 */
package com.nortenia.app.utils;

import com.nortenia.app.model.GlobalNewsItem;

public class AllConstant {
	
	public static GlobalNewsItem globalNewsItem=null;
	public static int totoalNews=0;
	
}
