/*
 * Parses a news-list JSON response into the shared global news list and records the server's total
 * news count. A non-empty response is cached in preferences first. Only when its "success" field
 * equals 1 are totoalNews and the "results" entries read. Entries are appended to the list, which
 * nothing here clears, so successive calls accumulate.
 */
package com.nortenia.app.parser;

import android.content.Context;

import com.nortenia.app.holder.AllGlobalNewsList;
import com.nortenia.app.model.GlobalNewsItem;
import com.nortenia.app.utils.AllConstant;
import com.nortenia.app.utils.SharedPreferencesHelper;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalNewsParser {

	public static boolean connect(Context con,String result) throws JSONException,
			IOException {
		boolean seccess=false;
		
		if (result.length() >= 1) {
			SharedPreferencesHelper.setTOPNEWAS(con,result);
			JSONObject mainJsonObject = new JSONObject(result);
			// Any other value leaves seccess false, but the response stays cached and the list is
			// not changed.
			int success= mainJsonObject.getInt("success");
			if (success ==1){
				AllConstant.totoalNews=mainJsonObject.getInt("totoalNews");
				
				// Every listed key must be present in each element; getString throws JSONException
				// on the first missing one, and the elements before it stay in the list.
				JSONArray top_list = new JSONArray(mainJsonObject.getString("results"));
				
				for (int i = 0; i < top_list.length(); i++){
					JSONObject top_list_jsonObject = top_list.getJSONObject(i);
					GlobalNewsItem kb=new GlobalNewsItem();
					
					kb.setNewsID(top_list_jsonObject.getString("newsID"));
					kb.setCategoryID(top_list_jsonObject.getString("categoryID"));
					kb.setCategoryName(top_list_jsonObject.getString("categoryName"));
					kb.setNewsName(top_list_jsonObject.getString("newsName"));
					kb.setNewsLink(top_list_jsonObject.getString("newsLink"));
					kb.setNewsDetails(top_list_jsonObject.getString("newsDetails"));
					kb.setIsSponsor(top_list_jsonObject.getString("isSponsor"));
					kb.setSponsorText(top_list_jsonObject.getString("sponsorText"));
					kb.setInsertDate(top_list_jsonObject.getString("insertDate"));
					kb.setImageThumb(top_list_jsonObject.getString("imageThumb"));
					kb.setImageBanner(top_list_jsonObject.getString("imageBanner"));
					kb.setIsSaved(top_list_jsonObject.getString("isSaved"));
					
					
					AllGlobalNewsList.setGlobalNewsList(kb);
					
					
				}seccess=true;
				
			}
		}else{
			seccess=false;
		}
		return seccess;
	}
	private void firstItem() {



	}

}
