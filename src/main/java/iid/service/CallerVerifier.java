/*
 * Keeps two uids in static fields, both -1 until verify runs: the app's uid from its
 * ApplicationInfo and the uid of the running process.
 */
package iid.service;

import android.content.Context;
import android.os.Process;

/**
 * Records the two uids whose messages the instance ID service accepts: the app's own (appUid)
 * and the uid this process runs as (myUid).
 */
public final class CallerVerifier {
    public static int appUid = -1;
    public static int myUid = -1;

    private CallerVerifier() {
    }

    public static void verify(Context context) {
        appUid = context.getApplicationInfo().uid;
        myUid = Process.myUid();
    }
}
