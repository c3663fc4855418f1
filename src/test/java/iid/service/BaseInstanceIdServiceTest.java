/*
 * Checks a service subclass that takes its work from a static shared queue rather than from the
 * start intents. Each start command pulls the next queued intent and runs it through handleIntent
 * on the service's executor, one at a time and in order, and the service stops itself once every
 * start has completed. Intents that carry registration results skip handleIntent and go straight
 * onto ResultDispatcher.results. Both static queues outlive the service instance, so they are
 * emptied before each test. The bind path answers only one action and drops messages whose calling
 * uid is not the app's own.
 */
package iid.service;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.firebase.iid.FirebaseInstanceIdService;

import iid.service.result.ResultDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class BaseInstanceIdServiceTest {
    /**
     * Records each action in order. For the "first" action it signals firstStarted and then blocks
     * until release is counted down, so the test can hold the executor in the middle of a task and
     * look at what ran meanwhile.
     */
    public static class RecordingService extends FirebaseInstanceIdService {
        /**
         * Synchronized because handleIntent appends on the executor thread while the test reads
         * the list on the main thread.
         */
        final List<String> handled = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch firstStarted = new CountDownLatch(1), release = new CountDownLatch(1);

        @Override
        public void handleIntent(Intent intent) {
            handled.add(intent.getAction());
            if ("first".equals(intent.getAction())) {
                firstStarted.countDown();
                try { release.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
            }
        }
    }

    final Queue<Intent> queue = IntentQueues.getInstance().serviceIntents;
    /**
     * JUnit makes a new test instance per test, so each test gets its own created service.
     */
    final ServiceController<RecordingService> controller = Robolectric.buildService(RecordingService.class, new Intent()).create();
    final RecordingService service = controller.get();

    @Before
    public void emptyQueues() {
        queue.clear();
        ResultDispatcher.results.clear();
    }

    @Test
    public void queuedIntentsRunOneAtATimeInOrderAndTheServiceStopsAfterEveryStartCompleted() throws Exception {
        queue.add(new Intent("first"));
        queue.add(new Intent("second"));
        // Starts 1 and 2 each take one queued intent; the second has to wait behind the blocked
        // first.
        controller.startCommand(0, 1).startCommand(0, 2);
        assertTrue(service.firstStarted.await(5, SECONDS));
        controller.startCommand(0, 3); // nothing queued: completes at once
        // Only "first" has run: "second" waits behind it, which shows that tasks run one at a
        // time.
        assertEquals(List.of("first"), service.handled);
        // Start 3 has completed, but starts 1 and 2 are still outstanding, so the service must
        // keep running.
        assertFalse(shadowOf(service).isStoppedBySelf());
        service.release.countDown();
        // Shutting the executor down and awaiting termination lets "second" finish before the
        // checks, with no sleeping.
        service.executor.shutdown();
        assertTrue(service.executor.awaitTermination(5, SECONDS));
        assertEquals(List.of("first", "second"), service.handled);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void registrationResultsAreDispatchedAtOnce() {
        // The "error" and "registration_id" extras mark these as result intents rather than work
        // for handleIntent.
        Intent error = new Intent().putExtra("error", "SERVICE_NOT_AVAILABLE");
        Intent token = new Intent().putExtra("registration_id", "token").putExtra("subtype", "sender");
        queue.add(error);
        queue.add(token);
        controller.startCommand(0, 1).startCommand(0, 2);
        // assertSame shows that the very intent objects are forwarded, in queue order, before
        // startCommand returns.
        assertSame(error, ResultDispatcher.results.poll());
        assertSame(token, ResultDispatcher.results.poll());
        assertTrue(service.handled.isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void bindsOnlyForInstanceIdEventsAndDropsMessagesFromUnknownCallers() throws Exception {
        assertNull(service.onBind(new Intent("other")));
        assertNull(service.onBind(null));
        Messenger messenger = new Messenger(service.onBind(new Intent("com.google.firebase.INSTANCE_ID_EVENT")));
        // A calling uid that is not the app's own, so the service must drop this message.
        ShadowBinder.setCallingUid(99999);
        messenger.send(Message.obtain(null, 0, new Intent("stranger")));
        ShadowBinder.reset();
        messenger.send(Message.obtain(null, 0, new Intent("mine")));
        // Messages to the binder are handled on the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("mine"), service.handled);
    }
}
