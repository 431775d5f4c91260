/*
 * Reads subscription items from the server, drops those not meant for the user's stored country
 * and shows up to three. It shares a list and adapter with its caller through Ref.ObjectRef,
 * refilling the list in place before handing it, or its first entries, to the adapter.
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

class RechargeTabItemsSubscriber(private val mData: Ref.ObjectRef<MutableList<RechargeItem>>,
                                 private val mAdapter: Ref.ObjectRef<SubStreamAdapter>): CommonSubscriber<Any>() {

    override fun requestComplete(data: Any?, responseException: ApiException?) {
        super.requestComplete(data, responseException)
        // Nothing happens unless an ApiException carrying code 200 is passed; a null exception or
        // any other code leaves the shared state alone.
        if (responseException != null && responseException.code == 200) {
            if (data != null) {
                val string = GsonUtils.toJson(data)
                val rechargeData: RechargeData? = GsonUtils.fromJson(string, RechargeData::class.java)
                rechargeData?.apply {
                    items?.apply {
                        // The old items are cleared first, so a second response replaces the list
                        // rather than extending it.
                        mData.element.clear()
                        mData.element.addAll(this)
                        // Removal goes through the iterator, which lets items be deleted while
                        // looping without a ConcurrentModificationException.
                        val iterator = mData.element.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            // An "ALL" item is removed only when hide_country equals the user's
                            // country: hide "DE" removes it for a "DE" user and keeps it for "FR".
                            if (item.display_country.equals("ALL", true)) {
                                //hide contry取反
                                if (!TextUtils.isEmpty(item.hide_country) && item.hide_country.equals(
                                        SPUtilsUser.getUserCountry()
                                    )
                                ) {
                                    iterator.remove()
                                }
                                continue
                            }
                            //自己所属地区被隐藏，直接去掉所有的相关数据
                            if (!TextUtils.isEmpty(item.hide_country) && item.hide_country.equals(
                                    SPUtilsUser.getUserCountry()
                                )
                            ) {
                                iterator.remove()
                                continue
                            }
                            //自己所属地区去掉显示地区的数据条目
                            if (!TextUtils.isEmpty(item.display_country) && !item.display_country.equals(
                                    SPUtilsUser.getUserCountry()
                                )
                            ) {
                                // Reached only by non-ALL items not hidden above. An empty
                                // display_country keeps the item and a different one removes it,
                                // so "FR" is removed for a "DE" user.
                                iterator.remove()
                            }
                        }
                        // Show at most three items
                        if (mData.element.size > 3) {
                            // For four survivors the adapter shows the first three, through a
                            // subList view that still reads from the shared list.
                            val subList = mData.element.subList(0, 3)
                            mAdapter.element.setData(subList)
                        } else {
                            mAdapter.element.setData(mData.element)
                        }
                        mAdapter.element.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
