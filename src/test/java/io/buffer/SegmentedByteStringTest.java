/*
 * Checks that SegmentedByteString, built from byte arrays plus a directory of cumulative end
 * offsets followed by each segment's start position, behaves exactly like one ByteString of the
 * joined bytes. The tests cover equality both ways, hash, digest, hex, base64, lowercasing,
 * single-byte and range access across segment borders, and writing into a Buffer's circular
 * segment list.
 */
package io.buffer;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SegmentedByteStringTest {
    static ByteString bytes(String s) { return new ByteString(s.getBytes(US_ASCII)); }

    // "Hel" from index 1, "Lo, W" from index 0, "oRlD" from index 2: ends [3, 8, 12], starts [1, 0, 2]
    final byte[] first = "xHel".getBytes(US_ASCII), second = "Lo, W".getBytes(US_ASCII), third = "??oRlD".getBytes(US_ASCII);
    /**
     * Logical index 9 falls in the third segment because 8 <= 9 < 12, so it reads third[2 + (9 -
     * 8)], which is 'R'.
     */
    final SegmentedByteString s = new SegmentedByteString(new byte[][] {first, second, third}, new int[] {3, 8, 12, 1, 0, 2}, null);
    final ByteString plain = bytes("HelLo, WoRlD");

    @Test
    public void readsLikeAPlainByteStringOfTheJoinedBytes() throws Exception {
        assertEquals(plain, s);
        // Both directions are checked because each side runs its own equals.
        assertEquals(s, plain);
        assertEquals(plain.hashCode(), s.hashCode());
        assertNotEquals(s, bytes("HelLo, WoRlX"));
        assertEquals(plain.digest("SHA-256"), s.digest("SHA-256"));
        assertEquals("48656c4c6f2c20576f526c44", s.hex());
        assertEquals(plain.base64(), s.base64());
        assertArrayEquals(plain.toByteArray(), s.toByteArray());
        assertEquals(bytes("hello, world"), s.toAsciiLowercase());
    }

    @Test
    public void getByteAndRangeEqualsCrossSegmentsAndRefuseOutOfRange() {
        assertEquals('l', s.getByte(2));
        // Index 3 is the first byte of the second segment and index 11 the last byte of the third;
        // index 12 equals the size, so it throws.
        assertEquals('L', s.getByte(3));
        assertEquals('D', s.getByte(11));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> s.getByte(12));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> s.getByte(-1));
        // Compares the 7 bytes from offset 2 ("lLo, Wo") with bytes 1 to 7 of the other string,
        // crossing all three segments.
        assertTrue(s.rangeEquals(2, bytes("_lLo, Wo"), 1, 7));
        assertFalse(s.rangeEquals(2, bytes("lLo, WO"), 0, 7));
        assertTrue(s.rangeEqualsArray(7, "WoR".getBytes(US_ASCII), 0, 3));
        // 10 + 3 runs past the size of 12, so the call answers false instead of throwing.
        assertFalse(s.rangeEquals(10, plain, 0, 3));
        assertFalse(s.rangeEquals(-1, plain, 0, 1));
        assertFalse(s.rangeEquals(0, plain, 1, 12));
        assertFalse(s.rangeEqualsArray(0, plain.data, 1, 12));
    }

    @Test
    public void writeAppendsItsSegmentsInOrderAndAddsItsSize() {
        Buffer buffer = new Buffer();
        bytes("ab").write(buffer);
        s.write(buffer);
        // 2 bytes from "ab" plus the 12 joined bytes.
        assertEquals(14, buffer.size);
        StringBuilder read = new StringBuilder();
        Segment segment = buffer.head;
        do {
            read.append(new String(segment.data, segment.pos, segment.limit - segment.pos, US_ASCII));
            // Ring invariant: each segment's next.prev points back at the segment itself.
            assertSame(segment, segment.next.prev);
            segment = segment.next;
        } while (segment != buffer.head);
        assertEquals("abHelLo, WoRlD", read.toString());
        // The tail segment's data is the array third itself, so write links the existing arrays
        // into the buffer instead of copying their bytes.
        assertSame(third, buffer.head.prev.data);
    }
}
