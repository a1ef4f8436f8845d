/*
 * Runs the app's main screen: a paged list of recipe items kept in the shared static list
 * AllGlobalNewsList, beside a navigation drawer built from AllDrawerList. Picking a drawer row
 * sets feedType, clears the shared list and calls getAllNews with a request from
 * ApiImplementation, using the list's current size as offset. getAllNews fetches and parses on an
 * AsyncTask, then on the main thread installs a fresh TopNewsAdapter and scrolls to the first new
 * row. Scrolling to the end, pulling to refresh and the refresh menu item each ask for the next
 * page only while AllConstant.totoalNews exceeds that size, and flag_loading stops the scroll
 * listener from starting a second load. The screen also registers for push messages and keeps a
 * notification switch whose state lives in PersistentUser.
 */
package com.nortenia.app;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nortenia.app.database.DatabaseHandler;
import com.nortenia.app.holder.AllDrawerList;
import com.nortenia.app.holder.AllGlobalNewsList;
import com.nortenia.app.model.GlobalNewsItem;
import com.nortenia.app.model.NavDrawerItem;
import com.nortenia.app.notification.CommonUtilities;
import com.nortenia.app.notification.WakeLocker;
import com.nortenia.app.parser.GlobalNewsParser;
import com.nortenia.app.utils.AllConstant;
import com.nortenia.app.utils.ApiImplementation;
import com.nortenia.app.utils.HTTPHandler;
import com.nortenia.app.utils.HTTPPostHelper;
import com.nortenia.app.utils.NetInfo;
import com.nortenia.app.utils.PersistentUser;
import com.nortenia.app.utils.SharedPreferencesHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActionBarActivity {

    /**
     * Static so both adapters can read them in getView; onCreate sets them before either adapter
     * is built.
     */
    public static Typeface myTypeface;
    public static Typeface AllmyTypeface;
    /**
     * Drawer rows, copied from AllDrawerList by getData. NavigationDrawerAdapter keeps this same
     * list object as allCategories, so a changed showNotify flag here shows after its next
     * notifyDataSetChanged.
     */
    public List<NavDrawerItem> data = new ArrayList<NavDrawerItem>();
    Intent mIntent;
    LinearLayout about_app, rate_this_app;
    TextView text_push, text_about, text_rate;
    AQuery mAQuery;
    private TopNewsAdapter mTopNewsAdapter;
    private ActionBar mActionBar;
    private Context mContext;
    private Toolbar mToolbar;
    private ActionBarDrawerToggle mDrawerToggle;
    private RelativeLayout nav_header_container;
    private SwipeRefreshLayout swipe_refresh_layout;
    private DrawerLayout mDrawerLayout;
    private SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper();
    /**
     * Theme read from SharedPreferencesHelper in onCreate and again in onResume; changeTheme acts
     * only on the value 1.
     */
    private int COLOR_THEME = 0;
    private DatabaseHandler databaseHandler;
    private NavigationDrawerAdapter adapter;
    private ListView drawerList, recyclerListview;
    /**
     * Cache flags for AQuery's drawer icon loads: icons are cached on file but not in memory.
     */
    boolean memCache = false;
    boolean fileCache = true;
    /**
     * respones_results holds the last raw server reply. Both getAllNews and registerPushId write
     * it from a background thread, and getAllNews reads it back in onPostExecute. IMEI_Number and
     * pushRegistarId go into the requests built in this class.
     */
    private String respones_results, pushRegistarId = "", IMEI_Number = "";
    /**
     * feedType picks the feed for paging. 0 is all recipes, 1 is the category in categoryID, and 2
     * is saved recipes.
     */
    private int feedType = 0, offset = 0;
    /**
     * True while getAllNews has a load running, so the scroll listener does not start another. The
     * scroll listener also sets it once every item is loaded, which silences later end-of-list
     * scrolls until a load started elsewhere ends and clears it.
     */
    boolean flag_loading = false;
    boolean flag = true;
    /**
     * Size of the shared list just before a load; onPostExecute scrolls to this index, the first
     * row that load added.
     */
    int positionSelected = 0;
    /**
     * Checked means notifications are on, which is stored as an empty user name in PersistentUser.
     */
    SwitchCompat notification_togooal;


    /**
     * Builds every view and listener, then starts push registration when needed. It loads no feed
     * itself: the recipe list shows whatever the shared list already holds until a drawer row, a
     * scroll or a refresh requests a page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mContext = this;
        databaseHandler = new DatabaseHandler(mContext);
        mAQuery = new AQuery(mContext);
        // GCMRegistrar throws here if the device or the manifest can't use GCM, which ends
        // onCreate before the receiver below is registered.
        GCMRegistrar.checkDevice(this);
        GCMRegistrar.checkManifest(this);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
        pushRegistarId = GCMRegistrar.getRegistrationId(this);
        // An empty id means this device has no push registration yet. Registration completes
        // later, so pushRegistarId stays empty for this run and registerPushId skips the server
        // call.
        if (pushRegistarId.equals("")) {
            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
        } else if (GCMRegistrar.isRegisteredOnServer(this)) {
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Sent with every feed request and with the push registration.
        IMEI_Number = telephonyManager.getDeviceId();
        COLOR_THEME = preferencesHelper.getUiTheme(mContext);
        myTypeface = Typeface.createFromAsset(getAssets(), "font/robotoslab_regular.ttf");
        AllmyTypeface = Typeface.createFromAsset(getAssets(), "font/source_sans_pro_regular.ttf");
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        nav_header_container = (RelativeLayout) findViewById(R.id.nav_header_container);
        setSupportActionBar(mToolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("KitchenHub.example");
        // Clearing first keeps rows from doubling, since getData appends. data.get(0) needs at
        // least one drawer item; that first row starts highlighted.
        data.clear();
        getData();
        data.get(0).setShowNotify(true);
        drawerList = (ListView) findViewById(R.id.drawerList_main);
        adapter = new NavigationDrawerAdapter(mContext);
        drawerList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Runs after setAdapter because it measures the adapter's rows; the drawer list then gets
        // the full height of all its rows.
        setListViewHeightBasedOnChildren(drawerList);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // Setting the toggle as the drawer's listener lets it keep the toolbar indicator in step
        // as the drawer opens and closes.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        recyclerListview = (ListView) findViewById(R.id.recycler);
        recyclerListview.setHorizontalScrollBarEnabled(false);
        recyclerListview.setVerticalScrollBarEnabled(false);
        recyclerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The extra "ID" is the row's position as a string, such as "2" for the third row,
                // an index into the shared list rather than an item's own id.
                mIntent = new Intent(mContext, ContentDetailsActivity.class);
                mIntent.putExtra("ID", "" + position);
                startActivity(mIntent);
            }
        });
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull loads the next page rather than reloading: with 20 items held and
                // totoalNews at 45, the request asks for offset 20. With 45 of 45 held, the
                // spinner stops here and a toast says nothing is new. When a load does start,
                // getAllNews or its offline dialog stops the spinner.
                offset = AllGlobalNewsList.getAllGlobalNewsList().size();

                if (AllConstant.totoalNews > offset) {
                    if (feedType == 0) {
                        HTTPPostHelper url = ApiImplementation.getAllNews(IMEI_Number, offset);
                        getAllNews(url);
                    } else if (feedType == 1) {
                        HTTPPostHelper url = ApiImplementation.getAllNewsCategory(categoryID, IMEI_Number, offset);
                        getAllNews(url);
                    } else if (feedType == 2) {

                        HTTPPostHelper url = ApiImplementation.getShowsavednewsURL(IMEI_Number, offset);
                        getAllNews(url);
                    }
                } else {
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                    Toast.makeText(mContext, "Recipes upto date!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The first adapter shows whatever AllGlobalNewsList holds now; each successful load
        // replaces it.
        mTopNewsAdapter = new TopNewsAdapter(mContext);
        recyclerListview.setAdapter(mTopNewsAdapter);
        mTopNewsAdapter.notifyDataSetChanged();

        text_push = (TextView) findViewById(R.id.text_push);
        text_about = (TextView) findViewById(R.id.text_about);
        text_rate = (TextView) findViewById(R.id.text_rate);
        text_push.setTypeface(AllmyTypeface);
        text_about.setTypeface(AllmyTypeface);
        text_rate.setTypeface(AllmyTypeface);
        about_app = (LinearLayout) findViewById(R.id.about_app);
        rate_this_app = (LinearLayout) findViewById(R.id.rate_this_app);
        about_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent(mContext, AboutActivity.class);
                startActivity(mIntent);
            }
        });
        rate_this_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page named by this app's package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
        });

        notification_togooal = (SwitchCompat) findViewById(R.id.push_notification_togooal);
        // A click handler, not a change listener: the switch has already flipped when this runs.
        // With notifications on, showAlert asks before turning them off; with them off, clearing
        // the user name turns them back on at once.
        notification_togooal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PersistentUser.getUserName(mContext).equalsIgnoreCase("")) {
                    showAlert();
                } else {
                    PersistentUser.setUserName(mContext, "");
                    updateNotificationSwitch();
                }
            }
        });
        // Loads the next page when the list is scrolled to its end
        recyclerListview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row is in view when first plus visible equals total, for example 3 + 5
                // = 8. The zero check keeps an empty list from counting as scrolled to its end.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    if (NetInfo.isOnline(mContext)) {
                        // onScroll keeps firing while the end stays in view, so this flag stops a
                        // second request for the same page.
                        if (!flag_loading) {
                            offset = AllGlobalNewsList.getAllGlobalNewsList().size();

                            // Offset and feed choice are the same as for a pull to refresh.
                            if (AllConstant.totoalNews > offset) {
                                if (feedType == 0) {
                                    HTTPPostHelper url = ApiImplementation.getAllNews(IMEI_Number, offset);
                                    getAllNews(url);
                                } else if (feedType == 1) {
                                    HTTPPostHelper url = ApiImplementation.getAllNewsCategory(categoryID, IMEI_Number, offset);
                                    getAllNews(url);
                                } else if (feedType == 2) {
                                    HTTPPostHelper url = ApiImplementation.getShowsavednewsURL(IMEI_Number, offset);
                                    getAllNews(url);
                                }
                            } else {
                                // Everything is loaded; setting the flag makes later end-of-list
                                // calls return early.
                                flag_loading = true;
                            }
                        }
                    }
                }
            }
        });

    // The switch and toolbar colors are set only after all views exist.
    updateNotificationSwitch();
    changeTheme();
    // The stored password is used only as a marker that the server accepted the push id. Once
    // it is set, this call is skipped on later launches.
    if (PersistentUser.getPassword(mContext).equalsIgnoreCase("")){
        registerPushId();
    }
    }


   /**
    * An empty user name means notifications are on and shows as checked; any other value shows as
    * unchecked.
    */
   public void updateNotificationSwitch() {
        if (PersistentUser.getUserName(mContext).equalsIgnoreCase("")) {
            notification_togooal.setChecked(true);
        } else {
            notification_togooal.setChecked(false);
        }
    }

    /**
     * Puts the switch back to on, since the click already turned it off. It goes off only when Yes
     * stores a non-empty user name; No leaves it on.
     */
    private void showAlert() {
        notification_togooal.setChecked(true);
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        PersistentUser.setUserName(mContext, "hello");
                        updateNotificationSwitch();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Turn off notifications?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }
    /**
     * Only theme 1 recolors the toolbar and drawer header; other values leave their colors as they
     * are.
     */
    private void changeTheme() {
        if (COLOR_THEME == 1) {
            mToolbar.setBackgroundColor(getResources().getColor(R.color.material_deep_teal_500));
            nav_header_container.setBackgroundColor(getResources().getColor(R.color.material_deep_teal_500));
        }
    }
    /**
     * Used by the refresh menu item. Like a pull to refresh it asks for the page after the items
     * held, but with nothing left to load it does nothing and shows no toast. The spinner is
     * stopped as soon as a request starts, not when it ends.
     */
    public void refreshContent() {
        offset = AllGlobalNewsList.getAllGlobalNewsList().size();

        if (AllConstant.totoalNews > offset) {
            if (feedType == 0) {
                HTTPPostHelper url = ApiImplementation.getAllNews(IMEI_Number, offset);
                getAllNews(url);
            } else if (feedType == 1) {
                HTTPPostHelper url = ApiImplementation.getAllNewsCategory(categoryID, IMEI_Number, offset);
                getAllNews(url);
            } else if (feedType == 2) {
                HTTPPostHelper url = ApiImplementation.getShowsavednewsURL(IMEI_Number, offset);
                getAllNews(url);
            }
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.setRefreshing(false);
            }
        }
    }
    /**
     * Chooses by the row's title, matched without case against fixed names; any other title is
     * taken as a category whose ID must parse as an int, or parseInt throws NumberFormatException.
     * Each feed branch clears the shared list before reading offset, so the request asks from the
     * start, and sets feedType so later pages come from the same feed.
     */
    public void selectedDrawItem(int position) {
        mDrawerLayout.closeDrawers();
        drawerList.setSelection(position);
        String name = data.get(position).getTitle();
        String ID = data.get(position).getCategoryID();
        if (name.equalsIgnoreCase("Settings")) {
            mIntent = new Intent(mContext, SettingsActivity.class);
            startActivityForResult(mIntent, 1000);
        } else if (name.equalsIgnoreCase("About")) {
            mIntent = new Intent(mContext, AboutActivity.class);
            startActivity(mIntent);
        } else if (name.equalsIgnoreCase("Saved Recipes")) {
            feedType = 2;
            AllGlobalNewsList.removeGlobalNewsList();
            offset = AllGlobalNewsList.getAllGlobalNewsList().size();
            mActionBar.setTitle("Saved Recipe");
            HTTPPostHelper url = ApiImplementation.getShowsavednewsURL(IMEI_Number, offset);
            getAllNews(url);
        } else if (name.equalsIgnoreCase("Rate this apps")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        } else if (name.equalsIgnoreCase("Top Recipes")) {
            feedType = 0;
            AllGlobalNewsList.removeGlobalNewsList();
            mActionBar.setTitle("Top Recipes");
            offset = AllGlobalNewsList.getAllGlobalNewsList().size();
            HTTPPostHelper url = ApiImplementation.getAllNews(IMEI_Number, offset);
            getAllNews(url);
        } else {
            AllGlobalNewsList.removeGlobalNewsList();
            offset = AllGlobalNewsList.getAllGlobalNewsList().size();
            feedType = 1;
            // Kept for paging: scroll and refresh rebuild the category request from categoryID.
            categoryID = Integer.parseInt(ID);
            mActionBar.setTitle(name);
            HTTPPostHelper url = ApiImplementation.getAllNewsCategory(Integer.parseInt(ID), IMEI_Number, offset);
            getAllNews(url);
        }
    }

    /**
     * Static, so one value is shared by every instance of this activity; set only by the category
     * branch of selectedDrawItem.
     */
    private static int categoryID = 0;

    /**
     * Copies each AllDrawerList item into a new NavDrawerItem with showNotify off, so highlighting
     * a drawer row never changes the shared entries. It appends, so callers clear data first.
     */
    public void getData() {
        for (int i = 0; i < AllDrawerList.getAllDrawerList().size(); i++) {
            NavDrawerItem navItem = new NavDrawerItem();
            NavDrawerItem drawerItem = AllDrawerList.getAllDrawerList().elementAt(i);
            navItem.setTitle(drawerItem.getTitle());
            navItem.setImage(drawerItem.getImage());
            navItem.setCategoryID(drawerItem.getCategoryID());
            navItem.setShowNotify(false);
            data.add(navItem);
        }
    }

    /**
     * The drawer toggle has to hear configuration changes to keep its indicator in step with the
     * drawer.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the refresh item is handled here; every other item goes to the superclass, whose
        // answer is returned.
        boolean handled = true;
        switch (menuItem.getItemId()) {
            case R.id.menu_refresh:
                Toast.makeText(mContext, "Refreshing recipes...", Toast.LENGTH_LONG).show();
                refreshContent();
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
                break;
        }
        return handled;
    }

    /**
     * Clears every highlight so that, after a click sets one, only one row is marked.
     */
    public void flagAllFalse() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setShowNotify(false);
        }
    }

    /**
     * Drawer list adapter over the activity's data list. Each bound row is colored by its
     * showNotify flag, gets an icon and handles its own click, which moves the highlight and then
     * runs selectedDrawItem.
     */
    public class NavigationDrawerAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        public List<NavDrawerItem> allCategories = new ArrayList<NavDrawerItem>();
        private Context context;

        public NavigationDrawerAdapter(Context con) {
            this.context = con;
            allCategories = data;
        }

        @Override
        public int getCount() {
            return allCategories.size();
        }

        @Override
        public Object getItem(int position) {
            return allCategories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyViewHolder mViewHolder;
            LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.nav_drawer_row, null);
                mViewHolder = new MyViewHolder();
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) convertView.getTag();
            }
            // The views are looked up again on each bind, even for a recycled row that already has
            // a holder.
            mViewHolder.category_name = (TextView) convertView.findViewById(R.id.title_list);
            mViewHolder.icon_navigation = (ImageView) convertView.findViewById(R.id.icon_navigation);
            mViewHolder.category_name.setTypeface(AllmyTypeface);
            mViewHolder.category_name.setText(allCategories.get(position).getTitle());
            String itmeName = allCategories.get(position).getTitle();
            // The highlighted row gets orange text on the drawerlist_back color; others get black
            // text on textColorPrimary. Both branches set both colors, so a recycled row never
            // keeps an old highlight.
            if (allCategories.get(position).isShowNotify()) {
                mViewHolder.category_name.setTextColor(Color.parseColor("#ff9900"));
                convertView.setBackgroundColor(getResources().getColor(R.color.drawerlist_back));
            } else {
                mViewHolder.category_name.setTextColor(Color.parseColor("#000000"));
                convertView.setBackgroundColor(getResources().getColor(R.color.textColorPrimary));
            }
            // The five fixed entries use bundled icons; category rows load their image URL through
            // AQuery with the cache flags above.
            if (itmeName.equalsIgnoreCase("Top Recipes")) {
                mViewHolder.icon_navigation.setImageResource(R.drawable.ic_topnews);
            } else if (itmeName.equalsIgnoreCase("Saved Recipes")) {
                mViewHolder.icon_navigation.setImageResource(R.drawable.ic_save_notification);
            } else if (itmeName.equalsIgnoreCase("Settings")) {
                mViewHolder.icon_navigation.setImageResource(R.drawable.ic_settings);
            }  else if (itmeName.equalsIgnoreCase("About")) {
                mViewHolder.icon_navigation.setImageResource(R.drawable.ic_info);
            } else if (itmeName.equalsIgnoreCase("Rate this apps")) {
                mViewHolder.icon_navigation.setImageResource(R.drawable.ic_rateus);
            } else {
                mAQuery.id(mViewHolder.icon_navigation).image(allCategories.get(position).getImage(), memCache, fileCache);
            }
            // A new listener on each bind captures the current position, so a recycled row acts
            // for the row it now shows. The adapter field notified inside is this same adapter.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    flagAllFalse();
                    allCategories.get(position).setShowNotify(true);
                    adapter.notifyDataSetChanged();
                    selectedDrawItem(position);
                }
            });
            return convertView;
        }

        private class MyViewHolder {
            TextView category_name;
            ImageView icon_navigation;
        }
    }

    // Sizes the list so that all of its rows are shown without scrolling
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the height is left as it is.
        if (listAdapter == null)
            return;

        // Each row is built fresh with no recycled view, measured with no size limit, and its
        // natural height added.
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View view = listAdapter.getView(i, null, listView);
            if (view != null) {
                view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += view.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one: six rows of 48 px with 1 px
        // dividers give 6 × 48 + 5 × 1 = 293.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Recipe list adapter. getCount and getView read AllGlobalNewsList directly rather than the
     * list ArrayAdapter holds.
     */
    public class TopNewsAdapter extends ArrayAdapter<GlobalNewsItem> {
        private LayoutInflater inflater;
        private Context context;

        /** The view type count ListView reads when this adapter is set, which is right after. */
        private final int viewTypesWhenSet;

        public TopNewsAdapter(Context context) {
            super(context, R.layout.row_recyclerview, AllGlobalNewsList.getAllGlobalNewsList());
            this.context = context;
            viewTypesWhenSet = getViewTypeCount();
        }

        @Override
        public int getCount() {
            return AllGlobalNewsList.getAllGlobalNewsList().size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Row count doubles as the view type count, so a recycled row is only ever handed back to
         * the same position. This is why the adapter is replaced whenever the list grows. An empty
         * list still has one type, the least ListView takes.
         */
        @Override
        public int getViewTypeCount() {
            return Math.max(1, getCount());
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder mViewHolder;
            LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row looks up its views and sets both fonts once; a recycled row reuses them
            // from its holder.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.row_recyclerview, null);
                mViewHolder = new MyViewHolder();
                mViewHolder.textView_title_contect = (TextView) convertView.findViewById(R.id.textView_title_contect);
                mViewHolder.textView_title_contect_date = (TextView) convertView.findViewById(R.id.textView_title_contect_date);
                mViewHolder.context_imageview = (ImageView) convertView.findViewById(R.id.context_imageview);
                mViewHolder.textView_title_contect.setTypeface(myTypeface);
                mViewHolder.textView_title_contect_date.setTypeface(AllmyTypeface);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) convertView.getTag();
            }
            // If the shared list was cleared or shortened after the ListView last counted, rows
            // past its end are returned without new content.
            if (position < AllGlobalNewsList.getAllGlobalNewsList().size()) {
                GlobalNewsItem item = AllGlobalNewsList.getAllGlobalNewsList().elementAt(position);
                mViewHolder.textView_title_contect.setText(item.getNewsName());
                // Titles found by dididExist turn black. The color is never reset, which holds
                // because a row only comes back to its own position.
                if (databaseHandler.dididExist(item.getNewsID())) {
                    mViewHolder.textView_title_contect.setTextColor(getResources().getColor(android.R.color.black));
                }
                // An isSponsor of "0" marks a normal item: it shows a bullet and its category
                // name, but only if insertDate parses as yyyy-MM-dd HH:mm:ss; otherwise the line
                // keeps its earlier text. Any other value shows the sponsor text.
                if (item.getIsSponsor().equalsIgnoreCase("0")) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    try {
                        df.parse(item.getInsertDate());
                        mViewHolder.textView_title_contect_date.setText(getResources().getString(R.string.bullet) + " " + item.getCategoryName());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    mViewHolder.textView_title_contect_date.setText(item.getSponsorText());
                }
                                // Thumbnails load through AQuery with rounded corners set by
                                // options.round.
                                ImageOptions options = new ImageOptions();
                                options.round = 5;
                                mViewHolder.context_imageview = (ImageView) convertView.findViewById(R.id.context_imageview);
                                mAQuery.id(mViewHolder.context_imageview).image(item.getImageThumb(), options);
            }
            return convertView;
        }

        private class MyViewHolder {
            TextView textView_title_contect, textView_title_contect_date;
            ImageView context_imageview;
        }
    }
    /**
     * Offline, it shows the connection dialog and sends nothing, leaving flag_loading unchanged.
     * Online, it marks a load running, fetches and parses in the background, and finishes on the
     * main thread.
     */
    private void getAllNews(final HTTPPostHelper url) {
        if (!NetInfo.isOnline(mContext)) {
            showAlertForInternet();
        } else {
            flag_loading = true;
            new AsyncTask() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Object doInBackground(Object... params) {
                    try {
                        // Recorded before the reply is parsed, so it marks where this page starts
                        // in the shared list.
                        positionSelected = AllGlobalNewsList.getAllGlobalNewsList().size();
                        respones_results = HTTPHandler.GetPostDataFromURL(url);
                        GlobalNewsParser.connect(mContext, respones_results);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed request leaves no reply to read, not the last one or null.
                        respones_results = "";
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    try {
                        // A reply with success "1" gets a new adapter, since the view type count
                        // is fixed when an adapter is set; any other value keeps the adapter and
                        // shows a toast. An empty or non-JSON reply, or one without "success",
                        // throws JSONException, which is only printed, so no toast appears.
                        JSONObject object = new JSONObject(respones_results);
                        if (object.getString("success").equalsIgnoreCase("1")) {
                            mTopNewsAdapter = new TopNewsAdapter(mContext);
                            recyclerListview.setAdapter(mTopNewsAdapter);
                            mTopNewsAdapter.notifyDataSetChanged();
                        } else {
                            mTopNewsAdapter.notifyDataSetChanged();
                            Toast.makeText(mContext, "No recipes", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                    // Scrolls to the first new row unless this was a first page: with 20 rows
                    // before and 40 after, 40 > 19 and 19 >= 0, so row 20 is selected; with 0
                    // before, -1 fails the second test and the list stays at the top.
                    if (AllGlobalNewsList.getAllGlobalNewsList().size() > positionSelected - 1) {
                        if ((positionSelected - 1) >= 0)
                            recyclerListview.setSelection(positionSelected);
                    }
                    // Cleared last, after the view work, so the scroll listener can start the next
                    // page.
                    flag_loading = false;
                }
            }.execute();
        }
    }

    @Override
    protected void onResume() {
        // Read again so a theme chosen in another screen applies on return.
        COLOR_THEME = preferencesHelper.getUiTheme(mContext);
        changeTheme();
        // Rows are redrawn on return, so titles pick up database changes made in other screens. A
        // list that another screen refilled gets a new adapter, as after a load.
        if (mTopNewsAdapter != null && AllGlobalNewsList.getAllGlobalNewsList().size() > mTopNewsAdapter.viewTypesWhenSet) {
            mTopNewsAdapter = new TopNewsAdapter(mContext);
            recyclerListview.setAdapter(mTopNewsAdapter);
        }
        if (mTopNewsAdapter != null) {
            mTopNewsAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Errors are swallowed so super.onDestroy still runs: unregisterReceiver throws when the
        // receiver was never registered, as when the GCM checks in onCreate threw.
        try {
            unregisterReceiver(mHandleMessageReceiver);
            GCMRegistrar.onDestroy(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Runs for each DISPLAY_MESSAGE_ACTION broadcast between onCreate and onDestroy, taking a wake
     * lock through WakeLocker and releasing it at once.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
            WakeLocker.acquire(getApplicationContext());
            WakeLocker.release();
        }

    };

    /**
     * Offline fallback: for feedType 0 only, it replaces the shared list with the parse of the
     * reply cached by SharedPreferencesHelper. Other feeds are left unchanged, and any exception
     * is dropped, leaving whatever state the list had reached.
     */
    public void loadShareData() {
        try {
            if (feedType == 0) {
                AllGlobalNewsList.removeGlobalNewsList();
                GlobalNewsParser.connect(mContext, SharedPreferencesHelper.getTOPNEWAS(mContext));
                // A new adapter, as after a load: the cache may hold more rows than view types.
                mTopNewsAdapter = new TopNewsAdapter(mContext);
                recyclerListview.setAdapter(mTopNewsAdapter);
                mTopNewsAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both buttons stop a pull-to-refresh spinner that would otherwise keep running. TRY AGAIN
     * shows the cached feed through loadShareData instead of fetching again; CLOSE APP finishes
     * this activity.
     */
    private void showAlertForInternet() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                        loadShareData();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                        finish();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("No internet connection. Please connect!").setPositiveButton("TRY AGAIN", dialogClickListener)
                .setNegativeButton("CLOSE APP", dialogClickListener).show();
    }
    // Registers the device's push id with the server once
    private void registerPushId() {
        new AsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    // Checked again in the background. An empty push id means GCM registration has
                    // not finished, so nothing is sent and the next launch tries again.
                    if (PersistentUser.getPassword(mContext).equalsIgnoreCase("") && !pushRegistarId.equalsIgnoreCase("")) {
                        HTTPPostHelper RegistrationURL = ApiImplementation.getRegistration(IMEI_Number, pushRegistarId);
                        respones_results = HTTPHandler.GetPostDataFromURL(RegistrationURL);
                        // The marker is written only after the server accepts the id. If the
                        // request throws or is refused, it stays empty and registration is tried
                        // again on the next launch.
                        if (new JSONObject(respones_results).optInt("success") == 1) {
                            PersistentUser.setPassword(mContext,"psuhmessage");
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
        }.execute();
    }


}
