/*
 * Wraps six parameterless MineFragment methods as no-argument callbacks, selected by id and run
 * against the captured fragment, returning whatever the chosen method returns.
 */
package com.quariza.cloudgames.community.fragment.mine;

import functions.Lambda0;

/** {@code MineFragment} 的无参回调, 按 {@code id} 转发到对应方法。 */
public final class MineValueSupplier implements Lambda0 {

    public final int id;
    public final MineFragment fragment;

    public MineValueSupplier(MineFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0: return MineFragment.openProfileSettings(fragment);
            case 1: return MineFragment.openInfoCollection(fragment);
            case 2: return MineFragment.openTopUp(fragment);
            case 3: return MineFragment.openRecharge(fragment);
            case 4: return MineFragment.openAccountSettings(fragment);
            // Ids 5 and above, and negative ids, all reach this branch.
            default: return MineFragment.openAfterSalesService(fragment);
        }
    }
}
