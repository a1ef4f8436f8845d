/*
 * Shows one news item opened from a notification. onCreate reads the "ID" and "option" extras and
 * clears the shared AllConstant.globalNewsItem. Online, it runs a background task that fetches the
 * item detail and the category list. Offline, it parses the cached category and news data instead
 * and shows a retry dialog. Once the fetch ends, onPostExecute reads AllConstant.globalNewsItem:
 * if it is set, the item's title, metadata, body and banner are shown, the item is recorded
 * through DatabaseHandler, and a second task posts a tracking request and reloads the news list.
 * Scrolling fades the toolbar in and reveals the menu actions, and the save action keeps the
 * shared item's isSaved flag in step with the server.
 */
package com.nortenia.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.nineoldandroids.view.ViewHelper;
import com.nortenia.app.database.DatabaseHandler;
import com.nortenia.app.database.ReadItem;
import com.nortenia.app.holder.AllGlobalNewsList;
import com.nortenia.app.model.GlobalNewsItem;
import com.nortenia.app.parser.DrawerListParser;
import com.nortenia.app.parser.GlobalNewsParser;
import com.nortenia.app.parser.PushNewsParser;
import com.nortenia.app.utils.AllConstant;
import com.nortenia.app.utils.ApiImplementation;
import com.nortenia.app.utils.HTTPHandler;
import com.nortenia.app.utils.HTTPPostHelper;
import com.nortenia.app.utils.NetInfo;
import com.nortenia.app.utils.SharedPreferencesHelper;
import com.nortenia.scrollviw.parallex.ObservableScrollView;
import com.nortenia.scrollviw.parallex.ObservableScrollViewCallbacks;
import com.nortenia.scrollviw.parallex.ScrollState;
import com.nortenia.scrollviw.parallex.ScrollUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ShowpushActivity extends ActionBarActivity implements
        ObservableScrollViewCallbacks {
    private Toolbar mToolbar;
    private View mImageView;
    private ObservableScrollView mScrollView;
    /**
     * Scroll distance in pixels over which the toolbar goes from transparent to opaque; onCreate
     * sets it to 300.
     */
    private int mParallaxImageHeight;
    /**
     * Set in onCreate and used as the Context for NetInfo checks and for the dialog builder.
     */
    public static ShowpushActivity mShowpushActivity;
    private Context mContext;
    private DatabaseHandler databaseHandler;
    /**
     * Parsed from the "ID" extra and sent with both the detail request and the tracking request.
     */
    private int newsID = 0;
    private TextView body, body_title, body_metadata;
    /**
     * IMEI_Number comes from TelephonyManager.getDeviceId and goes with every request; option
     * comes from the "option" extra and is sent only with the tracking request.
     */
    private String IMEI_Number = "", option = "";
    /**
     * Shared by both background tasks and overwritten by each HTTP call, so it is only read right
     * after it is assigned.
     */
    String respones_results = "";
    public static Typeface myTypeface, AllmyTypeface, myTypefaceTitle;
    ReadItem readItem;
    AQuery mAQuery;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why showDataInformtion and
     * onScrollChanged check it before touching menu items.
     */
    private Menu menu;

    public static ShowpushActivity getShowpushActivity() {
        return mShowpushActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contentdetails);
        mShowpushActivity = this;
        mContext = this;
        mToolbar = (Toolbar) findViewById(R.id.toolbar_othermenu4);
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("");
        databaseHandler = new DatabaseHandler(mContext);
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        IMEI_Number = tm.getDeviceId();
        myTypefaceTitle = Typeface.createFromAsset(getAssets(), "font/robotoslab_bold.ttf");
        AllmyTypeface = Typeface.createFromAsset(getAssets(), "font/source_sans_pro_regular.ttf");
        myTypeface = Typeface.createFromAsset(getAssets(), "font/RobotoCondensed.ttf");
        mAQuery = new AQuery(mContext);
        mImageView = findViewById(R.id.image);
        mScrollView = (ObservableScrollView) findViewById(R.id.scroll);
        mScrollView.setScrollViewCallbacks(this);
        // The toolbar starts at alpha 0 so the banner shows through until the user scrolls.
        mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources()
                .getColor(R.color.colorPrimary)));
        mParallaxImageHeight = 300;
        // Integer.parseInt throws if the "ID" extra is missing or not numeric, so onCreate depends
        // on callers always supplying a number.
        newsID = Integer.parseInt(getIntent().getStringExtra("ID"));
        option = getIntent().getStringExtra("option");
        // Whatever an earlier screen loaded is not this item.
        AllConstant.globalNewsItem = null;

        body_title = (TextView) findViewById(R.id.body_title);
        body_metadata = (TextView) findViewById(R.id.body_metadata);
        body = (TextView) findViewById(R.id.body);
        body_title.setTypeface(myTypefaceTitle);
        body_metadata.setTypeface(AllmyTypeface);
        body.setTypeface(myTypeface);
        if (!NetInfo.isOnline(mShowpushActivity)) {
            // Offline: fall back to the cached category and news data
            try {
                DrawerListParser.connect(mContext,
                        SharedPreferencesHelper.getCATAGORYDATAT(mContext));
                GlobalNewsParser.connect(mContext,
                        SharedPreferencesHelper.getTOPNEWAS(mContext));
            } catch (Exception e) {

            }
            showAlertForInternet();
        } else {
            // The detail request is built from newsID and the device ID, and getAllNews runs it
            // off the main thread.
            HTTPPostHelper url = ApiImplementation.getAllNewsDetail(newsID, IMEI_Number);
            getAllNews(url);
        }
    }

    /**
     * Needs AllConstant.globalNewsItem to be non-null, which is why it is called only from
     * getAllNews's onPostExecute, after that check.
     */
    public void showDataInformtion() {
        // The scroll reset is posted so that it runs after the new content has been laid out.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, mScrollView.getTop());
            }
        });
        GlobalNewsItem mGlobalNewsItem = AllConstant.globalNewsItem;
        String imageUrl = mGlobalNewsItem.getImageBanner().toString().trim();
        // An item whose sponsor flag is "0" gets its insert date plus a bullet and the category
        // name; any other value shows the sponsor text instead.
        if (mGlobalNewsItem.getIsSponsor().equalsIgnoreCase("0")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            try {
                Date date = format.parse(mGlobalNewsItem.getInsertDate());
                long timestamp = date.getTime();
                // "MMMM dd" gives the full month name and a two-digit day, for example 07 for the
                // seventh, using the default locale, while parsing uses English. If parsing fails,
                // the metadata line keeps its previous text.
                SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd");
                String dateString = formatter.format(timestamp);
                body_metadata.setText(dateString + " " + getResources().getString(R.string.bullet) + " " + mGlobalNewsItem.getCategoryName());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            body_metadata.setText(mGlobalNewsItem.getSponsorText());
        }
        body_title.setText(mGlobalNewsItem.getNewsName());
        body.setText(Html.fromHtml(mGlobalNewsItem.getNewsDetails().toString().trim()));
        // AQuery loads the banner asynchronously, with memory and file caching both enabled.
        mAQuery.id(mImageView).image(imageUrl, true, true, 360, 275);
        // Records the item's news and category IDs in the local database each time the item is
        // shown.
        readItem = new ReadItem();
        readItem.setNewsID(mGlobalNewsItem.getNewsID());
        readItem.setCategory_id(mGlobalNewsItem.getCategoryID());
        databaseHandler.addNotifyNumber(readItem);
        // If the menu already exists, the save icon is refreshed now; otherwise
        // onCreateOptionsMenu does it when the menu is created.
        if (menu != null) {
            FirstFav();
        }
    }

    /**
     * These four callbacks are required by ObservableScrollViewCallbacks; this screen reacts only
     * to onScrollChanged.
     */
    @Override
    public void scrollNext() {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void scrollPrevious() {

    }

    /**
     * Chooses the save icon from isSaved: "0" gives ic_save and any other number gives ic_saved.
     * Before the item loads it does nothing. It needs a non-null menu, and a non-numeric flag
     * makes parseInt throw.
     */
    private void FirstFav() {
        MenuItem item_save;
        GlobalNewsItem item = AllConstant.globalNewsItem;
        if (item != null) {
            int favStatus = Integer.parseInt(AllConstant.globalNewsItem.getIsSaved().toString().trim());
            if (favStatus == 0) {
                item_save = menu.findItem(R.id.menu_fav);
                item_save.setIcon(getResources().getDrawable(R.drawable.ic_save));
            } else {
                item_save = menu.findItem(R.id.menu_fav);
                item_save.setIcon(getResources().getDrawable(R.drawable.ic_saved));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Home starts MainActivity and finishes this screen, rather than returning to whatever
            // launched it.
            case android.R.id.home:
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                finish();
                return true;
            // Opens the item's link in SourceWebViewActivity through the "webURL" extra.
            case R.id.menu_share:
                GlobalNewsItem mGlobalNewsItem = AllConstant.globalNewsItem;
                String newsLink = mGlobalNewsItem.getNewsLink().toString().trim();
                Intent sourceIntent = new Intent(ShowpushActivity.this, SourceWebViewActivity.class);
                sourceIntent.putExtra("webURL", newsLink);
                startActivity(sourceIntent);
                return true;
            case R.id.menu_fav:
                // When online, the icon and toast change at once, before the request finishes. The
                // shared isSaved flag changes only later, in saveNews, and only if the server
                // reports success.
                if (!NetInfo.isOnline(mShowpushActivity)) {
                    showAlertForInternet();
                } else {
                    GlobalNewsItem mItem = AllConstant.globalNewsItem;
                    int favStatus = Integer.parseInt(mItem.getIsSaved().toString().trim());
                    if (favStatus == 0) {
                        // menu.getItem(1) picks the item by its position in news_menu, so the save
                        // item must stay second for this line to change its icon.
                        menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_saved));
                        final String newsId = mItem.getNewsID().toString().trim();
                        HTTPPostHelper url = ApiImplementation.getSavenewsURL(IMEI_Number, newsId);
                        saveNews(url, 0, 1);
                        Toast.makeText(mContext, "Added to Saved Articles", Toast.LENGTH_LONG).show();
                    } else {
                        menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_save));
                        final String newsId = mItem.getNewsID().toString().trim();
                        HTTPPostHelper url = ApiImplementation.getRemovesavednewsURL(IMEI_Number, newsId);
                        saveNews(url, 0, 0);
                        Toast.makeText(mContext, "Removed from Saved Articles", Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            case R.id.menu_next:
                // Builds a plain-text share made of the item title, a blank line, and promotional
                // text that contains this app's package name, then offers it through a chooser.
                GlobalNewsItem item = AllConstant.globalNewsItem;
                final String newsTitle = item.getNewsName().toString().trim();
                String urlLinks = "Read Bhagavad Gita Summary: https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                urlLinks = newsTitle + "\n\n" + urlLinks;
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, urlLinks);
                startActivity(Intent.createChooser(intent, "Share Bhagavad Gita"));
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }


    /**
     * TRY AGAIN loads the item again if it never arrived, and otherwise only dismisses the dialog.
     * CLOSE View finishes the activity.
     */
    private void showAlertForInternet() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (AllConstant.globalNewsItem == null) {
                            getAllNews(ApiImplementation.getAllNewsDetail(newsID, IMEI_Number));
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        finish();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(mShowpushActivity);
        builder.setMessage("Unable to connect. Please check internet connection").setPositiveButton("TRY AGAIN", dialogClickListener)
                .setNegativeButton("CLOSE View", dialogClickListener).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * All three actions start hidden to match the transparent toolbar at scroll 0; onScrollChanged
     * reveals them. The menu is stored here for later icon and visibility updates.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.news_menu, menu);
        this.menu = menu;
        MenuItem item_share = menu.findItem(R.id.menu_next);
        MenuItem item_save = menu.findItem(R.id.menu_fav);
        MenuItem item_source = menu.findItem(R.id.menu_share);
        item_share.setVisible(false);
        item_save.setVisible(false);
        item_source.setVisible(false);
        FirstFav();
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Reapplies the toolbar alpha and the image offset for the restored scroll position, since no
     * scroll event fires at that point.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        onScrollChanged(mScrollView.getCurrentScrollY(), false, false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.colorPrimary);
        // The ratio is computed as a float and capped at 1. For example, scrollY 150 with a height
        // of 300 gives 0.5, and any scrollY of 300 or more gives 1.
        float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
        mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        // Moving the image by half the scroll distance creates the parallax effect; integer
        // division means scrollY 151 gives an offset of 75.
        ViewHelper.setTranslationY(mImageView, scrollY / 2);
        if (menu == null) {
            return;
        }
        MenuItem item_share = menu.findItem(R.id.menu_next);
        MenuItem item_save = menu.findItem(R.id.menu_fav);
        MenuItem item_source = menu.findItem(R.id.menu_share);
        // Menu actions only show once the toolbar is fully opaque
        if (alpha == 1.0) {
            item_share.setVisible(true);
            item_save.setVisible(true);
            item_source.setVisible(true);
        } else {
            item_share.setVisible(false);
            item_save.setVisible(false);
            item_source.setVisible(false);
        }

    }

    /*
     * call asynctask in background
     */
    private void saveNews(final HTTPPostHelper url, final int mode, final int savedState) {
        // Two modes. Mode 1 sends a tracking request and reloads the news list,
        // ignoring url. Any other value posts url and updates the saved flag. Every exception is
        // only printed.
        @SuppressWarnings("rawtypes")
        AsyncTask task = new AsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(Object... arg0) {

                try {
                    // Runs the tracking request first and then clears the global news list. The
                    // offset sent with the reload request is the list size as read right after
                    // removeGlobalNewsList.
                    if (mode == 1) {

                        final HTTPPostHelper trackUrl = ApiImplementation.getNotificationtrack(IMEI_Number, newsID + "", option);
                        respones_results = HTTPHandler.GetPostDataFromURL(trackUrl);
                        AllGlobalNewsList.removeGlobalNewsList();
                        HTTPPostHelper newsUrl = ApiImplementation.getAllNews(IMEI_Number, AllGlobalNewsList.getAllGlobalNewsList().size());
                        respones_results = HTTPHandler.GetPostDataFromURL(newsUrl);
                        GlobalNewsParser.connect(mContext, respones_results);
                    } else {
                        respones_results = HTTPHandler.GetPostDataFromURL(url);
                        // A response that is not JSON, or has no "success" key, throws; the
                        // exception is caught below, and the flag is left unchanged.
                        JSONObject json = new JSONObject(respones_results);
                        int value = json.getInt("success");
                        if (value == 1) {
                            if (savedState == 1) {
                                // savedState 1 marks the entry saved and 0 marks it unsaved.
                                // Nothing changes unless the response has success == 1.
                                AllConstant.globalNewsItem.setIsSaved("1");
                            } else {
                                AllConstant.globalNewsItem.setIsSaved("0");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
            }
        };

        task.execute();
    }

    /**
     * Fetches the item detail, then the drawer data, in the background. Failures are only printed,
     * and onPostExecute still runs: without an item it shows the retry dialog instead.
     */
    private void getAllNews(final HTTPPostHelper url) {
        @SuppressWarnings("rawtypes")
        AsyncTask task = new AsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(Object... arg0) {

                try {
                    // The detail is fetched and parsed before the category list. An exception in
                    // the first step skips the category request as well.
                    respones_results = HTTPHandler.GetPostDataFromURL(url);
                    PushNewsParser.connect(mContext, respones_results);
                    final HTTPPostHelper categoryUrl = ApiImplementation.getCategoryList();
                    respones_results = HTTPHandler.GetPostDataFromURL(categoryUrl);
                    DrawerListParser.connect(mContext,
                            respones_results);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // The isFinishing check keeps the dialog from being shown for an activity that is
                // already closing, for example after CLOSE View was pressed.
                if (AllConstant.globalNewsItem == null) {
                    if (!isFinishing()) {
                        showAlertForInternet();
                    }
                    return;
                }
                showDataInformtion();
                // Tracking and the news-list reload start only after the item has been shown.
                saveNews(null, 1, 0);
            }
        };
        task.execute();
    }


}
