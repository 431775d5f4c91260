/*
 * Captures an adapter and one item so that a later no-argument call can run one of two
 * RecommendAdapterNew handlers for exactly that item.
 */
package com.quariza.cloudgames.community.fragment.home.adapter;

import com.quariza.cloudgames.community.bean.HomeItemInfo;

import functions.Lambda0;

/** 捕获 RecommendAdapterNew 与 HomeItemInfo 的无参回调。id 0=clickItemHandler, 其他=clickItemAction。 */
public final class RecommendItemSupplier implements Lambda0 {

    public final int id;
    public final RecommendAdapterNew adapter;
    /**
     * Passed unchanged to whichever handler id selects.
     */
    public final HomeItemInfo info;

    public RecommendItemSupplier(RecommendAdapterNew adapter, HomeItemInfo info, int id) {
        this.id = id;
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0: return RecommendAdapterNew.clickItemHandler(adapter, info);
            default: return RecommendAdapterNew.clickItemAction(adapter, info);
        }
    }
}
