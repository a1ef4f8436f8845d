/*
 * Shows one entry of the shared AllGlobalNewsList, picked by the integer in the "ID" string extra,
 * in a parallax scroll view under a toolbar that becomes opaque as the user scrolls.
 * showDataInformtion fills the title, metadata, HTML body and banner image from the element at
 * newsIDPosition and records it as read in DatabaseHandler. scrollNext and scrollPrevious step
 * that index and redraw. The menu's three items appear only when the toolbar is fully opaque. The
 * save item sends a request through saveNews, which updates the entry's isSaved flag when the
 * server reports success. An interstitial ad is requested on create and shown as soon as it loads.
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nineoldandroids.view.ViewHelper;
import com.nortenia.app.database.DatabaseHandler;
import com.nortenia.app.database.ReadItem;
import com.nortenia.app.holder.AllGlobalNewsList;
import com.nortenia.app.model.GlobalNewsItem;
import com.nortenia.app.utils.ApiImplementation;
import com.nortenia.app.utils.HTTPHandler;
import com.nortenia.app.utils.HTTPPostHelper;
import com.nortenia.app.utils.NetInfo;
import com.nortenia.scrollviw.parallex.ObservableScrollView;
import com.nortenia.scrollviw.parallex.ObservableScrollViewCallbacks;
import com.nortenia.scrollviw.parallex.ScrollState;
import com.nortenia.scrollviw.parallex.ScrollUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentDetailsActivity extends ActionBarActivity implements ObservableScrollViewCallbacks {
	
	private Toolbar mToolbar;
	private TextView body_title;
	private TextView body_metadata;
	private TextView body;
	
    private View mImageView;
    private ObservableScrollView mScrollView;
    
    private Context mContext;
    public static Typeface AllmyTypeface , myTypeface , myTypefaceTitle;
    ReadItem readItem;
    /**
     * Index into AllGlobalNewsList; every lookup uses elementAt, so it must stay between 0 and
     * size-1, which the two scroll handlers keep.
     */
    private int newsIDPosition = 0;
    /**
     * Device identifier sent with every save and remove request.
     */
    private String IMEI_Number = "";
    private DatabaseHandler databaseHandler;
    /**
     * Scroll distance in pixels over which the toolbar goes from transparent to opaque; set to 275
     * in onCreate.
     */
    private int mParallaxImageHeight;
    /**
     * Null until onCreateOptionsMenu runs, which is why showDataInformtion and onScrollChanged
     * check it first.
     */
    private Menu menu;
    AQuery mAQuery;
    /**
     * Static handle to the most recently created instance, used as the context for the network
     * check and the alert dialog.
     */
    public static ContentDetailsActivity mContentDetailsActivity;
    
    public static ContentDetailsActivity getContentDetailsActivity() {
		return mContentDetailsActivity;
	}
	/**
	 * Written on the background thread in saveNews and read in onPostExecute; every save request
	 * shares this one field.
	 */
	String respones_results = "";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contentdetails);
		
		mContentDetailsActivity = ContentDetailsActivity.this;
		
		mContext = this;
		
		mInterstitialAd = new InterstitialAd(this);
        
        // Set the adUnitId (defined in values/strings.xml)
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        
        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest);
        
        // The listener shows the ad the moment loading completes; showInterstitial checks isLoaded
        // again before showing.
        mInterstitialAd.setAdListener(new AdListener() {
        	
        	@Override
        	public void onAdLoaded() {
        		showInterstitial();
        	}
        });
		
		mToolbar = (Toolbar) findViewById(R.id.toolbar_othermenu4);
		setSupportActionBar(mToolbar);
        final ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("");
		
		databaseHandler = new DatabaseHandler(mContext);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        IMEI_Number = telephonyManager.getDeviceId();
		myTypefaceTitle = Typeface.createFromAsset(ContentDetailsActivity.this.getAssets(), "font/robotoslab_bold.ttf");
		AllmyTypeface = Typeface.createFromAsset(ContentDetailsActivity.this.getAssets(), "font/source_sans_pro_regular.ttf");
		myTypeface = Typeface.createFromAsset(ContentDetailsActivity.this.getAssets(), "font/RobotoCondensed.ttf");
		mAQuery = new AQuery(mContext);

        mImageView = findViewById(R.id.image);
        
        mScrollView = (ObservableScrollView) findViewById(R.id.scroll);
        mScrollView.setScrollViewCallbacks(this);

        // Alpha 0 makes the toolbar fully transparent at first, matching a scroll position of 0.
        mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.colorPrimary)));
        mParallaxImageHeight = 275;
        // Integer.parseInt throws NumberFormatException if the extra is missing or not a number,
        // so the caller must pass a valid list index as a string.
        newsIDPosition = Integer.parseInt(getIntent().getStringExtra("ID"));
        
        body_title = (TextView) findViewById(R.id.body_title);
        body_metadata = (TextView) findViewById(R.id.body_metadata);
        body = (TextView) findViewById(R.id.body);
        
        body_title.setTypeface(myTypefaceTitle);
        body_metadata.setTypeface(AllmyTypeface);
        body.setTypeface(myTypeface);
        
        showDataInformtion();
		
	}
	
	InterstitialAd mInterstitialAd;
	
	private void showInterstitial() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	
	@SuppressWarnings("deprecation")
	public void showDataInformtion() {     
		
		// Posted so the reset to the top runs after layout, which matters when scrolling redraws
		// another entry in the same view.
		mScrollView.post(new Runnable() {
            @Override
            public void run() {
            	mScrollView.scrollTo(0, mScrollView.getTop());
            }
        });
		GlobalNewsItem mGlobalNewsItem = AllGlobalNewsList.getAllGlobalNewsList().elementAt(newsIDPosition);
		String imageUrl = mGlobalNewsItem.getImageBanner().toString().trim();
    	// Entries whose IsSponsor is "0" show a bullet and the category name; any other value
    	// shows the sponsor text instead.
    	if(mGlobalNewsItem.getIsSponsor().equalsIgnoreCase("0"))
	    {
	    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
			try {
				// The parsed date is not used, but setText runs only if InsertDate matches this
				// pattern; on ParseException the metadata line keeps its previous text.
				dateFormat.parse(mGlobalNewsItem.getInsertDate());
		        body_metadata.setText(getResources().getString(R.string.bullet)+" "+mGlobalNewsItem.getCategoryName());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			body_metadata.setText(mGlobalNewsItem.getSponsorText());
		}
    	body_title.setText(mGlobalNewsItem.getNewsName());
    	// Html.fromHtml renders the stored markup into styled text.
    	body.setText(Html.fromHtml(mGlobalNewsItem.getNewsDetails().toString().trim()));
    	
    	// AQuery loads the banner in the background, with memory and file caching enabled.
    	mAQuery.id(mImageView).image(imageUrl, true, true, 360, 275);
    	
    	readItem = new ReadItem();
		readItem.setNewsID(mGlobalNewsItem.getNewsID());
		readItem.setCategory_id(mGlobalNewsItem.getCategoryID());
		// Runs on every display, including when a scroll returns to an entry already shown.
		databaseHandler.addNotifyNumber(readItem);
		// On the first call from onCreate the menu does not exist yet; onCreateOptionsMenu calls
		// FirstFav itself once it does.
		if(menu != null) {
			FirstFav();
		}

	}
	
	@Override
	public void scrollNext() {
		// The guard keeps the index at 0 or above; at 0 the call does nothing.
		if(newsIDPosition > 0) {
			newsIDPosition = newsIDPosition - 1;
			showDataInformtion();
		}
	}
	
	@Override
	public void scrollPrevious() {
		// The last valid index; with 10 entries it is 9, so at 9 nothing happens, and with an
		// empty list it is -1, so the test always fails.
		int newsSize = AllGlobalNewsList.getAllGlobalNewsList().size() - 1;
		if(newsIDPosition < newsSize) {
			newsIDPosition = newsIDPosition + 1;
			showDataInformtion();
		}
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu mmenu) {
        getMenuInflater().inflate(R.menu.news_menu, mmenu);
        menu = mmenu;
        
        final MenuItem item = mmenu.findItem(R.id.menu_next);
        final MenuItem item_fav = mmenu.findItem(R.id.menu_fav);
        final MenuItem item_share = mmenu.findItem(R.id.menu_share);
        
        // All three items start hidden because the toolbar starts transparent; onScrollChanged
        // shows them once alpha reaches 1.
        item.setVisible(false);
        item_fav.setVisible(false);
        item_share.setVisible(false);
        
		FirstFav();
        
		return super.onCreateOptionsMenu(mmenu);		
	}
	
	/**
	 * Requires menu to be non-null. Any parsed isSaved value other than 0 selects the saved icon.
	 */
	private void FirstFav() {
		GlobalNewsItem mGlobalNewsItem = AllGlobalNewsList.getAllGlobalNewsList().elementAt(newsIDPosition);
		int isSaved = Integer.parseInt(mGlobalNewsItem.getIsSaved().toString().trim());
		
		if(isSaved == 0) {
			final MenuItem item_fav = menu.findItem(R.id.menu_fav);
			item_fav.setIcon(getResources().getDrawable(R.drawable.ic_save));
		} else {	
			final MenuItem item_fav = menu.findItem(R.id.menu_fav);
			item_fav.setIcon(getResources().getDrawable(R.drawable.ic_saved));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {

		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.menu_share:
			
			GlobalNewsItem mGlobalNewsItem = AllGlobalNewsList.getAllGlobalNewsList().elementAt(newsIDPosition);
			String newsLink = mGlobalNewsItem.getNewsLink().toString().trim();			
			
			Intent sourceIntent = new Intent(this, SourceWebViewActivity.class);
			sourceIntent.putExtra("webURL", newsLink);
			startActivity(sourceIntent);
			break;
		case R.id.menu_fav:
			// Offline taps only show the retry dialog and change nothing.
			if(!NetInfo.isOnline(mContentDetailsActivity))
			{
				showAlertForInternet();

			}else{
						GlobalNewsItem mGlobalNewsItem1 = AllGlobalNewsList.getAllGlobalNewsList().elementAt(newsIDPosition);
						
						int isSaved = Integer.parseInt(mGlobalNewsItem1.getIsSaved().toString().trim());
		
				if(isSaved == 0) {
					// The icon changes at once, while the entry's isSaved flag changes only when
					// saveNews gets a success reply; getItem(1) addresses the item by its position
					// in the inflated menu.
					menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_saved));
					
							String recipe_id = mGlobalNewsItem1.getNewsID().toString().trim();		
							HTTPPostHelper saveUrl = ApiImplementation.getSavenewsURL(IMEI_Number,recipe_id);
							// Passing 1 means a success reply marks the entry saved; the remove
							// branch below passes 0.
							saveNews(saveUrl, 1);
							Toast.makeText(mContext,"Added to Saved Recipes", Toast.LENGTH_LONG).show();
				} else {
					menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_save));
					
							String recipe_id = mGlobalNewsItem1.getNewsID().toString().trim();		
							HTTPPostHelper removeUrl = ApiImplementation.getRemovesavednewsURL(IMEI_Number,recipe_id);
							saveNews(removeUrl, 0);
							Toast.makeText(mContext, "Removed from Saved Recipes", Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.menu_next:

			GlobalNewsItem mGlobalNewsItem2 = AllGlobalNewsList.getAllGlobalNewsList().elementAt(newsIDPosition);
			String newsTitle = mGlobalNewsItem2.getNewsName().toString().trim();
			
		    // The shared text is the entry title, a blank line, then a download line built from
		    // this app's package name.
		    String shareBody = "To read more recipes download: https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName();
		    shareBody = newsTitle + "\n\n"+shareBody;
		    
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			// When the task is reset, the activities started from this point, including the
			// chooser, are cleared from it.
			sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent,"Share RecipeWorld"));
			break;
		default:
			return super.onOptionsItemSelected(menuItem);
		}
		return true;
	}
	
	/**
	 * TRY AGAIN only closes the dialog, so the user can tap save again; CLOSE View finishes this
	 * activity.
	 */
	private void showAlertForInternet() {
	    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            switch (which){
	            case DialogInterface.BUTTON_POSITIVE:
	                break;

	            case DialogInterface.BUTTON_NEGATIVE:
	            	ContentDetailsActivity.this.finish();
	                break;
	            }
	        }
	    };

	    AlertDialog.Builder builder = new AlertDialog.Builder(mContentDetailsActivity);
	    builder.setMessage("Unable to connect. Please check internet connection").setPositiveButton("TRY AGAIN", dialogClickListener)
	        .setNegativeButton("CLOSE View", dialogClickListener).show();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reapplies the toolbar alpha, item visibility and image offset for the restored scroll
		// position.
		onScrollChanged(mScrollView.getCurrentScrollY(), false, false);
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		final int baseColor = getResources().getColor(R.color.colorPrimary);
		// Example: scrollY 137 gives 137/275 ≈ 0.5, a half-transparent toolbar; 275 or more clamps
		// to 1.
		final float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
		mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        // The image moves at a third of the scroll speed, using integer division: scrolling 100
        // pixels moves it 33.
        ViewHelper.setTranslationY(mImageView, scrollY / 3);
        
        // The options menu may not be created yet
        if(menu == null) {
        	return;
        }
        
        final MenuItem item = menu.findItem(R.id.menu_next);
        final MenuItem item_fav = menu.findItem(R.id.menu_fav);
        final MenuItem item_share = menu.findItem(R.id.menu_share);
        
        // The items show only at exactly 1, which means scrollY is at least 275.
        if(alpha == 1) {
        	item.setVisible(true);
        	item_fav.setVisible(true);
        	item_share.setVisible(true);
        } else {
        	item.setVisible(false);
        	item_fav.setVisible(false);
        	item_share.setVisible(false);
        }
	}

	@Override
	public void onDownMotionEvent() {}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {}
	
	/**
	 * savedState 1 marks the entry as saved and 0 marks it unsaved, applied when the reply
	 * arrives to the element that was at newsIDPosition when the user tapped.
	 */
	private void saveNews(final HTTPPostHelper url, final int savedState) {
		// Throws if newsIDPosition is out of range, before any request starts.
		final GlobalNewsItem tapped = AllGlobalNewsList.getAllGlobalNewsList().elementAt(newsIDPosition);
		
		// doInBackground runs the request off the main thread; onPostExecute runs on the main
		// thread, so it may update the list item.
		new AsyncTask<Object, Object, Object>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected Object doInBackground(Object... params) {
				try {
					// On an exception, respones_results is emptied. An empty string makes the
					// JSONObject below throw JSONException, which is caught, so isSaved stays
					// unchanged.
					respones_results = HTTPHandler.GetPostDataFromURL(url);
				} catch (Exception e) {
					e.printStackTrace();
					respones_results = "";
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				try {
					
					// The reply must be a JSON object with an integer "success"; a missing key
					// also throws JSONException and leaves the flag unchanged.
					JSONObject myjobj = new JSONObject(respones_results);
					int success = myjobj.getInt("success");
					// Any value other than 1 leaves isSaved unchanged.
					if(success == 1)
					{
						if(savedState == 1) {
							tapped.setIsSaved("1");
						} else {
							tapped.setIsSaved("0");
						}
					}
				
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}
	

}
