/*
 * Reads the comma-separated topic operation queue from preferences under a static lock that every
 * instance shares.
 */
package iid.service;

import android.text.TextUtils;

public class TopicOperationQueue {
    /**
     * Static, so all instances synchronize on one monitor.
     */
    public static final Object queueLock = new Object();

    public final PrefStore prefStore;

    public TopicOperationQueue(PrefStore prefStore) {
        this.prefStore = prefStore;
    }

    /**
     * Returns the second entry of the stored comma-separated topic operation queue, or null.
     */
    public String getTopic() {
        synchronized (queueLock) {
            String topicOpQueue = prefStore.preferences.getString("topic_operaion_queue", null);
            if (topicOpQueue != null) {
                String[] split = topicOpQueue.split(",");
                // For "a,b,c" this returns "b", while "a" or "a,,c" yields null.
                if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
                    return split[1];
                }
            }
            return null;
        }
    }
}
