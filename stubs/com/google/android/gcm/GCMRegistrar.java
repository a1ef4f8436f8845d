/*
 * Stand-in for Google's GCM client library, which cannot be had here. It keeps the registration id
 * and sends the register request to the push service; nothing here answers that request: the push
 * service (a run or a test) replies with a REGISTRATION intent to the app's GCMIntentService.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class GCMRegistrar {

    static final String ACTION_REGISTER = "com.google.android.c2dm.intent.REGISTER";
    private static final String PREFS_FILE_NAME = "com.google.android.gcm";
    private static final String REGISTRATION_ID = "regId";
    private static final String ON_SERVER = "onServer";

    /** The stand-in has no device requirements to check. */
    public static void checkDevice(Context context) {
    }

    /** The stand-in has no manifest entries to check. */
    public static void checkManifest(Context context) {
    }

    /** The stored registration id, or "" when the device is not registered. */
    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
    }

    static void setRegistrationId(Context context, String registrationId) {
        context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(REGISTRATION_ID, registrationId).commit();
    }

    /** Asks the push service for a registration id for these senders. */
    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(ACTION_REGISTER);
        intent.setPackage("com.google.android.gsf");
        intent.putExtra("app", context.getPackageName());
        intent.putExtra("sender", TextUtils.join(",", senderIds));
        context.startService(intent);
    }

    public static boolean isRegisteredOnServer(Context context) {
        return context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean(ON_SERVER, false);
    }

    /** The stand-in holds nothing that needs releasing. */
    public static void onDestroy(Context context) {
    }
}
