/*
 * Project role of an R8-merged lambda group that R8 parked in the lifecycle package (not a
 * lifecycle class): a Runnable built with a role number, the objects it works on and a flag. Role
 * 1 is the delayed click of a DlLiveControlView: one second after a click on the paused (flag
 * true) or running live icon, the clicked view is enabled again, the icon switches to running
 * (state 1) or paused (state 2) and the new state is broadcast.
 */
package androidx.lifecycle;

import android.view.View;

import com.lornelia.pelritec.core.widget.settingmenu.DlLiveControlView;

public class b1_2 implements Runnable {
    public final int c;
    public final Object d_3;
    public final Object e_3;
    public final boolean f_3;

    public b1_2(int kind, Object owner, Object view, boolean flag) {
        this.c = kind;
        this.d_3 = owner;
        this.e_3 = view;
        this.f_3 = flag;
    }

    @Override
    public void run() {
        if (c == 1) {
            DlLiveControlView controlView = (DlLiveControlView) d_3;
            ((View) e_3).setEnabled(true);
            controlView.liveState = f_3 ? 1 : 2;
            controlView.updateIcon();
            controlView.broadcastState();
        }
    }
}
