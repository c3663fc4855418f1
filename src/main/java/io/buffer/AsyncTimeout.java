package io.buffer;

import java.io.IOException;

/**
 * A Timeout whose expiry is acted on: timedOut() cancels the work in progress, and
 * newTimeoutException makes the exception the interrupted call throws.
 */
public abstract class AsyncTimeout extends Timeout {
    /** Returns the exception to throw for a timeout, keeping cause behind it when not null. */
    public abstract IOException newTimeoutException(IOException cause);

    /** Called once the time is up, to stop whatever is waiting. */
    public abstract void timedOut();
}
