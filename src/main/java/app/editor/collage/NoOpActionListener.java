/*
 * Dismiss listener for the collage's quick action bar that does nothing; the collage argument is
 * ignored.
 */
package app.editor.collage;

import app.editor.quickaction.QuickAction;

public class NoOpActionListener implements QuickAction.OnDismissListener {
    public NoOpActionListener(PhotoCollageView qbar) {
        super();


    }

    @Override
    public void onDismiss() {
    }
}
