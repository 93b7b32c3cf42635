/*
 * Fetches the videos of the activity's category off the main thread. Back on the main thread, it
 * parses the JSON array into Video objects and installs a new YtVideosAdapter over them on
 * videoList.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.YtVideosActivity;
import com.syrerix.ZodiacTV.model.Video;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Loads the category's videos (getYoutubeStreams) into YtVideosActivity's grid.
 */
public final class VideosLoadTask extends AsyncTask<Void, Void, String> {

    public final YtVideosActivity activity;

    public VideosLoadTask(YtVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(Void... params) {
        // Runs on a background thread, so activity.category must already be set when the task is
        // executed.
        return Global.getYoutubeStreams(activity.category.id);
    }

    @Override
    protected final void onPostExecute(String result) {
        // A null answer (panel unreachable) shows nothing.
        if (result == null) {
            return;
        }
        // The answer must be a JSON array. It is copied into an ArrayList because the adapter
        // takes one, and each load replaces the grid's adapter instead of adding to it.
        ArrayList list = new ArrayList<>(Arrays.asList(new Gson().fromJson(result, Video[].class)));
        activity.videoList.setAdapter(new YtVideosAdapter(activity, list));
    }
}
