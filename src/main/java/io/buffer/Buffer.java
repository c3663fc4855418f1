package io.buffer;

/**
 * Bytes held as a circular, doubly linked list of segments, head first.
 */
public class Buffer {
    /** The first segment, or null when empty; head.prev is the last. */
    public Segment head;
    /** The number of bytes in all segments. */
    public long size;
}
