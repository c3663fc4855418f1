/*
 * Holds one process-wide, thread-safe intent queue behind getInstance, so every producer and the
 * consuming service share the same queue.
 */
package iid.service;

import android.content.Intent;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The intents waiting for the instance ID service: a caller adds one, then starts the service,
 * which takes one per start.
 */
public final class IntentQueues {
    private static final IntentQueues INSTANCE = new IntentQueues();

    public final Queue<Intent> serviceIntents = new ConcurrentLinkedQueue<>();

    private IntentQueues() {
    }

    public static IntentQueues getInstance() {
        return INSTANCE;
    }
}
