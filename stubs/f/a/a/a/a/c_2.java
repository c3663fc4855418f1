package f.a.a.a.a;

import f.a.a.a.a.g.d_2;

/**
 * Stand-in for an outside library that isn't served (GPUImage): the task a renderer runs on its
 * next draw to switch to another filter; the old filter is destroyed and the new one set up.
 */
public class c_2 implements Runnable {
    public final e_2 renderer;
    public final d_2 filter;

    public c_2(e_2 renderer, d_2 filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        d_2 old = renderer.filter;
        renderer.filter = filter;
        if (old != null) {
            old.a();
        }
        filter.init();
    }
}
