/*
 * Wraps a byte array without copying it and offers reads, comparison, hashing, hex and Base64
 * text, digests and lowercasing over it. Equality checks sizes, then asks the other object's
 * rangeEqualsArray, so a subclass that keeps its bytes elsewhere answers with its own reads. The
 * hash is computed on first use and cached. write hands the same array to a Buffer as a read-only
 * segment instead of copying it.
 */
package io.buffer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

import com.common.util.AppUtils;

/**
 * An immutable run of bytes held in one array. SegmentedByteString keeps the same content in
 * several arrays and overrides every read.
 */
public class ByteString {
    public static final class Companion {
        /**
         * One zero-length instance that callers can share.
         */
        public static final ByteString EMPTY = new ByteString(new byte[0]);

        private Companion() {
        }
    }

    public final byte[] data;
    /** Cached hashCode; zero means not yet computed. */
    public transient int hash;

    /**
     * Keeps the caller's array as is, so changing that array afterwards changes this string.
     */
    public ByteString(byte[] data) {
        this.data = data;
    }

    /** Shares other's bytes. */
    public ByteString(ByteString other) {
        this(other.data);
    }

    public ByteString digest(String algorithm) throws NoSuchAlgorithmException {
        return new ByteString(MessageDigest.getInstance(algorithm).digest(data));
    }

    @Override
    public boolean equals(Object other) {
        // Sizes are checked first so the range check covers every byte; the call runs on other, so
        // its own storage decides the answer.
        return other == this || other instanceof ByteString && ((ByteString) other).size() == size()
                && ((ByteString) other).rangeEqualsArray(0, data, 0, size());
    }

    /** True when byteCount bytes of this from offset equal those of other from otherOffset. */
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        return other.rangeEqualsArray(otherOffset, data, offset, byteCount);
    }

    /** Like rangeEquals over an array; out-of-range requests on either side give false. */
    public boolean rangeEqualsArray(int offset, byte[] other, int otherOffset, int byteCount) {
        // Bounds are checked by subtraction: with 10 bytes, offset 8 and byteCount 3 fail because
        // 8 exceeds 10 - 3 = 7.
        return offset >= 0 && offset <= data.length - byteCount && otherOffset >= 0
                && otherOffset <= other.length - byteCount
                && AppUtils.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
    }

    @Override
    public int hashCode() {
        int result = hash;
        // A computed hash of zero is never cached and is recomputed on each call.
        if (result == 0) {
            hash = result = Arrays.hashCode(data);
        }
        return result;
    }

    public int size() {
        return data.length;
    }

    public String hex() {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking after the shift drops sign extension: byte -1 gives 15 and 15, printed as
            // ff.
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    public String base64() {
        return Base64.getEncoder().encodeToString(data);
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public byte[] toByteArray() {
        // Returns a copy so callers cannot alter the bytes this string holds.
        return data.clone();
    }

    /** The same bytes with A-Z turned to a-z; anything else is kept. */
    public ByteString toAsciiLowercase() {
        byte[] lower = data.clone();
        for (int i = 0; i < lower.length; i++) {
            if (lower[i] >= 'A' && lower[i] <= 'Z') {
                // Adds 32, the distance from 'A' to 'a'; for example 'Q' (81) becomes 'q' (113).
                lower[i] += 'a' - 'A';
            }
        }
        return new ByteString(lower);
    }

    /** Appends these bytes to buffer as one shared segment (none when empty). */
    public void write(Buffer buffer) {
        // Nothing is linked for no bytes, so this method never adds an empty segment.
        if (data.length == 0) {
            return;
        }
        // Shared and not owned: the buffer may read the array but must neither write into it nor
        // append to it, since this string still uses it.
        Segment segment = new Segment(data, 0, data.length, true, false);
        if (buffer.head == null) {
            // An empty buffer gets a one-segment ring whose prev and next point at that segment.
            segment.prev = segment;
            segment.next = segment;
            buffer.head = segment;
        } else {
            // head.prev is the last segment, so pushing after it appends at the end.
            buffer.head.prev.push(segment);
        }
        buffer.size += data.length;
    }

    @Override
    public String toString() {
        return "[size=" + size() + " hex=" + hex() + "]";
    }
}
