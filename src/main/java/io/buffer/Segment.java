/*
 * Forms one node of a Buffer's circular doubly linked list: the readable bytes are data from pos
 * up to limit, and the shared and owner flags say whether the array may be written or extended.
 */
package io.buffer;

/**
 * A part of a Buffer: the bytes of data from pos up to limit, linked to its neighbours.
 */
public final class Segment {
    public final byte[] data;
    /** The first readable byte. */
    public int pos;
    /** The first byte after the readable ones. */
    public int limit;
    /** True when another segment or byte string uses the same array, so it must not be written. */
    public boolean shared;
    /** True when this segment's array may be appended to. */
    public boolean owner;
    public Segment prev;
    public Segment next;

    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /** Links segment in right after this one and returns it. */
    public Segment push(Segment segment) {
        // This segment must already sit in a ring, with next not null; with tail T before head H,
        // T.push(S) leaves T, S, H in that order.
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }
}
