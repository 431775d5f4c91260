/*
 * Adapts a one-argument callback to one of three static HomeFragmentNew handlers, chosen by id,
 * casting the single parameter to the type that handler takes.
 */
package com.quariza.cloudgames.community.fragment.home;

import com.quariza.cloudgames.community.play.queueutil.PlayingGameData;

import functions.Lambda1;

import java.util.List;

/** {@code HomeFragmentNew} 的单参数回调。id 0=onHomeDataLoaded, 1=onAdsReadyChanged, 其他=updateBackGame。 */
public final class HomeFragmentCallback implements Lambda1 {

    public final int id;
    public final HomeFragmentNew fragment;

    public HomeFragmentCallback(HomeFragmentNew fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object param) {
        switch (id) {
            case 0: return HomeFragmentNew.onHomeDataLoaded(fragment, (List) param);
            case 1: return HomeFragmentNew.onAdsReadyChanged(fragment, (Boolean) param);
            // Every id other than 0 and 1 takes this branch, so param must then be a
            // PlayingGameData or the cast fails.
            default: return HomeFragmentNew.updateBackGame(
                    fragment, (PlayingGameData) param);
        }
    }
}
