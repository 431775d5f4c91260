/*
 * Delivers loaded results to MineFragment. Each instance is bound to one id, and invoke casts its
 * single argument to the type that id's handler expects before calling it. The caller must
 * therefore create the callback with the id that matches the data it will pass, or the cast
 * throws.
 */
package com.quariza.cloudgames.community.fragment.mine;

import com.quariza.cloudgames.community.bean.AccountDuration;
import com.quariza.cloudgames.community.bean.ArticleSummaryBean;
import com.quariza.cloudgames.community.bean.FavoritesRecentPlayBean;
import com.quariza.cloudgames.community.bean.GuideSettings;
import com.quariza.cloudgames.community.bean.UserInfo;

import functions.Lambda1;

import java.util.ArrayList;

/** {@code MineFragment} 的数据加载回调, 按 {@code id} 转发到对应方法。 */
public final class MineResultCallback implements Lambda1 {

    public final int id;
    public final MineFragment fragment;

    public MineResultCallback(MineFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object x) {
        switch (id) {
            case 0: return MineFragment.onGuideSettingsLoaded(fragment, (GuideSettings) x);
            // The raw ArrayList cast checks only that x is an ArrayList; the types of its elements
            // are not checked here.
            case 1: return MineFragment.onMineModulesLoaded(
                    fragment, (ArrayList) x);
            case 2: return MineFragment.onAccountDurationLoaded(
                    fragment, (AccountDuration) x);
            case 3: return MineFragment.onRecentPlayLoaded(
                    fragment, (FavoritesRecentPlayBean) x);
            case 4: return MineFragment.onUserInfoLoaded(fragment, (UserInfo) x);
            // Any id outside 0 to 4 is treated as an article summary.
            default: return MineFragment.onArticleSummaryLoaded(
                    fragment, (ArticleSummaryBean) x);
        }
    }
}
