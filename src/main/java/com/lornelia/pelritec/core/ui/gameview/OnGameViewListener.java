/*
 * Carries the game view's requests out to its host (the game activity, or the app's embedded test
 * view): leave to the desktop, open the control panel, the forced disconnect and the cancel of a
 * reconnection.
 */
package com.lornelia.pelritec.core.ui.gameview;

public interface OnGameViewListener {

    /** The user chose to leave the game and go back to the desktop. */
    void leaveDesktop();

    /**
     * The user asked for the control panel. A host without a control panel (the embedded view)
     * leaves this as is.
     */
    default void openControlPanel() {
    }

    /** The server forced the session to disconnect. */
    void forceDisconnect();

    /** The user cancelled the running reconnection. */
    void reconnectCancelClicked();
}
