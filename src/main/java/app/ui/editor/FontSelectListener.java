/*
 * Registered as the font adapter's listener; holds the text fragment and adds no methods.
 */
package app.ui.editor;

import app.adapter.FontAdapter;

public class FontSelectListener implements FontAdapter.FontListener {
    public final TextEditFragment fragment;

    public FontSelectListener(TextEditFragment fragment) {
        this.fragment = fragment;
    }
}
