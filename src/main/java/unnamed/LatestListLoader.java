/*
 * Fetches the latest list for the activity's bouquet name on a background thread. Back on the main
 * thread it parses the JSON array into Latest objects and shows them in latestList through a
 * ChannelGridAdapter.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.MenuActivity2;
import com.syrerix.ZodiacTV.model.Latest;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Loads the bouquet's latest additions (getBqtLatest) into MenuActivity2's latest strip.
 */
public final class LatestListLoader extends AsyncTask<Void, Void, String> {

    public final MenuActivity2 activity;

    public LatestListLoader(MenuActivity2 activity) {
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(Void... params) {
        return Global.getBqtLatest(activity.bouquet.name);
    }

    @Override
    protected final void onPostExecute(String result) {
        // A null answer (panel unreachable) shows nothing.
        if (result == null) {
            return;
        }
        // The fixed-size Arrays.asList view is copied into a growable ArrayList for the adapter.
        ArrayList list = new ArrayList<>(Arrays.asList(new Gson().fromJson(result, Latest[].class)));
        activity.latestList.setAdapter(new ChannelGridAdapter(activity, list));
    }
}
