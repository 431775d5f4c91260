/*
 * Runnable that carries one string to a GameView and picks the handler by action: 0 treats it as a
 * special IM packet, 1 wraps it in a message bean with empty ids and shows it in the marquee
 * layout, and any other value shows it as message text.
 */
package com.lornelia.pelritec.core.ui.gameview;

import com.lornelia.pelritec.core.widget.messageview.RadioMsgHelper;

public final class GameViewStringTask implements Runnable {
    public final int action;
    public final String text;
    public final GameView view;

    public GameViewStringTask(int action, GameView gameView, String text) {
        this.action = action;
        this.view = gameView;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String text = this.text;
        GameView gameView = this.view;
        int action = this.action;
        if (action == 0) {
            GameView.handleSpecialImPacket(gameView, text);
        } else if (action == 1) {
            gameView.showMarqueeLayout(new RadioMsgHelper.MessagBean<>("", new RadioMsgHelper.BaseBean("", text)));
        } else {
            GameView.showMessageText(gameView, text);
        }
    }
}
