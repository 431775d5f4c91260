/*
 * Function that forwards a Boolean like or collect outcome for one Guides item to a static
 * GuidesAdapter result handler, chosen by type.
 */
package com.quariza.cloudgames.community.activity.serviceinfo;

import com.quariza.cloudgames.community.bean.Guides;

import kotlin.jvm.functions.Function1;

public final class GuidesToggleHandler implements Function1 {
    // Selects which adapter callback is forwarded to.
    public final int type;
    public final GuidesAdapter adapter;
    public final Guides guides;

    public GuidesToggleHandler(GuidesAdapter adapter, Guides guides, int type) {
        this.type = type;
        this.adapter = adapter;
        this.guides = guides;
    }

    @Override
    public final Object invoke(Object p1) {
        int type = this.type;
        // The argument is unboxed first for both branches, so null throws NullPointerException and
        // a non-Boolean throws ClassCastException.
        boolean booleanValue = (Boolean) p1;
        switch (type) {
            case 0:
                {
                    Guides guides = this.guides;
                    return GuidesAdapter.onLikeResult(adapter, guides, booleanValue);
                }
            // Every type except 0 takes the onCollectResult path.
            default:
                {
                    Guides guides = this.guides;
                    return GuidesAdapter.onCollectResult(adapter, guides, booleanValue);
                }
        }
    }
}
