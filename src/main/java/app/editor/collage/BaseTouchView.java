/*
 * Abstract base that declares no members of its own, leaving onTouchEvent to subclasses.
 */
package app.editor.collage;

import app.editor.gesture.TouchEventListener;

public abstract class BaseTouchView implements TouchEventListener {


}
