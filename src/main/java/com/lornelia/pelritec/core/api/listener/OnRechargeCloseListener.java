package com.lornelia.pelritec.core.api.listener;

import com.lornelia.pelritec.core.bean.SwitchBean;

/**
 * Result of the recharge-guide switch request: whether the close button is shown.
 */
public interface OnRechargeCloseListener {
    void onRechargeClose(boolean success, SwitchBean bean, String msg);
}
