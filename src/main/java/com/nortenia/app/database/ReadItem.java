package com.nortenia.app.database;

/**
 * One row of the readnews table: a recipe that was opened, with its category.
 */
public class ReadItem {

	private String newsID;
	private String category_id;

	public String getNewsID() {
		return newsID;
	}
	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}
	public String getCategory_id() {
		return category_id;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
}
