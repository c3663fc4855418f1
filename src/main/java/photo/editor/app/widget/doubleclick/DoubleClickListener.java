package photo.editor.app.widget.doubleclick;

/**
 * Marks a host that a DoubleClickView reports to.
 */
public interface DoubleClickListener {
}
