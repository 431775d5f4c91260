/*
 * Zero-argument callback that runs one of two BoosterPackActivity actions for the held activity
 * and returns that action's result. Mode 0 queries history and any other value recharges.
 */
package com.quariza.cloudgames.community.activity.sub;

public final class BoosterPackSupplier implements em.a_2 {

    public final int mode;

    public final BoosterPackActivity activity;

    public BoosterPackSupplier(BoosterPackActivity boosterPackActivity, int mode) {
        this.mode = mode;
        this.activity = boosterPackActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return BoosterPackActivity.onQueryHistoryClick(this.activity);
            default:
                return BoosterPackActivity.onRechargeClick(this.activity);
        }
    }
}
