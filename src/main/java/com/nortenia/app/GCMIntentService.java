/*
 * Handles GCM callbacks for registration, unregistration, incoming messages, deleted messages and
 * errors. All but onMessage log the event and send a short text to CommonUtilities.displayMessage.
 * onMessage reads a JSON string from the "data" extra and builds a notification only when the
 * stored user name is empty. An "option" of 1 builds a notification that opens ShowpushActivity,
 * and any other value builds one that opens SplashActivity. Both builders pass the news ID and
 * option as extras and post under notification id 0, so each new push replaces the one already
 * shown.
 */
package com.nortenia.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.nortenia.app.notification.CommonUtilities;
import com.nortenia.app.utils.PersistentUser;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {


    private static final String TAG = "GCMIntentService";
    String orderid, tophoneno, purpose, body, sentfrom, from;
    String successflag = "", successflagtext = "";


    public GCMIntentService() {
        // Hands the sender ID to GCMBaseIntentService, whose registration and message handling use
        // it.
        super("YOUR_GCM_SENDER_ID");
    }

    /**
     * Method called on device registered
     **/
    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
        CommonUtilities.displayMessage(context, "Your device registred with GCM");
    }

    /**
     * Method called on device unregistered
     **/
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        CommonUtilities.displayMessage(context, getString(R.string.gcm_unregistered));
    }

    /**
     * Method called on Receiving a new message
     **/
    @Override
    protected void onMessage(Context context, Intent intent) {

        String data = intent.getExtras().getString("data");
        // The JSON is parsed only while the saved user name is empty; with any non-empty name the
        // payload is just logged below.
        if (PersistentUser.getUserName(context).equalsIgnoreCase("")) {
            try {
                // A malformed payload or a missing "option", "title", "details" or "newsId" key
                // throws into the empty catch, so that message produces no notification.
                JSONObject jsonObject = new JSONObject(data);
                int option = jsonObject.getInt("option");

                if (option == 1) {
                    String title = jsonObject.getString("title");
                    String details = jsonObject.getString("details");
                    String newsId = jsonObject.getString("newsId");
                    // option + "" turns the int into the string extra the activities receive, so 1
                    // becomes "1".
                    PushMessageNotification(getApplicationContext(), title, details, newsId, option + "");

                } else {
                    String title = jsonObject.getString("title");
                    String details = jsonObject.getString("details");
                    String newsId = jsonObject.getString("newsId");
                    generatePushMessageNotification(getApplicationContext(), title, details, newsId, option + "");

                }
            } catch (Exception e) {

            }
        }
        // Runs whether or not a notification was built; a missing "data" extra is logged as
        // "null".
        Log.w("data", data + "");


    }


    /**
     * Builds an auto-cancelling notification with default sound and lights, tinted with
     * my_notif_color, whose tap opens ShowpushActivity carrying the news ID and option.
     */
    private static void PushMessageNotification(Context context, String title, String details, String newsId, String option) {


        int color = context.getResources().getColor(R.color.my_notif_color);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_group).setContentTitle(title).setContentText(details).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setAutoCancel(true).setColor(color);
        Intent notifyIntent = new Intent(context, ShowpushActivity.class);
        notifyIntent.putExtra("ID", newsId);
        notifyIntent.putExtra("option", option);

        // NEW_TASK with CLEAR_TASK starts ShowpushActivity in a fresh task and removes any
        // activities already in the app's task.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
        // overwrites its extras with the newest ID and option.
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(notifyPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 0 means a later push replaces this notification instead of adding a second one.
        mNotificationManager.notify(0, mBuilder.build());
    }

    /**
     * Same notification as PushMessageNotification, but a tap opens SplashActivity; used for every
     * option other than 1.
     */
    private static void generatePushMessageNotification(Context context, String title, String details, String newsId, String option) {
        int color = context.getResources().getColor(R.color.my_notif_color);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_group).setContentTitle(title).setContentText(details).setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setColor(color);
        Intent notifyIntent = new Intent(context, SplashActivity.class);
        notifyIntent.putExtra("ID", newsId);
        notifyIntent.putExtra("option", option);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(notifyPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(0, mBuilder.build());
    }

    /**
     * Method called on receiving a deleted message
     **/
    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
        String message = getString(R.string.gcm_deleted, total);
        CommonUtilities.displayMessage(context, message);
    }

    /**
     * Method called on Error
     **/
    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
        CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i(TAG, "Received recoverable error: " + errorId);
        CommonUtilities.displayMessage(context, getString(R.string.gcm_recoverable_error, errorId));
        // Returns the superclass's decision on whether registration is retried after this error.
        return super.onRecoverableError(context, errorId);
    }


}
