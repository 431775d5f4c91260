/*
 * Zero-argument callback that runs one RechargeFragment action and returns its result. Mode 0
 * queries purchase history, mode 1 opens other payment methods, and any other mode starts a
 * recharge.
 */
package com.quariza.cloudgames.community.activity.transaction.recharge;

public final class RechargeFragmentSupplier implements em.a_2 {

    public final int mode;

    public final RechargeFragment fragment;

    public RechargeFragmentSupplier(RechargeFragment rechargeFragment, int mode) {
        this.mode = mode;
        this.fragment = rechargeFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return RechargeFragment.queryHistoryPurchasesAction(this.fragment);
            case 1:
                return RechargeFragment.openOtherPaymentMethods(this.fragment);
            default:
                return RechargeFragment.onRechargeClick(this.fragment);
        }
    }
}
