/*
 * Forwards every event received while the view holds pointer capture to the owner's
 * handleMotionEvent, and returns its result as the consumed flag.
 */
package app.pelritec.task;

import android.view.MotionEvent;
import android.view.View;

public final class CapturedPointerListener implements View.OnCapturedPointerListener {

    public final StreamInputHandler owner;

    public CapturedPointerListener(StreamInputHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onCapturedPointer(View view, final MotionEvent event)
    {
        return owner.handleMotionEvent(event);
    }
}
