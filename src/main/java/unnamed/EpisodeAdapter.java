/*
 * Feeds a list view from the episodes field. Callers fill and clear that field directly, then call
 * notifyDataSetChanged. Each row shows the episode's number and title in player_episode_item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrerix.ZodiacTV.EpisodePlayer;
import com.syrerix.ZodiacTV.R;
import com.syrerix.ZodiacTV.model.Episode;

import java.util.ArrayList;

/**
 * EpisodePlayer's episode list (the chosen season's, filled by ItemClickListener kind 1): number
 * and title.
 */
public final class EpisodeAdapter extends BaseAdapter {

    public final EpisodePlayer activity;
    /**
     * A raw list of Episode objects; getItemId and getView cast each entry, so any other type
     * fails when shown.
     */
    public final ArrayList episodes = new ArrayList<>();

    public EpisodeAdapter(EpisodePlayer activity) {
        this.activity = activity;
    }

    @Override public final int getCount() { return episodes.size(); }
    @Override public final Object getItem(int position) { return episodes.get(position); }
    @Override public final long getItemId(int position) { return ((Episode) episodes.get(position)).id; }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is; only its two texts are set again below.
        if (view == null) view = LayoutInflater.from(activity).inflate(R.layout.player_episode_item, parent, false);
        Episode episode = (Episode) episodes.get(position);
        ((TextView) view.findViewById(R.id.row_number)).setText(String.valueOf(episode.episode));
        ((TextView) view.findViewById(R.id.row_name)).setText(episode.title);
        return view;
    }
}
