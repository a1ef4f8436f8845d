/*
 * Reads and writes three strings in one private preferences file. Every getter returns "" for a
 * key that was never set, so a caller cannot tell an unset key from one set to empty.
 */
package com.nortenia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small stored values, each "" until set.
 */
public class PersistentUser {

    private static final String PREFS_FILE_NAME = "persistentuser";
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String ACCESSTOKEN = "accesstoken";

    public static String getUserName(Context ctx) {
        return get(ctx, USERNAME);
    }

    public static void setUserName(Context ctx, String userName) {
        set(ctx, USERNAME, userName);
    }

    public static String getPassword(Context ctx) {
        return get(ctx, PASSWORD);
    }

    public static void setPassword(Context ctx, String password) {
        set(ctx, PASSWORD, password);
    }

    public static String getAccessToken(Context ctx) {
        return get(ctx, ACCESSTOKEN);
    }

    public static void setAccessToken(Context ctx, String accessToken) {
        set(ctx, ACCESSTOKEN, accessToken);
    }

    /**
     * Each call looks the preferences file up again by name, so any Context of the app reads the
     * same file.
     */
    private static String get(Context ctx, String key) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    private static void set(Context ctx, String key, String value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, so the value is stored before set
        // returns.
        editor.commit();
    }
}
