/*
 * Listener base whose stage callback does nothing, so subclasses need to implement only the two
 * state callbacks.
 */
package app.stream.callback;

import com.bykv.vk.openvk.aT.aT.aT.Hmc.Hmc;

public abstract class BaseConnectionStateListener implements ConnectionStateListener {
    @Override
    public void onStageChanged(Hmc owner, int numStage) {
    }
}
