package com.nortenia.app;

import android.os.Bundle;

import com.nortenia.app.utils.BaseURL;

/**
 * The privacy policy page, shown in the source page screen.
 */
public class PrivacyPolicyActivty extends SourceWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("webURL", BaseURL.BASEULR_privacy_policy);
		super.onCreate(savedInstanceState);
	}
}
