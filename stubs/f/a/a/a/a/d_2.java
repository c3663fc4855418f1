package f.a.a.a.a;

/**
 * Stand-in for an outside library that isn't served (GPUImage): the task a renderer runs on its
 * next draw to drop its image, so later frames draw nothing.
 */
public class d_2 implements Runnable {
    public final e_2 renderer;

    public d_2(e_2 renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.image = null;
    }
}
