/*
 * Copies a discount flag and a pack add-time count onto the FloatMenuLayout button view. It also
 * sets logout visibility from the layout's pendingRequest, read when run rather than at
 * construction.
 */
package app.menu;

import app.adapter.CallbackAdapter;

import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout;

public final class SettingsRunnable implements Runnable {
    public final CallbackAdapter target;
    public final boolean isDiscount;
    public final int packAddTime;

    public SettingsRunnable(CallbackAdapter adapter, boolean value, int count) {
        target = adapter;
        isDiscount = value;
        packAddTime = count;
    }

    @Override
    public final void run() {
        // target.target has to be a FloatMenuLayout for this cast to succeed.
        FloatMenuLayout layout = (FloatMenuLayout) target.target;
        layout.buttonView.setIsDiscount(isDiscount);
        layout.buttonView.setPackAddTime(packAddTime);
        layout.buttonView.setLogoutOutVisible(layout.pendingRequest.logoutVisible);
    }
}
