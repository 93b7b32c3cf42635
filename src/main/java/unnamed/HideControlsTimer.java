/*
 * One-shot countdown that hides one of MoviePlayer's views when it runs out: kind 0 the info bar,
 * any other kind the operation panel.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import com.syrerix.ZodiacTV.MoviePlayer;

/**
 * MoviePlayer's timers: kind 0 hides the info bar, 1 the volume/brightness panel.
 */
public final class HideControlsTimer extends CountDownTimer {

    public final MoviePlayer activity;
    public final int kind;

    public HideControlsTimer(MoviePlayer activity, long millis, long interval, int kind) {
        super(millis, interval);
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Ticks do nothing; only onFinish acts.
     */
    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        switch (kind) {
            case 0: activity.infoBar.setVisibility(View.GONE); break;
            // Every kind other than 0 lands here.
            default: activity.operationView.setVisibility(View.GONE); break;
        }
    }
}
