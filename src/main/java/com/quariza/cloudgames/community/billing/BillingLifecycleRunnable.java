/*
 * Runnable that passes an int and a BillingClientLifecycle to either initBillingTask or
 * reconnectTask. Which one runs is fixed by the constructor used, not by an explicit mode
 * argument.
 */
package com.quariza.cloudgames.community.billing;

public final class BillingLifecycleRunnable implements Runnable {

    public final int mode;

    public final int value;

    public final BillingClientLifecycle lifecycle;

    // Runs the initialization task.
    public BillingLifecycleRunnable(int value, BillingClientLifecycle lifecycle) {
        // The two constructors differ only in parameter order: passing (int, lifecycle) selects
        // initialization and (lifecycle, int) selects reconnection, so swapping the arguments
        // changes the task.
        this.mode = 0;
        this.value = value;
        this.lifecycle = lifecycle;
    }

    // Runs the reconnection task.
    public BillingLifecycleRunnable(BillingClientLifecycle billingClientLifecycle, int value) {
        this.mode = 1;
        this.lifecycle = billingClientLifecycle;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BillingClientLifecycle.initBillingTask(this.value, this.lifecycle);
                return;
            default:
                BillingClientLifecycle.reconnectTask(this.value, this.lifecycle);
                return;
        }
    }
}
