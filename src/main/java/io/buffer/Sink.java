/*
 * Destination for bytes written from a Buffer, with flush, close and a timeout.
 */
package io.buffer;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush();

    Timeout timeout();

    void write(Buffer source, long byteCount);
}
