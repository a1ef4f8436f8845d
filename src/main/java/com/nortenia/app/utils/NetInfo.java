/*
 * Checks connectivity: isOnline returns true only when an active network exists and reports
 * connected or connecting, and false otherwise.
 */
package com.nortenia.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetInfo {

  public static boolean isOnline(Context ctx) {
    ConnectivityManager cm =
      (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo ni = cm.getActiveNetworkInfo();
    return ni != null?ni.isConnectedOrConnecting():false;
  }
}
