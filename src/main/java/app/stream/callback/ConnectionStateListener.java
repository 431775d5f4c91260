/*
 * Callback contract through which a connection owner reports state changes, stage changes and
 * state changes with a reason.
 */
package app.stream.callback;

import com.bykv.vk.openvk.aT.aT.aT.Hmc.Hmc;

public interface ConnectionStateListener {
    public void onStateChanged(Hmc owner, int state);

    public void onStageChanged(Hmc owner, int stage);

    public void onStateChangedWithReason(Hmc owner, int state, String reason);
}
