/*
 * Runs one panel request off the main thread, chosen by kind, and applies the JSON answer to the
 * owning activity on the main thread. The owner is cast to the activity its kind names in both
 * steps, so kind and owner must match. A null answer stops every kind with a connection toast,
 * except activation, which shows a message and a retry button instead. List answers are appended
 * to the owner's category and shown through FilterSelectionListener.filter. Detail answers are
 * merged into the object the screen already holds, and then the screen is rebound.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.syrerix.ZodiacTV.EpisodePlayer;
import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.LoginActivity;
import com.syrerix.ZodiacTV.MainActivity;
import com.syrerix.ZodiacTV.MovieActivity;
import com.syrerix.ZodiacTV.MovieDetailsActivity;
import com.syrerix.ZodiacTV.R;
import com.syrerix.ZodiacTV.SerieActivity;
import com.syrerix.ZodiacTV.SerieDetailsActivity;
import com.syrerix.ZodiacTV.model.Episode;
import com.syrerix.ZodiacTV.model.Movie;
import com.syrerix.ZodiacTV.model.Season;
import com.syrerix.ZodiacTV.model.Serie;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asks the panel in the background and fills the owner's screen with the answer. Kinds: 0
 * EpisodePlayer (seasons and episodes), 1 LoginActivity (activation), 2 MovieActivity (a
 * category's movies), 3 MovieDetailsActivity, 4 SerieActivity (a category's series), 5
 * SerieDetailsActivity.
 */
public final class ContentLoader extends AsyncTask<String, Void, String> {

    public final Object owner;
    /**
     * Selects both the request in doInBackground and the handling in onPostExecute; any value
     * above 4 falls to SerieDetailsActivity.
     */
    public final int kind;

    public ContentLoader(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Activation answer; keys it lacks keep Global's values. */
    static class Login {
        /**
         * Gson builds Login through its no-argument constructor, so these initialisers run first
         * and only keys present in the answer overwrite them.
         */
        int status, version = Global.version, activity_menu_id = Global.activity_menu_id;
        int player_live = Global.player_live, player_movies = Global.player_movies, player_series = Global.player_series;
        int movies_grid_size = Global.movies_grid_size, series_grid_size = Global.series_grid_size;
        String msg, token, expire, bg_main = Global.bg_main;
    }

    /** getSerieEpisodes answer. */
    static class Episodes {
        /**
         * An answer with no seasons or episodes key still leaves empty lists here.
         */
        ArrayList<Season> seasons = new ArrayList<>();
        ArrayList<Episode> episodes = new ArrayList<>();
    }

    /** Fills target from json: the answer's keys overwrite, the others keep what the intent brought. */
    static <T> void fill(String json, T target) {
        // The InstanceCreator hands Gson the existing target instead of a new object, so fromJson
        // writes its fields in place and the returned value is that same target. For example, an
        // answer holding a single key changes only that field. JSON keys must match the target's
        // field names.
        new GsonBuilder().registerTypeAdapter(target.getClass(), (InstanceCreator<T>) type -> target).create().fromJson(json, target.getClass());
    }

    @Override
    protected final String doInBackground(String... params) {
        switch (kind) {
            // Each case reads an id from the owner's object, which must be set before execute.
            case 0: return Global.getSerieEpisodes(((EpisodePlayer) owner).serie.id);
            // Restore (LoginClickListener kind 1) has cleared the code.
            case 1: return Global.code.isEmpty() ? Global.getRestore() : Global.getLogin();
            case 2: return Global.getMovieStreams(((MovieActivity) owner).category.id);
            case 3: return Global.getMovieDetails(((MovieDetailsActivity) owner).movie.id);
            case 4: return Global.getSeries(((SerieActivity) owner).category.id);
            default: return Global.getSerieDetails(((SerieDetailsActivity) owner).serie.id);
        }
    }

    @Override
    protected final void onPostExecute(String result) {
        Gson gson = new Gson();
        // Activation is let through because its failure branch below handles a null answer itself.
        if (result == null && kind != 1) {
            // Panel unreachable: the screen keeps what it has.
            Toast.makeText((Context) owner, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (kind) {
            case 0:
                EpisodePlayer player = (EpisodePlayer) owner;
                Episodes episodes = gson.fromJson(result, Episodes.class);
                // The serie gets the full episode list, and the season list gets only the seasons.
                player.serie.episodes = episodes.episodes;
                // Clearing first makes a reload replace the seasons instead of doubling them.
                player.items.clear();
                player.items.addAll(episodes.seasons);
                // A new adapter rather than a notify, so the season list rebinds from scratch.
                player.seasonAdapter = new SeasonAdapter(player);
                player.seasonList.setAdapter(player.seasonAdapter);
                // Opens the first season's episodes (ItemClickListener kind 1).
                if (!player.items.isEmpty()) {
                    player.seasonList.setItemChecked(0, true);
                    // performItemClick with a null view and id 0 runs the list's click listener
                    // just as a real click on the first row would.
                    player.seasonList.performItemClick(null, 0, 0);
                }
                break;
            case 1:
                LoginActivity login = (LoginActivity) owner;
                // A null answer skips parsing and takes the failure branch with the connection
                // message.
                Login answer = result == null ? null : gson.fromJson(result, Login.class);
                // Only status 1 counts as success; any other status shows the panel's msg.
                if (answer != null && answer.status == 1) {
                    Global.status = answer.status;
                    Global.msg = answer.msg;
                    Global.token = answer.token;
                    Global.expire = answer.expire;
                    Global.version = answer.version;
                    Global.bg_main = answer.bg_main;
                    Global.activity_menu_id = answer.activity_menu_id;
                    // Choices kept in Settings win over the panel's.
                    Global.player_live = Global.spGlobal.getInt("player_live", answer.player_live);
                    Global.player_movies = Global.spGlobal.getInt("player_movies", answer.player_movies);
                    Global.player_series = Global.spGlobal.getInt("player_series", answer.player_series);
                    Global.movies_grid_size = Global.spGlobal.getInt("movies_grid_size", answer.movies_grid_size);
                    Global.series_grid_size = Global.spGlobal.getInt("series_grid_size", answer.series_grid_size);
                    // The code activates by itself on the next start.
                    Global.edGlobal.putString("active_code", Global.code).apply();
                    // finish takes the login screen off the back stack, so Back from MainActivity
                    // does not return to it.
                    login.startActivity(new Intent(login, MainActivity.class));
                    login.finish();
                } else {
                    // Refused (the panel's message) or no answer; Retry brings the form back.
                    login.progressBar.setVisibility(View.INVISIBLE);
                    if (answer == null) login.messageText.setText(R.string.check_internet_connection);
                    else login.messageText.setText(answer.msg);
                    login.retryButton.setVisibility(View.VISIBLE);
                    login.retryButton.requestFocus();
                }
                break;
            case 2:
                MovieActivity movies = (MovieActivity) owner;
                // Appended to the category's list, so a second load would repeat the movies.
                movies.category.movies.addAll(Arrays.asList(gson.fromJson(result, Movie[].class)));
                // Passes the rating, year and search views so the grid appears with whatever
                // filters are already chosen.
                FilterSelectionListener.filter(movies, movies.findViewById(R.id.filter_rating), movies.findViewById(R.id.filter_year), movies.findViewById(R.id.search_text));
                break;
            case 3:
                MovieDetailsActivity movie = (MovieDetailsActivity) owner;
                // The merge happens before bindMovie, so the screen shows the panel's fields plus
                // any the intent brought that the answer lacks.
                fill(result, movie.movie);
                movie.bindMovie();
                break;
            case 4:
                SerieActivity series = (SerieActivity) owner;
                series.category.series.addAll(Arrays.asList(gson.fromJson(result, Serie[].class)));
                FilterSelectionListener.filter(series, series.findViewById(R.id.filter_rating), series.findViewById(R.id.filter_year), series.findViewById(R.id.search_text));
                break;
            default:
                SerieDetailsActivity serie = (SerieDetailsActivity) owner;
                // Same in-place merge as kind 3, then populateDetails redraws the screen from the
                // updated serie.
                fill(result, serie.serie);
                serie.populateDetails();
                break;
        }
    }
}
