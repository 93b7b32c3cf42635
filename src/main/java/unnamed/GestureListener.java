/*
 * Turns swipes and taps on one of three player activities into volume, brightness and click
 * actions. onDown snapshots the stream volume and the activity's brightness. Each later onScroll
 * recomputes the value from that snapshot and the whole distance since the touch began, so values
 * do not drift as scroll events pile up. The result goes to the audio stream or the window, and
 * back into the activity's fields. The activity's own panel and hide timer show the level.
 */
package unnamed;

import android.app.Activity;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syrerix.ZodiacTV.EpisodePlayer;
import com.syrerix.ZodiacTV.LivePlayer;
import com.syrerix.ZodiacTV.MoviePlayer;

/**
 * Touches on the video: kind 0 EpisodePlayer, 1 LivePlayer, 2 MoviePlayer. A vertical swipe on the
 * right half sets the volume, on the left half the brightness (a full screen height = 100 %),
 * shown in the operation panel; a tap is the video's click (MoviePlayer: shows the controls).
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    public final Activity owner;
    public final int kind;
    // Volume and brightness when the swipe began.
    public int volume;
    public float light;

    public GestureListener(Activity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Returning true here lets the detector go on to report scrolls and taps for this touch.
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        volume = ((AudioManager) owner.getSystemService(Activity.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (kind) {
            case 0: light = ((EpisodePlayer) owner).brightness; break;
            case 1: light = ((LivePlayer) owner).brightness; break;
            default: light = ((MoviePlayer) owner).brightness; break;
        }
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        switch (kind) {
            // performClick runs the container's own click listener, as if it had been tapped.
            case 0: ((EpisodePlayer) owner).videoContainer.performClick(); break;
            case 1: ((LivePlayer) owner).videoContainer.performClick(); break;
            default: ((MoviePlayer) owner).showControls(); break;
        }
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A mostly horizontal move is declined, e.g. 40 px across and 30 px down returns false; a
        // move without a start event is declined too.
        if (e1 == null || Math.abs(e2.getY() - e1.getY()) < Math.abs(e2.getX() - e1.getX())) return false;
        View panel;
        ImageView icon, bar;
        AudioManager audio;
        CountDownTimer timer;
        int max;
        switch (kind) {
            case 0:
                EpisodePlayer ep = (EpisodePlayer) owner;
                panel = ep.operationPanel; icon = ep.operationBackground; bar = ep.operationPercent;
                audio = ep.audioManager; timer = ep.operationTimer; max = ep.maxVolume;
                break;
            case 1:
                LivePlayer lp = (LivePlayer) owner;
                panel = lp.volumeBrightnessView; icon = lp.operationBg; bar = lp.operationPercent;
                audio = lp.audioManager; timer = lp.operationHideTimer; max = lp.maxVolume;
                break;
            default:
                MoviePlayer mp = (MoviePlayer) owner;
                panel = mp.operationView; icon = mp.volumeBackground; bar = mp.operationPercent;
                audio = mp.audioManager; timer = mp.seekHideTimer; max = mp.maxVolume;
                break;
        }
        // The delta below is the drag as a share of screen height: on a 1000 px screen, dragging
        // up 250 px gives 0.25.
        DisplayMetrics dm = owner.getResources().getDisplayMetrics();
        // Upwards is positive.
        float delta = (e1.getY() - e2.getY()) / dm.heightPixels;
        int v = volume, level;
        float b = light;
        if (e1.getX() > dm.widthPixels / 2f) {
            // With max 15, a snapshot of 8 and delta 0.25, round(3.75) = 4 gives 12; the clamp
            // keeps the result within 0..max.
            v = Math.max(0, Math.min(max, volume + Math.round(delta * max)));
            // Flag 0 asks for no system volume UI; the level shows in the activity's own panel
            // instead.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
            icon.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
            // Integer division: 12 of 15 gives 80, and 10 of 15 gives 66.
            level = max > 0 ? v * 100 / max : 0;
        } else {
            // Brightness moves by delta directly, e.g. 0.5 + 0.25 = 0.75, shown as 75; the floor
            // of 0.01 stops it from reaching 0.
            b = Math.max(0.01f, Math.min(1f, light + delta));
            WindowManager.LayoutParams attributes = owner.getWindow().getAttributes();
            attributes.screenBrightness = b;
            owner.getWindow().setAttributes(attributes);
            icon.setImageResource(android.R.drawable.ic_menu_day);
            level = Math.round(b * 100);
        }
        switch (kind) {
            // Only the swiped side changes; the other field gets its snapshot value back.
            case 0: ((EpisodePlayer) owner).currentVolume = v; ((EpisodePlayer) owner).brightness = b; break;
            case 1: ((LivePlayer) owner).currentVolume = v; ((LivePlayer) owner).brightness = b; break;
            default: ((MoviePlayer) owner).currentVolume = v; ((MoviePlayer) owner).brightness = b; break;
        }
        // The bar is level % of the icon's width.
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        // An icon 200 px wide at level 66 gives a 132 px bar.
        params.width = icon.getLayoutParams().width * level / 100;
        bar.setLayoutParams(params);
        panel.setVisibility(View.VISIBLE);
        // Restarting the timer makes the panel's hide delay count from the latest move.
        timer.cancel();
        timer.start();
        return true;
    }
}
