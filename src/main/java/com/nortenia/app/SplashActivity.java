/*
 * Runs the launch screen: it prepares push messaging, collects the device id and any news id
 * passed in by a notification, then loads start-up data before opening MainActivity. onCreate
 * fills the fields and calls loadStartData. Its background task posts a tracking request when a
 * news id is set, fetches categories, registers the push id with the server once and refetches the
 * global news. onPostExecute checks the size of AllDrawerList to pick between MainActivity and
 * loadShareData, which parses cached strings first. When offline, showAlert offers that cached
 * path or closing.
 */
package com.nortenia.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.google.android.gcm.GCMRegistrar;
import com.nortenia.app.holder.AllDrawerList;
import com.nortenia.app.holder.AllGlobalNewsList;
import com.nortenia.app.notification.CommonUtilities;
import com.nortenia.app.notification.WakeLocker;
import com.nortenia.app.parser.DrawerListParser;
import com.nortenia.app.parser.GlobalNewsParser;
import com.nortenia.app.utils.ApiImplementation;
import com.nortenia.app.utils.HTTPHandler;
import com.nortenia.app.utils.HTTPPostHelper;
import com.nortenia.app.utils.NetInfo;
import com.nortenia.app.utils.PersistentUser;
import com.nortenia.app.utils.SharedPreferencesHelper;

import org.json.JSONObject;

public class SplashActivity extends Activity
{
	protected static final int TIMER_RUNTIME = 5000;
	private Context context;
	/**
	 * Every request in the background task writes here, so the tracking and registration replies
	 * are overwritten before the task ends.
	 */
	private String respones_results = "";
	/**
	 * Set only in onCreate, so if it is empty there, the server registration step in loadStartData
	 * is skipped for the rest of this launch.
	 */
	private String pushRegistarId = "";
	private String IMEI_Number = "";
	private ProgressBar progressBar;
	/**
	 * Zero means no numeric ID extra arrived; any other value makes the background task send a
	 * tracking request first.
	 */
	private int newsID = 0;
	private String option = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_splash);

		context = SplashActivity.this;

		// Make sure the device has the proper dependencies. for gcm-
		GCMRegistrar.checkDevice(this);
		// Make sure the manifest permissions were properly set for gcm-
		GCMRegistrar.checkManifest(this);

		registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));

		pushRegistarId = GCMRegistrar.getRegistrationId(this);

		// An empty id means GCM holds none for this app, so a registration is requested while this
		// field stays empty.
		if (pushRegistarId.equals("")) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			if (GCMRegistrar.isRegisteredOnServer(this)) {

			}
		}

		// Opened from a notification: news id and option arrive as extras
		try {
			// A missing or non-numeric ID extra lands in the catch and leaves newsID at 0,
			// which skips the tracking call. In that case option is never read and stays "".
			newsID = Integer.parseInt(getIntent().getStringExtra("ID"));
			option = getIntent().getStringExtra("option");
		} catch (Exception e) {
		}

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Sent as the device's identifier in the tracking, registration and news requests.
		IMEI_Number = telephonyManager.getDeviceId();



			HTTPPostHelper url = ApiImplementation.getCategoryList();
			loadStartData(url);


	}

	@Override
	protected void onResume() {
		super.onResume();

		overridePendingTransition(0, 0);

	}

	/**
	 * The background steps run in a fixed order inside one try block. An exception in any step,
	 * such as a registration reply that is not JSON, skips every later step. onPostExecute still
	 * runs because the exception is caught and null is returned.
	 */
	private void loadStartData(final HTTPPostHelper url) {

		if (NetInfo.isOnline(context)) {
			new AsyncTask() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected Object doInBackground(Object... params) {
					try {
						if (newsID != 0)
						{
							Log.w("tracking", "tracking");
							HTTPPostHelper trackUrl = ApiImplementation.getNotificationtrack(IMEI_Number, newsID+"", option);
							respones_results = HTTPHandler.GetPostDataFromURL(trackUrl);

						}
						respones_results = HTTPHandler.GetPostDataFromURL(url);
						// An empty reply skips parsing, so this step leaves the drawer list as it
						// was.
						if (!respones_results.equalsIgnoreCase("")) {
							DrawerListParser.connect(context, respones_results);
						}

						// An empty stored password marks a device not yet registered with the
						// server. Storing a non-empty value once the server accepts the id keeps
						// this step from running again.
						String password = PersistentUser.getPassword(context);
						if (password.equalsIgnoreCase("") && !pushRegistarId.equalsIgnoreCase("")) {
							HTTPPostHelper RegistrationURL = ApiImplementation.getRegistration(IMEI_Number, pushRegistarId);
							respones_results = HTTPHandler.GetPostDataFromURL(RegistrationURL);
							// optInt yields 0 when success is missing, so only an explicit 1
							// stores the marker; a reply that is not JSON throws here instead.
							if (new JSONObject(respones_results).optInt("success") == 1) {
								PersistentUser.setPassword(context, "psuhmessage");
							}
						}


						// Cleared before the request, so a failed or empty news reply leaves the
						// list empty rather than stale.
						AllGlobalNewsList.removeGlobalNewsList();
						HTTPPostHelper newsUrl = ApiImplementation.getAllNews(IMEI_Number, 0);
						respones_results = HTTPHandler.GetPostDataFromURL(newsUrl);

						if (!respones_results.equalsIgnoreCase("")) {
							GlobalNewsParser.connect(context,
									respones_results);
						}


					} catch (Exception e)
					{
						e.printStackTrace();
					}

					return null;
				}

				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);

					// Zero or one item counts as a failed load: a size of 1 goes to loadShareData,
					// while a size of 2 goes straight to MainActivity.
					if (AllDrawerList.getAllDrawerList().size() <= 1) {
						loadShareData();
					} else {
					/*Start the main activity*/
						Intent intent = new Intent(SplashActivity.this, MainActivity.class);
						startActivity(intent);
						finish();
					}

				}
			}.execute();
		}
		else
		{
			showAlert();
		}
	}

	/**
	 * Uses the same parsers as the network path, but on cached strings. A parsing exception is
	 * swallowed, so MainActivity still opens and this activity finishes.
	 */
	public void loadShareData() {
		/*Load the cached data, then start the main activity*/

		try
		{

			DrawerListParser.connect(context, SharedPreferencesHelper.getCATAGORYDATAT(context));


			GlobalNewsParser.connect(context, SharedPreferencesHelper.getTOPNEWAS(context));


		}catch (Exception e) {
		}
		Intent intent = new Intent(SplashActivity.this, MainActivity.class);
		startActivity(intent);
		finish();

	}

	/**
	 * TRY AGAIN does not retry the network; it goes through loadShareData. CLOSE APP only finishes
	 * this activity.
	 */
	private void showAlert()
	{
		progressBar.setVisibility(View.INVISIBLE);
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						//Try again clicked
						loadShareData();
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						//Close app clicked
						finish();
						break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("Unable to connect. Please check internet connection").setPositiveButton("TRY AGAIN", dialogClickListener)
				.setNegativeButton("CLOSE APP", dialogClickListener).show();
	}
	// Broadcast receiver for pushed messages; briefly wakes the device
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);

			WakeLocker.acquire(getApplicationContext());
			// Releasing wake lock
			WakeLocker.release();
		}
	};



	@Override
	protected void onDestroy() {
		// Both cleanup calls share one try, so if unregistering throws, GCMRegistrar.onDestroy is
		// skipped; super.onDestroy still runs after the error is logged.
		try {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}
}
