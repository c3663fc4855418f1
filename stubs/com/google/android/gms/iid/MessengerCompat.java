package com.google.android.gms.iid;

import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;

/**
 * A stand-in for Google Play services' MessengerCompat (a Google service's class that isn't
 * served): an android.os.Messenger over a handler.
 */
public class MessengerCompat {
    public final Messenger messenger;

    public MessengerCompat(Handler handler) {
        this.messenger = new Messenger(handler);
    }

    /** The binder that delivers messages to the handler. */
    public IBinder getBinder() {
        return messenger.getBinder();
    }
}
