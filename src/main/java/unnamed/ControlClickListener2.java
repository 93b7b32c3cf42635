/*
 * Applies a MoviePlayer control click to the current player fragment, if there is one, and then
 * calls showControls even when there is no player.
 */
package unnamed;

import android.view.View;

import com.syrerix.ZodiacTV.MoviePlayer;

/**
 * MoviePlayer's controls: kind 0 play/pause, 1 back 15 s, 2 forward 15 s.
 */
public final class ControlClickListener2 implements View.OnClickListener {

    public final MoviePlayer activity;
    public final int kind;

    public ControlClickListener2(MoviePlayer activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        LivePlayerFragment player = activity.player;
        if (player != null) {
            switch (kind) {
                case 0:
                    if (player.isPlaying()) player.pause();
                    else player.play();
                    break;
                // Clamped at 0. Example: at 9000 ms, back gives 0 instead of -6000.
                case 1: player.setPosition(Math.max(0, player.getCurrentPosition() - 15000L)); break;
                // Forward is not clamped here; the player receives the current position plus 15000
                // ms.
                default: player.setPosition(player.getCurrentPosition() + 15000L); break;
            }
        }
        // Runs for every kind and also when the player is null.
        activity.showControls();
    }
}
