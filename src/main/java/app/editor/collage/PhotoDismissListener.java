package app.editor.collage;

import app.editor.quickaction.QuickAction;

/**
 * Keeps the collage view; declares no handler methods of its own.
 */
public class PhotoDismissListener implements QuickAction.OnActionItemClickListener {

    public final PhotoCollageView quickBar;

    public PhotoDismissListener(PhotoCollageView quickBar) {

        this.quickBar = quickBar;
    }


}
