package com.nortenia.app;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
        Host.settle();
        ListView drawer = (ListView) main.findViewById(R.id.drawerList_main);
        System.out.println("Drawer:");
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            System.out.println("  " + ((TextView) row.findViewById(R.id.title_list)).getText());
        }
        ListView recipes = (ListView) main.findViewById(R.id.recycler);
        System.out.println("Recipes:");
        for (int i = 0; i < recipes.getAdapter().getCount(); i++) {
            View row = recipes.getAdapter().getView(i, null, recipes);
            System.out.println("  " + ((TextView) row.findViewById(R.id.textView_title_contect)).getText()
                    + "  |  " + ((TextView) row.findViewById(R.id.textView_title_contect_date)).getText());
        }
    }
}
