/*
 * Declares a closeable source that reads bytes into an okio Buffer and exposes a Timeout.
 */
package unnamed;

import java.io.Closeable;

import okio.Buffer;
import okio.Timeout;

public interface BufferSource extends Closeable {
    long read(Buffer sink, long byteCount);

    Timeout timeout();
}
