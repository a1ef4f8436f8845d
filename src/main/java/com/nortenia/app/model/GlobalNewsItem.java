/*
 * Carries one news entry as plain text fields, with a getter and setter for each and a toString
 * for logging. No setter checks or converts its value, so the ids, the date and the flags
 * isSponsor and isSaved hold whatever text the caller passes.
 */
package com.nortenia.app.model;

public class GlobalNewsItem {



		/**
		 * Each field is null until its setter runs.
		 */
		private String newsID;
		private String categoryID;
		private String categoryName;
		private String newsName;
		private String newsLink;
		private String newsDetails;
		/**
		 * isSponsor and sponsorText are independent; nothing here requires sponsor text when the
		 * flag is set, or the reverse.
		 */
		private String isSponsor;
		private String sponsorText;
		private String insertDate;
		private String imageThumb;
		private String imageBanner;
		private String isSaved;



	public String getIsSaved() {
		return isSaved;
	}
	public void setIsSaved(String isSaved) {
		this.isSaved = isSaved;
	}
	public String getNewsID() {
		return newsID;
	}
	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}
	public String getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getNewsName() {
		return newsName;
	}
	public void setNewsName(String newsName) {
		this.newsName = newsName;
	}
	public String getNewsLink() {
		return newsLink;
	}
	public void setNewsLink(String newsLink) {
		this.newsLink = newsLink;
	}
	public String getNewsDetails() {
		return newsDetails;
	}
	public void setNewsDetails(String newsDetails) {
		this.newsDetails = newsDetails;
	}
	public String getIsSponsor() {
		return isSponsor;
	}
	public void setIsSponsor(String isSponsor) {
		this.isSponsor = isSponsor;
	}
	public String getSponsorText() {
		return sponsorText;
	}
	public void setSponsorText(String sponsorText) {
		this.sponsorText = sponsorText;
	}
	public String getInsertDate() {
		return insertDate;
	}
	public void setInsertDate(String insertDate) {
		this.insertDate = insertDate;
	}
	public String getImageThumb() {
		return imageThumb;
	}
	public void setImageThumb(String imageThumb) {
		this.imageThumb = imageThumb;
	}
	public String getImageBanner() {
		return imageBanner;
	}
	public void setImageBanner(String imageBanner) {
		this.imageBanner = imageBanner;
	}
	/**
	 * Joins every field except isSaved into one line under the label De; a field never set prints
	 * as null.
	 */
	@Override
	public String toString() {
		return "De [newsID=" + newsID + ", categoryID=" + categoryID
				+ ", categoryName=" + categoryName + ", newsName=" + newsName
				+ ", newsLink=" + newsLink + ", newsDetails=" + newsDetails
				+ ", isSponsor=" + isSponsor + ", sponsorText=" + sponsorText
				+ ", insertDate=" + insertDate + ", imageThumb=" + imageThumb
				+ ", imageBanner=" + imageBanner + "]";
	}



}
