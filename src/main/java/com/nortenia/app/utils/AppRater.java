/*
 * Shows a two-button dialog asking the user to rate the app. One listener serves both buttons and
 * acts only on the positive one, opening the app's store page with an ACTION_VIEW intent built
 * from the package name.
 */
package com.nortenia.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nortenia.app.R;

public class AppRater {

	/**
	 * Asks the user to rate the app; yes opens its store page.
	 */
	public void callRateDialog(final Context context) {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The negative button reaches this listener too, and the dialog simply closes.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
				}
			}
		};

		String appName = context.getString(R.string.app_name);
		new AlertDialog.Builder(context).setTitle("Rate " + appName)
				.setMessage("If you enjoy " + appName + ", please take a moment to rate it.")
				.setPositiveButton("Rate now", dialogClickListener)
				.setNegativeButton("No, thanks", dialogClickListener).show();
	}
}
