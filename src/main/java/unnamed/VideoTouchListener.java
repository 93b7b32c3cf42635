/*
 * Passes every touch on the video surface to the gestureDetector of the owning player activity,
 * chosen by kind. It returns the detector's result, so the view learns whether the event was
 * consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syrerix.ZodiacTV.EpisodePlayer;
import com.syrerix.ZodiacTV.LivePlayer;
import com.syrerix.ZodiacTV.MoviePlayer;

/**
 * Hands touches on the video to the activity's gestureDetector (GestureListener): kind 0
 * EpisodePlayer, 1 LivePlayer, 2 MoviePlayer.
 */
public final class VideoTouchListener implements View.OnTouchListener {

    public final Object owner;
    public final int kind;

    public VideoTouchListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Kinds 0 and 1 name their activities; any other value casts owner to MoviePlayer, and an
        // owner of another type throws ClassCastException.
        switch (kind) {
            case 0: return ((EpisodePlayer) owner).gestureDetector.onTouchEvent(event);
            case 1: return ((LivePlayer) owner).gestureDetector.onTouchEvent(event);
            default: return ((MoviePlayer) owner).gestureDetector.onTouchEvent(event);
        }
    }
}
