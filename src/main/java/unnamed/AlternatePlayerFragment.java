/*
 * Plays one URL in a VideoView that fills the fragment, and reports progress and the end of
 * playback to a PlayerCallback. The URL, start position and callback arrive through the
 * LivePlayerFragment setters, and onResume starts playback only once. While playing, the tick
 * runnable re-posts itself on the main-thread handler every 500 ms until onDestroyView removes it.
 * Each control method acts on the view only while it exists; otherwise it does nothing or returns
 * 0 or false.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

/**
 * Player 1: Android's MediaPlayer through a VideoView.
 */
public class AlternatePlayerFragment extends Fragment implements LivePlayerFragment {

    public VideoView view;
    public String url;
    /**
     * Position in milliseconds to play from; setPosition stores it here until playback has
     * started.
     */
    public long start;
    /**
     * Set once playback begins, so later onResume calls do not reload the URL; nothing in this
     * class resets it, not even onDestroyView.
     */
    public boolean started;
    public PlayerCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    // Reports the position to the callback twice a second.
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (view != null) callback.onProgress(getCurrentPosition(), getDuration());
            // Re-posting keeps the loop alive until removeCallbacks in onDestroyView; while view
            // is null it keeps ticking without reporting.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new VideoView(requireContext());
        // -1 is MATCH_PARENT for both width and height, centred inside a FrameLayout parent.
        view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        view.setOnCompletionListener(mp -> { if (callback != null) callback.onEnded(); });
        return view;
    }

    /** Also called by the activities before the view exists: it starts once, when both URL and view are there. */
    @Override
    public void onResume() {
        super.onResume();
        if (started || url == null || view == null) return;
        started = true;
        view.setVideoURI(Uri.parse(url));
        // The seek is issued before start, and VideoView.seekTo takes int milliseconds, so the
        // long is narrowed.
        if (start > 0) view.seekTo((int) start);
        view.start();
        // Ticks start only if the callback was set before this point; setCallback afterwards does
        // not start them.
        if (callback != null) handler.post(tick);
    }

    @Override
    public void onDestroyView() {
        // The tick is removed before the view is released and nulled, so no tick runs against a
        // stopped view.
        handler.removeCallbacks(tick);
        view.stopPlayback();
        // A null view tells every control method below that there is nothing to act on.
        view = null;
        super.onDestroyView();
    }

    @Override public void setSource(String url) { this.url = url; }
    /**
     * Applies only while the view exists; the size is not kept for a view created later.
     */
    @Override public void resize(int width, int height) { if (view != null) view.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER)); }
    @Override public void setCallback(PlayerCallback callback) { this.callback = callback; }
    @Override public boolean isPlaying() { return view != null && view.isPlaying(); }
    @Override public void play() { if (view != null) view.start(); }
    @Override public void pause() { if (view != null) view.pause(); }
    @Override public void stop() { if (view != null) view.stopPlayback(); }
    @Override public long getCurrentPosition() { return view != null ? view.getCurrentPosition() : 0; }
    // Unknown (live or not yet prepared) durations read 0.
    @Override public long getDuration() { return view != null ? Math.max(0, view.getDuration()) : 0; }
    // Before the start the position is kept and played from.
    @Override public void setPosition(long position) { if (started && view != null) view.seekTo((int) position); else start = position; }
}
