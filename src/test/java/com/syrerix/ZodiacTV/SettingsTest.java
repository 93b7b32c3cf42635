package com.syrerix.ZodiacTV;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syrerix.ZodiacTV.model.Category;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AlternatePlayerFragment;
import unnamed.DefaultPlayerFragment;
import unnamed.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    SettingsActivity a;

    @Before public void open() {
        Behind.login(1);
        Global.expire = "2027-01-31";
        Global.movies_grid_size = 6;
        a = Behind.open(SettingsActivity.class, null, null);
    }

    @After public void gridBack() { Global.movies_grid_size = 6; }

    SettingsFragment section(int position) {
        shadowOf((ListView) a.findViewById(R.id.setting_list)).performItemClick(position);
        Behind.idle();
        return (SettingsFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    static String text(SettingsFragment f) { return f.text.getText().toString(); }

    @Test public void eachItemShowsItsSection() {
        String account = text((SettingsFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_content));
        assertTrue(account, account.contains("Code: 123456") && account.contains("MAC: 02:00:00:00:00:00")
                && account.contains("Status: Active") && account.contains("Expires: 2027-01-31"));
        assertEquals(account, text(section(0)));
        assertEquals("Movies grid size: 6", section(1).buttons[0].getText().toString());
        assertEquals("Live player: Default", section(2).buttons[0].getText().toString());
        String xtream = text(section(3));
        assertTrue(xtream, xtream.contains("username: demo") && xtream.contains("exp_date: 2027-01-31"));
        String about = text(section(4));
        assertTrue(about, about.startsWith("App version: ") && about.contains("msg: No update available."));
    }

    LivePlayer live() {
        Category news = new Category(); news.id = 1; news.type = 1; news.title = "News";
        return Behind.open(LivePlayer.class, "CATEGORY", news);
    }

    @Test public void playerChoiceChangesTheNextChannelsPlayer() {
        assertTrue(live().livePlayerFragment instanceof DefaultPlayerFragment);
        SettingsFragment f = section(2);
        f.buttons[0].performClick();
        assertEquals("Live player: Alternate", f.buttons[0].getText().toString());
        assertEquals(1, Global.spGlobal.getInt("player_live", 0));
        assertTrue(live().livePlayerFragment instanceof AlternatePlayerFragment);
    }

    @Test public void gridSizeChangesTheGridAndGoesRound() {
        SettingsFragment f = section(1);
        f.buttons[0].performClick();
        assertEquals("Movies grid size: 7", f.buttons[0].getText().toString());
        assertEquals(7, Global.spGlobal.getInt("movies_grid_size", 0));
        Category action = new Category(); action.id = 11; action.type = 2;
        MovieActivity m = Behind.open(MovieActivity.class, "CATEGORY", action);
        assertEquals(7, ((GridLayoutManager) m.recyclerView.getLayoutManager()).getSpanCount());
        f.buttons[0].performClick();
        f.buttons[0].performClick();
        assertEquals("Movies grid size: 4", f.buttons[0].getText().toString());
    }

    @Test public void passwordAndBouquetChangesAreShownBack() {
        SettingsFragment f = section(3);
        String before = text(f);
        assertTrue(before, before.contains("password: "));
        f.buttons[0].performClick();
        Behind.idle();
        assertNotEquals(before, text(f));
        assertTrue(text(f), text(f).contains("password: "));
        f.input.setText("live,kids");
        f.buttons[1].performClick();
        Behind.idle();
        assertTrue(text(f), text(f).contains("bouquets: live,kids"));
        assertTrue(text(section(3)).contains("bouquets: live,kids"));
    }
}
