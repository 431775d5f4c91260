/*
 * Click listener bound to a ServiceInfoActivity. Its type picks onPlayModuleTwoClick, onBackClick
 * or onShareClick, and each receives the clicked view.
 */
package com.quariza.cloudgames.community.activity.serviceinfo;

import android.view.View;

public final class ServiceInfoClickListener implements View.OnClickListener {
    // Selects which activity click handler is forwarded to.
    public final int type;
    public final ServiceInfoActivity activity;

    public ServiceInfoClickListener(ServiceInfoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View p1) {
        switch (type) {
            case 0:
                ServiceInfoActivity.onPlayModuleTwoClick(activity, p1);
                return;
            case 1:
                ServiceInfoActivity.onBackClick(activity, p1);
                return;
            // Types other than 0 and 1 all go to onShareClick.
            default:
                ServiceInfoActivity.onShareClick(activity, p1);
                return;
        }
    }
}
