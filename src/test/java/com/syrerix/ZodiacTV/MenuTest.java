/*
 * Tests of the two category menu styles. MenuActivity1 shows a pager driven by D-pad keys, and
 * MenuActivity2 shows a list driven by clicks. Both open a player screen for a leaf category and a
 * deeper menu of the same class for a category with children. Further tests cover the latest row,
 * screens that close without their item extra, and favourite categories shared between both
 * styles. The helpers find bouquets, lay out the window so tiles exist, read tile names and check
 * the CATEGORY and BOUQUET extras of the last started intent.
 */
package com.syrerix.ZodiacTV;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.syrerix.ZodiacTV.model.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.DefaultPlayerFragment;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Returns the first bouquet with that name, or null when none matches.
     */
    static Bouquet bq(String name) { for (Bouquet b : Global.bouquets) if (b.name.equals(name)) return b; return null; }

    /**
     * Idles after setup so loading started by the new screen finishes before it is read.
     */
    static <T extends Activity> T next(Class<T> type, Intent i) { T a = Robolectric.buildActivity(type, i).setup().get(); Behind.idle(); return a; }

    /**
     * Measures and lays out the whole decor view at 1920x1080 so pager and list children exist. It
     * returns g unchanged so calls can be chained.
     */
    static ViewGroup lay(Activity a, ViewGroup g) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1920, 1080);
        return g;
    }

    /** The tile titles shown by a list or pager, in order. */
    static String names(ViewGroup g) {
        StringBuilder s = new StringBuilder();
        // Every title is followed by a comma, so two tiles read "News,Sports," including the
        // trailing one.
        for (int k = 0; k < g.getChildCount(); k++) s.append(((TextView) g.getChildAt(k).findViewById(R.id.tile_name)).getText()).append(',');
        return s.toString();
    }

    static Intent opens(Activity a, Class<?> type, int cat, String bouquet) {
        Intent i = Behind.started(a);
        assertEquals(type.getName(), i.getComponent().getClassName());
        assertEquals(cat, ((Category) i.getSerializableExtra("CATEGORY")).id);
        assertEquals(bouquet, ((Bouquet) i.getSerializableExtra("BOUQUET")).name);
        return i;
    }

    /**
     * Sends only ACTION_DOWN, which is all these menus need here.
     */
    static void key(Activity a, int code) { a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code)); }

    @Test public void menu1CentreKeyOpensLeafOrNextLevel() {
        Behind.login(1);
        // The screen is created but neither set up nor idled, and a centre press on it starts
        // nothing.
        MenuActivity1 early = Robolectric.buildActivity(MenuActivity1.class, new Intent(RuntimeEnvironment.getApplication(), MenuActivity1.class).putExtra("BOUQUET", bq("live"))).create().get();
        key(early, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(Behind.started(early));
        MenuActivity1 m = Behind.open(MenuActivity1.class, "BOUQUET", bq("live"));
        assertEquals("News,Sports,", names(lay(m, m.viewPager)));
        key(m, KeyEvent.KEYCODE_DPAD_CENTER);
        // News is a leaf and opens LivePlayer for category 1. Moving right to Sports, which has
        // children, opens another MenuActivity1 for category 2.
        opens(m, LivePlayer.class, 1, "live");
        key(m, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(m, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent toSports = opens(m, MenuActivity1.class, 2, "live");
        MenuActivity1 sub = next(MenuActivity1.class, toSports);
        assertEquals("Football,", names(lay(sub, sub.viewPager)));
        key(sub, KeyEvent.KEYCODE_DPAD_CENTER);
        opens(sub, LivePlayer.class, 3, "live");
        sub.finish();
        // After the sub-level finishes, the centre key on the first menu still opens Sports, so
        // its selection is kept.
        key(m, KeyEvent.KEYCODE_DPAD_CENTER);
        opens(m, MenuActivity1.class, 2, "live");
        // The sub-level lists Football even without the BOUQUET extra.
        toSports.removeExtra("BOUQUET");
        sub = next(MenuActivity1.class, toSports);
        assertEquals("Football,", names(lay(sub, sub.viewPager)));

        // The kids bouquet mixes types: Cartoons opens SerieActivity for 22 and Comedy opens
        // MovieActivity for 12.
        m = Behind.open(MenuActivity1.class, "BOUQUET", bq("kids"));
        assertEquals("Cartoons,Comedy,", names(lay(m, m.viewPager)));
        key(m, KeyEvent.KEYCODE_DPAD_CENTER);
        opens(m, SerieActivity.class, 22, "kids");
        key(m, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(m, KeyEvent.KEYCODE_DPAD_CENTER);
        opens(m, MovieActivity.class, 12, "kids");
    }

    @Test public void menu2CategoryClickOpensLeafOrNextLevel() {
        Behind.login(2);
        MenuActivity2 m = Behind.open(MenuActivity2.class, "BOUQUET", bq("live"));
        assertEquals("News,Sports,", names(lay(m, m.categoryList)));
        m.categoryList.getChildAt(0).performClick();
        opens(m, LivePlayer.class, 1, "live");
        m.categoryList.getChildAt(1).performClick();
        MenuActivity2 sub = next(MenuActivity2.class, opens(m, MenuActivity2.class, 2, "live"));
        assertEquals("Football,", names(lay(sub, sub.categoryList)));
        sub.categoryList.getChildAt(0).performClick();
        opens(sub, LivePlayer.class, 3, "live");

        m = Behind.open(MenuActivity2.class, "BOUQUET", bq("kids"));
        assertEquals("Cartoons,Comedy,", names(lay(m, m.categoryList)));
        m.categoryList.getChildAt(0).performClick();
        opens(m, SerieActivity.class, 22, "kids");
        m.categoryList.getChildAt(1).performClick();
        opens(m, MovieActivity.class, 12, "kids");
    }

    @Test public void screensStartedWithoutTheirItemClose() {
        Behind.login(1);
        // Each screen is built with no extras and must be finishing right after create.
        for (Class type : new Class[]{MenuActivity1.class, MovieDetailsActivity.class, MoviePlayer.class, EpisodePlayer.class})
            assertTrue(((Activity) Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).create().get()).isFinishing());
    }

    @Test public void latestOpensChannelPlayerMovieOrSerie() {
        Behind.login(2);
        MenuActivity2 m = Behind.open(MenuActivity2.class, "BOUQUET", bq("now"));
        // The "now" bouquet's latest row mixes a channel, a movie and a series.
        assertEquals("World News 24,Last Signal,Harbour Lights,", names(lay(m, m.latestList)));
        m.latestList.getChildAt(0).performClick();
        Intent i = Behind.started(m);
        assertEquals(ChannelPlayer.class.getName(), i.getComponent().getClassName());
        // A channel from the latest row is passed as "id" and "title" extras rather than as a
        // Category.
        assertEquals(102, i.getIntExtra("id", 0));
        assertEquals("World News 24", i.getStringExtra("title"));
        DefaultPlayerFragment p = (DefaultPlayerFragment) next(ChannelPlayer.class, i).player;
        // ChannelPlayer's fragment receives the same URL Global.getLiveLink builds and has created
        // its ExoPlayer.
        assertEquals(Global.getLiveLink(102), p.url);
        assertNotNull(p.player);
        m.latestList.getChildAt(1).performClick();
        i = Behind.started(m);
        assertEquals(MovieDetailsActivity.class.getName(), i.getComponent().getClassName());
        Movie mv = (Movie) i.getSerializableExtra("MOVIE");
        // Id and title are compared as one concatenated string, here "202Last Signal".
        assertEquals(202 + "Last Signal", mv.id + mv.title);
        m.latestList.getChildAt(2).performClick();
        i = Behind.started(m);
        assertEquals(SerieDetailsActivity.class.getName(), i.getComponent().getClassName());
        Serie se = (Serie) i.getSerializableExtra("SERIE");
        assertEquals(301 + "Harbour Lights", se.id + se.title);
    }

    @Test public void longPressStoresCategoryAndSecondRemovesIt() {
        Behind.login(1);
        MenuActivity1 m = Behind.open(MenuActivity1.class, "BOUQUET", bq("kids"));
        // Long-pressing Comedy in MenuActivity1 stores it in Global.db. Long-pressing the same
        // tile in MenuActivity2 removes it, so both styles toggle one shared list.
        lay(m, m.viewPager).getChildAt(1).performLongClick();
        assertEquals(1, Global.db.getFavoriteCategories().size());
        assertEquals("Comedy", Global.db.getFavoriteCategories().get(0).title);
        MenuActivity2 m2 = Behind.open(MenuActivity2.class, "BOUQUET", bq("kids"));
        lay(m2, m2.categoryList).getChildAt(1).performLongClick();
        assertTrue(Global.db.getFavoriteCategories().isEmpty());
    }
}
