package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syrerix.ZodiacTV.EpisodePlayer;
import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.model.Episode;
import com.syrerix.ZodiacTV.model.Season;

/**
 * EpisodePlayer's lists: kind 0 an episode click plays it; kind 1 a season click lists that
 * season's episodes.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {

    public final EpisodePlayer activity;
    public final int kind;

    public ItemClickListener(EpisodePlayer activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                activity.playEpisode(position);
                break;
            default:
                Season season = (Season) activity.items.get(position);
                // currentIndex points into the playing season's list: leaving that season stops the
                // episode (its position kept, as onPause does), so playEpisode never reads a stale index.
                if (activity.player != null && activity.currentIndex >= 0) {
                    Episode playing = (Episode) activity.episodeAdapter.episodes.get(activity.currentIndex);
                    if (playing.season != season.number) {
                        if (activity.player.isPlaying()) Global.setEpisodeStopped(playing.id, activity.player.getCurrentPosition());
                        activity.player.stop();
                        activity.player = null;
                        activity.currentIndex = -1;
                        activity.episodeList.clearChoices();
                    }
                }
                activity.episodeAdapter.episodes.clear();
                for (Episode e : activity.serie.episodes) {
                    if (e.season == season.number) activity.episodeAdapter.episodes.add(e);
                }
                activity.episodeAdapter.notifyDataSetChanged();
                break;
        }
    }
}
