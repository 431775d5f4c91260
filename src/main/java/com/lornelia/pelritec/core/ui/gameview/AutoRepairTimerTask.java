/*
 * TimerTask that runs one of three actions on a GamePresenter (the StreamConnectionController). Action 0 ends an
 * auto-repair attempt: it cancels the repair timer and any repair request still in flight (by its
 * tag), then reports termination with lastErrorCode unless repairPending is set. Action 1 runs
 * work on the UI thread of the stream input handler's activity when that handler exists. Any other
 * value posts a DispatchTask to HandlerHelper.
 */
package com.lornelia.pelritec.core.ui.gameview;

import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.binding.helper.HandlerHelper;
import com.lornelia.pelritec.core.utils.GSLog;

import com.lornelia.pelritec.core.binding.helper.InputHelper;

import app.tasks.DispatchTask;

import java.util.TimerTask;

public final class AutoRepairTimerTask extends TimerTask {
    public final int action;
    public final GamePresenter owner;

    public AutoRepairTimerTask(GamePresenter streamConnectionController, int action) {
        this.action = action;
        this.owner = streamConnectionController;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        int action = this.action;
        GamePresenter streamConnectionController = this.owner;
        if (action == 0) {
            streamConnectionController.cancelRepairTimer();
            if (streamConnectionController.getRepairRequest() != null) {
                SiteApi.getInstance().cancelRequestByTag(String.valueOf(streamConnectionController.getRepairRequest()));
                // Clearing the request after cancelling it stops a later run from cancelling the
                // same tag again.
                streamConnectionController.setRepairRequest(null);
            }
            if (!streamConnectionController.getRepairPending()) {
                StringBuilder builder = new StringBuilder("conn conn autoRepair0 connectionTerminated \uff1a ");
                builder.append(streamConnectionController.getLastErrorCode());
                GSLog.info(builder.toString());
                streamConnectionController.onConnectionLost(streamConnectionController.getLastErrorCode());
            }
        } else if (action != 1) {
            // java.util.Timer runs tasks on its own background thread, so this work goes through
            // HandlerHelper instead of running here.
            HandlerHelper.getInstance().post(new DispatchTask(streamConnectionController, this, 22));
        } else {
            InputHelper streamController = streamConnectionController.getStreamController();
            if (streamController != null) {
                streamController.mActivity.runOnUiThread(streamController::disableCapture);
            }
        }
    }
}
