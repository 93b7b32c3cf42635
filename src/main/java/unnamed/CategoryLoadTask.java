/*
 * Fetches a live category's channel list and its programme guide in one background step. On the
 * main thread it joins them by channel id and appends the channels to LivePlayer's adapter, then
 * selects, checks and plays the row at DEFAULT_INDEX. The guide is optional: with no guide, each
 * channel keeps its own programme fields. A missing channel list only shows a toast. The kind
 * field is stored but not read here.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.LivePlayer;
import com.syrerix.ZodiacTV.R;
import com.syrerix.ZodiacTV.model.Category;
import com.syrerix.ZodiacTV.model.Channel;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Loads a live category's channels (getLiveStreams) with their EPG (getLiveCatEpg, merged by id)
 * into LivePlayer's list, then plays the first. kind 1 is the live category (the only one used).
 */
public final class CategoryLoadTask extends AsyncTask<Void, Void, String[]> {

    public final LivePlayer activity;
    public final Category category;
    public final int kind;

    public CategoryLoadTask(LivePlayer activity, Category category, int kind) {
        this.activity = activity;
        this.category = category;
        this.kind = kind;
    }

    @Override
    protected final String[] doInBackground(Void... params) {
        // Both requests run one after the other on the same background thread, and either may
        // return null.
        return new String[] {Global.getLiveStreams(category.id), Global.getLiveCatEpg(category.id)};
    }

    @Override
    protected final void onPostExecute(String[] result) {
        Gson gson = new Gson();
        Channel[] channels = result[0] == null ? null : gson.fromJson(result[0], Channel[].class);
        if (channels == null) {
            Toast.makeText(activity, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<Integer, Channel> byId = new HashMap<>();
        // With duplicate ids the last channel in the array wins the map slot, so only that one
        // receives guide data, though all are still added below.
        for (Channel c : channels) byId.put(c.id, c);
        // Guide entries are parsed as Channel, so their programme fields map by the same names.
        Channel[] epg = result[1] == null ? null : gson.fromJson(result[1], Channel[].class);
        if (epg != null) {
            for (Channel e : epg) {
                Channel c = byId.get(e.id);
                if (c == null) continue;
                // Example: a guide entry with id 7 copies its current and next titles,
                // descriptions and start and end times onto the channel with id 7; title and image
                // stay as the channel list gave them.
                c.current = e.current; c.next = e.next;
                c.desc_current = e.desc_current; c.desc_next = e.desc_next;
                c.start_current = e.start_current; c.end_current = e.end_current;
                c.start_next = e.start_next; c.end_next = e.end_next;
            }
        }
        // Appends to whatever the adapter already holds; notifyDataSetChanged then redraws the
        // list.
        activity.channelAdapter.channels.addAll(Arrays.asList(channels));
        activity.channelAdapter.notifyDataSetChanged();
        // As LivePlayer does for channels known at creation.
        if (!activity.channelAdapter.channels.isEmpty()) {
            // Selection, checked row and playback all use the same index, so the highlighted row
            // matches what plays.
            activity.channelList.setSelection(LivePlayer.DEFAULT_INDEX);
            activity.channelList.setItemChecked(LivePlayer.DEFAULT_INDEX, true);
            activity.playChannel(LivePlayer.DEFAULT_INDEX);
            // The list takes focus only once it has rows.
            activity.channelList.requestFocus();
        }
    }
}
