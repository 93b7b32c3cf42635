package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrerix.ZodiacTV.MainActivity;
import com.syrerix.ZodiacTV.MovieActivity;
import com.syrerix.ZodiacTV.R;
import com.syrerix.ZodiacTV.SerieActivity;

/**
 * Runs once after a screen has been laid out: kind 1 MainActivity (starts the message ticker),
 * 3 MovieActivity and 6 SerieActivity (focus the grid's first item, or the grid).
 */
public final class CountdownTimer extends CountDownTimer {

    public final Object owner;
    public final int kind;

    public CountdownTimer(Object owner, long millis, long interval, int kind) {
        super(millis, interval);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        switch (kind) {
            case 1:
                // A marquee scrolls only while selected.
                ((MainActivity) owner).findViewById(R.id.main_message).setSelected(true);
                break;
            case 3:
                focus(((MovieActivity) owner).recyclerView);
                break;
            case 6:
                focus(((SerieActivity) owner).recyclerView);
                break;
        }
    }

    public static void focus(RecyclerView grid) {
        View first = grid.getChildAt(0);
        (first != null ? first : grid).requestFocus();
    }
}
