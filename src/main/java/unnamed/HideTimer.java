/*
 * EpisodePlayer's one-shot hide timer. When it ends, kind 0 hides the info bar and any other kind
 * hides the operation panel.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import com.syrerix.ZodiacTV.EpisodePlayer;

/**
 * EpisodePlayer's timers: kind 0 hides the info bar, 1 the volume/brightness panel.
 */
public final class HideTimer extends CountDownTimer {

    public final EpisodePlayer activity;
    public final int kind;

    public HideTimer(EpisodePlayer activity, long millis, long interval, int kind) {
        super(millis, interval);
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * No work per tick; the timer is used only for its end.
     */
    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        switch (kind) {
            case 0: activity.infoBar.setVisibility(View.GONE); break;
            // Every kind other than 0 lands here.
            default: activity.operationPanel.setVisibility(View.GONE); break;
        }
    }
}
