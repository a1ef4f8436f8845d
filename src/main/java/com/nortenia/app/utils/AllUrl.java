/*
 * Builds GET request URLs by adding an action path and a query string to BaseURL.HTTP. Each public
 * method packs its arguments into an ordered vector of key/value pairs and hands it to one private
 * builder, so the order of the pairs here is their order in the URL. Where a method takes username
 * and password, they are sent as the sUID and sPWD parameters.
 */
package com.nortenia.app.utils;

import java.util.Vector;

public class AllUrl {
	
	/**
	 * Keys and values are both trimmed, but only values go through UrlUtils.encode. Each pair is
	 * joined as key=value plus "&", and the last "&" is cut off. For the pairs id=7 and sUID=ann
	 * this gives HTTP + "franchise?id=" + encoded "7" + "&sUID=" + encoded "ann". A null or empty
	 * vector gives HTTP + action with no "?". A null key or value throws NullPointerException at
	 * trim.
	 */
	private static String getcommonURLWithParamAndAction(String action,
			Vector<KeyValue> params) {
		String url = "";
		String query = "";

		if ((params == null) || (params.size() == 0)) {
			
			url = BaseURL.HTTP + action;
		} else {
			for (KeyValue obj : params) {
				query = query + obj.getKey().trim() + "=" + UrlUtils.encode(obj.getValue().trim())
						+ "&";
			}
			// This is always true once the loop has run at least once, because every pair ends in
			// "&".
			if (query.endsWith("&")) {
				query = query.subSequence(0, query.length() - 1).toString();
			}
			
			
			url = BaseURL.HTTP + action + "?" + query;
		}

		return url;
	}
    /**
     * Passes an empty vector, so the URL is the bare "categorylist" action with no query.
     */
    public static String getCategotyUrl() {
    	Vector<KeyValue> temp = new Vector<KeyValue>();
    	
	
		return getcommonURLWithParamAndAction("categorylist",temp);
   }
    /**
     * getFranchiseUrl and getNotificationtrackUrl send the same id, sUID and sPWD pairs and differ
     * only in the action path.
     */
    public static String getFranchiseUrl(String franchiseID,String username,String password) {
    	Vector<KeyValue> temp = new Vector<KeyValue>();
    	temp.addElement(new KeyValue("id",franchiseID));
    	temp.addElement(new KeyValue("sUID",username));
    	temp.addElement(new KeyValue("sPWD",password));
    	
		return getcommonURLWithParamAndAction("franchise",temp);
   }
    public static String getNotificationtrackUrl(String franchiseID,String username,String password) {
    	Vector<KeyValue> temp = new Vector<KeyValue>();
    	temp.addElement(new KeyValue("id",franchiseID));
    	temp.addElement(new KeyValue("sUID",username));
    	temp.addElement(new KeyValue("sPWD",password));
    	
		return getcommonURLWithParamAndAction("notificationtrack",temp);
   }
    public static String getCategoryUrl(String iCatgeoryID,String iFranchiseID,String username,String password) {
    	Vector<KeyValue> temp = new Vector<KeyValue>();
    	temp.addElement(new KeyValue("iCatgeoryID",iCatgeoryID));
    	temp.addElement(new KeyValue("iFranchiseID",iFranchiseID));
    	temp.addElement(new KeyValue("sUID",username));
    	temp.addElement(new KeyValue("sPWD",password));
    	
		return getcommonURLWithParamAndAction("CategoryClass/GetClassesForCatgeory",temp);
   }
    public static String getSubCategoryUrl(String iClassID,String iFranchiseID,String iCheckInOutStatus,String username,String password) {
    	Vector<KeyValue> temp = new Vector<KeyValue>();
    	temp.addElement(new KeyValue("iClassID",iClassID));
    	temp.addElement(new KeyValue("iFranchiseID",iFranchiseID));
    	temp.addElement(new KeyValue("iCheckInOutStatus",iCheckInOutStatus));
    	temp.addElement(new KeyValue("sUID",username));
    	temp.addElement(new KeyValue("sPWD",password));
    
		return getcommonURLWithParamAndAction("CategoryClass",temp);
   }
    public static String getAllClassesUrl(String id,String iCheckInOutStatus,String username,String password) {
    	Vector<KeyValue> temp = new Vector<KeyValue>();
    	temp.addElement(new KeyValue("id",id));
    	temp.addElement(new KeyValue("iCheckInOutStatus",iCheckInOutStatus));
    	temp.addElement(new KeyValue("sUID",username));
    	temp.addElement(new KeyValue("sPWD",password));
    
		return getcommonURLWithParamAndAction("FranchiseCategory",temp);
   }
    public static String getStudentDetailsUrl(String id,String username,String password) {
    	Vector<KeyValue> temp = new Vector<KeyValue>();
    	temp.addElement(new KeyValue("id",id));
    	temp.addElement(new KeyValue("sUID",username));
    	temp.addElement(new KeyValue("sPWD",password));
    
		return getcommonURLWithParamAndAction("student",temp);
   }
    /**
     * Sends eight pairs in this order. Any null argument makes the builder throw at trim, and
     * values are trimmed, so leading or trailing spaces in the notes are dropped.
     */
    public static String getDoNativeStudentCheckInUrl(String StudentId,String ClassID,String ClassCatgID,String CheckInNotes,String CheckInTime,String CheckOutGuardian,String username,String password) {
    	Vector<KeyValue> temp = new Vector<KeyValue>();
    	temp.addElement(new KeyValue("StudentId",StudentId));
    	temp.addElement(new KeyValue("ClassID",ClassID));
    	temp.addElement(new KeyValue("ClassCatgID",ClassCatgID));
    	temp.addElement(new KeyValue("CheckInNotes",CheckInNotes));
    	temp.addElement(new KeyValue("CheckInTime",CheckInTime));
    	temp.addElement(new KeyValue("CheckOutGuardian",CheckOutGuardian));
    	temp.addElement(new KeyValue("sUID",username));
    	temp.addElement(new KeyValue("sPWD",password));
    
		return getcommonURLWithParamAndAction("student/DoNativeStudentCheckIn",temp);
   }
    /**
     * Has the same shape as the check-in builder but with six pairs; CheckOutGuardian is sent
     * under the same key name used for check-in.
     */
    public static String getDoNativeStudentCheckOutUrl(String AttendanceId,String CheckOutTime,String CheckOutNotes,String CheckOutGuardian,String username,String password) {
    	Vector<KeyValue> temp = new Vector<KeyValue>();
    	temp.addElement(new KeyValue("AttendanceId",AttendanceId));
    	temp.addElement(new KeyValue("CheckOutTime",CheckOutTime));
    	temp.addElement(new KeyValue("CheckOutNotes",CheckOutNotes));
    	temp.addElement(new KeyValue("CheckOutGuardian",CheckOutGuardian));
    	temp.addElement(new KeyValue("sUID",username));
    	temp.addElement(new KeyValue("sPWD",password));
    
		return getcommonURLWithParamAndAction("student/DoNativeStudentCheckOut",temp);
   }

}
