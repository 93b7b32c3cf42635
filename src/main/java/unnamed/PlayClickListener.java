/*
 * Routes a click to an action chosen by kind, casting owner to the activity that kind expects.
 * Kind 0 switches LivePlayer between its channel list and full-screen video. Kinds 1 and 2 start
 * the movie or series player activity, passing the details screen's item along as a serializable
 * intent extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syrerix.ZodiacTV.EpisodePlayer;
import com.syrerix.ZodiacTV.LivePlayer;
import com.syrerix.ZodiacTV.MovieDetailsActivity;
import com.syrerix.ZodiacTV.MoviePlayer;
import com.syrerix.ZodiacTV.SerieDetailsActivity;

/**
 * Kind 0: a click on LivePlayer's video switches between the list and full screen (as Centre
 * does). Kind 1: MovieDetailsActivity's Play opens MoviePlayer; kind 2: SerieDetailsActivity's
 * Play opens EpisodePlayer.
 */
public final class PlayClickListener implements View.OnClickListener {

    /**
     * Activity that installed the listener; its runtime type must match kind, or the cast in
     * onClick throws ClassCastException.
     */
    public final Object owner;
    public final int kind;

    public PlayClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are named cases; any other kind is treated as the series details screen.
        switch (kind) {
            case 0:
                LivePlayer live = (LivePlayer) owner;
                if (live.leftMenu.getVisibility() == View.VISIBLE) {
                    live.showFullscreenVideo();
                } else {
                    // When the list is hidden, the pending hideTimer is cancelled first, then the
                    // info bar is removed and the list is shown and focused, so remote-control
                    // navigation starts inside the list.
                    live.hideTimer.cancel();
                    live.infoBar.setVisibility(View.GONE);
                    live.leftMenu.setVisibility(View.VISIBLE);
                    live.leftMenu.requestFocus();
                }
                break;
            case 1:
                MovieDetailsActivity movie = (MovieDetailsActivity) owner;
                movie.startActivity(new Intent(movie, MoviePlayer.class).putExtra("MOVIE", movie.movie));
                break;
            default:
                SerieDetailsActivity serie = (SerieDetailsActivity) owner;
                serie.startActivity(new Intent(serie, EpisodePlayer.class).putExtra("SERIE", serie.serie));
                break;
        }
    }
}
