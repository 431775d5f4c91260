/*
 * Click listener for one row of a PaymentMethodsAdapter. It remembers the adapter, the row
 * position and a mode, and on click forwards them with the view to the icon handler (mode 0) or
 * the item handler (other modes).
 */
package com.quariza.cloudgames.community.activity.transaction.recharge;

import android.view.View;

public final class PaymentMethodClickListener implements View.OnClickListener {

    public final int mode;

    public final PaymentMethodsAdapter adapter;

    /**
     * Fixed at creation, so a later shift in rows does not change the position handed to the
     * handler.
     */
    public final int position;

    public PaymentMethodClickListener(PaymentMethodsAdapter paymentMethodsAdapter, int position, int mode) {
        this.mode = mode;
        this.adapter = paymentMethodsAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        int position = this.position;
        PaymentMethodsAdapter paymentMethodsAdapter = this.adapter;
        switch (mode) {
            case 0:
                PaymentMethodsAdapter.onIconClick(paymentMethodsAdapter, position, view);
                break;
            default:
                PaymentMethodsAdapter.onItemClick(paymentMethodsAdapter, position, view);
                break;
        }
    }
}
