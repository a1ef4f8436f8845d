package com.nortenia.app;

import android.os.Bundle;

import com.nortenia.app.utils.BaseURL;

/**
 * The terms of service page, shown in the source page screen.
 */
public class TermsofServiceActivity extends SourceWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("webURL", BaseURL.BASEULR_terms_service);
		super.onCreate(savedInstanceState);
	}
}
