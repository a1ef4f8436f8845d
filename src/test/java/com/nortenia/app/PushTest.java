/*
 * Robolectric tests of push notifications. Each test builds a GCM RECEIVE intent whose "data"
 * extra holds a JSON message, hands it to Host.deliver, and reads the posted notification through
 * the shadow NotificationManager. The tests check three things: the settings switch suppresses
 * notifications after a confirmation dialog and restores them, option 1 targets ShowpushActivity
 * while other options target SplashActivity, and ShowpushActivity loads, tracks, saves and unsaves
 * a recipe against `server`. `server` is inherited from Host and records the requests the app
 * sent.
 */
package com.nortenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.google.android.gcm.GCMBaseIntentService;
import com.nortenia.app.holder.AllGlobalNewsList;
import com.nortenia.app.model.GlobalNewsItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushTest extends Host {

    /**
     * Option stays a JSON number while newsId is quoted as a string, and the title is always
     * "Tonight"; push(1, "4") gives {"option":1,...,"newsId":"4"}.
     */
    private static Intent push(int option, String newsId) {
        return new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra("data",
                "{\"option\":" + option + ",\"title\":\"Tonight\",\"details\":\"Try this\",\"newsId\":\"" + newsId + "\"}");
    }

    /**
     * Shadow of the application's NotificationManager, so a test can count and read the
     * notifications posted so far.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void switchYesTurnsPushesOffAndTappingAgainTurnsThemOn() {
        MainActivity main = Host.launch();
        SwitchCompat toggle = (SwitchCompat) main.findViewById(R.id.push_notification_togooal);
        // The test expects pushes to be on, with the switch checked, when MainActivity first
        // opens.
        assertTrue(toggle.isChecked());

        toggle.performClick();
        // Switching off first asks for confirmation, and the switch is read as unchecked only
        // after the positive button is pressed.
        assertEquals("Turn off notifications?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertFalse(toggle.isChecked());
        // With pushes off, a delivered message posts no notification at all.
        Host.deliver(push(1, "4"));
        assertEquals(0, notifications().size());

        // Turning pushes back on needs no dialog: one click checks the switch again, and the next
        // push posts exactly one notification.
        toggle.performClick();
        assertTrue(toggle.isChecked());
        Host.deliver(push(1, "4"));
        assertEquals(1, notifications().size());
    }

    @Test
    public void pushOptionOneOpensTheRecipeAndOtherOptionsOpenTheApp() {
        // The first notification carries the push title and a content intent aimed at
        // ShowpushActivity, with ID and option as string extras; the JSON number 1 arrives as "1".
        Host.deliver(push(1, "4"));
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("Tonight", shadowOf(notification).getContentTitle().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ShowpushActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4", open.getStringExtra("ID"));
        assertEquals("1", open.getStringExtra("option"));

        // The second push is read at index 0 again; with option 2 it targets SplashActivity but
        // carries the same kind of extras, "6" and "2".
        Host.deliver(push(2, "6"));
        open = shadowOf(notifications().getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("6", open.getStringExtra("ID"));
        assertEquals("2", open.getStringExtra("option"));
    }

    /**
     * Returns the "action" field of each request the server recorded, in the order they arrived.
     */
    private List<String> actions() {
        List<String> actions = new ArrayList<String>();
        for (int i = 0; i < server.requests.size(); i++) {
            actions.add(server.requests.get(i).get("action"));
        }
        return actions;
    }

    @Test
    public void pushedRecipeIsShownTrackedSavedAndUnsaved() {
        // Opens ShowpushActivity directly with the extras a notification would carry, without
        // going through a notification.
        Intent open = new Intent().putExtra("ID", "4").putExtra("option", "1");
        ShowpushActivity pushed = Robolectric.buildActivity(ShowpushActivity.class, open).setup().get();
        Host.settle();
        assertEquals("Garlic Butter Salmon", RecipeScreenTest.text(pushed, R.id.body_title));
        // Exactly one tracking entry, "deviceID newsID option", is recorded for the opened push.
        assertEquals(Arrays.asList(Host.DEVICE_ID + " 4 1"), server.tracking);
        // The shared list then holds 5 items, matching RecipeApiServer.PAGE_SIZE.
        assertEquals(5, AllGlobalNewsList.getAllGlobalNewsList().size());

        // Two taps of the save item must send savenews then removesavednews. Only the last two
        // actions are compared, so requests made while the screen loaded do not matter.
        shadowOf(pushed).clickMenuItem(R.id.menu_fav);
        Host.settle();
        shadowOf(pushed).clickMenuItem(R.id.menu_fav);
        Host.settle();
        List<String> actions = actions();
        assertEquals(Arrays.asList("savenews", "removesavednews"), actions.subList(actions.size() - 2, actions.size()));
        // After the save and unsave, the device's saved set on the server is empty and no item in
        // the shared list is left marked "1".
        assertTrue(server.saved(Host.DEVICE_ID).isEmpty());
        for (GlobalNewsItem item : AllGlobalNewsList.getAllGlobalNewsList()) {
            assertEquals("0", item.getIsSaved());
        }

        // Home leaves the push screen by starting MainActivity and finishing itself.
        shadowOf(pushed).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(pushed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pushed.isFinishing());
    }

    /**
     * Builds and sets up ShowpushActivity for newsId with option "1", then calls Host.settle
     * before handing the activity back for assertions.
     */
    private static ShowpushActivity openPushed(String newsId) {
        Intent open = new Intent().putExtra("ID", newsId).putExtra("option", "1");
        ShowpushActivity pushed = Robolectric.buildActivity(ShowpushActivity.class, open).setup().get();
        Host.settle();
        return pushed;
    }

    @Test
    public void aPushedRecipeThatFailsToLoadShowsTheRetryDialogNotTheLastRecipe() {
        // Loading recipe 4 first and then stopping the server checks that the screen for 6 shows
        // the connection error and leaves body_title empty, rather than showing the title loaded
        // for 4.
        openPushed("4");
        server.stop();
        ShowpushActivity pushed = openPushed("6");
        assertEquals("Unable to connect. Please check internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("", RecipeScreenTest.text(pushed, R.id.body_title));
    }

    @Test
    public void aPushedRecipeOpenedOfflineLoadsOnTryAgain() {
        // Opening while offline leaves a retry dialog. After going online, its positive button
        // loads recipe 6, whose title is then shown.
        Host.offline();
        ShowpushActivity pushed = openPushed("6");
        Host.online();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertEquals("Chicken Noodle Soup", RecipeScreenTest.text(pushed, R.id.body_title));
    }
}
