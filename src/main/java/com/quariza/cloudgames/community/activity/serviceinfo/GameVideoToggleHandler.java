/*
 * One-argument function that forwards a Boolean result for one Guides item to a
 * GameVideoListAdapter like or collect notification handler.
 */
package com.quariza.cloudgames.community.activity.serviceinfo;

import com.quariza.cloudgames.community.bean.Guides;

import kotlin.jvm.functions.Function1;

public final class GameVideoToggleHandler implements Function1 {
    // Selects which adapter callback is forwarded to.
    public final int type;
    public final GameVideoListAdapter adapter;
    public final Guides guides;

    public GameVideoToggleHandler(GameVideoListAdapter adapter, Guides guides, int type) {
        this.type = type;
        this.adapter = adapter;
        this.guides = guides;
    }

    @Override
    public final Object invoke(Object p1) {
        int type = this.type;
        // Unboxing happens before the switch for every type, so a null argument throws
        // NullPointerException and a non-Boolean throws ClassCastException before any handler
        // runs.
        boolean booleanValue = (Boolean) p1;
        switch (type) {
            case 0:
                {
                    Guides guides = this.guides;
                    return GameVideoListAdapter.onLikeCallbackNotify(adapter, guides, booleanValue);
                }
            // Any type other than 0 is treated as collect.
            default:
                {
                    Guides guides = this.guides;
                    return GameVideoListAdapter.onCollectCallbackNotify(adapter, guides, booleanValue);
                }
        }
    }
}
