package com.nortenia.app;

import android.os.Bundle;

import com.nortenia.app.utils.BaseURL;

/**
 * The help page, shown in the source page screen.
 */
public class HelpActivity extends SourceWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("webURL", BaseURL.BASEULR_help);
		super.onCreate(savedInstanceState);
	}
}
