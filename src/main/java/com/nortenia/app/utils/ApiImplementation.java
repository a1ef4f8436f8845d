/*
 * Prepares POST requests for the news API. Each method joins baseURL with an action name and
 * builds a list of form name/value pairs, then wraps both in an HTTPPostHelper that it returns to
 * the caller. Every list starts with the same securityCode pair, followed by that method's own
 * fields in a fixed order. Numeric offsets and IDs are turned into decimal strings with
 * Integer.toString.
 */
package com.nortenia.app.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApiImplementation {

    /**
     * Public, static and not final, so any code may reassign it. Each method reads it at call
     * time, so a change affects only helpers built afterwards.
     */
    public static String baseURL = "https://www.cookbook-api.example/api/";


    /**
     * Sends the same three pairs as getSavenewsURL; only the action differs, so the endpoint alone
     * decides between saving and removing.
     */
    public static HTTPPostHelper getRemovesavednewsURL(String deviceID,String newsID) {


        String join = baseURL + "removesavednews";

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("securityCode", "YOUR_SECURITY_CODE"));
        nvps.add(new BasicNameValuePair("deviceID", deviceID));
        nvps.add(new BasicNameValuePair("newsID", newsID));

        HTTPPostHelper helper = new HTTPPostHelper(join, nvps);
        return helper;
    }

    public static HTTPPostHelper getSavenewsURL(String deviceID,String newsID) {


        String join = baseURL + "savenews";

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("securityCode", "YOUR_SECURITY_CODE"));
        nvps.add(new BasicNameValuePair("deviceID", deviceID));
        nvps.add(new BasicNameValuePair("newsID", newsID));

        HTTPPostHelper helper = new HTTPPostHelper(join, nvps);
        return helper;
    }
    /**
     * The int offset is converted to a string without any range check, so a negative value is sent
     * as, for example, "-1".
     */
    public static HTTPPostHelper getShowsavednewsURL(String deviceID, int offset) {


        String join = baseURL + "showsavednews";

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("securityCode", "YOUR_SECURITY_CODE"));
        nvps.add(new BasicNameValuePair("deviceID", deviceID));
        nvps.add(new BasicNameValuePair("offset", Integer.toString(offset)));

        HTTPPostHelper helper = new HTTPPostHelper(join, nvps);
        return helper;
    }
    public static HTTPPostHelper getRegistration(String deviceID,String deviceToken) {


        String join = baseURL + "Registration";

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("securityCode", "YOUR_SECURITY_CODE"));
        nvps.add(new BasicNameValuePair("deviceID", deviceID));
        nvps.add(new BasicNameValuePair("deviceToken", deviceToken));

        HTTPPostHelper helper = new HTTPPostHelper(join, nvps);
        return helper;
    }

    /**
     * Sends only the securityCode pair; unlike the news methods it takes no device ID.
     */
    public static HTTPPostHelper getCategoryList()
    {
        String join_BaseUrl = baseURL + "categorylist";

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("securityCode", "YOUR_SECURITY_CODE"));

        HTTPPostHelper helper = new HTTPPostHelper(join_BaseUrl, nvps);
        return helper;
    }

    /**
     * The parameter is spelled offsset; its value is sent under the key "offset", ahead of
     * deviceID.
     */
    public static HTTPPostHelper getAllNews(String deviceID, int offsset) {


        String join = baseURL + "allnews";

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("securityCode", "YOUR_SECURITY_CODE"));
        nvps.add(new BasicNameValuePair("offset", Integer.toString(offsset)));
        nvps.add(new BasicNameValuePair("deviceID", deviceID));

        HTTPPostHelper helper = new HTTPPostHelper(join, nvps);
        return helper;
    }

    /**
     * The arguments come in the order ID, deviceID, offset, but the pairs go out as offset,
     * categoryID, deviceID. For example, ID 12 and offset 20 give categoryID "12" and offset "20".
     */
    public static HTTPPostHelper getAllNewsCategory(int ID, String deviceID, int offsset) {


        String join = baseURL + "newsbycategory";

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("securityCode", "YOUR_SECURITY_CODE"));
        nvps.add(new BasicNameValuePair("offset", Integer.toString(offsset)));
        nvps.add(new BasicNameValuePair("categoryID", Integer.toString(ID)));
        nvps.add(new BasicNameValuePair("deviceID", deviceID));

        HTTPPostHelper helper = new HTTPPostHelper(join, nvps);
        return helper;
    }
    /**
     * option is passed through as given, with no check on its value.
     */
    public static HTTPPostHelper getNotificationtrack(String deviceID, String newsID, String option) {


        String join = baseURL + "notificationtrack";

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("securityCode", "YOUR_SECURITY_CODE"));
        nvps.add(new BasicNameValuePair("deviceID", deviceID));
        nvps.add(new BasicNameValuePair("newsID", newsID));
        nvps.add(new BasicNameValuePair("option", option));

        HTTPPostHelper helper = new HTTPPostHelper(join, nvps);
        return helper;
    }
    /**
     * The int ID is sent as newsID, so 305 becomes "305".
     */
    public static HTTPPostHelper getAllNewsDetail(int ID, String deviceID) {


        String join = baseURL + "newsdetails";

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("securityCode", "YOUR_SECURITY_CODE"));
        nvps.add(new BasicNameValuePair("newsID", Integer.toString(ID)));
        nvps.add(new BasicNameValuePair("deviceID", deviceID));

        HTTPPostHelper helper = new HTTPPostHelper(join, nvps);
        return helper;
    }

}
