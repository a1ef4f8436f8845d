/*
 * Tests the main recipe list after a launch. It covers what each row shows and how a read recipe's
 * title turns black, paging at the end of the list, the refresh menu and a swipe, the offline and
 * failed-request cases, a pushed recipe that refills the shared list, and the drawer's category
 * and saved-recipe views. setUp launches the app and keeps the main screen and its list for each
 * test.
 */
package com.nortenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortenia.app.holder.AllGlobalNewsList;
import com.nortenia.app.model.GlobalNewsItem;

import java.util.Arrays;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainListTest extends Host {

    private MainActivity main;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        main = Host.launch();
        list = (ListView) main.findViewById(R.id.recycler);
    }

    private int titleColor(int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textView_title_contect)).getCurrentTextColor();
    }

    @Test
    public void rowsShowTitleCategoryOrSponsorAndReadRecipesInBlack() throws Exception {
        assertEquals("Lemon Herb Roast Chicken", Host.rowText(list, 0, R.id.textView_title_contect));
        assertEquals("• Mains", Host.rowText(list, 0, R.id.textView_title_contect_date));
        assertEquals("Sponsored by Fieldstone Farms", Host.rowText(list, 2, R.id.textView_title_contect_date));
        assertNotEquals(Color.BLACK, titleColor(1));
        ImageView thumb = (ImageView) list.getChildAt(0).findViewById(R.id.context_imageview);
        // The thumbnail loads in the background, so this polls up to 50 times at 100 ms (about
        // five seconds), running main-thread work between tries.
        for (int i = 0; i < 50 && thumb.getDrawable() == null; i++) {
            Thread.sleep(100);
            Host.settle();
        }
        assertNotNull(thumb.getDrawable());

        // Opening the second recipe marks it read. follow checks that the details screen started;
        // after that, row 1 draws in black and the unread row 0 does not.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Host.follow(main, ContentDetailsActivity.class);
        assertEquals(Color.BLACK, titleColor(1));
        assertNotEquals(Color.BLACK, titleColor(0));
    }

    private Map<String, String> lastRequest() {
        return server.requests.get(server.requests.size() - 1);
    }

    @Test
    public void endOfListRefreshMenuAndSwipeLoadTheNextPages() {
        // Selecting the last of the five rows reaches the end of the list, which loads the next
        // page from offset 5 and gives ten rows.
        list.setSelection(4);
        Host.settle();
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("5", lastRequest().get("offset"));

        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        Host.settle();
        // The refresh menu asks from offset 10, and the server returns two more rows, giving 12.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("10", lastRequest().get("offset"));

        int requests = server.requests.size();
        // With all 12 loaded, a swipe only shows the up-to-date toast and sends no request.
        Host.swipeRefresh(main);
        assertEquals("Recipes upto date!", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests.size());
    }

    @Test
    public void offlineNextPageOffersTheCachedFeed() {
        list.setSelection(4);
        Host.settle();
        Host.offline();
        Host.swipeRefresh(main);
        // Paging while offline shows the no-connection dialog; its positive button swaps in the
        // cached feed.
        assertEquals("No internet connection. Please connect!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        // The cache holds the last page served.
        assertEquals(Arrays.asList("Savory Oat Porridge", "Chicken Noodle Soup", "Apple Crumble", "Garlic Butter Salmon", "Shakshuka"),
                Host.recipeTitles(main));
    }

    @Test
    public void aFailedRequestLeavesAnEmptyList() {
        // With the server stopped, opening a category fails, and the list ends with no rows
        // instead of keeping the earlier ones.
        server.stop();
        Host.tapDrawerRow(main, "Soups");
        assertEquals(0, list.getAdapter().getCount());
    }

    /** A pushed recipe opened over the Soups list refills the shared list with the first page. */
    private void pushedRecipeOverSoups() {
        Host.tapDrawerRow(main, "Soups");
        // The pushed recipe screen is opened directly, as from a notification, while the main
        // screen still shows Soups.
        Robolectric.buildActivity(ShowpushActivity.class, new Intent().putExtra("ID", "4").putExtra("option", "1")).setup();
        Host.settle();
    }

    @Test
    public void returningFromAPushedRecipeShowsTheRefilledList() {
        pushedRecipeOverSoups();
        // Resumes the main screen twice, running posted work after each, as on returning to it.
        // Five rows is the first page, not the three Soups rows.
        for (int i = 0; i < 2; i++) {
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
            Host.settle();
        }
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void offlineTryAgainAfterAPushedRecipeShowsTheCachedTopPage() {
        pushedRecipeOverSoups();
        Host.offline();
        Host.tapDrawerRow(main, "Top Recipes");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        // The rows are drawn again, as on any later change.
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        Host.settle();
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void drawerShowsACategoryAndThisDevicesSavedRecipes() {
        // Saves recipe 3 for this device and recipe 5 for another, so the saved view must filter
        // by device id.
        server.saved(Host.DEVICE_ID).add("3");
        server.saved("another-phone").add("5");

        Host.tapDrawerRow(main, "Soups");
        assertEquals(Arrays.asList("Roasted Tomato Soup", "Chicken Noodle Soup", "Minestrone"), Host.recipeTitles(main));
        // The Soups row loads only items of category 2 into the shared list.
        for (GlobalNewsItem item : AllGlobalNewsList.getAllGlobalNewsList()) {
            assertEquals("2", item.getCategoryID());
        }

        Host.tapDrawerRow(main, "Saved Recipes");
        assertEquals(Arrays.asList("Shakshuka"), Host.recipeTitles(main));

        Host.tapDrawerRow(main, "Top Recipes");
        // Going back to Top Recipes loads the unfiltered first page of five again.
        assertEquals(5, list.getAdapter().getCount());
    }
}
