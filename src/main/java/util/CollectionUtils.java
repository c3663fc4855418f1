/*
 * Wraps LayoutInflater for adapter rows.
 */
package util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflation helper for adapters' rows.
 */
public class CollectionUtils {
    /** Inflates layout with parent's context into root, attaching it when attach is true. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // With attach false, root only supplies layout params and the new view is returned; with
        // attach true, the view is added and root is returned.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
