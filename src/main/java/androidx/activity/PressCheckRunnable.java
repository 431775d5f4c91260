/*
 * Project role of an R8-merged lambda group that R8 parked in the activity package (not an
 * androidx.activity class): a Runnable built with the object it works on and a role number. Role 16
 * is posted by LiveFloatWindow 200 ms after a touch goes down: if the finger is still down by
 * then, the window counts as pressed and a following move drags it.
 */
package androidx.activity;

import com.lornelia.pelritec.core.widget.broadcastfloatwindow.LiveFloatWindow;

public class PressCheckRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public PressCheckRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 16) {
            LiveFloatWindow window = (LiveFloatWindow) owner;
            if (!window.released) {
                window.pressed = true;
            }
        }
    }
}
