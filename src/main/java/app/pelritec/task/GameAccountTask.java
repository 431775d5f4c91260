/*
 * A posted step, chosen by action: 8 resets a NetworkSpeedView's background after a speed sample.
 * (Action 0, the app's own account send that LoginAssistantHandler posts for an AccountAssistant,
 * belongs to the app's stream stack, which stays out of the build; it is left out.)
 */
package app.pelritec.task;

import com.lornelia.pelritec.core.widget.NetworkSpeedView;

public final class GameAccountTask implements Runnable {
    public final Object payload;
    public final boolean flag;
    public final int action;

    public GameAccountTask(int action, Object payload, boolean flag) {
        this.action = action;
        this.payload = payload;
        this.flag = flag;
    }

    public void run() {
        switch (this.action) {
            case 8:
                NetworkSpeedView networkSpeedView = (NetworkSpeedView) this.payload;
                if (networkSpeedView.supportHevc) {
                    if (networkSpeedView.networkDelay <= 100 && !this.flag) {
                        networkSpeedView.setBackground(null);
                    } else {
                        networkSpeedView.setBackground(null);
                    }
                } else if (networkSpeedView.networkDelay <= 100 && !this.flag) {
                    networkSpeedView.setBackground(null);
                } else {
                    networkSpeedView.setBackground(null);
                }
                // Done once the background has been reset.
                return;
        }
    }
}
