/*
 * Robolectric test that the drawer's Settings row starts SettingsActivity for a result with
 * request code 1000. It checks that saving stores the dark theme, compressed images and large text
 * through SharedPreferencesHelper and returns 1000. It then checks that MainActivity and
 * SettingsActivity opened afterwards draw their toolbars in TEAL.
 */
package com.nortenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;

import com.nortenia.app.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class SettingsTest extends Host {

    /**
     * Opaque ARGB teal, which the test expects on toolbars once the dark theme is saved.
     */
    private static final int TEAL = 0xff009688;

    /**
     * Returns the color of the toolbar's background; a background that is not a ColorDrawable
     * throws ClassCastException.
     */
    private static int toolbarColor(Activity activity, int id) {
        return ((ColorDrawable) ((Toolbar) activity.findViewById(id)).getBackground()).getColor();
    }

    @Test
    public void settingsRowOpensSettingsAndSaveStoresTheChoices() {
        MainActivity main = Host.launch();
        // Before any choice is saved, the main toolbar is not TEAL.
        assertNotEquals(TEAL, toolbarColor(main, R.id.toolbar));
        Host.tapDrawerRow(main, "Settings");
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1000, request.requestCode);
        assertEquals(SettingsActivity.class.getName(), request.intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
        settings.findViewById(R.id.ui_dark).performClick();
        settings.findViewById(R.id.hi_compress).performClick();
        settings.findViewById(R.id.ct_large).performClick();
        settings.findViewById(R.id.btn_save).performClick();

        // Saved values are theme 1, image quality 1 and text size 2, and the result intent echoes
        // 1000 under "result".
        assertEquals(1, SharedPreferencesHelper.getUiTheme(settings));
        assertEquals(1, SharedPreferencesHelper.getImageQuality(settings));
        assertEquals(2, SharedPreferencesHelper.getTextSize(settings));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(1000, shadowOf(settings).getResultIntent().getIntExtra("result", 0));
        assertTrue(settings.isFinishing());

        assertEquals(TEAL, toolbarColor(Host.launch(), R.id.toolbar));
        assertEquals(TEAL, toolbarColor(Robolectric.buildActivity(SettingsActivity.class).setup().get(), R.id.toolbar_othermenu2));
    }
}
