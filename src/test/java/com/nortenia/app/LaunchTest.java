/*
 * Tests the launch path from SplashActivity to MainActivity against the recipe server. It covers
 * the served drawer and first page, the cached data shown when the phone is offline or the server
 * is down, the close choice, the tracking request of a push launch, and when the push registration
 * id is sent. Each test gets a fresh server and phone from Host. Tests that need a cache launch
 * online first, then clear the app's statics with newProcess to act as a later start.
 */
package com.nortenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LaunchTest extends Host {

    private static final String[] DRAWER = {"Top Recipes", "Breakfast", "Soups", "Mains", "Desserts", "Saved Recipes", "Settings"};
    private static final String[] FIRST_PAGE = {"Lemon Herb Roast Chicken", "Buttermilk Pancakes", "Roasted Tomato Soup",
            "Dark Chocolate Mousse", "Spiced Lentil Curry"};

    @Test
    public void launchOpensMainScreenWithServedDrawerAndFirstPage() {
        MainActivity main = Host.launch();
        assertEquals(Arrays.asList(DRAWER), Host.drawerTitles(main));
        assertEquals(Arrays.asList(FIRST_PAGE), Host.recipeTitles(main));
    }

    /**
     * Launches once online to fill the cache, then starts the splash in a fresh process with no
     * network and checks the connection dialog it shows.
     */
    private Activity launchOffline() {
        Host.launch();
        Host.newProcess();
        Host.offline();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unable to connect. Please check internet connection", shadowOf(dialog).getMessage());
        return splash;
    }

    @Test
    public void offlineTryAgainShowsTheCachedData() {
        Activity splash = launchOffline();
        int requests = server.requests.size();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        MainActivity main = Host.follow(splash, MainActivity.class).get();
        assertEquals(Arrays.asList(DRAWER), Host.drawerTitles(main));
        assertEquals(Arrays.asList(FIRST_PAGE), Host.recipeTitles(main));
        // An unchanged request count shows the lists came from the cache, not the server.
        assertEquals(requests, server.requests.size());
    }

    @Test
    public void firstLaunchOfflineTryAgainOpensAnEmptyList() {
        Host.offline();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        MainActivity main = Host.follow(splash, MainActivity.class).get();
        // With no cache, the drawer holds only Top Recipes and the list is empty.
        assertEquals(Arrays.asList("Top Recipes"), Host.drawerTitles(main));
        assertEquals(0, Host.recipeTitles(main).size());
    }

    @Test
    public void offlineCloseAppClosesIt() {
        Activity splash = launchOffline();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void unreachableServerFallsBackToTheCache() {
        Host.launch();
        Host.newProcess();
        // Stopping the server leaves the phone online, so this tests the fallback after a failed
        // request rather than the offline dialog.
        server.stop();
        MainActivity main = Host.launch();
        assertEquals(Arrays.asList(DRAWER), Host.drawerTitles(main));
        assertEquals(Arrays.asList(FIRST_PAGE), Host.recipeTitles(main));
    }

    @Test
    public void launchFromPushSendsTracking() {
        Intent push = new Intent().putExtra("ID", "3").putExtra("option", "2");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        Host.settle();
        // A tracking entry joins the device id, the ID extra and the option extra with spaces.
        assertEquals(Arrays.asList(Host.DEVICE_ID + " 3 2"), server.tracking);
    }

    private int registrationRequests() {
        int count = 0;
        for (int i = 0; i < server.requests.size(); i++) {
            // Counts the requests whose action field is Registration; each entry of
            // server.requests is one request's fields.
            count += "Registration".equals(server.requests.get(i).get("action")) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void registrationIdIsSentOnceOnTheLaunchAfterTheReply() {
        Host.launch();
        Intent register = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        // The first launch asks the push service for an id but has none to send yet.
        assertEquals(0, registrationRequests());

        Host.deliver(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("registration_id", "push-token-1"));
        // The id arrives after the first launch, so the next launch is the one that sends it.
        Host.launch();
        assertEquals(1, registrationRequests());
        assertEquals("push-token-1", server.registrations.get(Host.DEVICE_ID));

        // A third launch sends nothing, so the id goes out once.
        Host.launch();
        assertEquals(1, registrationRequests());
    }
}
