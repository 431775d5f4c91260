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

public class LiveStateRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object view;
    public final boolean open;

    public LiveStateRunnable(int kind, Object owner, Object view, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
        this.open = flag;
    }

    @Override
    public void run() {
        if (kind == 1) {
            DlLiveControlView controlView = (DlLiveControlView) owner;
            ((View) view).setEnabled(true);
            controlView.liveState = open ? 1 : 2;
            controlView.updateIcon();
            controlView.broadcastState();
        }
    }
}
