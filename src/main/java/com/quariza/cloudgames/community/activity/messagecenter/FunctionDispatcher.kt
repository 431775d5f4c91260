/*
 * Maps a fixed integer index to one handler call, so a single class can stand in for many
 * one-argument callbacks. The index is set at construction and never changes. Each invoke casts
 * its argument to the type that branch expects and returns whatever the handler returns. A
 * mismatched or null argument in a casting branch throws at the cast. Indices 0–27 call handlers,
 * 28 passes the argument through, and any other index reports whether the argument is null.
 */
package com.quariza.cloudgames.community.activity.messagecenter

import com.android.billingclient.api.p_2
import com.android.billingclient.api.s_2
import com.quariza.cloudgames.community.activity.serviceinfo.GameVideoListAdapter
import com.quariza.cloudgames.community.activity.serviceinfo.GuidesAdapter
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.bean.GuideSettings
import com.quariza.cloudgames.community.billing.BillingTrace
import com.quariza.cloudgames.community.broadcast.NotificationClickReceiver
import com.quariza.cloudgames.community.fragment.detailfragment.fragments.GuidesFragment
import com.quariza.cloudgames.community.fragment.discover.DiscoverFragment
import com.quariza.cloudgames.community.fragment.discover.DiscoverFragmentShowNotificationRequest11
import com.quariza.cloudgames.community.fragment.discover.ExploreFollowFragmentNew
import com.quariza.cloudgames.community.fragment.discover.ExploreListAdapter
import com.quariza.cloudgames.community.fragment.home.HomeFragmentNew
import com.quariza.cloudgames.community.fragment.home.adapter.NewBannerAdapter
import com.quariza.cloudgames.community.net.NetWorkUtilsNetWorkTest12
import com.quariza.cloudgames.community.play.InitSdkInitSdk1
import com.quariza.cloudgames.community.play.speed.SpeedListener
import com.quariza.cloudgames.community.utils.google.GoogleSubscriptionHelper
import com.quariza.cloudgames.community.utils.google.GoogleSubscriptionHelperQueryActiveSubscriptions1
import keyboard.OfficalKeyboardGuideListener

/**
 * Implementing the function type (Any?) -> Any? lets an instance be passed wherever a one-argument
 * lambda is expected, with both the argument and the result typed as Any?.
 */
class FunctionDispatcher(val index: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (index) {
            // In the Boolean branches, a non-Boolean or null argument fails the cast before the
            // handler runs; for example, index 0 with the value 1 throws ClassCastException.
            0 -> CommentsAdapter.onAckResult(p1 as Boolean)
            1 -> MessageActivity.onClearResult(p1 as Boolean)
            2 -> MsgFragmentGetMessages1.ignoreClickResult(p1 as Boolean)

            // Int branches expect a boxed Int, and a Long or other number is not converted, so it
            // fails the cast.
            3 -> GameVideoListAdapter.onLikeIndexChanged(p1 as Int)
            4 -> GameVideoListAdapter.onUnlikeIndexChanged(p1 as Int)
            5 -> GuidesAdapter.ignoreLikeIndex(p1 as Int)
            6 -> GuidesAdapter.ignoreCancelLikeIndex(p1 as Int)
            7 -> WebViewActivity.ignoreBoolean(p1 as Boolean)
            // Only a Byte is accepted here, so an Int such as 255 fails the cast rather than being
            // narrowed.
            8 -> BillingTrace.toHex(p1 as Byte)
            9 -> GuidesFragment.openDiscoverDetail(p1 as Int)
            10 -> DiscoverFragment.resumeCallback(p1 as Boolean)
            11 -> DiscoverFragment.resumeFlagCallback(p1 as Boolean)
            12 -> DiscoverFragmentShowNotificationRequest11.onCancelCallback(p1 as Boolean)
            13 -> ExploreFollowFragmentNew.discardResult(p1 as Int)
            14 -> ExploreListAdapter.ignoreLikeResult(p1 as Int)
            15 -> ExploreListAdapter.ignoreDislikeResult(p1 as Int)
            16 -> HomeFragmentNew.onGuideSettings(p1 as GuideSettings)
            17 -> NewBannerAdapter.ignoreItemsChanged(p1 as Int)
            18 -> NetWorkUtilsNetWorkTest12.ignoreResult(p1 as Boolean)
            // The cast checks only that the argument is an ArrayList, so a list with elements of
            // any type passes.
            19 -> InitSdkInitSdk1.runNetWorkTest(p1 as java.util.ArrayList<*>)
            20 -> InitSdkInitSdk1.ignoreResult(p1 as Boolean)
            // Indices 21 and 23 both take s_2, so the chosen index, not the argument type, decides
            // which formatter runs.
            21 -> GoogleSubscriptionHelper.formatPurchaseText(p1 as s_2)
            22 -> GoogleSubscriptionHelper.formatOfferDetails(p1 as p_2)
            23 -> GoogleSubscriptionHelperQueryActiveSubscriptions1.formatPurchaseItem(p1 as s_2)
            24 -> NotificationClickReceiver.emptyResult(p1 as Boolean)
            25 -> SpeedListener.speedTestDone(p1 as Boolean)
            26 -> SpeedListener.speedCheckDone(p1 as Boolean)
            // Returns the cast listener's iterator instead of passing the argument to a handler.
            27 -> (p1 as OfficalKeyboardGuideListener).iterator()
            // Index 28 returns the argument unchanged. Any index outside 0–28, such as -1 or 29,
            // falls to the else branch and returns true only when the argument is null.
            28 -> p1
            else -> p1 == null
        }
    }
}
