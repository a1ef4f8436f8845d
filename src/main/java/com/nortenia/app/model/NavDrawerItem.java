package com.nortenia.app.model;

/**
 * One drawer row: its title, the category it opens (empty for the fixed rows), the category image
 * and whether the row is highlighted.
 */
public class NavDrawerItem {

	private String title;
	private String categoryID;
	private String image;
	private boolean showNotify;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public boolean isShowNotify() {
		return showNotify;
	}
	public void setShowNotify(boolean showNotify) {
		this.showNotify = showNotify;
	}
}
