/*
 * Carries one float scale change for the video, relative to its normal size.
 */
package photo.editor.app.event;

/**
 * A change of the video's scale: 0 shows it at its normal size, -0.25 a quarter smaller, 0.4 larger.
 */
public class ScaleEvent {
    public final float scale;

    public ScaleEvent(float scale) {
        this.scale = scale;
    }
}
