/*
 * A RadioCallback bound to the game view: trackAd reports a radio-message click with the radio ad
 * tracker, and the game view gives RadioMessageLayout the product code of the session.
 */
package handler;

import com.lornelia.pelritec.core.utils.TrackUtil;

import callback.RadioCallback;

public final class GameRadioCallback implements RadioCallback {
    public final Object gameView;

    public GameRadioCallback(Object gameView) {
        this.gameView = gameView;
    }

    public Object getGameView() {
        return gameView;
    }

    public void trackAd(String clickArea, String eventType, String data) {
        TrackUtil.trackRadioAd(clickArea, eventType, data, null);
    }
}
