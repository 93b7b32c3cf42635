/*
 * Tests of the MainActivity home screen. They check the welcome message, that each bouquet button
 * opens the screen its activity code and the menu style select, that the favourite buttons toast
 * when empty or else open the stored favourites, and that categories long-pressed in MenuActivity2
 * appear as home tiles. Before logs in and sets Global.msg. The click helper returns whatever
 * Behind.started reports, which is null when nothing was started.
 */
package com.syrerix.ZodiacTV;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrerix.ZodiacTV.model.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.IntentExtras;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Before public void behind() { Behind.login(1); Global.msg = "Welcome"; }

    static Intent click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        return Behind.started(a);
    }

    /**
     * Lays the RecyclerView out at 1920x400 so view holders are bound. Without the layout,
     * findViewHolderForAdapterPosition has nothing to return.
     */
    static View item(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 400);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test public void messageShowsAndEachBouquetOpensItsScreen() {
        MainActivity a = Behind.open(MainActivity.class, null, null);
        assertEquals("Welcome", ((TextView) a.findViewById(R.id.main_message)).getText().toString());
        for (int menu = 1; menu <= 2; menu++) {
            Global.activity_menu_id = menu;
            for (Bouquet b : Global.bouquets) {
                Intent i = click(a, b.resource_id);
                // Activity code 1 opens SettingsActivity and 64 opens YtChannelActivity. Any other
                // code opens MenuActivity1 when Global.activity_menu_id is 1, otherwise
                // MenuActivity2.
                Class<?> want = b.activity == 1 ? SettingsActivity.class : b.activity == 64 ? YtChannelActivity.class
                        : menu == 1 ? MenuActivity1.class : MenuActivity2.class;
                assertEquals(b.name, want.getName(), i.getComponent().getClassName());
                // The intent carries the clicked bouquet itself, checked by name.
                assertEquals(b.name, ((Bouquet) IntentExtras.getBouquet(i)).name);
            }
        }
    }

    @Test public void favouriteButtonsToastWhenEmptyElseOpenTheStoredFavourites() {
        MainActivity a = Behind.open(MainActivity.class, null, null);
        int[] buttons = {R.id.fav_live, R.id.fav_movies, R.id.fav_series};
        for (int id : buttons) {
            // With no favourites, each button starts nothing and shows the toast.
            assertNull(click(a, id));
            assertEquals("You don't have any favorites", ShadowToast.getTextOfLatestToast());
        }
        // Adds one favourite of each kind through Global.db, with ids 101, 201 and 301.
        Channel c = new Channel(); c.id = 101; c.title = "C"; Global.db.addFavorite(c);
        Movie m = new Movie(); m.id = 201; m.title = "M"; Global.db.addFavorite(m);
        Serie s = new Serie(); s.id = 301; s.title = "S"; Global.db.addFavorite(s);
        Class<?>[] screens = {LivePlayer.class, MovieActivity.class, SerieActivity.class};
        for (int k = 0; k < 3; k++) {
            Intent i = click(a, buttons[k]);
            assertEquals(screens[k].getName(), i.getComponent().getClassName());
            // The favourites Category has id 0 and type k + 1: 1 for live, 2 for movies, 3 for
            // series. Its list of that kind starts with 101 + 100 * k.
            Category fav = (Category) IntentExtras.getCategory(i);
            assertEquals(0, fav.id);
            assertEquals(k + 1, fav.type);
            int id = k == 0 ? fav.channels.get(0).id : k == 1 ? fav.movies.get(0).id : fav.series.get(0).id;
            assertEquals(101 + 100 * k, id);
        }
    }

    @Test public void categoryLongPressedInBrowserShowsOnHomeRowAndOpens() {
        MenuActivity2 menu = Behind.open(MenuActivity2.class, "BOUQUET", Global.bouquets.get(6)); // now: 1, 11, 21
        assertEquals(3, menu.items.size());
        // Long-presses each of the three categories. The latest toast confirms the add.
        for (int k = 0; k < 3; k++) assertTrue(item(menu.categoryList, k).performLongClick());
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        MainActivity a = Behind.open(MainActivity.class, null, null);
        // The home row holds the three tiles in the same order as the menu items. Each opens the
        // screen for its type with that category's id.
        assertEquals(3, a.mainList.getAdapter().getItemCount());
        Class<?>[] screens = {LivePlayer.class, MovieActivity.class, SerieActivity.class};
        for (int k = 0; k < 3; k++) {
            View tile = item(a.mainList, k);
            Category shown = (Category) menu.items.get(k);
            assertEquals(shown.title, ((TextView) tile.findViewById(R.id.fav_category_title)).getText().toString());
            tile.performClick();
            Intent i = Behind.started(a);
            assertEquals(screens[k].getName(), i.getComponent().getClassName());
            assertEquals(shown.id, ((Category) IntentExtras.getCategory(i)).id);
        }
    }
}
