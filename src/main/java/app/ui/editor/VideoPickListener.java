/*
 * Holds the ZoomFragment given at construction as owner, its only state.
 */
package app.ui.editor;

import app.adapter.VideoItemAdapter;

/**
 * Links video picks from the adapter back to the zoom fragment.
 */
public class VideoPickListener implements VideoItemAdapter.VideoSelectListener {
    public final ZoomFragment owner;

    public VideoPickListener(ZoomFragment owner) {
        this.owner = owner;
    }
}
