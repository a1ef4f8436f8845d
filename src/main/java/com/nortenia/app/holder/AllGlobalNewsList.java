/*
 * Holds the global news items in one static Vector shared process-wide, which SplashActivity
 * clears before refetching news. setAllGlobalNewsList swaps the Vector, while add and clear change
 * it in place. getGlobalNewsList throws for an index outside the list.
 */
package com.nortenia.app.holder;

import com.nortenia.app.model.GlobalNewsItem;

import java.util.Vector;

public class AllGlobalNewsList {
	public static Vector<GlobalNewsItem> globalNewsItems = new Vector<GlobalNewsItem>();

	public static Vector<GlobalNewsItem> getAllGlobalNewsList() {
		return globalNewsItems;
	}

	public static void setAllGlobalNewsList(Vector<GlobalNewsItem> globalNewsItems) {
		AllGlobalNewsList.globalNewsItems = globalNewsItems;
	}

	public static GlobalNewsItem getGlobalNewsList(int i) {
		return globalNewsItems.elementAt(i);
	}

	public static void setGlobalNewsList(GlobalNewsItem globalNewsItem) {
		globalNewsItems.addElement(globalNewsItem);
	}

	public static void removeGlobalNewsList() {
		globalNewsItems.removeAllElements();
	}
}
