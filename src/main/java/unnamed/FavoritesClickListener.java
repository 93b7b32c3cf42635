/*
 * Handles clicks on the main screen's shortcut buttons, with the mode fixed at construction
 * choosing the action. Mode 0 opens settings with a zoom animation, and modes 1, 2 and any other
 * value open live, movie or series favorites. Each favorites branch first probes its table with a
 * one-row query. If a row exists, it builds a synthetic Category filled from Global.db and starts
 * the matching screen; if not, it shows a toast. The cursor is closed on both outcomes.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.LivePlayer;
import com.syrerix.ZodiacTV.MainActivity;
import com.syrerix.ZodiacTV.MovieActivity;
import com.syrerix.ZodiacTV.R;
import com.syrerix.ZodiacTV.SerieActivity;
import com.syrerix.ZodiacTV.SettingsActivity;
import com.syrerix.ZodiacTV.model.Category;

public final class FavoritesClickListener implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;

    public FavoritesClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;

        switch (mode) {
            case 0:
                intent = new Intent(activity, SettingsActivity.class);
                // The bundle is passed to startActivity, so the settings screen enters with
                // zoom_from_bottom_right while the main screen plays the none animation.
                Bundle animation =
                        ActivityOptions.makeCustomAnimation(activity, R.anim.zoom_from_bottom_right, R.anim.none).toBundle();
                activity.startActivity(intent, animation);
                break;
            case 1:
                // The limit 1 query only tests whether any favorite exists, so getCount is 0 or 1.
                // The full list is loaded afterwards through getFavoriteChannels.
                Cursor cursor = Global.db.database.rawQuery("select * from fav_channel limit 1", null);
                cursor.moveToFirst();

                if (cursor.getCount() > 0) {
                    // Id 0 marks a synthetic category. Type 1 is the code that ItemClickListener2
                    // also sends to LivePlayer, as it sends 2 to MovieActivity and 3 to
                    // SerieActivity.
                    Category category = new Category();
                    category.id = 0;
                    category.type = 1;
                    category.title = "LIVE FAVORITES";
                    category.channels.addAll(Global.db.getFavoriteChannels());

                    intent = new Intent(activity, LivePlayer.class);
                    intent.putExtra("CATEGORY", category);
                    activity.startActivity(intent);
                } else
                    Toast.makeText(activity, "You don't have any favorites",
                            Toast.LENGTH_SHORT).show();

                // Closed after either branch, so the cursor is released whether or not a screen
                // was started.
                cursor.close();
                break;
            case 2:
                cursor = Global.db.database.rawQuery("select * from fav_movies limit 1", null);
                cursor.moveToFirst();

                if (cursor.getCount() > 0) {
                    Category category = new Category();
                    category.id = 0;
                    category.type = 2;
                    category.title = "MOVIES FAVORITES";
                    category.movies.addAll(Global.db.getFavoriteMovies());

                    intent = new Intent(activity, MovieActivity.class);
                    intent.putExtra("CATEGORY", category);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "You don't have any favorites",
                            Toast.LENGTH_SHORT).show();
                }

                cursor.close();
                break;
            // Any mode other than 0, 1 or 2 lands here, so an unexpected value opens series
            // favorites rather than doing nothing.
            default:
                cursor = Global.db.database.rawQuery("select * from fav_series limit 1", null);
                cursor.moveToFirst();

                if (cursor.getCount() > 0) {
                    Category category = new Category();
                    category.id = 0;
                    category.type = 3;
                    category.title = "SERIES FAVORITES";
                    category.series.addAll(Global.db.getFavoriteSeries());

                    intent = new Intent(activity, SerieActivity.class);
                    intent.putExtra("CATEGORY", category);
                    activity.startActivity(intent);
                } else
                    Toast.makeText(activity, "You don't have any favorites",
                            Toast.LENGTH_SHORT).show();

                cursor.close();
                break;
        }
    }
}
