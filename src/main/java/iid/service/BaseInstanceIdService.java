package iid.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.google.android.gms.iid.MessengerCompat;
import com.google.firebase.iid.FirebaseInstanceIdService;

import iid.service.result.ResultDispatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/* Base service that handles queued instance ID intents and messages from bound callers */
public abstract class BaseInstanceIdService extends Service {

    /** The last started intent id */
    public int lastStartId;

    public MessengerCompat messenger = new MessengerCompat(
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message message) {
                    int uid = message.sendingUid;
                    CallerVerifier.verify(BaseInstanceIdService.this);
                    BaseInstanceIdService.this.getPackageManager();
                    // Only the two recorded uids are handled; other callers are logged and
                    // dropped.
                    if (uid == CallerVerifier.appUid || uid == CallerVerifier.myUid) {
                        handleIntent((Intent) message.obj);
                    } else {
                        Log.w("FirebaseInstanceId", "Message from unexpected caller " + uid + " mine="
                                + CallerVerifier.myUid + " appid=" + CallerVerifier.appUid);
                    }
                }
            }
    );


    /** The executor to process queued intents; its thread ends when the service is destroyed */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

    /** The lock to protect the count of pending intents */
    public final Object lock = new Object();

    /** The number of started intents not yet completed */
    public int pendingIntents = 0;


    /**
     * Takes the next queued intent and handles it, either right away for registration results
     * or on the executor.
     * @param intent The intent the service was started with
     * @param flags The start flags
     * @param startId The id of this start request
     * @return The restart behavior
     */
    @Override
    public final int onStartCommand(final Intent intent, int flags, int startId) {
        // Counted before any return path so that the single completeIntent call on each path
        // balances it.
        synchronized (lock) {
            this.lastStartId = startId;
            this.pendingIntents += 1;
        }

        // The start intent itself is never handled here; work comes from the shared queue, and an
        // empty queue completes the start at once.
        final Intent queuedIntent = IntentQueues.getInstance().serviceIntents.poll();
        if (queuedIntent == null) {
            completeIntent(intent);
            return START_NOT_STICKY;
        }

        // Throws ClassCastException unless the subclass is a FirebaseInstanceIdService.
        FirebaseInstanceIdService service = (FirebaseInstanceIdService) this;
        service.debugLogging = Log.isLoggable("FirebaseInstanceId", Log.DEBUG);
        // Registration results are handled here and need no work on the executor
        boolean shouldComplete = queuedIntent.getStringExtra("error") != null
                || queuedIntent.getStringExtra("registration_id") != null;
        if (shouldComplete) {
            String subtype = queuedIntent.getStringExtra("subtype");
            // A missing subtype logs only the message prefix.
            if (subtype == null) {
                subtype = "";
            }
            if (service.debugLogging) {
                Log.d("FirebaseInstanceId", subtype.length() != 0
                        ? "Register result in service ".concat(subtype)
                        : "Register result in service ");
            }
            service.onRegisterResult(subtype);
            ResultDispatcher.dispatch(queuedIntent);
        }

        // Registration results finish here and never reach the executor.
        if (shouldComplete) {
            completeIntent(intent);
            return Service.START_NOT_STICKY;
        }

        // One worker thread, so queued intents are handled one at a time in submission order.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                handleIntent(queuedIntent);
                completeIntent(intent);
            }
        });
        // The system redelivers the start intent if the process dies before it completes.
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Stops only when every counted start has completed. Example: starts 1 and 2 give a count of
     * 2; the first completion leaves 1, the second reaches 0 and calls stopSelfResult(2).
     */
    public final void completeIntent(Intent intent) {
        if (intent != null) {
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
        synchronized (lock) {
            this.pendingIntents--;
            if (this.pendingIntents == 0) {
                stopSelfResult(lastStartId);
            }
        }
    }

    /**
     * Returns the messenger's binder for instance ID events.
     * @param intent The binding intent
     * @return The messenger binder, or null for other actions
     */
    @Override
    public final IBinder onBind(Intent intent) {
        // A null intent or any other action gets no binder.
        if (intent != null && "com.google.firebase.INSTANCE_ID_EVENT".equals(intent.getAction())) {
            return messenger.getBinder();
        }
        return null;
    }

    /**
     * Handles an intent from the queue or from a verified caller.
     * @param intent The intent to handle
     */
    public abstract void handleIntent(Intent intent);
}
