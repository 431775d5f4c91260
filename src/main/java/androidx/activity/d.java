/*
 * Project role of an R8-merged lambda group that R8 parked in the activity package (not an
 * androidx.activity class): a Runnable built with the object it works on and a role number. Role 16
 * is posted by LiveFloatWindow 200 ms after a touch goes down: if the finger is still down by
 * then, the window counts as pressed and a following move drags it.
 */
package androidx.activity;

import com.lornelia.pelritec.core.widget.broadcastfloatwindow.LiveFloatWindow;

public class d implements Runnable {
    public final Object d_3;
    public final int c;

    public d(Object owner, int kind) {
        this.d_3 = owner;
        this.c = kind;
    }

    @Override
    public void run() {
        if (c == 16) {
            LiveFloatWindow window = (LiveFloatWindow) d_3;
            if (!window.released) {
                window.pressed = true;
            }
        }
    }
}
