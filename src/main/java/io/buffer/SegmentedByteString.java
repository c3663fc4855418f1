/*
 * Represents one byte string spread over several byte-array slices, so no single contiguous array
 * is needed. Random access finds the slice by binary search over the cumulative end offsets.
 * digest, hashCode, write and joinSegments walk the slices in order and derive each slice's length
 * from the previous cumulative end. The superclass is given an empty string, so every override
 * reads segments; base64, hex, toString and toAsciiLowercase first join the slices into a
 * contiguous ByteString through toByteString.
 */
package io.buffer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import com.common.util.AppUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Byte string kept as a list of segments. The first half of {@link #directLimits} holds the cumulative
 * end offset of each segment, the second half the start position of each segment inside its array.
 */
public final class SegmentedByteString extends ByteString {
    /**
     * Example: a 3-byte slice starting at index 2 of array A, followed by a 4-byte slice starting
     * at 0 of array B, gives 3, 7, 2, 0, and the size is 7.
     */
    public final transient int[] directLimits;
    public final transient byte[][] segments;

    public SegmentedByteString(byte[][] segments, int[] directLimits, DefaultConstructorMarker marker) {
        super(ByteString.Companion.EMPTY);
        this.segments = segments;
        this.directLimits = directLimits;
    }

    public final ByteString toByteString() {
        return new ByteString(joinSegments());
    }

    @Override
    public ByteString digest(String algorithm) throws NoSuchAlgorithmException {
        MessageDigest instance = MessageDigest.getInstance(algorithm);
        int length = this.segments.length;
        int segment = 0;
        int pos = 0;
        while (segment < length) {
            // Each slice is fed from its start position, with a length equal to its cumulative end
            // minus the previous one; with 3, 7, 2, 0 that is 3 bytes of A from index 2, then 4
            // bytes of B from 0.
            int segmentPos = this.directLimits[length + segment];
            int nextSegmentOffset = this.directLimits[segment];
            instance.update(this.segments[segment], segmentPos, nextSegmentOffset - pos);
            segment++;
            pos = nextSegmentOffset;
        }
        return new ByteString(instance.digest());
    }

    @Override
    public boolean equals(Object other) {
        // Any ByteString of equal size is compared byte by byte through rangeEquals, so a
        // segmented string and a contiguous one with the same bytes are equal.
        return other == this ? true : other instanceof ByteString ? ((ByteString) other).size() == size() ? rangeEquals(0, (ByteString) other, 0, size()) : false : false;
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // An out-of-range offset or count returns false instead of throwing.
        if (offset < 0 || offset > size() - byteCount) {
            return false;
        }
        int endIndex = byteCount + offset;
        int segment = segmentIndex(offset);
        while (offset < endIndex) {
            int segmentOffset = 0;
            if (segment != 0) {
                segmentOffset = this.directLimits[segment - 1];
            }
            int segmentSize = this.directLimits[segment] - segmentOffset;
            int segmentPos = this.directLimits[this.segments.length + segment];
            // count is the number of bytes left in this segment, capped at endIndex. Example:
            // offset 2 and byteCount 3 on 3, 7, 2, 0 compare 1 byte at A[4], then 2 bytes at B[0].
            int count = Math.min(endIndex, segmentSize + segmentOffset) - offset;
            // The other string checks its own range against this segment's slice, so the walk does
            // not depend on how the other string stores its bytes.
            if (!other.rangeEqualsArray(otherOffset, this.segments[segment], offset - segmentOffset + segmentPos, count)) {
                return false;
            }
            otherOffset += count;
            offset += count;
            segment++;
        }
        return true;
    }

    @Override
    public boolean rangeEqualsArray(int offset, byte[] other, int otherOffset, int byteCount) {
        // Unlike rangeEquals, this also checks that the range fits inside the other array.
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int endIndex = byteCount + offset;
        int segment = segmentIndex(offset);
        while (offset < endIndex) {
            int segmentOffset = 0;
            if (segment != 0) {
                segmentOffset = this.directLimits[segment - 1];
            }
            int segmentSize = this.directLimits[segment] - segmentOffset;
            int segmentPos = this.directLimits[this.segments.length + segment];
            int count = Math.min(endIndex, segmentSize + segmentOffset) - offset;
            if (!AppUtils.arrayRangeEquals(this.segments[segment], offset - segmentOffset + segmentPos, other, otherOffset, count)) {
                return false;
            }
            otherOffset += count;
            offset += count;
            segment++;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.hash;
        // Zero means not yet computed, so a string whose hash is zero is rehashed on every call.
        if (result != 0) {
            return result;
        }
        int length = this.segments.length;
        int segment = 0;
        int pos = 0;
        result = 1;
        while (segment < length) {
            int segmentPos = this.directLimits[length + segment];
            int nextSegmentOffset = this.directLimits[segment];
            byte[] data = this.segments[segment];
            int limit = (nextSegmentOffset - pos) + segmentPos;
            for (int i = segmentPos; i < limit; i++) {
                // Same formula as Arrays.hashCode on the joined bytes: start at 1, then multiply
                // by 31 and add each signed byte in order.
                result = (result * 31) + data[i];
            }
            pos = nextSegmentOffset;
            segment++;
        }
        this.hash = result;
        return result;
    }

    @Override
    public void write(Buffer buffer) {
        int length = this.segments.length;
        int segment = 0;
        int pos = 0;
        while (segment < length) {
            int segmentPos = this.directLimits[length + segment];
            int nextSegmentOffset = this.directLimits[segment];
            byte[] data = this.segments[segment];
            Segment newSegment = new Segment(data, segmentPos, segmentPos + (nextSegmentOffset - pos), true, false);
            Segment head = buffer.head;
            // The buffer's segment list is circular: an empty buffer's first segment links to
            // itself, and later ones are pushed after the tail, which is head.prev.
            if (head == null) {
                newSegment.prev = newSegment;
                newSegment.next = newSegment;
                buffer.head = newSegment;
            } else {
                Segment tail = head.prev;
                tail.push(newSegment);
            }
            segment++;
            pos = nextSegmentOffset;
        }
        // The size grows once, by the total length, after all slices are linked.
        buffer.size += size();
    }

    @Override
    public byte[] toByteArray() {
        return joinSegments();
    }

    public byte[] joinSegments() {
        byte[] result = new byte[size()];
        int length = this.segments.length;
        int segment = 0;
        int pos = 0;
        int resultPos = 0;
        while (segment < length) {
            int segmentPos = this.directLimits[length + segment];
            int nextSegmentOffset = this.directLimits[segment];
            byte[] data = this.segments[segment];
            // Slices are copied back to back, so result has no gaps and resultPos ends at size().
            int byteCount = nextSegmentOffset - pos;
            AppUtils.arraycopy(data, segmentPos, result, resultPos, byteCount);
            resultPos += byteCount;
            segment++;
            pos = nextSegmentOffset;
        }
        return result;
    }

    @Override
    public String base64() {
        return toByteString().base64();
    }

    @Override
    public int size() {
        // The last cumulative end is the total length; this needs at least one segment.
        return this.directLimits[this.segments.length - 1];
    }

    @Override
    public String hex() {
        return toByteString().hex();
    }

    @Override
    public byte getByte(int pos) {
        AppUtils.checkOffsetAndCount(this.directLimits[this.segments.length - 1], pos, 1L);
        int segment = segmentIndex(pos);
        int segmentOffset = 0;
        if (segment != 0) {
            segmentOffset = this.directLimits[segment - 1];
        }
        int segmentPos = this.directLimits[this.segments.length + segment];
        // Example with 3, 7, 2, 0: pos 4 falls in segment 1, with offset 3 and start 0, which
        // gives B[1].
        return this.segments[segment][(pos - segmentOffset) + segmentPos];
    }

    @Override
    public String toString() {
        return toByteString().toString();
    }

    @Override
    public ByteString toAsciiLowercase() {
        return toByteString().toAsciiLowercase();
    }

    /** Returns the index of the segment that holds the byte at {@code pos}. */
    public final int segmentIndex(int pos) {
        // Searching for pos + 1 lets an exact match land on the segment whose end lies just past
        // pos, while a miss yields the insertion point through ~index. Example: with ends 3, 7,
        // pos 2 finds 3 at index 0, and pos 3 misses 4, so ~(-2) gives 1.
        int index = Arrays.binarySearch(this.directLimits, 0, this.segments.length, pos + 1);
        return index >= 0 ? index : ~index;
    }
}
