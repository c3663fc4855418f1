/*
 * Timeout that closes its socket when it fires, which ends any read or write blocked on that
 * socket. newTimeoutException reports the timeout as a SocketTimeoutException with the message
 * "timeout" and keeps the given cause when there is one.
 */
package io.buffer;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.common.util.AppUtils;

public final class SocketTimeout extends AsyncTimeout {
    public final Socket socket;
    public final Logger logger = Logger.getLogger("okio.Okio");

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override
    public IOException newTimeoutException(IOException cause) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (cause != null) {
            socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
    }

    @Override
    public void timedOut() {
        try {
            this.socket.close();
        } catch (AssertionError e) {
            // Only the known socket assertion error is logged; any other one is rethrown.
            if (AppUtils.isAndroidGetsocknameError(e)) {
                this.logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e);
                return;
            }
            throw e;
        } catch (Exception e) {
            // Any other exception from close is only logged, so timedOut does not throw for it.
            this.logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e);
        }
    }
}
