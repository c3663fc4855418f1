/*
 * Wraps the app-private SharedPreferences file of a fixed name, so every PrefStore in the process
 * reads and writes the same file.
 */
package iid.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The instance ID store's preferences (e.g. the topic operation queue).
 */
public class PrefStore {
    public final SharedPreferences preferences;

    public PrefStore(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }
}
