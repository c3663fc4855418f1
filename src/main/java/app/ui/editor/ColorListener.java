/*
 * Forwards each color picked in the font color adapter to the text fragment's callback, together
 * with the fragment's four current mode flags.
 */
package app.ui.editor;

import app.adapter.FontColorAdapter;

public class ColorListener implements FontColorAdapter.FontColorListener {
    public final TextEditFragment fragment;

    public void onColorChanged(int color) {
        fragment.callback.applyColorState(color, fragment.isColorMode, fragment.isBackgroundMode, fragment.isShadowMode, fragment.isStrokeMode);
    }

    public ColorListener(TextEditFragment fragment) {
        this.fragment = fragment;
    }
}
