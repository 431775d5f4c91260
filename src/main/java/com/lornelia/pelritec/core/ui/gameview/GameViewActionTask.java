/*
 * Runnable that performs one static GameView operation chosen by action when it is posted. This
 * lets callers queue layout and visibility changes such as resizing the root frame or the word
 * keyboard, clamping the touch mouse position, hiding loading views or opening the settings menu.
 * Each case returns at once, so exactly one operation runs per call.
 */
package com.lornelia.pelritec.core.ui.gameview;

public final class GameViewActionTask implements Runnable {
    public final int action;
    public final GameView view;

    public GameViewActionTask(GameView gameView, int action) {
        this.action = action;
        this.view = gameView;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                GameView.adjustRootFrameSize(this.view);
                return;
            case 1:
                GameView.resetWordKeyboardSize(this.view);
                return;
            case 2:
                GameView.adjustWordKeyboardSize(this.view);
                return;
            case 3:
                GameView.clampMouseTouchScreenPosition(this.view);
                return;
            case 4:
                GameView.restoreNetworkSpeedPosition(this.view);
                return;
            case 5:
                GameView.positionLiveFloatWindow(this.view);
                return;
            case 6:
                GameView.hideScreenLoading(this.view);
                return;
            case 7:
                GameView.setMouseMode2(this.view);
                return;
            case 8:
                GameView.releaseLiveBroadcastView(this.view);
                return;
            case 9:
                GameView.showSettingMenu(this.view);
                return;
            case 10:
                GameView.hideLoadingView2(this.view);
                return;
            default:
                // Any action outside 0 to 10 (GamesListener posts 11) runs the work the games
                // listener posts once the connection started, through GamesListener rather than GameView.
                GamesListener.afterConnectionStarted(this.view);
                return;
        }
    }
}
