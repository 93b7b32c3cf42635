/*
 * Holds process-wide static state: entry points into a native library that return strings for
 * logins, categories, streams, details and playback links, plus session fields, per-title progress
 * kept in shared preferences, the list of home bouquets and factories that pick a player fragment
 * for each content type. The native library is loaded in the static block, so every native call
 * follows class initialisation. spGlobal and edGlobal start null and must be assigned before any
 * started/stopped helper runs. EpisodePlayer reads and writes the episode progress keys, and both
 * players build their fragments through the factories.
 */
package com.syrerix.ZodiacTV;

import android.content.SharedPreferences;

import com.syrerix.ZodiacTV.model.Bouquet;

import java.util.List;

import unnamed.AlternatePlayerFragment;
import unnamed.BouquetList;
import unnamed.Database;
import unnamed.DefaultPlayerFragment;
import unnamed.LivePlayerFragment;

public class Global {

    // Native functions
    public static native String getLogin              (             );
    public static native String getRestore            (             );
    public static native String getUpdate             (             );
    public static native String changeXtreamPass      (             );
    public static native String changeXtreamBouquet   (String data  );
    public static native String getXtreamDetails      (             );
    public static native String getLiveCategories     (             );
    public static native String getLiveStreams        (int cat_id   );
    public static native String getLiveCatEpg         (int cat_id   );
    public static native String getLiveStreamEpg      (int stream_id);
    public static native String getYoutubeCategories  (             );
    public static native String getYoutubeStreams     (int cat_id   );
    public static native String getMovieCategories    (             );
    public static native String getSerieCategories    (             );
    public static native String getMovieStreams       (int cat_id   );
    public static native String getSeries             (int cat_id   );
    public static native String getSerieDetails       (int serie_id );
    public static native String getSerieEpisodes      (int serie_id );
    public static native String getBqtLatest          (String bouquet);
    public static native String getBqtCategories      (String bouquet);
    public static native String getLiveLink           (int stream_id);
    public static native String getMovieLink          (int stream_id);
    public static native String getEpisodeLink        (int stream_id);
    public static native String getMovieDetails       (int stream_id);

    public static int    status                       =  0;
    public static int    year                         =  0;
    public static int    version                      =  0;
    public static int    activity_menu_id             =  0;
    public static String msg                          = null;
    public static String code                         = "";
    public static String mac                          = "";
    public static String sn                           = "";
    public static String model                        = "";
    public static String token                        = null;
    public static String expire                       = null;

    /**
     * MAIN, MENU and YOUTUBE are the single bits 16, 32 and 64, and SETTINGS is 1; the static
     * block tags each bouquet with one of MENU, SETTINGS or YOUTUBE.
     */
    public static final int ACTIVITY_MAIN             = 16;
    public static final int ACTIVITY_MENU             = 32;
    public static final int ACTIVITY_SETTINGS         =  1;
    public static final int ACTIVITY_YOUTUBE          = 64;

    public static final int ACTIVITY_MAIN_1           =  1;
    public static final int ACTIVITY_MAIN_2           =  2;

    public static final int ACTIVITY_MENU_1           =  1;
    public static final int ACTIVITY_MENU_2           =  2;

    /**
     * The helpers below dereference these without a null check, so both must be set before
     * progress is read or written.
     */
    public static SharedPreferences spGlobal          = null;
    public static SharedPreferences.Editor edGlobal   = null;
    public static Database db                         = null;

    public static Class<?>   SEL_ACT_MENU = MenuActivity1.class;

    /**
     * Filled by the static block in id order from 1 to 11.
     */
    public static final List<Bouquet> bouquets = new BouquetList();

    public static String bg_main = null;

    public static String password = "0000";

    // 0 => default player, 1 => alternate player, anything else => no player
    public static int player_live   = 0;
    public static int player_movies = 0;
    public static int player_series = 0;

    public static int movies_grid_size = 6;
    public static int series_grid_size = 6;

    static {
        bouquets.add(new Bouquet(1, R.id.btn_live, "live", "Live", ACTIVITY_MENU));
        bouquets.add(new Bouquet(2, R.id.btn_movies, "movies", "Movies", ACTIVITY_MENU));
        bouquets.add(new Bouquet(3, R.id.btn_series, "series", "Series", ACTIVITY_MENU));
        bouquets.add(new Bouquet(4, R.id.btn_sport, "sport", "Sport", ACTIVITY_MENU));
        bouquets.add(new Bouquet(5, R.id.btn_kids, "kids", "Kids", ACTIVITY_MENU));
        bouquets.add(new Bouquet(6, R.id.btn_islamic, "islamic", "Islamic", ACTIVITY_MENU));
        bouquets.add(new Bouquet(7, R.id.btn_now, "now", "Now", ACTIVITY_MENU));
        bouquets.add(new Bouquet(8, R.id.btn_music, "music", "Music", ACTIVITY_MENU));
        bouquets.add(new Bouquet(9, R.id.btn_radio, "radio", "Radio", ACTIVITY_MENU));
        bouquets.add(new Bouquet(10, R.id.btn_settings, "settings", "Settings", ACTIVITY_SETTINGS));
        bouquets.add(new Bouquet(11, R.id.btn_youtube, "youtube", "Youtube Channels", ACTIVITY_YOUTUBE));
        System.loadLibrary("native-lib");
    }

    /**
     * Keys are built per id, for example "movie_started_42"; an id never marked reads false.
     */
    public static boolean getMovieStarted(int id) {
        return spGlobal.getBoolean("movie_started_" + id, false);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    public static void setMovieStarted(int id) {
        edGlobal.putBoolean("movie_started_" + id, true );
        edGlobal.apply();
    }

    /**
     * Returns 0 both when nothing was stored and when 0 was stored, so callers cannot tell these
     * apart.
     */
    public static long getMovieStopped(int id) { return spGlobal.getLong("movie_stopped_" + id, 0); }

    public static void setMovieStopped(int id, long milliseconds) {
        edGlobal.putLong("movie_stopped_" + id, milliseconds);
        edGlobal.apply();
    }

    public static boolean getEpisodeStarted(int id) {
        return spGlobal.getBoolean("episode_started_" + id, false);
    }

    public static void setEpisodeStarted(int id) {
        edGlobal.putBoolean("episode_started_" + id, true );
        edGlobal.apply();
    }

    /**
     * As with movies, 0 means either never stored or saved while not playing; EpisodePlayer treats
     * both as no resume position.
     */
    public static long getEpisodeStopped(int id) { return spGlobal.getLong("episode_stopped_" + id, 0); }

    public static void setEpisodeStopped(int id, long milliseconds) {
        edGlobal.putLong("episode_stopped_" + id, milliseconds);
        edGlobal.apply();
    }

    /**
     * Builds a new fragment on each call: 0 gives the default player, 1 the alternate one, and any
     * other player_live value returns null, so callers must check the result.
     */
    public static LivePlayerFragment getLivePlayer() {
        LivePlayerFragment result = null;
        switch(player_live) {
            case 0: result = new DefaultPlayerFragment(); break;
            case 1: result = new AlternatePlayerFragment(); break;
            default: break;
        }
        return result;
    }

    /**
     * Same rule as the live factory, driven by player_movies.
     */
    public static LivePlayerFragment getMoviesPlayer() {
        LivePlayerFragment result = null;
        switch(player_movies) {
            case 0: result = new DefaultPlayerFragment(); break;
            case 1: result = new AlternatePlayerFragment(); break;
            default: break;
        }
        return result;
    }

    /**
     * Same rule driven by player_series; EpisodePlayer calls this for each episode it starts.
     */
    public static LivePlayerFragment getSeriesPlayer() {
        LivePlayerFragment result = null;
        switch(player_series) {
            case 0: result = new DefaultPlayerFragment(); break;
            case 1: result = new AlternatePlayerFragment(); break;
            default: break;
        }
        return result;
    }

}
