/*
 * Loads the purchasable recharge list from a server reply, keeps only items offered in the user's
 * country, and shows at most the first three in the shared adapter. mData is refilled in place, so
 * anyone holding the same Ref sees the filtered list. The adapter is updated only when the reply
 * is accepted and contains an item list.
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

class RechargeListSubscriber(
    private val mData: Ref.ObjectRef<MutableList<RechargeItem>>,
    private val mAdapter: Ref.ObjectRef<SubStreamAdapter>
) : CommonSubscriber<Any>() {

    override fun requestComplete(data: Any?, responseException: ApiException?) {
        super.requestComplete(data, responseException)


        // Data is used only when a response exception with code 200 is present and the payload is
        // non-null.
        if (responseException != null && responseException.code == 200 && data != null) {
            val rechargeData: RechargeData? =
                GsonUtils.fromJson(GsonUtils.toJson(data), RechargeData::class.java)
            if (rechargeData != null && rechargeData.items != null) {
                // Clearing before adding replaces the previous contents instead of appending
                // duplicates on a repeat request.
                mData.element.clear()
                mData.element.addAll(rechargeData.items)

                // Removing through the iterator keeps the in-place filtering free of
                // concurrent-modification errors.
                val iterator = mData.element.iterator()

                // Drop items hidden in, or not offered to, the user's country
                while (iterator.hasNext()) {
                    val item = iterator.next()

                    // A display_country containing "ALL" (any case) offers the item everywhere, so
                    // only hide_country can drop it. Matching is substring containment against
                    // SPUtilsUser.getUserCountry().
                    if (item.display_country.contains("ALL", true)) {
                        if (!TextUtils.isEmpty(item.hide_country) && item.hide_country.contains(
                                SPUtilsUser.getUserCountry()
                            )
                        ) {
                            iterator.remove()
                        }

                    } else {
                        // Example with user country "US": hide_country "US,CA" drops the item at
                        // once, whatever display_country says.
                        if (!TextUtils.isEmpty(item.hide_country) && item.hide_country.contains(
                                SPUtilsUser.getUserCountry()
                            )
                        ) {
                            iterator.remove()
                        } else if (!TextUtils.isEmpty(item.display_country) && !item.display_country.contains(
                                SPUtilsUser.getUserCountry()
                            )
                        ) {
                            // Example with user country "US": display_country "JP,KR" drops the
                            // item, while an empty display_country keeps it.
                            iterator.remove()
                        }
                    }
                }

                // With five surviving items the adapter gets subList(0, 3), a view backed by mData
                // and not a copy, and mData itself keeps all five.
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
