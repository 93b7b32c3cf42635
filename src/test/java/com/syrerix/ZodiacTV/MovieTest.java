/*
 * Tests of the movie screens. They cover the category grid with search, year filter, sort and
 * favourites, the details screen and its play button, and MoviePlayer resuming, seeking, pausing
 * and finishing with AlternatePlayerFragment. Each test logs in first. The shown helper idles and
 * then reads the grid as comma-joined titles with "*" after each favourite, so one string captures
 * order, filtering and marks.
 */
package com.syrerix.ZodiacTV;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrerix.ZodiacTV.model.Category;
import com.syrerix.ZodiacTV.model.Movie;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.util.concurrent.TimeUnit;

import unnamed.AlternatePlayerFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovieTest {

    @Before
    public void setUp() { Behind.login(1); }

    static Category cat(int id) { Category c = new Category(); c.id = id; c.title = "C" + id; return c; }

    /** A Movie holding only id and title, as MenuActivity2's latest click makes it. */
    static Movie movie(int id) { Movie m = new Movie(); m.id = id; m.title = "M" + id; return m; }

    /**
     * Opens the grid for a category. Id 0 lists the favourite movies.
     */
    static MovieActivity grid(int id) { return Behind.open(MovieActivity.class, "CATEGORY", cat(id)); }

    /** The grid's titles in order, "*" after a favourite's. */
    static String shown(RecyclerView grid) {
        Behind.idle();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            s.append(i > 0 ? "," : "").append(((TextView) v.findViewById(R.id.item_title)).getText())
                    .append(v.findViewById(R.id.item_favorite).getVisibility() == View.VISIBLE ? "*" : "");
        }
        return s.toString();
    }

    static String text(TextView... views) {
        StringBuilder s = new StringBuilder();
        for (TextView v : views) s.append(v.getText()).append('|');
        return s.toString();
    }

    static void key(Activity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        Behind.idle();
    }

    @Test
    public void twoCategoriesShowTheirOwnMoviesAndOpenTheirDetails() {
        MovieActivity a = grid(11);
        assertEquals("Iron Road,Last Signal", shown(a.recyclerView));
        // Child 1 is Last Signal, so the details intent carries movie 202.
        a.recyclerView.getChildAt(1).performClick();
        Intent i = Behind.started(a);
        assertEquals(MovieDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(202, ((Movie) i.getSerializableExtra("MOVIE")).id);
        a = grid(12);
        // The path line shows the category title built by cat, "C12".
        assertEquals("C12", a.pathView.getText().toString());
        assertEquals("Wrong Wedding", shown(a.recyclerView));
    }

    @Test
    public void searchYearAndEachSortNarrowAndOrderTheGrid() {
        MovieActivity a = grid(11);
        TextView search = a.findViewById(R.id.search_text);
        Spinner year = a.findViewById(R.id.filter_year), sort = a.findViewById(R.id.filter_rating);
        // "SIG" finds "Last Signal", so the search ignores case.
        search.setText("SIG");
        assertEquals("Last Signal", shown(a.recyclerView));
        search.setText("");
        // The year spinner is indexed from Global.year. Index 0 brings both movies back, as the
        // sort loop below shows.
        year.setSelection(Global.year - 2019 + 1);
        assertEquals("Iron Road", shown(a.recyclerView));
        year.setSelection(0);
        // Expected order for each sort position 1 to 4. Position 0 is left as the default.
        String[] orders = {"Last Signal,Iron Road", "Iron Road,Last Signal", "Iron Road,Last Signal", "Last Signal,Iron Road"};
        for (int o = 1; o <= 4; o++) {
            sort.setSelection(o);
            assertEquals("order " + o, orders[o - 1], shown(a.recyclerView));
        }
    }

    @Test
    public void longPressTogglesAFavouriteListedUnderIdZero() {
        MovieActivity a = grid(12);
        // A long press marks the movie. The favourites grid lists it, and a long press there
        // unmarks it. The movie stays in that grid until reload, but the database is empty.
        a.recyclerView.getChildAt(0).performLongClick();
        assertEquals("Wrong Wedding*", shown(a.recyclerView));
        MovieActivity f = grid(0);
        assertEquals("Wrong Wedding*", shown(f.recyclerView));
        f.recyclerView.getChildAt(0).performLongClick();
        assertEquals("Wrong Wedding", shown(f.recyclerView));
        assertTrue(Global.db.getFavoriteMovies().isEmpty());
    }

    @Test
    public void detailsShowWhatThePanelHoldsAndPlayOpensThePlayer() {
        MovieDetailsActivity a = Behind.open(MovieDetailsActivity.class, "MOVIE", movie(202));
        assertEquals("Last Signal|2021|Action|6.4|Paul Kerr|Lena Fox|A radio operator hears a call for help.|",
                text(a.titleView, a.yearView, a.genreView, a.ratingView, a.directorView, a.castView, a.plotView));
        a.playButton.performClick();
        Intent i = Behind.started(a);
        assertEquals(MoviePlayer.class.getName(), i.getComponent().getClassName());
        assertEquals(202, ((Movie) i.getSerializableExtra("MOVIE")).id);
    }

    @Test
    public void aMovieLeftAtAPositionOffersToResumeThere() {
        // Value 1 selects AlternatePlayerFragment, which the cast below relies on.
        Global.player_movies = 1;
        ActivityController<MoviePlayer> c = Robolectric.buildActivity(MoviePlayer.class,
                new Intent(RuntimeEnvironment.getApplication(), MoviePlayer.class).putExtra("MOVIE", movie(201))).setup();
        Behind.idle();
        // The first play of a movie offers no resume dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // Three right presses before pausing leave a stored position. Resuming lands on 45000 ms,
        // so each press moves 15 s.
        for (int i = 0; i < 3; i++) key(c.get(), KeyEvent.KEYCODE_DPAD_RIGHT);
        c.pause();
        MoviePlayer p = null;
        // The dialog appears again on the second open. OK resumes at 45000, and cancel starts from
        // 0.
        for (int cancel = 0; cancel < 2; cancel++) {
            p = Behind.open(MoviePlayer.class, "MOVIE", movie(201));
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            d.findViewById(cancel == 0 ? R.id.btn_ok : R.id.btn_cancel).performClick();
            Behind.idle();
            assertTrue(p.player.isPlaying());
            assertEquals(cancel == 0 ? 45000 : 0, p.player.getCurrentPosition());
        }
        // The info bar follows the playback; the play button pauses.
        ShadowVideoView video = shadowOf(((AlternatePlayerFragment) p.player).view);
        // Sets a 60 s duration so the info bar can be computed. After one 15 s step from 0, time
        // reads 00:00:15 and progress is 15000 / 60000, a quarter of max.
        video.setDuration(60000);
        key(p, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The info bar updates only as the main looper clock advances.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("00:00:15|00:01:00|", text(p.currentTimeView, p.durationView));
        assertEquals(p.progressBar.getMax() / 4, p.progressBar.getProgress());
        p.playButton.performClick();
        assertFalse(p.player.isPlaying());
        // Watched to the end: the player closes, nothing is left to resume.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(p.isFinishing());
        assertEquals(0, Global.getMovieStopped(201));
    }
}
