/*
 * Fetches the purchasable subscription plans for the tab view and shows at most three that are
 * offered in the user's country. The reply is deserialised into RechargeData, copied into the
 * shared mData list, and filtered in place by the display_country and hide_country rules. The
 * trimmed list is then pushed to the shared adapter and redrawn.
 */
package com.quariza.cloudgames.community.play

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.RechargeData
import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.net.SPUtilsUser
import kotlin.jvm.internal.Ref

class TabRechargeListSubscriber(
    private val mData: Ref.ObjectRef<MutableList<RechargeItem>>,
    private val mAdapter: Ref.ObjectRef<SubStreamAdapter>
) : CommonSubscriber<Any>() {

    override fun requestComplete(data: Any?, responseException: ApiException?) {
        super.requestComplete(data, responseException)
        // Processing needs a response exception with code 200 and a non-null payload; any other
        // reply leaves the list and adapter as they were.
        if (responseException != null && responseException.code == 200 && data != null) {
            val rechargeData: RechargeData? =
                GsonUtils.fromJson(GsonUtils.toJson(data), RechargeData::class.java)
            if (rechargeData != null && rechargeData.items != null) {
                // The list is replaced rather than appended to, so repeated loads do not stack
                // items.
                mData.element.clear()
                mData.element.addAll(rechargeData.items)

                // The iterator's remove is used so items can be dropped while the list is being
                // walked.
                val iterator = mData.element.iterator()

                // Drop items hidden in, or not offered to, the user's country
                while (iterator.hasNext()) {
                    val item = iterator.next()

                    // "ALL" in display_country (any case) offers the item everywhere, leaving
                    // hide_country as the only exclusion. Countries match by substring against
                    // SPUtilsUser.getUserCountry().
                    if (item.display_country.contains("ALL", true)) {
                        if (!TextUtils.isEmpty(item.hide_country) && item.hide_country.contains(
                                SPUtilsUser.getUserCountry()
                            )
                        ) {
                            iterator.remove()
                        }

                    } else {
                        // Example with user country "DE": hide_country "DE,AT" removes the item
                        // before display_country is checked.
                        if (!TextUtils.isEmpty(item.hide_country) && item.hide_country.contains(
                                SPUtilsUser.getUserCountry()
                            )
                        ) {
                            iterator.remove()
                        } else if (!TextUtils.isEmpty(item.display_country) && !item.display_country.contains(
                                SPUtilsUser.getUserCountry()
                            )
                        ) {
                            // Example with user country "DE": display_country "FR" removes the
                            // item; an empty display_country means no restriction.
                            iterator.remove()
                        }
                    }
                }

                // Four surviving items give subList(0, 3), a live view over mData's first three
                // entries; two items are passed as the whole list.
                val list = if (mData.element.size > 3) {
                    mData.element.subList(0, 3)
                } else {
                    mData.element
                }

                mAdapter.element.setData(list)
                mAdapter.element.notifyDataSetChanged()
            }
        }
    }

}
