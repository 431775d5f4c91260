/*
 * Gathers item-click handlers from many list adapters, plus one web view and a menu action, behind
 * a single no-argument invoke. Each instance stores two objects and an action code; invoke casts
 * the two objects to the types that action's handler takes and passes them on in a fixed order.
 * The field names do not match what is stored: activity always holds the first constructor object
 * and adapter the second, whatever their real types.
 */
package com.quariza.cloudgames.community.activity.discoverprofile;

import android.content.Context;

import com.quariza.cloudgames.community.activity.messagecenter.SystemAdapter;
import com.quariza.cloudgames.community.activity.playtime.PlayTimeAdapter;
import com.quariza.cloudgames.community.activity.search.PopularSearchAdapter;
import com.quariza.cloudgames.community.activity.search.SearchAdapter;
import com.quariza.cloudgames.community.activity.serviceinfo.CommentAdapter;
import com.quariza.cloudgames.community.activity.serviceinfo.GameRecommendAdapter;
import com.quariza.cloudgames.community.activity.serviceinfo.GuidesAdapter;
import com.quariza.cloudgames.community.activity.serviceinfo.MyCommentAdapter;
import com.quariza.cloudgames.community.activity.settings.SettingsAdapter;
import com.quariza.cloudgames.community.activity.transaction.subscriptions.SubscriptionsAdapter;
import com.quariza.cloudgames.community.activity.web.WebViewActivity;
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder;
import com.quariza.cloudgames.community.bean.BannerModel;
import com.quariza.cloudgames.community.bean.CommentInfo;
import com.quariza.cloudgames.community.bean.DataB;
import com.quariza.cloudgames.community.bean.DataPlayTime;
import com.quariza.cloudgames.community.bean.GameInfo;
import com.quariza.cloudgames.community.bean.Guides;
import com.quariza.cloudgames.community.bean.HomeItemInfo;
import com.quariza.cloudgames.community.bean.MessageInfo;
import com.quariza.cloudgames.community.bean.MineMenuBean;
import com.quariza.cloudgames.community.bean.PopularInfo;
import com.quariza.cloudgames.community.bean.RechargeItem;
import com.quariza.cloudgames.community.bean.SearchInfo;
import com.quariza.cloudgames.community.bean.SettingsData;
import com.quariza.cloudgames.community.fragment.discover.DiscoverSearchFollwingAdapter;
import com.quariza.cloudgames.community.fragment.discover.ExploreListAdapter;
import com.quariza.cloudgames.community.fragment.discover.FollowListAdapter;
import com.quariza.cloudgames.community.fragment.games.sub.GameSubAdapter;
import com.quariza.cloudgames.community.fragment.home.adapter.DiscountAdapter;
import com.quariza.cloudgames.community.fragment.home.adapter.FeaturedAdapter;
import com.quariza.cloudgames.community.fragment.home.adapter.NewBannerAdapter;
import com.quariza.cloudgames.community.fragment.home.adapter.NewModel7Adapter;
import com.quariza.cloudgames.community.fragment.home.adapter.NewModel8Adapter;
import com.quariza.cloudgames.community.fragment.home.adapter.NewModel9Adapter;
import com.quariza.cloudgames.community.fragment.home.adapter.PopularAdapter;
import com.quariza.cloudgames.community.fragment.home.adapter.PromotionAdapter;
import com.quariza.cloudgames.community.fragment.mine.adapter.MenuAdapter;
import com.quariza.cloudgames.community.weiget.system.RoundImageView;

import kotlin.jvm.functions.Function0;

/**
 * Each instance is bound to one handler at construction and only runs it when invoke is called.
 */
public final class AdapterBinder implements Function0 {
    public final int action;
    public final Object adapter;
    public final Object activity;

    /**
     * Fixes action 1 and stores messageInfo in adapter and holder in activity, which is the order
     * case 1 reads them back in, so new AdapterBinder(info, holder).invoke() calls
     * SystemAdapter.openMessageLink(info, holder).
     */
    public AdapterBinder(MessageInfo messageInfo, BaseViewHolder holder) {
        this.action = 1;
        this.adapter = messageInfo;
        this.activity = holder;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        Object obj = this.activity;
        Object obj2 = this.adapter;
        // Argument roles differ per case: usually obj is the data item and obj2 its adapter, but
        // in cases 5, 6, 8 and 13 obj is the adapter and obj2 the item, and case 9 takes a String
        // and a WebViewActivity. Objects passed in the wrong order are not checked when
        // constructed; they throw ClassCastException only when invoke runs.
        switch (i) {
            case 0:
                return ProfileBadgeAdapter.launchBadgesPage((BaseViewHolder) obj, (ProfileBadgeAdapter) obj2);
            case 1:
                return SystemAdapter.openMessageLink((MessageInfo) obj2, (BaseViewHolder) obj);
            case 2:
                return PopularSearchAdapter.handleItemClick((PopularInfo) obj, (PopularSearchAdapter) obj2);
            case 3:
                return SearchAdapter.onRecordClick((SearchInfo) obj, (SearchAdapter) obj2);
            case 4:
                return CommentAdapter.onReportComment((CommentInfo) obj, (CommentAdapter) obj2);
            case 5:
                return GameRecommendAdapter.onRecommendItemClick((GameRecommendAdapter) obj, (GameInfo) obj2);
            case 6:
                return GuidesAdapter.onItemClicked((GuidesAdapter) obj, (Guides) obj2);
            case 7:
                return MyCommentAdapter.reportComment((CommentInfo) obj, (MyCommentAdapter) obj2);
            case 8:
                return SubscriptionsAdapter.onItemClick((SubscriptionsAdapter) obj, (RechargeItem) obj2);
            case 9:
                return WebViewActivity.dispatchReward((WebViewActivity) obj2, (String) obj);
            case 10:
                return DiscoverSearchFollwingAdapter.toggleFollow((DataB) obj, (DiscoverSearchFollwingAdapter) obj2);
            case 11:
                return ExploreListAdapter.openBadges((RoundImageView) obj, (DataB) obj2);
            case 12:
                return FollowListAdapter.toggleFollow((DataB) obj, (FollowListAdapter) obj2);
            case 13:
                return GameSubAdapter.openServiceInfo((GameSubAdapter) obj, (GameInfo) obj2);
            case 14:
                return DiscountAdapter.handleItemClick((HomeItemInfo) obj, (DiscountAdapter) obj2);
            case 15:
                return FeaturedAdapter.handleItemClick((HomeItemInfo) obj, (FeaturedAdapter) obj2);
            case 16:
                return NewBannerAdapter.onBannerClick((BannerModel) obj, (NewBannerAdapter) obj2);
            case 17:
                return NewModel7Adapter.onItemClick((HomeItemInfo) obj, (NewModel7Adapter) obj2);
            case 18:
                return NewModel8Adapter.onItemClick((HomeItemInfo) obj, (NewModel8Adapter) obj2);
            case 19:
                return NewModel9Adapter.onItemClick((HomeItemInfo) obj, (NewModel9Adapter) obj2);
            case 20:
                return PopularAdapter.handleItemClick((HomeItemInfo) obj, (PopularAdapter) obj2);
            case 21:
                return PromotionAdapter.handleItemClick((HomeItemInfo) obj, (PromotionAdapter) obj2);
            case 22:
                // Here obj2 is any Context, not an adapter.
                return MenuAdapter.handleMenuAction((MineMenuBean) obj, (Context) obj2);
            case 23:
                return PlayTimeAdapter.openServiceInfo((BaseViewHolder) obj, (DataPlayTime) obj2);
            // Every code above 23, and any negative code, goes to SettingsAdapter, so an unknown
            // code casts its objects as SettingsData and SettingsAdapter.
            default:
                return SettingsAdapter.onItemClicked((SettingsData) obj, (SettingsAdapter) obj2);
        }
    }

    /**
     * The first object goes to activity and the second to adapter, so new
     * AdapterBinder(subAdapter, gameInfo, 13) later calls
     * GameSubAdapter.openServiceInfo(subAdapter, gameInfo).
     */
    public AdapterBinder(Object obj, Object obj2, int i) {
        this.action = i;
        this.activity = obj;
        this.adapter = obj2;
    }
}
