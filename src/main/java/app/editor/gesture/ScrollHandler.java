/*
 * Base for callbacks told the new position whenever a page changes.
 */
package app.editor.gesture;

public abstract class ScrollHandler {
    public abstract void onPageChanged(int position);
}
