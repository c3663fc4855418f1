/*
 * Checks SocketTimeout. timedOut closes the wrapped socket, and newTimeoutException returns a
 * SocketTimeoutException that keeps the given cause. When close throws an AssertionError with the
 * message "getsockname failed" and an IOException cause, timedOut swallows it; any other error
 * propagates unchanged.
 */
package io.buffer;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocketTimeoutTest {
    /**
     * Makes close throw the given error, so timedOut's handling of close failures can be driven
     * directly.
     */
    static SocketTimeout closingWith(AssertionError error) {
        return new SocketTimeout(new Socket() {
            @Override public synchronized void close() { throw error; }
        });
    }

    @Test
    public void timedOutClosesTheSocketAndTheExceptionKeepsItsCause() {
        SocketTimeout timeout = new SocketTimeout(new Socket());
        timeout.timedOut();
        assertTrue(timeout.socket.isClosed());
        IOException cause = new IOException("reset");
        IOException e = timeout.newTimeoutException(cause);
        assertTrue(e instanceof SocketTimeoutException);
        assertSame(cause, e.getCause());
    }

    @Test
    public void onlyTheGetsocknameAssertionFromCloseIsSwallowed() {
        closingWith(new AssertionError("getsockname failed", new IOException())).timedOut();
        AssertionError other = new AssertionError("other");
        // assertSame shows the very same error is rethrown, not wrapped.
        assertSame(other, assertThrows(AssertionError.class, () -> closingWith(other).timedOut()));
    }
}
