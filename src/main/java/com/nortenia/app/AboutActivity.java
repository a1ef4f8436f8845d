/*
 * Shows an About screen with the app version and four tappable rows. onCreate inflates the layout
 * and sets the toolbar as the action bar, titled with a span in the bundled Source Sans Pro font,
 * then calls initUi. initUi styles the text views, attaches one shared click listener to the rows
 * and fills in the version. The listener sends each row, by view id, to the help, terms or privacy
 * screen or to a rating dialog. Leaving by the up arrow or the back key passes the displayed
 * version text to PersistentUser.setAccessToken before finishing.
 */
package com.nortenia.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortenia.app.utils.AppRater;
import com.nortenia.app.utils.PersistentUser;
import com.nortenia.app.utils.SharedPreferencesHelper;
import com.nortenia.app.utils.TypefaceSpan;


public class AboutActivity extends ActionBarActivity{
	
	/**
	 * Static, so each onCreate replaces the typeface loaded by any earlier instance; initUi reads
	 * it, so it must be set before initUi runs.
	 */
	public static Typeface AllmyTypeface;
	private Context mContext;
	private Toolbar mToolbar;
	private Intent intent;
    private TextView txt_help;
    private TextView txt_terms;
    private TextView txt_privacy;
    private TextView txt_appversion;
    private TextView app_name_text;
    private TextView appname_details;
    private RelativeLayout apphelp_rl;
	private RelativeLayout rating_rl;
	private RelativeLayout termscondition_rl;
	private RelativeLayout app_privacy_rl;
	SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper();
	/**
	 * Fallback that stays on screen if the package lookup in initUi throws NameNotFoundException.
	 */
	private String version = "1.0";
	private TextView app_version;
    

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		mContext = this;
		
		// Loaded before initUi because initUi applies it to every text view it finds.
		AllmyTypeface = Typeface.createFromAsset(getAssets() , "font/source_sans_pro_regular.ttf");
		
		mToolbar = (Toolbar) findViewById(R.id.toolbar_othermenu3);
		setSupportActionBar(mToolbar);
        
        SpannableString s = new SpannableString("About Us");
        // The span runs from 0 to the full length, so the whole title uses the bundled font;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unstyled.
        s.setSpan(new TypefaceSpan(this,"source_sans_pro_regular.ttf"), 0, s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		final ActionBar ab = getSupportActionBar();
		// The up arrow arrives in onOptionsItemSelected as android.R.id.home, which saves and
		// finishes.
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle(s);
		
		initUi();
		
	}
    
    /**
     * One instance serves all four rows; the switch keys on the clicked view's id, so any other id
     * reaches the default branch and does nothing. Each branch that opens a screen reuses the
     * shared intent field.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.apphelp_rl:
				intent = new Intent(mContext, HelpActivity.class);
				startActivity(intent);
				break;
			case R.id.rating_rl:
				// A new AppRater is built on every tap, so no rater state carries over between
				// taps.
				AppRater rater = new AppRater();
				rater.callRateDialog(mContext);
				break;
			case R.id.termscondition_rl:
				intent = new Intent(mContext, TermsofServiceActivity.class);
				startActivity(intent);
				break;
			case R.id.app_privacy_rl:
				intent = new Intent(mContext, PrivacyPolicyActivty.class);
				startActivity(intent);
				break;
			default:
				break;
			}
			
		}
	};

	private void initUi() {
		
		app_version = (TextView) findViewById(R.id.app_version);
		txt_help = (TextView) findViewById(R.id.txt_help);
		txt_terms = (TextView) findViewById(R.id.txt_terms);
		txt_privacy = (TextView) findViewById(R.id.txt_privacy);
		txt_appversion = (TextView) findViewById(R.id.txt_appversion);
		app_name_text = (TextView) findViewById(R.id.app_name_text);
		appname_details = (TextView) findViewById(R.id.appname_details);
		
		app_version.setTypeface(AllmyTypeface);
		txt_help.setTypeface(AllmyTypeface);
		txt_terms.setTypeface(AllmyTypeface);
		txt_privacy.setTypeface(AllmyTypeface);
		txt_appversion.setTypeface(AllmyTypeface);
		app_name_text.setTypeface(AllmyTypeface);
		appname_details.setTypeface(AllmyTypeface);		
		// This text is replaced later in this method by setText(version), before the view is
		// drawn.
		app_version.setText(PersistentUser.getAccessToken(mContext));
		
		apphelp_rl = (RelativeLayout) findViewById(R.id.apphelp_rl);
		rating_rl = (RelativeLayout) findViewById(R.id.rating_rl);
		termscondition_rl = (RelativeLayout) findViewById(R.id.termscondition_rl);
		app_privacy_rl = (RelativeLayout) findViewById(R.id.app_privacy_rl);
		
		apphelp_rl.setOnClickListener(listener);
		rating_rl.setOnClickListener(listener);
		termscondition_rl.setOnClickListener(listener);
		app_privacy_rl.setOnClickListener(listener);

		try {
			// Flags 0 ask for no extra package details; versionName is the only field read.
			final PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}		
		app_version.setText(version);

	}	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	
	}
  
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
		    // Stores the trimmed version text currently shown; the back-key path below does the
		    // same, so both exits store it before finishing.
		    PersistentUser.setAccessToken(mContext, app_version.getText().toString().trim());
			finish();
			return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// Only the back key is consumed here; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PersistentUser.setAccessToken(mContext, app_version.getText().toString().trim());
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    
}
