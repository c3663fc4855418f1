/*
 * Static helpers with no shared state: byte-range comparison and copy, bounds checking,
 * recognition of one AssertionError, and an even-odd point-in-polygon test.
 */
package com.common.util;

import android.graphics.PointF;

import java.util.List;

/**
 * Array, bounds, socket-error and polygon helpers shared by io.buffer and the collage views.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** True when byteCount bytes of a from aOffset equal those of b from bOffset. */
    public static boolean arrayRangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        // No bounds checks are made. A byteCount of 0 returns true.
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    public static void arraycopy(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        System.arraycopy(src, srcPos, dest, destPos, length);
    }

    /** Throws when [offset, offset + byteCount) does not lie inside [0, size). */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing the two values is negative when either is negative. Writing size - offset <
        // byteCount avoids the overflow that offset + byteCount could hit. Example: size 10,
        // offset 8 and byteCount 3 throws, since 2 < 3.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /** The AssertionError some Android versions throw from Socket.close() when getsockname fails. */
    public static boolean isAndroidGetsocknameError(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }

    /** Even-odd rule: whether point lies inside the polygon whose corners are shape, in order. */
    public static boolean containsPoint(List<PointF> shape, PointF point) {
        boolean inside = false;
        // j trails i by one, so each pass tests the edge between consecutive corners, and the
        // first pass closes the polygon. An empty list returns false.
        for (int i = 0, j = shape.size() - 1; i < shape.size(); j = i++) {
            PointF a = shape.get(i);
            PointF b = shape.get(j);
            // The first test also ensures a.y != b.y, so the division never divides by zero. The
            // edge toggles inside when it crosses the point's row to the right of the point.
            if ((a.y > point.y) != (b.y > point.y)
                    && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }
}
