/*
 * Mutable state of an acceleration session, read and written directly through its public fields.
 * isAccelerationValid decides from the account's stored timestamp whether an earlier acceleration
 * still applies.
 */
package app.accelerate;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.utils.CommonUtils;

public final class AccelerateState {
    public Activity activity;
    public String accountId;
    public AccelerateListener failCallback;
    public SettingMenuActions gameView;
    public boolean accelerating = false;
    public int accelerateMode = 0;
    public int lastStatus = 0;
    public int retryTimes;
    public AccelerateListener successCallback = null;
    public AccelerateListener retryCallback = null;
    public long startTime;
    public boolean pendingRequest = false;
    public boolean tipShown = false;

    /**
     * Returns false when CommonUtils.needAccelerate says no, or when no timestamp is stored for
     * accountId. Otherwise it compares now with the stored millis: stored 1,000,000 and now
     * 2,700,000 gives 1,700,000, under the limit, so true. A non-numeric stored value makes
     * Long.parseLong throw.
     */
    public final boolean isAccelerationValid() {
        if (!CommonUtils.needAccelerate(AppInfo.getContext())) {
            return false;
        }
        String string = SPController.getInstance().getString("key_last_accelerate_timestamp" + this.accountId, "");
        if (!TextUtils.isEmpty(string)) {
            long timestamp = Long.parseLong(string);
            // a stored acceleration counts as valid for 30 minutes
            if (System.currentTimeMillis() - timestamp < 1800000L) {
                return true;
            }
        }
        return false;
    }
}
