/*
 * Holds the navigation drawer items in one static Vector shared process-wide, and SplashActivity
 * reads its size to judge whether loading worked. setAllDrawerList swaps the Vector, while the
 * other mutators change it in place.
 */
package com.nortenia.app.holder;

import com.nortenia.app.model.NavDrawerItem;

import java.util.Vector;

public class AllDrawerList {
	public static Vector<NavDrawerItem> navDrawerItems = new Vector<NavDrawerItem>();

	public static Vector<NavDrawerItem> getAllDrawerList() {
		return navDrawerItems;
	}

	public static void setAllDrawerList(Vector<NavDrawerItem> navDrawerItems) {
		AllDrawerList.navDrawerItems = navDrawerItems;
	}

	public static NavDrawerItem getDrawerList(int i) {
		return navDrawerItems.elementAt(i);
	}

	public static void setDrawerList(NavDrawerItem navDrawerItem) {
		navDrawerItems.addElement(navDrawerItem);
	}

	public static void removeDrawerList() {
		navDrawerItems.removeAllElements();
	}
}
