package com.nortenia.app;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import recipeapi.RecipeApiServer;

/**
 * Starts the app against the recipe API stand-in and prints the main screen. Not a test: the
 * README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        RecipeApiServer server = Host.boot();
        System.out.println("Recipe API stand-in at " + server.getBaseUrl());
        MainActivity main = Host.launch();
        System.out.println("Drawer:");
        for (String title : Host.drawerTitles(main)) {
            System.out.println("  " + title);
        }
        ListView recipes = (ListView) main.findViewById(R.id.recycler);
        System.out.println("Recipes:");
        for (int i = 0; i < recipes.getAdapter().getCount(); i++) {
            System.out.println("  " + Host.rowText(recipes, i, R.id.textView_title_contect)
                    + "  |  " + Host.rowText(recipes, i, R.id.textView_title_contect_date));
        }
    }
}
