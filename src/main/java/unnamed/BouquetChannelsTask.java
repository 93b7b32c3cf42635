/*
 * Fetches the YouTube channel list on a background thread. On the main thread it parses it as
 * Category objects, appends them to YtChannelActivity's items and sets a new CategoryAdapter over
 * that list.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.YtChannelActivity;
import com.syrerix.ZodiacTV.model.Category;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Loads the YouTube channels (getYoutubeCategories) into YtChannelActivity's grid.
 */
public final class BouquetChannelsTask extends AsyncTask<Void, Void, String> {

    public final YtChannelActivity activity;

    public BouquetChannelsTask(YtChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(Void... params) {
        // Runs off the main thread; any null it returns is handled in onPostExecute.
        return Global.getYoutubeCategories();
    }

    @Override
    protected final void onPostExecute(String result) {
        // A null answer (panel unreachable) shows nothing.
        if (result == null) {
            return;
        }
        ArrayList list = new ArrayList<>(Arrays.asList(new Gson().fromJson(result, Category[].class)));
        // Appends rather than replaces, so a second run shows every channel twice.
        activity.items.addAll(list);
        activity.categoryList.setAdapter(new CategoryAdapter(activity, activity.items));
    }
}
