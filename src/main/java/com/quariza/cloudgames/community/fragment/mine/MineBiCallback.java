/*
 * Adapts a two-argument callback to one of two MineFragment handlers chosen by id; both take a
 * Boolean second argument, while the first is a String or a SubscriptionsBean.
 */
package com.quariza.cloudgames.community.fragment.mine;

import com.quariza.cloudgames.community.bean.SubscriptionsBean;

import functions.Lambda2;

/** {@code MineFragment} 的双参数回调。id 0=postUploadResult, 其他=onSubscriptionLoaded。 */
public final class MineBiCallback implements Lambda2 {

    public final int id;
    public final MineFragment fragment;

    public MineBiCallback(MineFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object x, Object y) {
        switch (id) {
            case 0: return MineFragment.postUploadResult(
                    fragment, (String) x, (Boolean) y);
            // Every id except 0 reaches this branch.
            default: return MineFragment.onSubscriptionLoaded(
                    fragment, (SubscriptionsBean) x, (Boolean) y);
        }
    }
}
