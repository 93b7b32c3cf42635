/*
 * Plays one URL with ExoPlayer on a SurfaceView it creates itself, filling the container.
 * Activities set the URL, the callback and an optional start position, and call onResume early.
 * Playback begins on the first onResume that finds both a URL and a view. onDestroyView releases
 * the player and drops the view, so only a new view can start a fresh player. If a callback is set
 * when playback starts, a main-thread runnable reports position and duration every 500 ms until
 * the view is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

/**
 * Player 0: ExoPlayer drawing into a plain SurfaceView.
 */
public class DefaultPlayerFragment extends Fragment implements LivePlayerFragment, Player.Listener {

    public ExoPlayer player;
    public SurfaceView view;
    public String url;
    public long start;
    public PlayerCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    // Reports the position to the callback twice a second.
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself whatever the player state; only removeCallbacks in
            // onDestroyView ends the loop.
            if (player != null) callback.onProgress(getCurrentPosition(), getDuration());
            handler.postDelayed(this, 500);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new SurfaceView(requireContext());
        // -1 is MATCH_PARENT, so the surface fills the container until resize gives it a size.
        view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        return view;
    }

    /** Also called by the activities before the view exists: it starts once, when both URL and view are there. */
    @Override
    public void onResume() {
        super.onResume();
        // The player check stops a second onResume from building a second player over the first.
        if (player != null || url == null || view == null) return;
        player = new ExoPlayer.Builder(requireContext()).build();
        player.setVideoSurfaceView(view);
        player.addListener(this);
        // start is in milliseconds and stays 0 unless setPosition ran before the player existed.
        player.setMediaItem(MediaItem.fromUri(url), start);
        player.setPlayWhenReady(true);
        player.prepare();
        // The progress loop starts only here, so a callback set after playback began gets onEnded
        // but no progress reports.
        if (callback != null) handler.post(tick);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(tick);
        // After release the null turns every control method into a no-op until a new start.
        if (player != null) player.release();
        player = null;
        view = null;
        super.onDestroyView();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_ENDED && callback != null) callback.onEnded();
    }

    @Override public void setSource(String url) { this.url = url; }
    @Override public void resize(int width, int height) { if (view != null) view.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER)); }
    @Override public void setCallback(PlayerCallback callback) { this.callback = callback; }
    @Override public boolean isPlaying() { return player != null && player.isPlaying(); }
    @Override public void play() { if (player != null) player.play(); }
    @Override public void pause() { if (player != null) player.pause(); }
    @Override public void stop() { if (player != null) player.stop(); }
    @Override public long getCurrentPosition() { return player != null ? player.getCurrentPosition() : 0; }
    // Unknown (live) durations read 0.
    @Override public long getDuration() { return player != null ? Math.max(0, player.getDuration()) : 0; }
    // Before the start the position is kept and played from.
    @Override public void setPosition(long position) { if (player != null) player.seekTo(position); else start = position; }
}
