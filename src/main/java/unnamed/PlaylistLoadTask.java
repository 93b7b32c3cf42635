package unnamed;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.YtPlaylistActivity;
import com.syrerix.ZodiacTV.model.Category;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * YtPlaylistActivity opened with a bouquet only: lists the YouTube channels (getYoutubeCategories); each opens its videos.
 */
public final class PlaylistLoadTask extends AsyncTask<Void, Void, String> {

    public final YtPlaylistActivity activity;

    public PlaylistLoadTask(YtPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(Void... params) {
        return Global.getYoutubeCategories();
    }

    @Override
    protected final void onPostExecute(String result) {
        // A null answer (panel unreachable) shows nothing.
        if (result == null) {
            return;
        }
        ArrayList list = new ArrayList<>(Arrays.asList(new Gson().fromJson(result, Category[].class)));
        activity.items.addAll(list);
        activity.categoryList.setAdapter(new PlaylistAdapter(activity, activity.items));
    }
}
