package com.nortenia.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.nortenia.app.holder.AllDrawerList;
import com.nortenia.app.holder.AllGlobalNewsList;
import com.nortenia.app.utils.AllConstant;
import com.nortenia.app.utils.ApiImplementation;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import recipeapi.RecipeApiServer;

/**
 * The host's part: the phone's permission, id and network, the API address, launching screens
 * and the user's touches.
 */
public class Host {

    public static final String DEVICE_ID = "356938035643809";

    /** Starts the recipe server and points the app at it, on a fresh phone in a fresh process. */
    public static RecipeApiServer boot() throws Exception {
        RecipeApiServer server = new RecipeApiServer();
        ApiImplementation.baseURL = server.getBaseUrl();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
        // Background loads run as they are started; their results arrive on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        newProcess();
        return server;
    }

    /** The app keeps its lists in statics, which a new process starts without. */
    public static void newProcess() {
        AllDrawerList.removeDrawerList();
        AllGlobalNewsList.removeGlobalNewsList();
        AllConstant.totoalNews = 0;
        AllConstant.globalNewsItem = null;
    }

    public static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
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
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        settle();
        return controller;
    }

    /** Launches the app from the launcher and follows it to the main screen. */
    public static MainActivity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        settle();
        return follow(splash, MainActivity.class).get();
    }

    /** The text that row position of list shows in its view textId. */
    public static String rowText(ListView list, int position, int textId) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    public static List<String> drawerTitles(MainActivity main) {
        ListView drawer = (ListView) main.findViewById(R.id.drawerList_main);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            titles.add(rowText(drawer, i, R.id.title_list));
        }
        return titles;
    }

    public static void tapDrawerRow(MainActivity main, String title) {
        ListView drawer = (ListView) main.findViewById(R.id.drawerList_main);
        drawer.getAdapter().getView(drawerTitles(main).indexOf(title), null, drawer).performClick();
        settle();
    }

    /** The recipe titles the main list shows. */
    public static List<String> recipeTitles(MainActivity main) {
        ListView list = (ListView) main.findViewById(R.id.recycler);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(rowText(list, i, R.id.textView_title_contect));
        }
        return titles;
    }

    /** A pull on the main list, as SwipeRefreshLayout reports it. */
    public static void swipeRefresh(MainActivity main) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        settle();
    }

    /** The push service hands an intent to the app's GCMIntentService. */
    public static void deliver(Intent push) {
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 1).get();
        shadowOf(ReflectionHelpers.<Looper>getField(service, "mServiceLooper")).idle();
        settle();
    }
}
