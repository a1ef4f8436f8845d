/*
 * Robolectric tests of ContentDetailsActivity, the recipe screen reached by tapping a row of
 * MainActivity's list. Helpers open a row, read a TextView, fake a sideways swipe and look up
 * items on the screen's toolbar. The tests cover the shown fields, read-marking in
 * DatabaseHandler, swiping to neighbouring recipes, the toolbar fading with scroll, saving against
 * the server, sharing, and the source web page with its offline retry. PushTest reuses text.
 */
package com.nortenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortenia.app.database.DatabaseHandler;
import com.nortenia.app.holder.AllGlobalNewsList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class RecipeScreenTest extends Host {

    /** Taps row position of the main list and follows to the recipe screen. */
    private static ContentDetailsActivity open(int position) {
        MainActivity main = Host.launch();
        ListView list = (ListView) main.findViewById(R.id.recycler);
        // performItemClick gets the row's child view and uses position for both the position and
        // the id.
        list.performItemClick(list.getChildAt(position), position, position);
        return Host.follow(main, ContentDetailsActivity.class).get();
    }

    /**
     * Returns the text of the TextView with this id. It throws ClassCastException if the id names
     * another kind of view, and NullPointerException if the activity has no such view.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger moving sideways from fromX to toX across the view. */
    static void swipe(View view, float fromX, float toX) {
        // DOWN at fromX and UP at toX, both at y 300 and 10 ms apart, with no MOVE between, so the
        // view sees only the two endpoints.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 300, 0));
        Host.settle();
    }

    static MenuItem menuItem(Activity activity, int id) {
        // Looks items up on toolbar_othermenu4, so it only works for activities whose layout
        // contains that toolbar.
        return ((Toolbar) activity.findViewById(R.id.toolbar_othermenu4)).getMenu().findItem(id);
    }

    @Test
    public void showsTheTappedRecipeMarksItReadAndSwipesToItsNeighbours() {
        // Row 2 is the sponsored Roasted Tomato Soup, and opening it records its id "10" as read
        // in DatabaseHandler.
        ContentDetailsActivity details = open(2);
        assertEquals("Roasted Tomato Soup", text(details, R.id.body_title));
        assertEquals("Sponsored by Fieldstone Farms", text(details, R.id.body_metadata));
        assertTrue(text(details, R.id.body).startsWith("Roast tomatoes, onion and garlic until soft."));
        assertTrue(new DatabaseHandler(details).dididExist("10"));

        View scroll = details.findViewById(R.id.scroll);
        // A leftward drag (250 to 50) lands on Buttermilk Pancakes, which open(1) also shows, so
        // this gesture steps to the row above. Its metadata line is a bullet and the category,
        // with no sponsor text.
        swipe(scroll, 250, 50);
        assertEquals("Buttermilk Pancakes", text(details, R.id.body_title));
        assertEquals("• Breakfast", text(details, R.id.body_metadata));
        // Two rightward drags pass row 2 and reach Dark Chocolate Mousse, id 9. That recipe is
        // marked read too, so swiping to a recipe marks it as opening does.
        swipe(scroll, 50, 250);
        swipe(scroll, 50, 250);
        assertEquals("Dark Chocolate Mousse", text(details, R.id.body_title));
        assertTrue(new DatabaseHandler(details).dididExist("9"));
    }

    @Test
    public void toolbarTurnsOpaqueAndShowsTheMenuOnlyAtTheBannerHeight() {
        // The menu starts hidden.
        ContentDetailsActivity details = open(0);
        Toolbar toolbar = (Toolbar) details.findViewById(R.id.toolbar_othermenu4);
        View scroll = details.findViewById(R.id.scroll);
        assertFalse(menuItem(details, R.id.menu_fav).isVisible());

        // At scrollY 274 the background alpha is 254 and the menu is still hidden; at 275 the
        // alpha is 255 and all three items show.
        scroll.scrollTo(0, 274);
        assertEquals(254, ((ColorDrawable) toolbar.getBackground()).getAlpha());
        assertFalse(menuItem(details, R.id.menu_fav).isVisible());

        scroll.scrollTo(0, 275);
        assertEquals(255, ((ColorDrawable) toolbar.getBackground()).getAlpha());
        assertTrue(menuItem(details, R.id.menu_fav).isVisible());
        assertTrue(menuItem(details, R.id.menu_next).isVisible());
        assertTrue(menuItem(details, R.id.menu_share).isVisible());
    }

    @Test
    public void saveThenUnsaveFollowOnTheServerAndTheIcon() {
        // Row 0 is recipe 12. The first tap adds it to the device's saved set and switches the
        // icon to ic_saved; the second removes it and restores ic_save. getCreatedFromResId tells
        // which drawable resource the icon was made from.
        ContentDetailsActivity details = open(0);
        shadowOf(details).clickMenuItem(R.id.menu_fav);
        Host.settle();
        assertTrue(server.saved(Host.DEVICE_ID).contains("12"));
        assertEquals(R.drawable.ic_saved, shadowOf(menuItem(details, R.id.menu_fav).getIcon()).getCreatedFromResId());

        shadowOf(details).clickMenuItem(R.id.menu_fav);
        Host.settle();
        assertFalse(server.saved(Host.DEVICE_ID).contains("12"));
        assertEquals(R.drawable.ic_save, shadowOf(menuItem(details, R.id.menu_fav).getIcon()).getCreatedFromResId());
    }

    /**
     * The isSaved flag ("1" or "0") of the item at position in the shared list.
     */
    private static String isSaved(int position) {
        return AllGlobalNewsList.getAllGlobalNewsList().get(position).getIsSaved();
    }

    @Test
    public void saveReplyMarksTheTappedRecipeAndAFailedUnsaveChangesNothing() {
        // Saves row 0 and swipes right before the reply is handled, since swipe settles only after
        // the drag. The reply still marks row 0, the recipe tapped, and not row 1, which is shown
        // when the reply arrives.
        ContentDetailsActivity details = open(0);
        View scroll = details.findViewById(R.id.scroll);
        shadowOf(details).clickMenuItem(R.id.menu_fav);
        swipe(scroll, 50, 250);
        assertEquals("1", isSaved(0));
        assertEquals("0", isSaved(1));

        // Back on row 0 with the server stopped, the unsave fails and the flag stays "1".
        swipe(scroll, 250, 50);
        server.stop();
        shadowOf(details).clickMenuItem(R.id.menu_fav);
        Host.settle();
        assertEquals("1", isSaved(0));
    }

    @Test
    public void shareSendsTheTitleAndTheStoreLink() {
        // menu_next starts a chooser wrapping an ACTION_SEND whose text is the title, a blank
        // line, then the store link.
        ContentDetailsActivity details = open(1);
        shadowOf(details).clickMenuItem(R.id.menu_next);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Buttermilk Pancakes\n\nTo read more recipes download: https://play.google.com/store/apps/details?id=com.nortenia.app",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sourceLoadsTheRecipeLinkAndOfflineTryAgainLoadsIt() {
        // menu_share starts the intent that the test feeds to a fresh SourceWebViewActivity, whose
        // WebView loads the recipe's link.
        ContentDetailsActivity details = open(0);
        shadowOf(details).clickMenuItem(R.id.menu_share);
        Intent source = shadowOf(details).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(SourceWebViewActivity.class, source).setup().get();
        assertEquals("https://www.cookbook-api.example/recipes/lemon-herb-roast-chicken",
                shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());

        // Offline, a second instance shows the connection dialog and loads nothing, so
        // getLastLoadedUrl is null.
        Host.offline();
        page = Robolectric.buildActivity(SourceWebViewActivity.class, source).setup().get();
        assertEquals("Unable to connect. Please check internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        WebView web = (WebView) page.findViewById(R.id.webView1);
        assertNull(shadowOf(web).getLastLoadedUrl());

        // Back online, the dialog's positive button loads the same URL in that WebView and leaves
        // it visible.
        Host.online();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertEquals("https://www.cookbook-api.example/recipes/lemon-herb-roast-chicken", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
