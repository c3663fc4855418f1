/*
 * Checks that TopicOperationQueue.getTopic reads the comma-separated list under
 * "topic_operaion_queue" and returns its second entry, for example "b" from "a,b,c". It returns
 * null when the preference is missing, when it has a single entry, or when the second entry is
 * empty.
 */
package iid.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicOperationQueueTest {
    @Test
    public void getTopicGivesTheSecondStoredEntryOrNull() {
        PrefStore store = new PrefStore(RuntimeEnvironment.getApplication());
        TopicOperationQueue queue = new TopicOperationQueue(store);
        assertNull(queue.getTopic());
        store.preferences.edit().putString("topic_operaion_queue", "a,b,c").commit();
        assertEquals("b", queue.getTopic());
        store.preferences.edit().putString("topic_operaion_queue", "a").commit();
        assertNull(queue.getTopic());
        store.preferences.edit().putString("topic_operaion_queue", "a,,c").commit();
        assertNull(queue.getTopic());
    }
}
