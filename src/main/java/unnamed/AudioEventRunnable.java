/*
 * Wraps a single audio-renderer notification so it can run later on whatever executes Runnables.
 * The constructor fixes the dispatcher, the counters and the kind, and run reads only those final
 * fields.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher;
import com.google.android.exoplayer2.decoder.DecoderCounters;

/**
 * Runs one dispatcher call with the given counters. Kind 0 calls EventDispatcher.enabled, and any
 * other kind calls EventDispatcher.disabled.
 */
public final class AudioEventRunnable implements Runnable {

    public final int kind;
    public final EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public AudioEventRunnable(EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int kind) {
        this.kind = kind;
        this.dispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        DecoderCounters counters = this.counters;
        EventDispatcher dispatcher = this.dispatcher;
        // Only exactly 0 selects enabled; 1, negative values and every other number fall through
        // to disabled.
        if (kind == 0) {
            dispatcher.enabled(counters);
        } else {
            dispatcher.disabled(counters);
        }
    }
}
