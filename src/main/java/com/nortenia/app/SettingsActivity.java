/*
 * Lets the user pick a UI theme, a hero image quality and a content text size through three radio
 * groups. After onCreate loads the font and titles the toolbar "Settings", initUi binds the views,
 * tints them for the dark theme, preselects each group from SharedPreferencesHelper and attaches
 * listeners. The listeners store the chosen values in three int fields, which are written back
 * only when the save button is pressed. Saving sets RESULT_OK with "result" 1000 and finishes the
 * activity. Leaving with the home button finishes without writing anything.
 */
package com.nortenia.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nortenia.app.utils.SharedPreferencesHelper;
import com.nortenia.app.utils.TypefaceSpan;

public class SettingsActivity extends ActionBarActivity {

    private Context mContext;
    /**
     * Static, so it is shared across instances and reloaded from assets on every onCreate.
     */
    public static Typeface AllmyTypeface;
    private RadioGroup radio_uitheme, radio_heroimage, radio_content_txt;
    private RadioButton ui_light, ui_dark, hi_original, hi_compress, hi_noimage, ct_small, ct_medium, ct_large;
    private Button btn_save;
    private Toolbar mToolbar;

    private TextView txt_pushnotification, txt_uitheme_title, txt_hero_title, txt_content_title;
    private SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper();

    /**
     * Pending choices: UI_THEME 0 light, 1 dark; IMAGE_SIZE 0 original, 1 compressed, 2 no image;
     * TEXT_SIZE 0 small, 1 medium, 2 large. They are seeded from preferences in setRadioValue and
     * persisted only on save.
     */
    private int UI_THEME = 0, IMAGE_SIZE = 0, TEXT_SIZE = 0;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mContext = SettingsActivity.this;

        AllmyTypeface = Typeface.createFromAsset(getAssets(), "font/source_sans_pro_regular.ttf");
        mToolbar = (Toolbar) findViewById(R.id.toolbar_othermenu2);
        setSupportActionBar(mToolbar);

        SpannableString s = new SpannableString("Settings");
        // The span covers the whole title, from index 0 to 8, the length of "Settings".
        s.setSpan(new TypefaceSpan(this, "source_sans_pro_regular.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(s);

        initUi();
    }

    /**
     * Reads the stored theme, not the pending UI_THEME, so choosing dark here only recolours the
     * screen the next time it opens.
     */
    private void changeTheme() {
        if (SharedPreferencesHelper.getUiTheme(mContext) == 1) {
            mToolbar.setBackgroundColor(getResources().getColor(R.color.material_deep_teal_500));
            btn_save.setBackgroundColor(getResources().getColor(R.color.material_deep_teal_500));
        }
    }

    private void initUi() {
        txt_pushnotification = (TextView) findViewById(R.id.txt_pushnotification);
        txt_uitheme_title = (TextView) findViewById(R.id.txt_uitheme_title);
        txt_hero_title = (TextView) findViewById(R.id.txt_hero_title);
        txt_content_title = (TextView) findViewById(R.id.txt_content_title);

        ui_light = (RadioButton) findViewById(R.id.ui_light);
        ui_dark = (RadioButton) findViewById(R.id.ui_dark);
        hi_original = (RadioButton) findViewById(R.id.hi_original);
        hi_compress = (RadioButton) findViewById(R.id.hi_compress);
        hi_noimage = (RadioButton) findViewById(R.id.hi_noimage);
        ct_small = (RadioButton) findViewById(R.id.ct_small);
        ct_medium = (RadioButton) findViewById(R.id.ct_medium);
        ct_large = (RadioButton) findViewById(R.id.ct_large);

        radio_uitheme = (RadioGroup) findViewById(R.id.radio_uitheme);
        radio_heroimage = (RadioGroup) findViewById(R.id.radio_heroimage);
        radio_content_txt = (RadioGroup) findViewById(R.id.radio_content_txt);
        btn_save = (Button) findViewById(R.id.btn_save);

        // Must run after the findViewById calls, because it recolours btn_save and mToolbar.
        changeTheme();
        // Runs before setData attaches the listeners, so these programmatic checks trigger no
        // listener; setRadioValue sets the three fields directly instead.
        setRadioValue();
        setData();

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values are written even when the user changed nothing; they are then
                // simply the values loaded at start.
                SharedPreferencesHelper.setUiTheme(mContext, UI_THEME);
                SharedPreferencesHelper.setImageQuality(mContext, IMAGE_SIZE);
                SharedPreferencesHelper.setTextSize(mContext, TEXT_SIZE);
                Intent returnIntent = new Intent();
                // The caller receives 1000 under the "result" key alongside RESULT_OK.
                returnIntent.putExtra("result", 1000);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
        setCustomFont();
    }

    private void setCustomFont() {
        txt_pushnotification.setTypeface(AllmyTypeface);
        txt_uitheme_title.setTypeface(AllmyTypeface);
        txt_hero_title.setTypeface(AllmyTypeface);
        txt_content_title.setTypeface(AllmyTypeface);
    }

    /**
     * Maps each checked radio id to its numeric code; an id not listed leaves the field unchanged.
     */
    private void setData() {

        radio_uitheme.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.ui_light) {
                    UI_THEME = 0;
                } else if (checkedId == R.id.ui_dark) {
                    UI_THEME = 1;
                }
            }
        });

        radio_heroimage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.hi_original) {
                    IMAGE_SIZE = 0;
                } else if (checkedId == R.id.hi_compress) {
                    IMAGE_SIZE = 1;
                } else if (checkedId == R.id.hi_noimage) {
                    IMAGE_SIZE = 2;
                }
            }
        });

        radio_content_txt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.ct_small) {
                    TEXT_SIZE = 0;
                } else if (checkedId == R.id.ct_medium) {
                    TEXT_SIZE = 1;
                } else if (checkedId == R.id.ct_large) {
                    TEXT_SIZE = 2;
                }
            }
        });

    }

    private void setRadioValue() {
        // Start from the stored values so saving without changes keeps them
        UI_THEME = SharedPreferencesHelper.getUiTheme(mContext);
        IMAGE_SIZE = SharedPreferencesHelper.getImageQuality(mContext);
        TEXT_SIZE = SharedPreferencesHelper.getTextSize(mContext);

        // A stored value outside 0–2 leaves every text-size button unchecked, while TEXT_SIZE
        // still holds that value. For example, a stored 3 is written back as 3 on save unless the
        // user picks a size.
        if (SharedPreferencesHelper.getTextSize(mContext) == 0) {
            ct_small.setChecked(true);
        } else if (SharedPreferencesHelper.getTextSize(mContext) == 1) {
            ct_medium.setChecked(true);

        } else if (SharedPreferencesHelper.getTextSize(mContext) == 2) {
            ct_large.setChecked(true);
        }

        // Image quality follows the same rule: a stored value other than 0, 1 or 2 checks no
        // button.
        if (SharedPreferencesHelper.getImageQuality(mContext) == 0) {
            hi_original.setChecked(true);
        } else if (SharedPreferencesHelper.getImageQuality(mContext) == 1) {
            hi_compress.setChecked(true);

        } else if (SharedPreferencesHelper.getImageQuality(mContext) == 2) {
            hi_noimage.setChecked(true);
        }

        // A stored theme other than 0 or 1 leaves both theme buttons unchecked.
        if (SharedPreferencesHelper.getUiTheme(mContext) == 0) {
            ui_light.setChecked(true);
        } else if (SharedPreferencesHelper.getUiTheme(mContext) == 1) {
            ui_dark.setChecked(true);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean Status = false;
        int id = item.getItemId();

        // The toolbar's up arrow finishes without saving or calling setResult, so the caller gets
        // the default RESULT_CANCELED.
        if (id == android.R.id.home) {
            finish();
            Status = true;
        } else {
            Status = super.onOptionsItemSelected(item);
        }
        return Status;
    }


}
