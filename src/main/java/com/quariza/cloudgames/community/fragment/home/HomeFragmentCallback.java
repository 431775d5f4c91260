/*
 * Adapts a one-argument callback to one of three HomeFragmentNew handlers, chosen by id,
 * casting the single parameter to the type that handler takes.
 */
package com.quariza.cloudgames.community.fragment.home;

import com.quariza.cloudgames.community.play.queueutil.PlayingGameData;

import functions.Lambda1;

import kotlin.Unit;

import java.util.List;

/** {@code HomeFragmentNew} 的单参数回调。id 0=onHomePageData, 1=onAdsReady, 其他=onBackData。 */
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
            case 0: fragment.onHomePageData((List) param); return Unit.INSTANCE;
            case 1: fragment.onAdsReady((Boolean) param); return Unit.INSTANCE;
            // Every id other than 0 and 1 takes this branch, so param must then be a
            // PlayingGameData or the cast fails.
            default: fragment.onBackData((PlayingGameData) param); return Unit.INSTANCE;
        }
    }
}
