/*
 * Keeps result intents in a static, unbounded blocking queue: dispatch adds without blocking from
 * any thread, and a waiting requester takes them off in arrival order.
 */
package iid.service.result;

import android.content.Intent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Hands registration results (intents with an error or a registration_id) to whoever asked
 * for a registration: they wait on results.
 */
public final class ResultDispatcher {
    public static final BlockingQueue<Intent> results = new LinkedBlockingQueue<>();

    private ResultDispatcher() {
    }

    public static void dispatch(Intent result) {
        results.add(result);
    }
}
