/*
 * Callback interface that is handed each MotionEvent through onTouchEvent.
 */
package app.editor.gesture;

import android.view.MotionEvent;

public interface TouchEventListener {
    void onTouchEvent(MotionEvent event);
}
