package com.nortenia.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import recipeapi.RecipeApiServer;

/**
 * The host's part: the phone's permission, id and network, the API address, launching screens
 * and the user's touches. Tests extend it to run each on a fresh phone against a fresh server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    protected RecipeApiServer server;

    @Before
    public void startHost() throws Exception {
        server = boot();
    }

    @After
    public void stopHost() {
        server.stop();
    }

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

    private static NetworkInfo network;

    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Gives back the network that offline() took. */
    public static void online() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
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

    /** The text each row of list shows in its view textId. */
    public static List<String> rowTexts(ListView list, int textId) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(rowText(list, i, textId));
        }
        return texts;
    }

    public static List<String> drawerTitles(MainActivity main) {
        return rowTexts((ListView) main.findViewById(R.id.drawerList_main), R.id.title_list);
    }

    public static void tapDrawerRow(MainActivity main, String title) {
        ListView drawer = (ListView) main.findViewById(R.id.drawerList_main);
        drawer.getAdapter().getView(drawerTitles(main).indexOf(title), null, drawer).performClick();
        settle();
    }

    /** The recipe titles the main list shows. */
    public static List<String> recipeTitles(MainActivity main) {
        return rowTexts((ListView) main.findViewById(R.id.recycler), R.id.textView_title_contect);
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
