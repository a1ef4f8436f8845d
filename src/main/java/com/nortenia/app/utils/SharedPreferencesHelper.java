/*
 * Static methods store three string values and three int settings in one private SharedPreferences
 * file and read them back; each method takes a Context. Each setter opens the file, writes one key
 * through an editor and commits it. Each getter reads one key with a fixed default. No state is
 * kept between calls, so calls can come in any order, and a getter sees whatever its matching
 * setter last committed.
 */
package com.nortenia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesHelper {

    /**
     * All six keys live in this one file; changing the name would leave values already saved under
     * the old name unread.
     */
    private static final String PREFS_FILE_NAME = "materialapp";
    /**
     * Each key string is the name used on disk, so changing one makes its getter return the
     * default instead of earlier saved data.
     */
    private static final String TOPNEWAS = "topsnews";
    private static final String CATAGORYDATAT = "catagorydata";
    private static final String PUSHMESSAGE = "pushmessage";

    public static String getTOPNEWAS(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Gives an empty string rather than null when nothing has been saved under this key.
        return settings.getString(TOPNEWAS, "");
    }

    public static void setTOPNEWAS(Context ctx, String value) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(TOPNEWAS, value);
        // commit() writes synchronously, so the value is on disk when this returns, at the cost of
        // blocking the calling thread.
        editor.commit();
    }
    public static String getCATAGORYDATAT(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return settings.getString(CATAGORYDATAT, "");
    }

    public static void setCATAGORYDATAT(Context ctx, String value) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(CATAGORYDATAT, value);
        editor.commit();
    }
    public static String getPUSHMESSAGE(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return settings.getString(PUSHMESSAGE, "");
    }

    public static void setPUSHMESSAGE(Context ctx, String value) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PUSHMESSAGE, value);
        editor.commit();
    }

    /**
     * These int keys share the file with the string keys; reading a key with the wrong typed
     * getter throws ClassCastException.
     */
    private static final String UI_THEME = "uitheme";
    private static final String IMAGE_QUALITY = "imagequality";
    private static final String TEXT_SIZE = "textsize";

    public static void setUiTheme(Context context, int uiTheme){
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(UI_THEME, uiTheme);
        editor.commit();
    }

    public static int getUiTheme(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Gives 0 when unset, so a stored 0 and a value that was never set look the same to
        // callers.
        return sharedPref.getInt(UI_THEME, 0);
    }

    public static void setImageQuality(Context context, int imageQuality) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(IMAGE_QUALITY, imageQuality);
        editor.commit();
    }

    public static int getImageQuality(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPref.getInt(IMAGE_QUALITY, 0);
    }

    public static void setTextSize(Context context, int textSize) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(TEXT_SIZE, textSize);
        editor.commit();
    }

    public static int getTextSize(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPref.getInt(TEXT_SIZE, 0);
    }

}
