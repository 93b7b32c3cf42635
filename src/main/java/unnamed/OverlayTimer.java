package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import com.syrerix.ZodiacTV.LivePlayer;

/**
 * LivePlayer's timers: kind 0 hides the info bar, 1 the volume/brightness panel, 2 (300 ms after
 * onCreate) focuses the channel list once it can take focus (it cannot while empty).
 */
public final class OverlayTimer extends CountDownTimer {

    public final LivePlayer activity;
    public final int kind;

    public OverlayTimer(LivePlayer activity, long millis, long interval, int kind) {
        super(millis, interval);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        switch (kind) {
            case 0: activity.infoBar.setVisibility(View.GONE); break;
            case 1: activity.volumeBrightnessView.setVisibility(View.GONE); break;
            default: if (activity.leftMenu.getVisibility() == View.VISIBLE) activity.channelList.requestFocus(); break;
        }
    }
}
