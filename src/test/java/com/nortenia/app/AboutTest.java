/*
 * Drives the About screen from the main screen. It checks the shown version, that each of the
 * three page rows opens its page activity loading that page's address, and that both the rating
 * row and the main screen's rate entry open the store page. The second test checks that a drawer
 * row titled About with an empty category opens About.
 */
package com.nortenia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.nortenia.app.model.NavDrawerItem;
import com.nortenia.app.utils.BaseURL;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AboutTest extends Host {

    private static final String STORE = "https://play.google.com/store/apps/details?id=com.nortenia.app";

    /**
     * Clicks the row, opens the activity it started (failing if another type started) and returns
     * the address its web view loaded last.
     */
    private static String pageOpenedBy(Activity about, int row, Class<? extends Activity> type) {
        about.findViewById(row).performClick();
        Activity page = Host.follow(about, type).get();
        return shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void aboutShowsTheVersionAndOpensItsPagesAndRating() {
        MainActivity main = Host.launch();
        main.findViewById(R.id.about_app).performClick();
        Activity about = Host.follow(main, AboutActivity.class).get();
        assertEquals("1.1", ((TextView) about.findViewById(R.id.app_version)).getText().toString());

        assertEquals(BaseURL.BASEULR_help, pageOpenedBy(about, R.id.apphelp_rl, HelpActivity.class));
        assertEquals(BaseURL.BASEULR_terms_service, pageOpenedBy(about, R.id.termscondition_rl, TermsofServiceActivity.class));
        assertEquals(BaseURL.BASEULR_privacy_policy, pageOpenedBy(about, R.id.app_privacy_rl, PrivacyPolicyActivty.class));

        about.findViewById(R.id.rating_rl).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted main-thread work so the button's click has been handled before the started
        // intent is read.
        Host.settle();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());

        main.findViewById(R.id.rate_this_app).performClick();
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void drawerRowTitledAboutOpensAbout() {
        MainActivity main = Host.launch();
        NavDrawerItem row = new NavDrawerItem();
        row.setTitle("About");
        row.setCategoryID("");
        main.data.add(row);
        // The added row is last, so its index is size minus one. follow throws unless
        // AboutActivity started, which is the test's only check.
        main.selectedDrawItem(main.data.size() - 1);
        Host.follow(main, AboutActivity.class);
    }
}
