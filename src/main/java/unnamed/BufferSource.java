package unnamed;

import java.io.Closeable;

/**
 * Closeable source that reads into a Buffer and exposes its Timeout.
 */
public interface BufferSource extends Closeable {
    long read(Buffer sink, long byteCount);

    Timeout timeout();
}
