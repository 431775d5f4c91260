/*
 * Completion callbacks for an acceleration request, both writing into the shared
 * AccelerateHolder.state. Either outcome clears the accelerating flag. On success a non-empty
 * ticket is stored per account along with the current time, which
 * AccelerateState.isAccelerationValid later reads. When a SettingMenuActions is attached, a toast
 * and a delayed game-view task follow.
 */
package app.accelerate;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.binding.helper.HandlerHelper;
import com.lornelia.pelritec.core.ui.gameview.GameViewTask;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.ui.gameview.StreamConnectionController;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.TrackUtil;

import com.huawei.saott.AccelerationCallBack;

public final class AccelerateListener implements AccelerationCallBack {
    @Override
    public void onFail(int code, String message) {
        GSLog.info("AccelerateTools startAcceleration onFail i = " + code + " ,s = " + message);
        // Clearing the flag on failure lets a new request start; nothing is persisted.
        AccelerateHolder.state.accelerating = false;
    }

    @Override
    public void onSuccess(int code, String ticket) {
        GSLog.info("AccelerateTools startAcceleration onSuccess i = 0 ,s = " + ticket);
        AccelerateState state = AccelerateHolder.state;
        state.accelerating = false;
        // An empty or null ticket counts as no result: only a log line is written and the stored
        // values stay as they were.
        if (!TextUtils.isEmpty(ticket)) {
            GSLog.info("AccelerateTools onSuccess true ");
            SPController.getInstance().setStringValue("key_last_accelerate_ticket" + state.accountId, ticket);
            // Stored as a decimal millisecond string so isAccelerationValid can parse it with
            // Long.parseLong.
            SPController.getInstance().setStringValue("key_last_accelerate_timestamp" + state.accountId, System.currentTimeMillis() + "");
            SettingMenuActions actions = state.gameView;
            if (actions != null) {
                StreamConnectionController controller = actions.controller;
                controller.getGameView().showToast(AppInfo.getContext().getString(R.string.dl_accelerate_tip), 3500);
                TrackUtil.trackAccelerateAction("8", controller.getProductCode());
                actions.getClass();
                // Posted to run 1000 ms later on the shared HandlerHelper instead of inline.
                HandlerHelper.getInstance().postDelayed(new GameViewTask(actions.controller, 4), 1000L);
                GSLog.info("AccelerateTools showTip 1");
            }
            return;
        }
        GSLog.info("AccelerateTools onSuccess false ");
    }
}
