/*
 * Binds a GameInfoAdapter and one BaseViewHolder to a no-argument function that forwards to
 * onPlayGameClick, onGameInfoClick or onFavoriteGameClick, according to the type.
 */
package com.quariza.cloudgames.community.activity.serviceinfo;

import com.quariza.cloudgames.community.base.adapter.BaseViewHolder;

import kotlin.jvm.functions.Function0;

public final class GameInfoTask implements Function0 {
    // Selects which adapter callback is forwarded to.
    public final int type;
    public final GameInfoAdapter adapter;
    public final BaseViewHolder holder;

    public GameInfoTask(GameInfoAdapter adapter, BaseViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return GameInfoAdapter.onPlayGameClick(adapter, holder);
            case 1:
                return GameInfoAdapter.onGameInfoClick(adapter, holder);
            // Type 0 goes to play and type 1 goes to info. Every other value, not only 2, falls to
            // onFavoriteGameClick.
            default:
                return GameInfoAdapter.onFavoriteGameClick(adapter, holder);
        }
    }
}
