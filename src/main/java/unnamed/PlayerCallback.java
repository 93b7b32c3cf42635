/*
 * Keeps the info bar of the episode or movie player in step with playback, and decides what
 * happens when playback ends; kind selects the activity that owner is cast to. onProgress gathers
 * that activity's labels, seek bar, button and player, then refreshes all of them from a single
 * position and duration. onEnded either advances the episode list or records the movie as finished
 * and closes its screen. time formats milliseconds for both labels.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrerix.ZodiacTV.EpisodePlayer;
import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.MoviePlayer;

import java.util.Locale;

/**
 * Player events for the info bar: kind 0 EpisodePlayer, 1 MoviePlayer. onProgress shows time,
 * duration, progress and the play/pause icon; onEnded plays the next episode (0) or closes the
 * finished movie (1).
 */
public final class PlayerCallback {

    public final Object owner;
    public final int kind;

    public PlayerCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final void onProgress(long position, long duration) {
        TextView current, total;
        SeekBar bar;
        ImageView button;
        LivePlayerFragment player;
        // Only kind 0 is EpisodePlayer; every other value is read as MoviePlayer, whose fields
        // carry different names.
        switch (kind) {
            case 0:
                EpisodePlayer e = (EpisodePlayer) owner;
                current = e.currentTimeText; total = e.durationText; bar = e.progressBar; button = e.playButton; player = e.player;
                break;
            default:
                MoviePlayer m = (MoviePlayer) owner;
                current = m.currentTimeView; total = m.durationView; bar = m.progressBar; button = m.playButton; player = m.player;
                break;
        }
        current.setText(time(position));
        total.setText(time(duration));
        // Scales the position to the bar's range; a zero or negative duration gives 0 instead of a
        // division by zero. Example: position 30000, duration 120000 and max 1000 give
        // 30000*1000/120000 = 250. Multiplying before dividing in long arithmetic keeps this
        // precision.
        bar.setProgress(duration > 0 ? (int) (position * bar.getMax() / duration) : 0);
        // A null player shows the play icon, the same as a paused one.
        button.setImageResource(player != null && player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public final void onEnded() {
        switch (kind) {
            case 0:
                EpisodePlayer e = (EpisodePlayer) owner;
                // After the last episode nothing happens, and the ended episode stays on screen.
                int next = e.currentIndex + 1;
                if (next < e.episodeList.getCount()) {
                    // Selection and checked state are both moved, so the list highlights the new
                    // row before playEpisode starts it.
                    e.episodeList.setSelection(next);
                    e.episodeList.setItemChecked(next, true);
                    e.playEpisode(next);
                }
                break;
            default:
                // Watched to the end: nothing left to resume.
                MoviePlayer m = (MoviePlayer) owner;
                Global.setMovieStopped(m.movie.id, 0);
                m.finish();
                break;
        }
    }

    /** 3725000 ms -> "01:02:05". */
    public static String time(long ms) {
        // Integer division drops leftover milliseconds, and hours do not wrap. For example,
        // 90000000 ms is 90000 s, which gives "25:00:00". Locale.US keeps the digits ASCII.
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
