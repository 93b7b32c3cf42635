package unnamed;

import android.app.Activity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/**
 * Player events (kind 2: YtPlayer). The view is initialized with the video id, so its page
 * cues the video itself and no event needs handling here.
 */
public final class YtPlayerListener extends AbstractYouTubePlayerListener {

    public final Activity activity;
    public final int kind;

    public YtPlayerListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
