/*
 * Robolectric tests of helpers that need no screen: URL building, time-ago text, email checks, the
 * drawer and news JSON parsers, the read-recipe database, and ObservableScrollView's callback
 * events. Unlike the other tests it does not extend Host; it calls Host.newProcess before each
 * test and passes the application context to the parsers and the database.
 */
package com.nortenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.nortenia.app.database.DatabaseHandler;
import com.nortenia.app.database.ReadItem;
import com.nortenia.app.holder.AllDrawerList;
import com.nortenia.app.holder.AllGlobalNewsList;
import com.nortenia.app.parser.DrawerListParser;
import com.nortenia.app.parser.GlobalNewsParser;
import com.nortenia.app.utils.AllConstant;
import com.nortenia.app.utils.AllUrl;
import com.nortenia.app.utils.GetTimeCovertAgo;
import com.nortenia.app.utils.ValidateEmail;
import com.nortenia.scrollviw.parallex.ObservableScrollView;
import com.nortenia.scrollviw.parallex.ObservableScrollViewCallbacks;
import com.nortenia.scrollviw.parallex.ScrollState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The helpers callers use, and the rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test. The static holders read below, AllDrawerList, AllGlobalNewsList
        // and AllConstant.totoalNews, otherwise keep their values between tests in one JVM.
        Host.newProcess();
    }

    @Test
    public void allUrlEncodesTheValuesOfItsQuery() {
        // The id is trimmed and each query value is percent-encoded: " 7 " becomes 7, the space in
        // "ann lee" becomes %20, and & = / ? become %26 %3D %2F %3F.
        assertEquals("https://www.cookbook-api.example/api/franchise?id=7&sUID=ann%20lee&sPWD=a%26b%3Dc%2F%3F",
                AllUrl.getFranchiseUrl(" 7 ", "ann lee", "a&b=c/?"));
        // A URL without parameters is the base path plus the endpoint name.
        assertEquals("https://www.cookbook-api.example/api/categorylist", AllUrl.getCategotyUrl());
    }

    /**
     * Passes a millisecond timestamp that many seconds in the past, as a decimal string.
     */
    private static String ago(long seconds) {
        return GetTimeCovertAgo.getTime(Long.toString(System.currentTimeMillis() - seconds * 1000));
    }

    @Test
    public void timeAgoPicksTheLargestWholeUnit() {
        // Each value is shown in the largest unit that fits whole. 15 days gives 2 Week, 61 days 2
        // month, and 400 days 1 year. A time 60 s in the future gives the fallback text. The
        // spellings are the exact strings expected.
        assertEquals("30 Secound ago", ago(30));
        assertEquals("5 minute ago", ago(5 * 60));
        assertEquals("3 hour ago", ago(3 * 3600));
        assertEquals("2 day ago", ago(2 * 86400));
        assertEquals("2 Week ago", ago(15 * 86400));
        assertEquals("2 month ago", ago(61 * 86400));
        assertEquals("1 year ago", ago(400 * 86400));
        assertEquals("no time converiton", ago(-60));
    }

    @Test
    public void validateEmailAcceptsOnlyWholeAddresses() {
        // Null and empty input both return false rather than throwing.
        assertTrue(ValidateEmail.validateEmail("cook@kitchen.example"));
        assertFalse(ValidateEmail.validateEmail("cook at kitchen"));
        assertFalse(ValidateEmail.validateEmail(""));
        assertFalse(ValidateEmail.validateEmail(null));
    }

    @Test
    public void drawerParserKeepsItsFixedFirstAndLastRows() throws Exception {
        // Unparseable input returns false, yet the drawer list still holds one row, Top Recipes.
        assertFalse(DrawerListParser.connect(context, ""));
        assertEquals(1, AllDrawerList.getAllDrawerList().size());
        assertEquals("Top Recipes", AllDrawerList.getDrawerList(0).getTitle());

        // One parsed category yields four rows: Top Recipes first, then the categories, then Saved
        // Recipes and Settings. The parsed row keeps its categoryID.
        assertTrue(DrawerListParser.connect(context, "{\"results\":[{\"categoryID\":\"9\",\"categoryName\":\"Salads\",\"image\":\"x\"}]}"));
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < AllDrawerList.getAllDrawerList().size(); i++) {
            titles.add(AllDrawerList.getDrawerList(i).getTitle());
        }
        assertEquals(Arrays.asList("Top Recipes", "Salads", "Saved Recipes", "Settings"), titles);
        assertEquals("9", AllDrawerList.getDrawerList(1).getCategoryID());
    }

    @Test
    public void newsParserAddsOnlySuccessfulPages() throws Exception {
        // Empty input returns false. A page with success 0 adds nothing and leaves
        // AllConstant.totoalNews at 0, even though the JSON carries 12.
        assertFalse(GlobalNewsParser.connect(context, ""));
        GlobalNewsParser.connect(context, "{\"success\":0,\"totoalNews\":12,\"results\":[]}");
        assertEquals(0, AllGlobalNewsList.getAllGlobalNewsList().size());
        assertEquals(0, AllConstant.totoalNews);

        String item = "{\"newsID\":\"1\",\"categoryID\":\"2\",\"categoryName\":\"Soups\",\"newsName\":\"Minestrone\",\"newsLink\":\"l\","
                + "\"newsDetails\":\"d\",\"isSponsor\":\"0\",\"sponsorText\":\"\",\"insertDate\":\"2026-12-05 12:40:00\","
                + "\"imageThumb\":\"t\",\"imageBanner\":\"b\",\"isSaved\":\"1\"}";
        // With success 1 the item is added, totoalNews becomes 12, and isSaved stays the string
        // "1".
        assertTrue(GlobalNewsParser.connect(context, "{\"success\":1,\"totoalNews\":12,\"results\":[" + item + "]}"));
        assertEquals(1, AllGlobalNewsList.getAllGlobalNewsList().size());
        assertEquals(12, AllConstant.totoalNews);
        assertEquals("1", AllGlobalNewsList.getGlobalNewsList(0).getIsSaved());
    }

    @Test
    public void databaseKeepsOneRowPerRecipe() {
        // Adding the same newsID twice leaves one row. dididExist answers by newsID, and after
        // deleteNotifyNumber, checkEvent("4") is false.
        DatabaseHandler db = new DatabaseHandler(context);
        ReadItem read = new ReadItem();
        read.setNewsID("4");
        read.setCategory_id("3");
        db.addNotifyNumber(read);
        db.addNotifyNumber(read);
        assertEquals(1, db.getAllNotifyNumber().size());
        assertTrue(db.dididExist("4"));
        assertFalse(db.dididExist("5"));
        db.deleteNotifyNumber(read);
        assertFalse(db.checkEvent("4"));
    }

    /**
     * Sends one MotionEvent of this action at x, y straight to dispatchTouchEvent, without any
     * earlier points.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void scrollViewReportsDirectionAndSwipes() {
        final List<String> events = new ArrayList<String>();
        // A 300×400 view holding 2000 px of content, measured and laid out by hand so that
        // scrollTo can move it.
        ObservableScrollView scroll = new ObservableScrollView(context, null);
        View content = new View(context);
        content.setMinimumHeight(2000);
        scroll.addView(content);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 300, 400);
        scroll.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                events.add("scroll " + scrollY + " " + firstScroll + " " + dragging);
            }
            public void scrollNext() {
                events.add("next");
            }
            public void scrollPrevious() {
                events.add("previous");
            }
            public void onDownMotionEvent() {
                events.add("down");
            }
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                events.add(scrollState.name());
            }
        });

        // scrollY goes 0 to 100 to 120 while the finger moves from y 300 to 100, giving UP. It
        // then drops to 40 while the finger moves from 100 to 180, giving DOWN. No scroll and no
        // movement gives STOP. firstScroll is true again on the first scroll after each down.
        touch(scroll, MotionEvent.ACTION_DOWN, 150, 300);
        scroll.scrollTo(0, 100);
        scroll.scrollTo(0, 120);
        touch(scroll, MotionEvent.ACTION_UP, 150, 100);
        touch(scroll, MotionEvent.ACTION_DOWN, 150, 100);
        scroll.scrollTo(0, 40);
        touch(scroll, MotionEvent.ACTION_UP, 150, 180);
        touch(scroll, MotionEvent.ACTION_DOWN, 150, 200);
        touch(scroll, MotionEvent.ACTION_UP, 150, 200);
        assertEquals(Arrays.asList("down", "scroll 100 true true", "scroll 120 false true", "UP",
                "down", "scroll 40 true true", "DOWN", "down", "STOP"), events);

        events.clear();
        // A drag from 260 to 40 (220 px left) fires next, and 40 to 260 fires previous. A drag
        // from 100 to 180 (80 px) fires neither, and neither does a CANCEL after a 220 px move.
        // Every gesture here ends with STOP.
        touch(scroll, MotionEvent.ACTION_DOWN, 260, 200);
        touch(scroll, MotionEvent.ACTION_UP, 40, 210);
        touch(scroll, MotionEvent.ACTION_DOWN, 40, 200);
        touch(scroll, MotionEvent.ACTION_UP, 260, 190);
        touch(scroll, MotionEvent.ACTION_DOWN, 100, 200);
        touch(scroll, MotionEvent.ACTION_UP, 180, 200);
        touch(scroll, MotionEvent.ACTION_DOWN, 40, 50);
        touch(scroll, MotionEvent.ACTION_CANCEL, 260, 50);
        assertEquals(Arrays.asList("down", "next", "STOP", "down", "previous", "STOP", "down", "STOP", "down", "STOP"), events);
    }
}
