package com.nortenia.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.nortenia.app.holder.AllDrawerList;
import com.nortenia.app.holder.AllGlobalNewsList;
import com.nortenia.app.utils.AllConstant;
import com.nortenia.app.utils.ApiImplementation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import recipeapi.RecipeApiServer;

/** The host's part: the phone's permission and id, the API address, and launching the app. */
public class Host {

    public static final String DEVICE_ID = "356938035643809";

    /** Starts the recipe server and points the app at it, on a fresh phone. */
    public static RecipeApiServer boot() throws Exception {
        RecipeApiServer server = new RecipeApiServer();
        ApiImplementation.baseURL = server.getBaseUrl();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
        // Background loads run as they are started; their results arrive on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // The app keeps its lists in statics, which outlive one test's application.
        AllDrawerList.removeDrawerList();
        AllGlobalNewsList.removeGlobalNewsList();
        AllConstant.totoalNews = 0;
        AllConstant.globalNewsItem = null;
        return server;
    }

    /** Runs what is posted to the main thread. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the activity that from started, as the system would. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Launches the app from the launcher and follows it to the main screen. */
    public static MainActivity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        settle();
        return follow(splash, MainActivity.class).get();
    }
}
