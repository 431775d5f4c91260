/*
 * No-argument function holding three untyped values whose meaning depends on type. Types 0 and 1
 * call like handlers with an adapter, a holder and an item, type 2 calls an update item handler,
 * and type 3 sends a string through PayloadDispatcher. Each invoke casts the stored values back,
 * so they must match the type chosen at construction.
 */
package com.quariza.cloudgames.community.activity.serviceinfo;

import android.view.ViewGroup;

import com.google.common.collect.db_2;
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder;
import com.quariza.cloudgames.community.bean.DataB;
import com.quariza.cloudgames.community.bean.Guides;
import com.quariza.cloudgames.community.bean.HomeItemInfo;
import com.quariza.cloudgames.community.fragment.discover.ExploreListAdapter;
import com.quariza.cloudgames.community.fragment.home.adapter.UpDateAdapter;

import dispatch.PayloadDispatcher;
import dispatch.PayloadTarget;
import kotlin.jvm.functions.Function0;
import unit.Unit;

public final class AdapterTask implements Function0 {
    // Selects which target the captured values are passed to.
    public final int type;
    public final Object owner;
    public final Object container;
    public final Object data;

    // The dispatcher argument is not stored; the dispatch call is static.
    public AdapterTask(PayloadDispatcher dispatcher, PayloadTarget owner, db_2 container, String data) {
        // This overload always produces type 3, so only the dispatch branch can run for it.
        type = 3;
        this.owner = owner;
        this.container = container;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                {
                    BaseViewHolder container = (BaseViewHolder) this.container;
                    Guides data = (Guides) this.data;
                    return GameVideoListAdapter.onGuideLikeClick((GameVideoListAdapter) owner, container, data);
                }
            case 1:
                {
                    BaseViewHolder container = (BaseViewHolder) this.container;
                    DataB data = (DataB) this.data;
                    return ExploreListAdapter.onExploreLikeClick((ExploreListAdapter) owner, container, data);
                }
            case 2:
                // Type 2 reverses the usual layout: the model is in owner and the adapter is in
                // data.
                return UpDateAdapter.onUpdateItemClick((HomeItemInfo) owner, (ViewGroup) this.container,
                        (UpDateAdapter) data);
            default:
                // Any type outside 0 to 2 lands here. No result from dispatch is used, and
                // Unit.INSTANCE is returned instead.
                PayloadDispatcher.dispatch((PayloadTarget) owner, (db_2) this.container, (String) data);
                return Unit.INSTANCE;
        }
    }

    /**
     * General constructor. The caller must supply values whose runtime types match the casts for
     * the given type.
     */
    public AdapterTask(Object owner, Object container, Object data, int type) {
        this.type = type;
        this.owner = owner;
        this.container = container;
        this.data = data;
    }
}
