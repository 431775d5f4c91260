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

    public GameViewStringTask(int i, GameView gameView, String str) {
        this.action = i;
        this.view = gameView;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.text;
        GameView gameView = this.view;
        int i = this.action;
        if (i == 0) {
            GameView.handleSpecialImPacket(gameView, str);
        } else if (i == 1) {
            gameView.showMarqueeLayout(new RadioMsgHelper.MessagBean<>("", new RadioMsgHelper.BaseBean("", str)));
        } else {
            GameView.showMessageText(gameView, str);
        }
    }
}
