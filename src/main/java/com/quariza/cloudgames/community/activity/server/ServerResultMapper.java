/*
 * One-argument function bound to a ServerSelectionActivity. The type fixed at construction decides
 * how the argument is cast and which static handler receives it.
 */
package com.quariza.cloudgames.community.activity.server;

import com.quariza.cloudgames.community.bean.ServerBean;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class ServerResultMapper implements Function1 {
    // Selects which activity callback is forwarded to.
    public final int type;
    public final ServerSelectionActivity activity;

    public ServerResultMapper(ServerSelectionActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (type) {
            case 0:
                // Type 0 expects a ServerBean, and any other type casts to ArrayList, so a
                // mismatched argument throws ClassCastException before a handler runs.
                return ServerSelectionActivity.showUnavailableDialog(activity, (ServerBean) p1);
            default:
                return ServerSelectionActivity.onServerListLoaded(activity, (ArrayList) p1);
        }
    }
}
