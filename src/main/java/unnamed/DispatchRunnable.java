package unnamed;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;

/**
 * Routes to one of five calls by kind. target must be the type that kind casts to, or run throws
 * ClassCastException.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Carousel.a((Carousel) target);
                return;
            case 1:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) target);
                return;
            case 2:
                DefaultAnalyticsCollector.j0((DefaultAnalyticsCollector) target);
                return;
            case 3:
                CarouselLayoutManager.a((CarouselLayoutManager) target);
                return;
            // Any kind outside 0 to 3 treats target as a MaterialBackOrchestrator and starts
            // listening for back callbacks with overlay priority.
            default:
                MaterialBackOrchestrator materialViewSync = (MaterialBackOrchestrator) target;
                materialViewSync.startListeningForBackCallbacksWithPriorityOverlay();
        }
    }
}
