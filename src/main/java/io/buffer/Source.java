/*
 * Source of bytes read into a Buffer, with close and a timeout.
 */
package io.buffer;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
    @Override
    void close() throws IOException;

    long read(Buffer sink, long byteCount);

    Timeout timeout();
}
