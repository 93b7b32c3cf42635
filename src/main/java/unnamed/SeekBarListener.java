package unnamed;

import android.widget.SeekBar;

import com.syrerix.ZodiacTV.EpisodePlayer;
import com.syrerix.ZodiacTV.MoviePlayer;

/**
 * Seek bar moved by the user: seeks to that share of the duration and keeps the info bar shown.
 * Kind 0 EpisodePlayer, 1 MoviePlayer.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final Object owner;
    public final int kind;

    public SeekBarListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (!fromUser) return;
        LivePlayerFragment player = kind == 0 ? ((EpisodePlayer) owner).player : ((MoviePlayer) owner).player;
        if (player != null) player.setPosition(player.getDuration() * progress / bar.getMax());
        switch (kind) {
            case 0: ((EpisodePlayer) owner).showControls(true); break;
            default: ((MoviePlayer) owner).showControls(); break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
    }
}
