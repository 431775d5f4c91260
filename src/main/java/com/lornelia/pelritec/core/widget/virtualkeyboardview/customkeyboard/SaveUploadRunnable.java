/*
 * Runs a deferred exit action for the GameKeyboardPanel held in host.owner. Action 0 reports "save"
 * to the panel's exitCallback, and any other value reports "upload".
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import androidx.appcompat.app.w_2;

public final class SaveUploadRunnable implements Runnable {
    public final int action;
    public final w_2 host;

    public SaveUploadRunnable(w_2 host,int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:

                // The cast requires host.owner to be a GameKeyboardPanel at run time; otherwise it
                // throws ClassCastException.
                GameKeyboardPanel panel = (GameKeyboardPanel) host.owner;
                panel.exitCallback.onAction("save");
                break;
            default:
                panel = (GameKeyboardPanel) host.owner;
                panel.exitCallback.onAction("upload");
                break;

        }
    }
}
