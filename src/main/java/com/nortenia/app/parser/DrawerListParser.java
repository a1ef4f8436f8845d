/*
 * Rebuilds the shared navigation drawer list from a category JSON response. The list is cleared
 * and a fixed "Top Recipes" entry is added before the response is examined, so an empty response
 * leaves only that entry and returns false. A non-empty response is cached in preferences. Each
 * element of its "results" array then becomes an entry, followed by fixed "Saved Recipes" and
 * "Settings" entries, so three categories give six entries.
 */
package com.nortenia.app.parser;

import android.content.Context;

import com.nortenia.app.holder.AllDrawerList;
import com.nortenia.app.model.NavDrawerItem;
import com.nortenia.app.utils.SharedPreferencesHelper;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawerListParser {

	public static boolean connect(Context con,String result) throws JSONException,
			IOException {
	
		boolean seccess=false;
		// Clearing first makes each call replace the list rather than append to it; a null result
		// still gets past this point and throws NullPointerException at the length check.
		AllDrawerList.removeDrawerList();
		
		NavDrawerItem menu=new NavDrawerItem();
		menu.setTitle("Top Recipes");
		menu.setCategoryID("");
		menu.setImage("");
		menu.setShowNotify(false);
		AllDrawerList.setDrawerList(menu);
		
		
		if (result.length() >= 1) {
			
			// The raw string is cached before parsing, so malformed JSON is stored even though
			// parsing it below throws.
			SharedPreferencesHelper.setCATAGORYDATAT(con,result);
				JSONObject mainJsonObject = new JSONObject(result);
				JSONArray top_list = new JSONArray(mainJsonObject.getString("results"));
				for (int i = 0; i < top_list.length(); i++){
					JSONObject top_list_jsonObject = top_list.getJSONObject(i);
					NavDrawerItem kb=new NavDrawerItem();
					
					kb.setCategoryID(top_list_jsonObject.getString("categoryID"));
					kb.setTitle(top_list_jsonObject.getString("categoryName"));
					kb.setImage(top_list_jsonObject.getString("image"));
					kb.setShowNotify(false);
					
					AllDrawerList.setDrawerList(kb);
				}
				NavDrawerItem end=new NavDrawerItem();
				end.setTitle("Saved Recipes");
				end.setCategoryID("");
				end.setImage("");
				end.setShowNotify(false);
				AllDrawerList.setDrawerList(end);
				NavDrawerItem settings=new NavDrawerItem();
				settings.setTitle("Settings");
				settings.setCategoryID("");
				settings.setImage("");
				settings.setShowNotify(false);
				AllDrawerList.setDrawerList(settings);
				seccess=true;
				
		}else{
			seccess=false;
		}
		return seccess;
	}
	private void firstItem() {



	}


}
