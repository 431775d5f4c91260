/*
 * Implements several listener interfaces on one class, so a single object tied to a GameView can
 * be registered wherever any of them is expected (GameTeach 0, MouseModeLayer 1, SLoadingProgress 3). dispatch toggles between left and right mouse
 * for action 2 and dismisses the network speed highlight for any other value.
 */
package com.lornelia.pelritec.core.ui.gameview;

import app.pelritec.ui.LoadingListener;

import teaching.GameTeachListener;

import listeners.MouseModeLayerListener;

public final class GameViewActionListener implements GameTeachListener, MouseModeLayerListener, LoadingListener {

    public final int action;
    public final GameView view;

    public GameViewActionListener(GameView gameView, int action) {
        this.action = action;
        this.view = gameView;
    }

    public void dispatch() {
        GameView gameView = this.view;
        if (this.action == 2) {
            GameView.toggleLeftRightMouse(gameView);
        } else {
            GameView.dismissNetworkSpeedShine(gameView);
        }
    }
}
