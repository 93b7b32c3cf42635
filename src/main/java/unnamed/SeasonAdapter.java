/*
 * Presents EpisodePlayer's items list as season rows. Count, item and id all read activity.items
 * on every call, so the adapter shows whatever the activity currently holds; each element must be
 * a Season or the casts fail.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrerix.ZodiacTV.EpisodePlayer;
import com.syrerix.ZodiacTV.R;
import com.syrerix.ZodiacTV.model.Season;

/**
 * EpisodePlayer's season list, over activity.items (filled by ContentLoader kind 0).
 */
public final class SeasonAdapter extends BaseAdapter {

    public final EpisodePlayer activity;

    public SeasonAdapter(EpisodePlayer activity) {
        this.activity = activity;
    }

    @Override public final int getCount() { return activity.items.size(); }
    @Override public final Object getItem(int position) { return activity.items.get(position); }
    /**
     * The season's own id serves as the row id.
     */
    @Override public final long getItemId(int position) { return ((Season) activity.items.get(position)).id; }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated only when no view is recycled; a recycled row just gets a new
        // label.
        if (view == null) view = LayoutInflater.from(activity).inflate(R.layout.player_season_item, parent, false);
        // A season without a title is labelled by its number; number 2, for example, shows "Season
        // 2".
        Season season = (Season) activity.items.get(position);
        ((TextView) view.findViewById(R.id.row_name)).setText(season.title != null ? season.title : "Season " + season.number);
        return view;
    }
}
